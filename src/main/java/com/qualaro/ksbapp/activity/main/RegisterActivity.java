/*
 * Runs one screen in three modes, picked by the "Register" intent extra: registration (the
 * default), forgot password ("忘记密码") and change password ("修改密码"). InitUI stores that title and
 * shows or hides the password and code rows to suit the mode. onClick then sends the submit button
 * to resetPassword, postModifyLoginPassword or UIToData, and each of these builds a JSONHelper
 * request and handles the reply in an anonymous HttpUtilsNew callback. Asking for an SMS code sets
 * isSMSCode and starts a 60-second Timer countdown on labSMS, which blocks further code requests
 * until it ends. onDestroy cancels that timer.
 */
package com.qualaro.ksbapp.activity.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.User;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Mode key for the whole screen: InitUI sets it once, and onClick, getSMSCode and the layout
     * choices compare it against the two Chinese titles, so any other value falls through to
     * registration.
     */
    private String title = "";
    private EditText phoneEt, oldPasswordEt, newPasswordEt, tbSMSCode, surePasswordEt;
    private Button btnOK;
    private TextView labSMS, labLogin;
    private CheckBox chbRead;
    private LinearLayout oldPasswordLl, newPasswordLl, surePasswordLl, codeLl;
    private View againPasswordLineV, oldPasswordV, codeLineV;

    private HandlerUtils handlerUtils;
    /**
     * True from a successful SMS send until the countdown reaches zero; while set, getSMSCode
     * returns without sending.
     */
    private boolean isSMSCode = false;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_register;
    }

    @Override
    public void InitUI() {
        // A missing or empty extra falls back to the registration title, so title is never null
        // after this block and the later equals calls are safe from null.
        title = getIntent().getStringExtra("Register");
        if (title != null && !TextUtils.isEmpty(title)) {
            labBaseTitle.setText(title);
        } else {
            title = "注册";
            labBaseTitle.setText(title);
        }
        // Shared by the three submit requests to show and close their progress dialogs.
        handlerUtils = new HandlerUtils(this);
        phoneEt = (EditText) findViewById(R.id.phoneEt);
        tbSMSCode = (EditText) findViewById(R.id.tbSMSCode);
        surePasswordEt = (EditText) findViewById(R.id.surePasswordEt);
        btnOK = (Button) findViewById(R.id.btnOK);
        chbRead = (CheckBox) findViewById(R.id.chbRead);
        labLogin = (TextView) findViewById(R.id.labLogin);
        labSMS = (TextView) findViewById(R.id.labSMS);
        newPasswordEt = findViewById(R.id.newPasswordEt);
        oldPasswordEt = findViewById(R.id.oldPasswordEt);
        newPasswordLl = findViewById(R.id.newPasswordLl);
        surePasswordLl = findViewById(R.id.surePasswordLl);
        codeLl = findViewById(R.id.codeLl);
        oldPasswordLl = findViewById(R.id.oldPasswordLl);
        againPasswordLineV = findViewById(R.id.againPasswordLineV);
        codeLineV = findViewById(R.id.codeLineV);
        oldPasswordV = findViewById(R.id.oldPasswordV);

        btnOK.setOnClickListener(this);
        labLogin.setOnClickListener(this);
        labSMS.setOnClickListener(this);
        //设置点击确认密码是否显示监听
        surePasswordEt.setOnTouchListener(new View.OnTouchListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, so fields without an
                // eye icon ignore the touch.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
                        && surePasswordEt.getCompoundDrawables()[2] != null) { //用作判断是否点击的是否是密码按钮
                    // The hit zone is the strip holding the right drawable, between the text area
                    // and the right padding; e.g. width 600, totalPaddingRight 90 and paddingRight
                    // 20 give 510 < x < 580.
                    boolean boo = motionEvent.getX() > surePasswordEt.getWidth()
                            - surePasswordEt.getTotalPaddingRight()
                            && motionEvent.getX() < surePasswordEt.getWidth()
                            - surePasswordEt.getPaddingRight();
                    if (boo) {
                        // Any input type other than 129 is treated as visible and switched back to
                        // hidden, and the icon is swapped to match the new state.
                        if (surePasswordEt.getInputType() == 129) { //129为隐藏密码格式，145为可见密码格式
                            surePasswordEt.setInputType(145);
                            // This relative-drawable call needs API 17, which is why the
                            // RequiresApi annotation sits on onTouch.
                            surePasswordEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.login_input_visibility, 0);
                        } else {
                            surePasswordEt.setInputType(129);
                            surePasswordEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.login_input_visibility_off, 0);
                        }
                        // Returning true consumes the tap on the icon so the EditText does not
                        // also handle it; touches elsewhere return false and edit normally.
                        return true;
                    }
                }
                return false;
            }
        });
        //设置修改密码的点击旧密码是否显示监听
        oldPasswordEt.setOnTouchListener(new View.OnTouchListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Same right-icon hit test and hidden/visible toggle as the confirm field, applied
                // to the old-password field.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
                        && oldPasswordEt.getCompoundDrawables()[2] != null) { //用作判断是否点击的是否是密码按钮
                    boolean boo = motionEvent.getX() > oldPasswordEt.getWidth()
                            - oldPasswordEt.getTotalPaddingRight()
                            && motionEvent.getX() < oldPasswordEt.getWidth()
                            - oldPasswordEt.getPaddingRight();
                    if (boo) {
                        if (oldPasswordEt.getInputType() == 129) { //129为隐藏密码格式，145为可见密码格式
                            oldPasswordEt.setInputType(145);
                            oldPasswordEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.login_input_visibility, 0);
                        } else {
                            oldPasswordEt.setInputType(129);
                            oldPasswordEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.login_input_visibility_off, 0);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        //设置修改密码的点击新密码是否显示监听
        newPasswordEt.setOnTouchListener(new View.OnTouchListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Same toggle again for the new-password field.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
                        && newPasswordEt.getCompoundDrawables()[2] != null) { //用作判断是否点击的是否是密码按钮
                    boolean boo = motionEvent.getX() > newPasswordEt.getWidth()
                            - newPasswordEt.getTotalPaddingRight()
                            && motionEvent.getX() < newPasswordEt.getWidth()
                            - newPasswordEt.getPaddingRight();
                    if (boo) {
                        if (newPasswordEt.getInputType() == 129) { //129为隐藏密码格式，145为可见密码格式
                            newPasswordEt.setInputType(145);
                            newPasswordEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.login_input_visibility, 0);
                        } else {
                            newPasswordEt.setInputType(129);
                            newPasswordEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.login_input_visibility_off, 0);
                        }
                        return true;
                    }
                }
                return false;
            }
        });


        /**
         * 如果是忘记密码，隐藏确认密码
         */
        if (title.equals("忘记密码")) {
            // Forgot-password mode pre-fills the phone number from the logged-in user and hides
            // the confirm row, so resetPassword reads only newPasswordEt.
            phoneEt.setText("" + ConstValues.getInstance().LoginUser().getUsermb());
            againPasswordLineV.setVisibility(View.GONE);
            surePasswordLl.setVisibility(View.GONE);
        } else if (title.equals("修改密码")) {
            // Change-password mode shows the old-password row and hides the SMS code row, so
            // postModifyLoginPassword needs no code.
            phoneEt.setText("" + ConstValues.getInstance().LoginUser().getUsermb());
            oldPasswordLl.setVisibility(View.VISIBLE);
            oldPasswordV.setVisibility(View.VISIBLE);
            codeLl.setVisibility(View.GONE);
            codeLineV.setVisibility(View.GONE);
        }
    }

    @Override
    public void DataToUI() {

    }

    @Override
    public void onClick(View view) {
        // NoDoubleClickUtils returns early for rapid repeat taps, so the checks below run at most
        // once per accepted click.
        Log.e("点击", "OnClick");
        //防止重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Views are matched by reference against the fields bound in InitUI.
        if (view == labSMS) { //获取验证码
            getSMSCode();
        } else if (view == labLogin) { //马上登陆
            // Going to login just closes this screen and returns to whatever launched it.
            finish();
        } else if (view == btnOK) { //提交
            // Submit is routed by the same title string that configured the layout in InitUI.
            if (title.equals("忘记密码")) { //忘记密码
                resetPassword();
            } else if (title.equals("修改密码")) {//修改密码
                postModifyLoginPassword();
            } else { //注册
                UIToData();
            }
        }
    }

    /**
     * 修改登录密码
     */
    private void postModifyLoginPassword() {
        // usermb is only checked and passed on to the login screen; it is not added to the request
        // below.
        final String pwd = oldPasswordEt.getText().toString();
        final String newpwd = newPasswordEt.getText().toString();
        final String usermb = phoneEt.getText().toString();
        String confirm = surePasswordEt.getText().toString();

        if (TextUtils.isEmpty(usermb)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "请输入旧密码!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(newpwd)) {
            Toast.makeText(this, "请输入新密码!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(confirm)) {
            Toast.makeText(this, "请输入确认密码!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Equality checks run only after all four fields are known to be non-empty, and old/new
        // sameness is checked before the confirm match.
        if (pwd.equals(newpwd)) {
            Toast.makeText(this, "新旧密码不能一样!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!newpwd.equals(confirm)) {
            Toast.makeText(this, "新密码和确认密码不一致!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the old and new passwords go into the request.
        JSONHelper json = new JSONHelper("USP_UPDATE_PWD_APP", true);
        json.AddParams("pwd", pwd);
        json.AddParams("newpwd", newpwd);
        new HttpUtilsNew(json) {
            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在保存新密码中...");
            }

            @Override
            public void onResult(String s, boolean b) {
                // The dialog is closed before the result is handled, so it closes on both success
                // and failure.
                handlerUtils.CloseProgressDialog();
                try {
                    if (b) {
                        Toast.makeText(RegisterActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        //清楚登录信息
                        ConstValues.SaveValue(getApplicationContext(), "password", "");
                        // On success the saved credentials and the stored login user are blanked,
                        // then the login screen is opened prefilled with the new credentials; this
                        // activity is not finished.
                        ConstValues.SaveValue(getApplicationContext(), "loginType", "");
                        ConstValues.SaveValue(getApplicationContext(), "usermb", "");
                        ConstValues.SaveValue(getApplicationContext(), "usergid", "");
                        ConstValues.SaveValue(getApplicationContext(), "LOGINUSER", "");
                        //跳转登陆
                        openLoginActivity(usermb, newpwd);
                    } else {
                        // On failure, or if anything above throws, the raw response text is shown
                        // after the failure prefix.
                        Toast.makeText(RegisterActivity.this, "修改失败 " + s, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(RegisterActivity.this, "修改失败 " + s, Toast.LENGTH_SHORT).show();
                }
            }
        };

    }

    /**
     * 跳转登录
     */
    private void openLoginActivity(String username, String password) {
        // LoginActivity receives the phone number under "username" and the new password under
        // "newPassword".
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("newPassword", password);
        startActivity(intent);
    }

    /**
     * 注册
     */
    private boolean UIToData() {
        // Returns false after showing a message on the first empty field; true only means the
        // request was started, and onClick ignores the value.
        if (TextUtils.isEmpty(phoneEt
                .getText().toString())) {
            ShowMsg("请输入手机号码");
            return false;
        }
        // Registration takes its password from the confirm field; newPasswordEt is not read on
        // this path.
        if (TextUtils.isEmpty(surePasswordEt
                .getText().toString())) {
            ShowMsg("请输入密码");
            return false;
        }
        if (TextUtils.isEmpty(tbSMSCode.getText().toString())) {
            ShowMsg("请输入短信验证码...");
            return false;
        }
        // The request carries phone, SMS code, an empty user_name and the password.
        JSONHelper json = new JSONHelper("ShipperRegist");
        json.AddParams("mb", phoneEt.getText().toString());
        json.AddParams("code", tbSMSCode.getText().toString());
        json.AddParams("user_name", "");
        json.AddParams("pwd", surePasswordEt.getText().toString());
        new HttpUtilsNew(json) {
            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在注册中...");

            }

            @Override
            public void onResult(String s, boolean b) {
                handlerUtils.CloseProgressDialog();
                if (b) {
                    try {
                        // A successful reply is parsed as a JSON array; an empty array shows
                        // nothing and leaves the screen as it is.
                        JSONArray ary = JSONArray.parseArray(s);
                        if (ary.size() > 0) {
                            // A "msg" key on the first element is treated as a server message and
                            // shown, and registration does not go on.
                            if (ary.getJSONObject(0).containsKey("msg")) {
                                ShowMsg(ary.getJSONObject(0).getString("msg"));
                            } else {
                                // Otherwise the same text is parsed as a User list, and its first
                                // element becomes the login user before GoToNext.
                                List<User> u = JSONArray.parseArray(s, User.class);
                                if (u != null && u.size() > 0) {
                                    User user = u.get(0);
                                    ConstValues.getInstance().setLoginUser(user);
                                    GoToNext();
                                } else {
                                    ShowMsg("注册失败");
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Unparseable text is shown as it came back.
                        ShowMsg(s);
                    }
                } else {
                    ShowMsg(s);
                }
            }
        };
        return true;
    }

    /**
     * 重置密码
     */
    private boolean resetPassword() {
        // Validates phone, new password and SMS code in that order and stops at the first empty
        // one with a message.
        if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            ShowMsg("请输入手机号码");
            return false;
        }
        if (TextUtils.isEmpty(newPasswordEt
                .getText().toString())) {
            ShowMsg("请输入密码");
            return false;
        }
        if (TextUtils.isEmpty(tbSMSCode.getText().toString())) {
            ShowMsg("请输入短信验证码...");
            return false;
        }
        // Sends phone, code and the new password; the confirm field is hidden in this mode and not
        // checked.
        JSONHelper json = new JSONHelper("Func", "ChangePassWord");
        json.AddParams("usermb", phoneEt.getText().toString());
        json.AddParams("code", tbSMSCode.getText().toString());
        json.AddParams("pwd", newPasswordEt.getText().toString());
        new HttpUtilsNew(json) {
            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在提交新密码...");
            }

            @Override
            public void onResult(String s, boolean b) {
                handlerUtils.CloseProgressDialog();
                if (b) {
                    Log.e("reset", "onResult: " + s);
                    try {
                        // Only a reply containing the success text shows a message and closes the
                        // screen; any other successful reply is only logged.
                        if (s.contains("密码修改成功")) {
                            ShowMsg(s);
                            finish();
                        }
                    } catch (Exception e) {
                        ShowMsg(s);
                    }
                } else {
                    ShowMsg(s);
                }
            }
        };
        return true;

    }

    /**
     * 注册成功进入下一步
     */
    private void GoToNext() {
        // Opens MainActivity and finishes this screen, so Back does not return to registration.
        Intent main = new Intent();
        main.setClass(RegisterActivity.this,
                MainActivity.class);
        startActivity(main);
        finish();
    }

    /**
     * 获取验证码
     */
    private void getSMSCode() {
        // A phone number is required first because it is the only parameter besides the message
        // type.
        if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            ShowMsg("请先输入手机号码");
            return;
        }
        // While a countdown is running the tap does nothing.
        if (isSMSCode) {
            return;
        }
        JSONHelper json = new JSONHelper("Func", "SendMsg");
        json.AddParams("usermb", phoneEt.getText().toString());
        // msgtype 2 is sent for forgot password, and 1 for every other mode, change password
        // included.
        if (title.equals("忘记密码")) {
            json.AddParams("msgtype", "2");
        } else {
            json.AddParams("msgtype", "1");
        }
        new HttpUtilsNew(json) {
            @Override
            public void onResult(String s, boolean b) {
                // The flag and countdown start only once the send succeeds; a failure shows the
                // response and allows retrying at once.
                if (b) {
                    ShowMsg("短信发送成功");
                    isSMSCode = true;
                    showtimes();
                } else {
                    ShowMsg(s);
                }
            }
        };
    }

    /**
     * Countdown state shared between showtimes, its timer thread and onDestroy.
     */
    private int mSeconds = 0;
    private Timer mTimer;

    // 倒计时
    private void showtimes() {
        // A timer left over from an earlier countdown is cancelled before a new one is created, so
        // only one ticks at a time.
        mSeconds = 60;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new Timer();
        // The first tick comes after 1 s and then every 1 s: 60 ticks count down 59…0 and the 61st
        // resets the label, about 61 s in total.
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // At zero the flag is cleared and the timer stops itself, which makes the button
                // usable again.
                if (mSeconds == 0) {
                    isSMSCode = false;
                    mTimer.cancel();
                    // TimerTask runs on the Timer's own thread, so label changes are posted to the
                    // UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            labSMS.setText(Html.fromHtml("获取验证码"));
                        }
                    });
                } else {
                    // The label shows the remaining seconds with a small "s" suffix, e.g. 59s
                    // after the first tick.
                    mSeconds--;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            labSMS.setText(Html.fromHtml(
                                    mSeconds + "<small>s</small>"));
                        }
                    });
                }
            }
        }, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks from trying to update labSMS after the activity is
        // destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }


}
