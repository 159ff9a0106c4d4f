/*
 * Shows a web page whose URL and title come from the "SettingUrl" and "Title" intent extras. A
 * progress dialog stays open until the page finishes loading. Long presses are swallowed, and page
 * scripts get a "PCB" object that reports the app's package name.
 */
package com.qualaro.ksbapp.activity.user;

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

/**
 * 显示设置网页
 */
public class SettingWebActivity extends BaseActivity {
    private final static String TAG = "SettingWebActivity";

    private HandlerUtils handler;
    private LollipopFixedWebView settingWb;

    private String url = "";
    private String title = "";

    @Override
    public void InitUI() {
        CommonUtils.setStatusBarLightMode(this,getResources().getColor(R.color.black));
        handler = new HandlerUtils(this);
        settingWb = (LollipopFixedWebView) this.findViewById(R.id.settingWb);
    }

    @Override
    public void DataToUI() {
        try {
            // Both fields keep their empty defaults only if reading the extras throws. A missing
            // extra makes getStringExtra return null.
            url = this.getIntent().getStringExtra("SettingUrl");
            title = this.getIntent().getStringExtra("Title");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // labBaseTitle is not declared in this class; it must already be set up by BaseActivity
        // before DataToUI runs.
        labBaseTitle.setText(title);
        WebSettings webSettings = settingWb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        settingWb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished page load, including later navigations, closes the dialog opened
                // below.
                handler.CloseProgressDialog();
            }
        });
        // The dialog is shown before loadUrl so it covers the whole first load.
        handler.SHOWPROGRESSDIALOG();
        settingWb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's default long-press
                // handling does not run.
                return true;//返回true 消费长按事件
            }
        });
        // Scripts in the page can call PCB.getAppPackage(). Only methods marked
        // @JavascriptInterface are reachable from the page.
        settingWb.addJavascriptInterface(new AndroidToJs(), "PCB");
        settingWb.loadUrl(url);

    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_line_web;
    }

    public class AndroidToJs {
        @JavascriptInterface
        public String getAppPackage() {
            return "com.qualaro.ksbapp";
        }
    }

}
