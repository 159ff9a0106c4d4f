/*
 * Runs a phone-number form that either adds a sub-account or changes the main account, chosen by
 * the "PhoneType" intent extra (1 or 2). InitUI reads the extras and wires clicks, and each click
 * passes through a double-click guard before onClick_aroundBody0 dispatches it. The SMS label
 * requests a code and then starts a 60-second countdown that blocks new requests. Submitting
 * validates the number and code and posts a request. A main-account change then calls resetToken,
 * which updates the stored login user before finishing with RESULT_OK.
 */
package com.qualaro.ksbapp.activity.user;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.EncryptUtil;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 修改账号、添加子账号页面
 */
public class RedactPhoneActivity extends BaseActivity implements View.OnClickListener{

    private Toolbar toolbar;
    private TextView labBaseTitle;
    //旧账号
    private String oldMb = "";
    // 1是添加子账号
    // 2是修改主账号
    // 其他为账号管理
    private int PhoneType = 0;

    private EditText tbUserName;
    private EditText tbPassWord;
    private Button btnLogin;
    private CheckBox chbRead;
    private TextView labSMS;
    private ProgressDialog dialog;
    /**
     * True from a successful code request until the countdown reaches zero; getSMSCode returns
     * early while it is set.
     */
    private boolean isSMSCode = false;
    /**
     * Recreated on each countdown start and cancelled in onDestroy so no tick runs after the
     * activity is gone.
     */
    private Timer mTimer;

    private int is_default = 0;
    /**
     * 验证码倒计时
     */
    private int mSeconds = 0;

    /**
     * Describes the execution of onClick; built once in the static initializer and used in onClick
     * to create a join point for each click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        RedactPhoneActivity.ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory Factory = new Factory("RedactPhoneActivity.java", RedactPhoneActivity.class);
        RedactPhoneActivity.ajc$tjp_0 = Factory.makeSJP("method-execution", Factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.activity.user.RedactPhoneActivity", "android.view.View", "v", "", "void"), 196);
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_redact_phone;
    }

    @Override
    public void onClick(View v) {
        // Clicks are not handled directly: the join point and aspect instance are handed to the
        // advice method, which decides whether the real handler runs.
        JoinPoint joinPoint = Factory.makeJP(RedactPhoneActivity.ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void InitUI() {
        statusBarTextColorIsBlack=false;
        setHomeButton(false);
        StatusBarUtil.setStatusBarColor(RedactPhoneActivity.this, this.getResources().getColor(R.color.wttel));
        labBaseTitle = (TextView) findViewById(R.id.labBaseTitle);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(this.getResources().getColor(R.color.button_blue_bg));
        labBaseTitle.setTextColor(this.getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(this.getResources().getDrawable(R.drawable.nav_back_w));
        // Feeds oldMb only; changeDefault takes the old number from the logged-in user instead.
        oldMb = this.getIntent().getStringExtra("OLDMB");
        PhoneType = this.getIntent().getIntExtra("PhoneType", 0);
        if (PhoneType == 1) {
            labBaseTitle.setText("添加子账号");
        } else if (PhoneType == 2) {
            labBaseTitle.setText("修改主账号");
        } else {
            labBaseTitle.setText("账号管理");
        }
        tbUserName = (EditText) findViewById(R.id.tbUserName);
        tbPassWord = (EditText) findViewById(R.id.tbPassWord);
        btnLogin = (Button) findViewById(R.id.btn_add);
        labSMS = (TextView) findViewById(R.id.labSMS);
        chbRead = (CheckBox) findViewById(R.id.chbRead);
        // All three views share this listener and are told apart by reference in
        // onClick_aroundBody0.
        labSMS.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        chbRead.setOnClickListener(this);
        //进度条
        dialog = new ProgressDialog(RedactPhoneActivity.this);
        dialog.setMessage("正在获取，请稍候...");
    }

    @Override
    public void DataToUI() {

    }

    @Override
    protected void onDestroy() {
        if (mTimer != null)
            mTimer.cancel();
        super.onDestroy();
    }

    /**
     * 获取验证码
     */
    private void getSMSCode() {
        if (TextUtils.isEmpty(tbUserName.getText().toString())) {
            ShowMsg("请输入手机号码", tbUserName);
            return;
        }
        // Only the length is checked, so any 11-character entry passes; the same rule is repeated
        // in changeDefault and addChild.
        if (tbUserName.getText().toString().length() != 11) {
            ShowMsg("请输入正确的手机号", tbUserName);
            return;
        }
        //验证码倒计时没走完，点了也不给动
        if (isSMSCode)
            return;
        JSONHelper js = new JSONHelper("SendMsg", "hysms");
        js.AddParams("mb", tbUserName.getText().toString());
        if (dialog != null)
            dialog.show();
        new HttpUtilsNew(js) {

            @Override
            public void onResult(String jsonResult, boolean isSuccess) {
                if (isSuccess) {
                    if (dialog != null)
                        dialog.dismiss();
                    ShowMsg("短信发送成功", tbPassWord);
                    // Set only on success, so a failed request can be retried at once.
                    isSMSCode = true;
                    showtimes();
                } else {
                    ShowMsg(jsonResult, tbPassWord);
                    if (dialog != null)
                        dialog.dismiss();
                }
            }

        };
    }

    private void showtimes() {
        // Each tick fires every 1000 ms after a 1000 ms delay, so the label shows 59s, 58s … 0s.
        // On the 61st tick mSeconds is already 0, which clears isSMSCode and restores the label,
        // roughly 61 seconds after sending.
        mSeconds = 60;
        //验证码计时器
        if (mTimer != null)
            mTimer.cancel();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (mSeconds == 0) {
                    isSMSCode = false;
                    mTimer.cancel();
                    // The tick runs on the Timer thread, so label updates must be posted to the UI
                    // thread.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            labSMS.setText("重新获取验证码");
                        }
                    });
                } else {
                    mSeconds = mSeconds - 1;
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            labSMS.setText(Html.fromHtml(mSeconds + "<small>s</small>"));
                        }
                    });
                }
            }
        }, 1000, 1000);
    }

    private static final void onClick_aroundBody0(RedactPhoneActivity activity, View v, JoinPoint joinPoint) {
        if (v == activity.labSMS) {
            activity.getSMSCode();
        } else if (v == activity.btnLogin) {
            if (activity.PhoneType == 1) {
                activity.addChild();
            } else if (activity.PhoneType == 2) {
                activity.changeDefault();
            }
        } else if (v == activity.chbRead) {
        }
    }

    // 防止重复点击：两次点击间隔过短时不处理
    private static final void onClick_aroundBody1$advice(RedactPhoneActivity activity, View v, JoinPoint joinPoint,
            BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        // A click that isDoubleClick rejects is dropped silently, with no message.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClick_aroundBody0(activity, v, proceedingJoinPoint);
        }
    }

    /**
     * 修改主账号
     */
    private void changeDefault() {
        if (TextUtils.isEmpty(tbUserName.getText().toString())) {
            ShowMsg("请输入手机号码", tbUserName);
            return;
        }
        if (tbUserName.getText().toString().length() != 11) {
            ShowMsg("请输入正确的手机号码", tbUserName);
            return;
        }
        if (TextUtils.isEmpty(tbPassWord.getText().toString())) {
            ShowMsg("请输入验证码", tbPassWord);
            return;
        }
        JSONHelper js = new JSONHelper("USP_BIND_XINWIN_MB_NEW");
        // The old number comes from the logged-in user rather than from the OLDMB extra.
        js.AddParams("oldmb", ConstValues.getInstance().LoginUser().getUsermb());
        js.AddParams("mb", tbUserName.getText().toString());
        js.AddParams("code", tbPassWord.getText().toString());
        js.AddParams("gid", ConstValues.getInstance().LoginUser().getGid());
        // The checkbox state is sent as the string "1" or "0".
        if (chbRead.isChecked()) {
            js.AddParams("is_default", "1");
        } else {
            js.AddParams("is_default", "0");
        }
        if (dialog != null)
            dialog.show();
        new HttpUtilsNew(js) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResult(String jsonResult, boolean isSuccess) {
                if (dialog != null)
                    dialog.dismiss();
                if (isSuccess) {
                    // The server reply counts as a success only if it contains "成功"; any other
                    // text is shown as-is and the page stays open.
                    if (!TextUtils.isEmpty(jsonResult) && jsonResult.contains("成功")) {
                        Toast.makeText(RedactPhoneActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                        // The token refresh reads the new number from tbUserName, so the field
                        // must still hold it when the response arrives.
                        resetToken();
                    } else {
                        Toast.makeText(RedactPhoneActivity.this, jsonResult, Toast.LENGTH_LONG).show();
                    }
                } else {
                    ShowMsg(jsonResult, tbPassWord);
                }
            }
        };
    }

    /**
     * 刷新Token
     */
    private void resetToken() {
        JSONHelper js = new JSONHelper("", "ResetToken");
        js.AddParams("new_mb", tbUserName.getText().toString());
        if (dialog != null)
            dialog.show();
        // Created with the extra true argument, unlike the other requests in this class.
        new HttpUtilsNew(js, true) {
            @Override
            public void onResult(String jsonResult, boolean isSuccess) {
                Log.e("welcom", "onResult: " + isSuccess);
                if (dialog != null)
                    dialog.dismiss();
                if (isSuccess) {
                    try {
                        // The number is written both to saved preferences and to the in-memory
                        // user before that user is serialized, so the encrypted LOGINUSER copy
                        // carries the new number.
                        ConstValues.SaveValue(RedactPhoneActivity.this, "usermb", tbUserName.getText().toString());
                        ConstValues.getInstance().LoginUser().setUsermb(tbUserName.getText().toString());
                        String loginuser = EncryptUtil.aesEncrypt(JSON.toJSONString(ConstValues.getInstance().LoginUser()), ConstValues.AESKey);
                        ConstValues.SaveValue(RedactPhoneActivity.this, "LOGINUSER", loginuser);
                        setResult(RESULT_OK);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(RedactPhoneActivity.this, jsonResult, Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * 添加子账号
     */
    private void addChild() {
        if (TextUtils.isEmpty(tbUserName.getText().toString())) {
            ShowMsg("请输入手机号码", tbUserName);
            return;
        }
        if (tbUserName.getText().toString().length() != 11) {
            ShowMsg("请输入正确的手机号码", tbUserName);
            return;
        }
        if (TextUtils.isEmpty(tbPassWord.getText().toString())) {
            ShowMsg("请输入验证码", tbPassWord);
            return;
        }
        JSONHelper js = new JSONHelper("QSP_ADD_wx_child_accountNew");
        js.AddParams("gid", ConstValues.getInstance().LoginUser().getGid());
        js.AddParams("code", tbPassWord.getText().toString());
        js.AddParams("mb", tbUserName.getText().toString());
        if (chbRead.isChecked()) {
            js.AddParams("is_default", "1");
        } else {
            js.AddParams("is_default", "0");
        }
        if (dialog != null)
            dialog.show();
        new HttpUtilsNew(js) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResult(String jsonResult, boolean isSuccess) {
                if (dialog != null)
                    dialog.dismiss();
                if (isSuccess) {
                    try {
                        if (!TextUtils.isEmpty(jsonResult) && jsonResult.contains("成功")) {
                            Toast.makeText(RedactPhoneActivity.this, "添加成功", Toast.LENGTH_LONG).show();
                            // Only when the checkbox is ticked is the current login user
                            // serialized, AES-encrypted with ConstValues.AESKey and saved again
                            // under LOGINUSER.
                            if (chbRead.isChecked()) {
                                String loginuser = EncryptUtil.aesEncrypt(JSON.toJSONString(ConstValues.getInstance().LoginUser()), ConstValues.AESKey);
                                ConstValues.SaveValue(RedactPhoneActivity.this, "LOGINUSER", loginuser);
                            }
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(RedactPhoneActivity.this, jsonResult, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(RedactPhoneActivity.this, jsonResult, Toast.LENGTH_LONG).show();
                }
            }

        };

    }
}
