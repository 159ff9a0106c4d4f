/*
 * Collects a real name and an 18-character identity number and returns both to the caller as the
 * activity result. The save button's SubmitClickListener calls checkName, which checks the two
 * fields in order and finishes only when both pass.
 */
package com.qualaro.ksbapp.activity.user.myself;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.AddressInfo;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;

public class RealMessageActivity extends BaseActivity implements HandlerUtils.RefreshCallBack {

    private TextView rightTitel;
    private TextView leftTitel;
    private AddressInfo cacheAddressInfo;
    private HandlerUtils handlerUtils;
    private EditText tbUserName,edcode;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_real_message;
    }

    @Override
    public void InitUI() {
        //浅色状态栏
        StatusBarUtil.setStatusBarColor(this,Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this,true);
        setTitle("实名信息");
        //设置左边按钮文字
        setLeftText("取消");
        cacheAddressInfo = (AddressInfo) getIntent().getSerializableExtra("cacheAddressInfo");
        handlerUtils = new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);
        rightTitel = getTvTitleRight();
        rightTitel.setTextColor(getResources().getColor(R.color.newblue));
        rightTitel.setText("保存");
        // Routed through SubmitClickListener so a repeated tap is ignored.
        rightTitel.setOnClickListener(new SubmitClickListener(this));
        tbUserName = findViewById(R.id.tbUserName);
        edcode = findViewById(R.id.edcode);
    }

    @Override
    public void DataToUI() {

    }

    /**
     * The name is checked before the number, so at most one toast shows per tap.
     */
    final void checkName() {
        String name = tbUserName.getText().toString();
        String code = edcode.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(RealMessageActivity.this, "姓名不合法，请检查", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(name) || code.length() != 18) {
            Toast.makeText(RealMessageActivity.this, "身份证号不合法，请检查", Toast.LENGTH_LONG).show();
        } else {
            // Both values go back under trueName and trueCode with RESULT_OK, and the screen
            // closes.
            Intent intent = new Intent();
            intent.putExtra("trueName", name);
            intent.putExtra("trueCode", code);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
    @Override
    public void OnRefreshData(int flag) {

    }
}
