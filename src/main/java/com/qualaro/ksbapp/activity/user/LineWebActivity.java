/*
 * Opens a web page whose URL and title come from the launching Intent. JavaScript and zoom are
 * turned on, and a progress dialog stays up until the page finishes loading. Long presses are
 * consumed, and the page can call a "PCB" bridge object to read the app's package name.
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

public class LineWebActivity extends BaseActivity {
    private static final String TAG = "LineWebActivity";
    private String url = "", title = "";
    private LollipopFixedWebView settingWb;
    private HandlerUtils handler;

    @Override
    public void InitUI() {
        CommonUtils.setStatusBarLightMode(this, getResources().getColor(R.color.black));
        handler = new HandlerUtils(this);

        settingWb = (LollipopFixedWebView) findViewById(R.id.settingWb);
    }

    @Override
    public void DataToUI() {
        try {
            url = getIntent().getStringExtra("SettingUrl");
            title = getIntent().getStringExtra("Title");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // labBaseTitle comes from BaseActivity; if the extra is missing, the title is null.
        labBaseTitle.setText(title);
        WebSettings settings = settingWb.getSettings();
        // 允许执行JavaScript
        settings.setJavaScriptEnabled(true);
        // 支持缩放
        settings.setSupportZoom(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        settingWb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                handler.CloseProgressDialog();
            }
        });
        // The dialog is shown before loadUrl and closed by onPageFinished.
        handler.SHOWPROGRESSDIALOG();
        settingWb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's own long-press handling
                // does not run.
                return true;
             }
        });
        // Page scripts reach this object as window.PCB.
        settingWb.addJavascriptInterface(new AndroidToJs(), "PCB");
        settingWb.loadUrl(url);
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_line_web;
    }

    public class AndroidToJs {
        /**
         * Only methods with this annotation can be called from page JavaScript.
         */
        @JavascriptInterface
        public String getAppPackage() {
            return "com.qualaro.ksbapp";
        }
    }
}
