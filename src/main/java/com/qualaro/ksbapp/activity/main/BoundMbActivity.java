/*
 * Binds a phone number to a third-party login whose identifier arrives as the "OPENID" intent
 * extra. The user requests an SMS code, which starts a 60-second countdown on the label, then
 * submits the phone number and code. On success the first returned User becomes the login user,
 * the login type and openId are saved, and the push alias is reset. The app then opens either the
 * park screen or the main screen. One ProgressDialog is shared by both network calls and is shown
 * before each request and dismissed in its callback.
 */
package com.qualaro.ksbapp.activity.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.User;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.StatusBarUtil;

import cn.jpush.android.api.JPushInterface;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BoundMbActivity extends BaseActivity implements View.OnClickListener {

    Button btnLogin;

    private EditText tbUserName, tbPassWord;
    private TextView labSMS;
    ProgressDialog dialog;

    //是否获取过验证码
    private boolean isSMSCode = false;

    //时间读秒
    private Timer mTimer;
    private int mSeconds = 0;

    //OPENID
    String unionid = "";

    @Override
    public void InitUI() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // An empty value makes the activity finish, but the rest of this method still binds the
        // views.
        unionid = getIntent().getStringExtra("OPENID");
        if (TextUtils.isEmpty(unionid)) {
            ShowMsg("参数错误！请重新登录！");
            finish();
        }

        tbUserName = findViewById(R.id.tbUserName);
        tbPassWord = findViewById(R.id.tbPassWord);
        btnLogin = findViewById(R.id.btnLogin);
        labSMS = findViewById(R.id.labSMS);

        labSMS.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        dialog = new ProgressDialog(this);
        dialog.setMessage("正在获取，请稍候...");
    }

    @Override
    public void DataToUI() {

    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_bound_mb;
    }


    @Override
    public void onClick(View view) {
        if (view == labSMS) {
            //获取验证码信息
            getSMSCode();
        } else if (view == btnLogin) {
            // The login path checks only that both fields are non-empty; the 11-digit length check
            // exists only in getSMSCode.
            if (TextUtils.isEmpty(tbUserName.getText())) {
                ShowMsg("请输入手机号码", tbUserName);
                return;
            }
            if (TextUtils.isEmpty(tbPassWord.getText())) {
                ShowMsg("请输入短信验证码", tbPassWord);
                return;
            }

            JSONHelper helper = new JSONHelper("Func", "ThirdLoginChangeMb");
            helper.AddParams("openid", unionid);
            helper.AddParams("usermb", tbUserName.getText().toString());
            helper.AddParams("code", tbPassWord.getText().toString());

            if (dialog != null) {
                dialog.show();
            }
            new HttpUtilsNew(helper) {

                @Override
                public void onResult(String json, boolean isSuccess) {
                    if (isSuccess) {
                        try {
                            // The response is expected to be a JSON array of User objects, and
                            // only its first element is used; an empty or null list is treated as
                            // a wrong code.
                            List<User> temp = JSON.parseArray(json, User.class);
                            if (temp != null && temp.size() > 0) {
                                ConstValues.getInstance().setLoginUser(temp.get(0));
                                ConstValues.SaveValue(BoundMbActivity.this, "loginType", "微信");
                                ConstValues.SaveValue(BoundMbActivity.this, "openId", unionid);
                                //强制修改别名 规则为ID去掉中间连接符
                                String[] geis = temp.get(0).getGid().split("-");
                                String aliaID = "";
                                int count = geis.length;
                                for (int k = 0; k < count; k++) {
                                    aliaID += geis[k];
                                }
                                //保存新的别名
                                JPushInterface.setAlias(getApplicationContext(), 1, aliaID);

                                //判断是否为园区账户 ，若是则直接跳转园区页面
                                if (!TextUtils.isEmpty(temp.get(0).getLogistics_park())) {
                                    GoToPark();
                                } else {
                                    //普通账户 跳转主页面
                                    GoToNext();
                                }
                            } else {
                                ShowMsg("请检查短信验证码是否正确...", btnLogin);
                            }
                        } catch (Exception e) {
                            // A response that fails to parse as a User array is shown to the user
                            // as raw text.
                            ShowMsg(json, btnLogin);
                        }

                    } else {
                        ShowMsg(json, btnLogin);
                    }

                    // This is reached on every branch, including after navigation has started, so
                    // the dialog never stays open.
                    dialog.dismiss();
                }
            };

        }
    }

    //获取短信验证码
    private void getSMSCode() {
        if (TextUtils.isEmpty(tbUserName.getText())) {
            ShowMsg("请输入手机号码", tbUserName);
            return;
        }
        // Only the length is checked here, so any 11 characters pass.
        if (tbUserName.getText().toString().length() != 11) {
            ShowMsg("请输入正确的手机号码", tbUserName);
            return;
        }
        if (isSMSCode) {
            return;
        }

        JSONHelper helper = new JSONHelper("Func", "SendMsg");
        helper.AddParams("usermb", tbUserName.getText().toString());
        if (dialog != null) {
            dialog.show();
        }
        new HttpUtilsNew(helper) {

            @Override
            public void onResult(String json, boolean isSuccess) {
                if (isSuccess) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ShowMsg("短信发送成功", tbPassWord);
                    isSMSCode = true;
                    showtimes();
                } else {
                    ShowMsg(json, tbPassWord);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        };


    }


    /**
     * Restarts the countdown at 60 and cancels any earlier timer so two timers never decrement the
     * same counter. The first tick fires after one second and later ticks fire every second on the
     * timer's thread. Ticks 1 to 60 take the count from 59 down to 0. Tick 61 clears isSMSCode,
     * stops the timer and restores the label text.
     */
    private void showtimes() {
        mSeconds = 60;
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mSeconds == 0) {
                    isSMSCode = false;
                    mTimer.cancel();
                    // Views may only be touched on the UI thread, so each label update is posted
                    // with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            labSMS.setText("重新获取验证码");
                        }
                    });

                } else {
                    mSeconds--;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The Runnable reads mSeconds when it runs, not when it was posted, so
                            // it shows the latest count.
                            labSMS.setText(android.text.Html.fromHtml(mSeconds + "<small>s</small>"));
                        }
                    });
                }
            }
        }, 1000, 1000);
    }


    /**
     * Calling finish() removes the binding screen, so Back does not return to it.
     */
    final void GoToNext() {
        Intent intent = new Intent(BoundMbActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    final void GoToPark() {
        Intent intent = new Intent(BoundMbActivity.this, GardenActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no later tick posts label updates to a destroyed activity.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }



}
