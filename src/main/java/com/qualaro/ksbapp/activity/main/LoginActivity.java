package com.qualaro.ksbapp.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.LoginUtile;

/**
 * Login with phone and password. Shows the "msg" extra (a session that ran out) and takes the
 * username/password extras that registration passes; the last phone used is filled in. Register
 * and forgot password open RegisterNewActivity with its "Register" extra.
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
        Intent intent = getIntent();
        String username = intent.getStringExtra("username");
        etPhone.setText(TextUtils.isEmpty(username) ? ConstValues.getValue(this, "loginMb") : username);
        String password = intent.getStringExtra("password");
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
        }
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
