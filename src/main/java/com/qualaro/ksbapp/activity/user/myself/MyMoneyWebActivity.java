/*
 * Opens a web page whose address and title come from the launching intent, inside a
 * LollipopFixedWebView with JavaScript and zoom enabled. A progress dialog is shown before loading
 * and closed when the page finishes. Pages can call a small JavaScript bridge registered as PCB.
 */
package com.qualaro.ksbapp.activity.user.myself;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.CommonUtils;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.widget.LollipopFixedWebView;

public class MyMoneyWebActivity extends BaseActivity {
    private  LollipopFixedWebView settingWb;
    private HandlerUtils handler;
    private String url = "";
    private String title ="";
    private static final String TAG = "LineWebActivity";
    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_line_web;
    }

    @Override
    public void InitUI() {
        CommonUtils.setStatusBarLightMode(this,getResources().getColor(R.color.black));
        handler = new HandlerUtils(MyMoneyWebActivity.this);
        settingWb = (LollipopFixedWebView) findViewById(R.id.settingWb);
    }

    @Override
    public void DataToUI() {
        try {
            // The URL and title are read from the "SettingUrl" and "Title" extras, which the
            // caller must supply.
            url = getIntent().getStringExtra("SettingUrl");
            title = getIntent().getStringExtra("Title");
        }catch (Exception e){
            e.printStackTrace();
        }
        labBaseTitle.setText(title);
        WebSettings webSettings = settingWb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置此属性，可任意比例缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        // Each finished page load, redirects included, closes the dialog that is opened just
        // below.
        settingWb.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                handler.CloseProgressDialog();
            }
        });
        handler.SHOWPROGRESSDIALOG();
        // Consuming long clicks by returning true suppresses the WebView's default long-press
        // behaviour.
        settingWb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Page scripts can call window.PCB.getAppPackage() to read the app's package name.
        settingWb.addJavascriptInterface(new AndroidToJs(), "PCB");
        settingWb.loadUrl(url);

    }

    public class AndroidToJs {

        @JavascriptInterface
        public String getAppPackage() {

          return "com.qualaro.ksbapp";
        }
    }
}
