/*
 * Lets the signed-in user move the account to a new mobile number in two steps: request an SMS
 * code for the entered number, then submit the number together with that code. Both steps check
 * the number field first, then send a JSONHelper request through an anonymous HttpUtilsNew whose
 * onResult override handles the reply. A successful code request starts a Timer countdown; the
 * countdown and getSMSCode share the isSMSCode flag, which blocks repeat requests until the
 * countdown ends. A successful change updates the cached login user and returns RESULT_OK to the
 * calling screen.
 */
package com.qualaro.ksbapp.activity.user.myself;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.StatusBarUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ChangeBundMbActivity extends BaseActivity implements View.OnClickListener {
    private TextView btnLogin;
    private EditText tbPassWord;
    private TextView labSMS;
    private TextView tbUserName;
    private TextView tv1;
    private LinearLayout ll;
    private ProgressDialog dialog;
    private HandlerUtils handlerUtils;
    //读秒功能
    private boolean isSMSCode = false;
    //第三方登录用户的unionid
    private String unionid = "";

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_change_bund_mb;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("换绑手机");
        setLeftImage(R.drawable.nav_back_b);
        handlerUtils = new HandlerUtils(this);

        tbUserName = (TextView) findViewById(R.id.tbUserName);
        tbPassWord = (EditText) findViewById(R.id.tbPassWord);
        btnLogin = (TextView) findViewById(R.id.btnLogin);
        labSMS = (TextView) findViewById(R.id.labSMS);
        tv1 = (TextView) findViewById(R.id.tv1);
        ll = (LinearLayout) findViewById(R.id.ll);


        labSMS.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        // The submit button follows the code field: it is enabled with the active background only
        // while the field holds at least one character, and it is disabled again as soon as the
        // field is emptied.
        tbPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    btnLogin.setBackgroundResource(R.drawable.btn_gray_bg_style);
                    btnLogin.setEnabled(false);
                } else {
                    btnLogin.setBackgroundResource(R.drawable.btn_gray_bg_style2);
                    btnLogin.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void DataToUI() {

    }

    @Override
    public void onClick(View v) {
        // Both clickable views share this one listener, so the clicked view is compared by
        // reference to pick the action.
        if (v == labSMS) {
            getSMSCode();
        } else if (v == btnLogin) {
            // The checks run in order and only the first failure is shown: empty number, then a
            // length other than exactly 11 characters, then an empty code; no other format check
            // is made on the number.
            if (TextUtils.isEmpty(tbUserName.getText().toString())) {
                ShowMsg("请输入手机号码", tbUserName);
            } else if (tbUserName.getText().toString().length() != 11) {
                ShowMsg("请输入正确的手机号码", tbUserName);
            } else if (TextUtils.isEmpty(tbPassWord.getText().toString())) {
                ShowMsg("请输入短信验证码", tbUserName);
            } else {
                 changeTheMb(tbPassWord.getText().toString());
            }
        }
    }
    private void changeTheMb(String code)
    {
        // The server request carries the new number, the current user's id taken from
        // ConstValues.LoginUser() and the typed code, so a user must already be logged in when
        // this runs.
        final JSONHelper mJSONHelper = new JSONHelper("Modify", "U_Change_User_MB");
        mJSONHelper.AddParams("mb",tbUserName.getText().toString());
        mJSONHelper.AddParams("userid", ConstValues.LoginUser().getGid());
        mJSONHelper.AddParams("code",code);
        new HttpUtilsNew(mJSONHelper) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean isok) {
               // The dialog is closed before the branch so that it goes away on success, on
               // failure and when an exception is caught.
               handlerUtils.CloseProgressDialog();
                try {
                    if (isok) {
                        // The cached user gets the new number before finishing, so later reads of
                        // LoginUser() see it without reloading; RESULT_OK tells the caller that
                        // the number changed.
                        ConstValues.LoginUser().setUsermb(tbUserName.getText().toString());
                        ShowMsg("换绑成功");
                        ChangeBundMbActivity.this.setResult(RESULT_OK);
                        finish();
                    } else {
                        ShowMsg(result);
                    }
                } catch (Exception exception) {
                    ShowMsg(result);
                }
            }
        };

    }

    //获取验证码
    private void getSMSCode() {

        if (TextUtils.isEmpty(tbUserName.getText().toString())) {
            ShowMsg("请输入手机号码", tbUserName);
        } else if (tbUserName.getText().toString().length() != 11) {
            ShowMsg("请输入正确的手机号码", tbUserName);
        } else {
            // While a countdown is running the request is silently skipped, even though the number
            // passed validation.
            if (isSMSCode)
                return;
            JSONHelper mJSONHelper = new JSONHelper("Func", "SendMsg");
            mJSONHelper.AddParams("usermb", tbUserName.getText().toString());
            mJSONHelper.AddParams("msgtype", "7");
            new HttpUtilsNew(mJSONHelper) {
               @Override
                public void onResult(String result, boolean isok) {
                    if (isok) {
                        ShowMsg("短信发送成功", tbPassWord);
                        // The flag is set only after the server accepts the request, and showtimes
                        // clears it when the countdown reaches zero.
                        isSMSCode = true;
                        showtimes();
                    } else {
                        ShowMsg(result, tbPassWord);
                    }
                }
            };
        }
    }
    //利用Timer定时执行代码
    private int mSeconds = 0;
    private Timer mTimer;

    private void showtimes() {
        // The countdown restarts from 60, and any earlier timer is cancelled so that two tasks
        // never decrement the same counter.
        mSeconds = 60;
        if (mTimer != null) {
            mTimer.cancel();
        }

        mTimer = new Timer();
        // The first tick comes after 1 s and then every 1 s: ticks 1 to 60 show 59s down to 0s,
        // and tick 61 sees 0, clears the flag and shows the retry text, so a new code can be
        // requested after about 61 s.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mSeconds <= 0) {
                    isSMSCode = false;
                    mTimer.cancel();
                    // TimerTask runs on the Timer's own thread, so every label change is posted to
                    // the UI thread through runOnUiThread.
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

                            // Html.fromHtml renders the "s" suffix smaller than the number, giving
                            // for example 42s.
                            labSMS.setText(Html.fromHtml(mSeconds + "<small>s</small>"));
                        }
                    });

                }

            }

        }, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer here stops ticks from posting label updates after the activity is
        // destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
