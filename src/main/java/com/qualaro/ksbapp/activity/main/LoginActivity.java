package com.qualaro.ksbapp.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.LoginEvent;
import com.qualaro.ksbapp.model.User;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.EncryptUtil;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.LoginUtile;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * Login with phone and password. Shows the "msg" extra (a session that ran out) and takes the
 * username/password extras that registration passes; the last phone used is filled in. Register
 * and forgot password open RegisterNewActivity with its "Register" extra. WeChat login asks WeChat to
 * sign in; its answer (WXEntryActivity's LoginEvent) logs in with the openid (loginType 微信), or
 * opens BoundMbActivity to bind a phone to an openid the server does not know.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText etPhone;
    private EditText etPassword;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void InitUI() {
        etPhone = findViewById(R.id.etPhone);
        etPassword = findViewById(R.id.etPassword);
        Button btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);
        findViewById(R.id.tvRegister).setOnClickListener(this);
        findViewById(R.id.tvForget).setOnClickListener(this);
        findViewById(R.id.tvWxLogin).setOnClickListener(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        String username = intent.getStringExtra("username");
        etPhone.setText(TextUtils.isEmpty(username) ? ConstValues.getValue(this, "loginMb") : username);
        String password = intent.getStringExtra("newPassword");
        if (!TextUtils.isEmpty(password)) {
            etPassword.setText(password);
        }
    }

    @Override
    public void DataToUI() {
        String msg = getIntent().getStringExtra("msg");
        if (!TextUtils.isEmpty(msg)) {
            ShowMsg(msg);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLogin) {
            login();
        } else if (v.getId() == R.id.tvRegister) {
            startActivity(new Intent(this, RegisterNewActivity.class).putExtra("Register", "注册"));
        } else if (v.getId() == R.id.tvForget) {
            startActivity(new Intent(this, RegisterNewActivity.class).putExtra("Register", "忘记密码"));
        } else if (v.getId() == R.id.tvWxLogin) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, ConstValues.APP_ID);
            api.registerApp(ConstValues.APP_ID);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "login";
            api.sendReq(req);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (TextUtils.isEmpty(event.code)) {
            ShowMsg(event.msg);
        } else {
            loginWX(event.code);
        }
    }

    /** The WeChat sign-in by openid (ShipperLogin); the home screen signs in again with it. */
    static JSONHelper weChatLogin(String openId) {
        JSONHelper jsonHelper = new JSONHelper("Func", "ShipperLogin");
        jsonHelper.AddParams("usermb", "");
        jsonHelper.AddParams("pwd", "");
        jsonHelper.AddParams("logintype", "微信");
        jsonHelper.AddParams("portrait_path", "");
        jsonHelper.AddParams("openid", openId);
        jsonHelper.AddParams("nikename", "");
        jsonHelper.AddParams("code", "");
        jsonHelper.AddParams("sex", "");
        return jsonHelper;
    }

    private void loginWX(final String openId) {
        new HttpUtilsNew(weChatLogin(openId)) {
            @Override
            public void onResult(String result, boolean isOk) {
                if (!isOk) {
                    ShowMsg(result);
                    startActivity(new Intent(LoginActivity.this, BoundMbActivity.class).putExtra("OPENID", openId));
                    return;
                }
                try {
                    List<User> list = JSON.parseArray(result, User.class);
                    User user = list.get(0);
                    ConstValues.getInstance().setLoginUser(user);
                    ConstValues.SaveValue(getApplicationContext(), "loginMb", user.getUsermb());
                    ConstValues.SaveValue(getApplicationContext(), "openId", openId);
                    ConstValues.SaveValue(getApplicationContext(), "loginType", "微信");
                    ConstValues.SaveValue(getApplicationContext(), "usermb", user.getUsermb());
                    ConstValues.SaveValue(getApplicationContext(), "usergid", user.getGid());
                    ConstValues.SaveValue(getApplicationContext(), "LOGINUSER", EncryptUtil.aesEncrypt(JSON.toJSONString(user), ConstValues.AESKey));
                    JPushInterface.setAlias(getApplicationContext(), 1, user.getGid().replace("-", ""));
                    startActivity(new Intent(LoginActivity.this, MainNewActivity.class));
                    finish();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ShowMsg("登录失败,请稍后再试");
                }
            }
        };
    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ShowMsg("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ShowMsg("请输入密码");
            return;
        }
        LoginUtile.login(this, phone, password, new LoginUtile.LoginCallBack() {
            @Override
            public void callBack() {
                startActivity(new Intent(LoginActivity.this, MainNewActivity.class));
                finish();
            }
        });
    }
}
