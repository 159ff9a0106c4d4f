/*
 * Shows the TMS settings screen with a user-maintenance entry and an exit action. DataToUI
 * attaches both click handlers. Each tap passes the double-click guard in onClick, then
 * onClickBody picks the action by view id. Exit asks for confirmation, then blanks the saved TMS
 * login values and the global user model, closes this screen and opens the login screen.
 */
package com.qualaro.ksbapp.activity.tms;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.widget.UIDialog;

public class TMSSettingActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // 点击日志，并防止重复点击
        Log.e("点击", "OnClick");
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Ids other than llUser and tvExit fall through the switch and do nothing.
        onClickBody(view);
    }

    private void onClickBody(View view){
        switch (view.getId()){
            case R.id.llUser:
                startActivity(new Intent(TMSSettingActivity.this,TMSSettingUserActivity.class));
                break;
            case R.id.tvExit:
                // The cancel button has no listener; only the default exit button runs the logout
                // callback.
                final UIDialog dialog = new UIDialog(TMSSettingActivity.this);
                dialog.setMessage("是否退出TMS?");
                dialog.AddButton("取消");
                dialog.AddDefaultButton("退出", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog dialog, String Button) {

                        // These are the same keys TMSLoginActivity writes after a successful
                        // login; they are blanked here and automatic login is set to false.
                        ConstValues.SaveValue(TMSSettingActivity.this,"tmsuserid","");
                        ConstValues.SaveValue(TMSSettingActivity.this,"tmspassword","");
                        ConstValues.SaveValue(TMSSettingActivity.this,"tmscompanyid","");
                        ConstValues.SaveValue(TMSSettingActivity.this,"tmsisAutomaticLogin",false);

                        // The global login model is blanked field by field instead of being
                        // replaced.
                        ConstValues.TMSLoginUser().setCompanyid("");
                        ConstValues.TMSLoginUser().setLoginsite("");
                        ConstValues.TMSLoginUser().setLoginwebid("");
                        ConstValues.TMSLoginUser().setUserid("");
                        TMSSettingActivity.this.finish();
                        TMSSettingActivity.this.finish();
                        TMSSettingActivity.this.finish();
                        TMSSettingActivity.this.startActivity(new Intent(TMSSettingActivity.this,TMSLoginActivity.class));

                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this,true);

        setTitle("设置");

        setLeftImage(R.drawable.nav_back_b);
    }

    @Override
    public void DataToUI() {
        // The listeners are attached here rather than in InitUI; both views come from
        // activity_tms_setting.
        findViewById(R.id.llUser).setOnClickListener(this);
        findViewById(R.id.tvExit).setOnClickListener(this);
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_tms_setting;
    }
}
