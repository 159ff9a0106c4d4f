/*
 * Loads the current user's share link, title, text and xz notice from the server, then shares that
 * link through ShareUtile. DataToUI starts the request, and its callback fills the share fields
 * and the tvxz text. The two buttons read those fields later, with shareType 0 for tvShareWX and 1
 * for tvSharePYQ. A tap before shareUrl has been filled only shows an error toast.
 */
package com.qualaro.ksbapp.activity.main.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.ShareUtile;
import com.qualaro.ksbapp.utils.StatusBarUtil;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvxz;
    private String shareUrl = "", shareTitle = "", shareConten = "",
            xz = "";

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        // 忽略快速重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvSharePYQ:
                // This button sends the content as both title and text, unlike tvShareWX, which
                // sends the title and the content separately.
                shareTo(shareConten, shareConten, 1);
                break;
            case R.id.tvShareWX:
                shareTo(shareTitle, shareConten, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setTranslucentStatus(this);
        //true表示修改状态栏文字颜色
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("分享赢取豪礼");
        setLeftImage(R.drawable.nav_back_b);
        findViewById(R.id.tvShareWX).setOnClickListener(this);
        findViewById(R.id.tvSharePYQ).setOnClickListener(this);
        tvxz = findViewById(R.id.tvxz);
    }

    @Override
    public void DataToUI() {
        // The request is asynchronous, so the share fields stay empty strings until its callback
        // fills them.
        getTheShareUrl();
    }

    /**
     * 获取分享链接
     */
    private void getTheShareUrl() {
        JSONHelper help = new JSONHelper("Func", "GetShareUrl");
        // This needs a logged-in user, since the result of LoginUser() is dereferenced directly.
        help.AddParams("userid", ConstValues.LoginUser().getGid());

        new HttpUtilsNew(help) {

            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String s, boolean result) {
                Log.e("share", "onResult: " + s);
                try {
                    if (result) {
                        // Expects a JSON array whose first object holds url, title, context and
                        // xz. An empty array or a response that is not an array throws, and the
                        // catch below reports it together with the raw response.
                        JSONObject jsonMiddle = JSON
                                .parseArray(s).getJSONObject(0);
                        shareUrl = jsonMiddle.getString("url");
                        shareTitle = jsonMiddle.getString("title");
                        shareConten = jsonMiddle.getString("context");
                        xz = jsonMiddle.getString("xz");
                        // Each @ in xz becomes a line break, so "a@b" shows on two lines;
                        // otherwise xz is shown unchanged.
                        if (!TextUtils.isEmpty(xz) && xz.contains("@")) {
                            xz = xz.replace("@", "\n");
                            tvxz.setText(xz);
                        } else {
                            tvxz.setText(xz);
                        }
                    } else {
                        // A failed request shows the raw response s inside the toast.
                        Toast.makeText(ShareActivity.this, "分享链接出错，请稍后再试！" + s, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "分享链接出错，请稍后再试！" + s + " 异常：" + e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        };
    }

    /**
     * @param title 分享标题
     * @param text  内容
     */
    private void shareTo(String title, String text, int shareType) {
        // Only shareUrl is checked here; title and text are passed on even when empty or null.
        if (!TextUtils.isEmpty(shareUrl)) {
            ShareUtile.shareWeb(this, ConstValues.APP_ID, shareUrl, title, text, shareType);
        } else {
            Toast.makeText(ShareActivity.this, "分享链接出错，请稍后再试！", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_share;
    }
}
