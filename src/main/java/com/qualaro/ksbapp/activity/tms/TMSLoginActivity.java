/*
 * Shows the TMS login form, sends the company number, user name and password as a TMSLogin
 * request, and on a non-empty reply stores the login and opens the order screen. InitUI sets up
 * the views, including a touch handler that shows or hides the password. The login button reaches
 * TMSLogin through onClick after the double-click guard. The company number is saved before the
 * request goes out. The other settings, the user model (also held globally) and an AES-encrypted
 * JSON copy are saved only once the reply parses to at least one user.
 */
package com.qualaro.ksbapp.activity.tms;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.TMSUserModel;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.EncryptUtil;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;

import java.util.List;

public class TMSLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in InitUI and used by the request callbacks to show and close the progress dialog,
     * so TMSLogin must not run before InitUI.
     */
    private HandlerUtils handlerUtils;

    private EditText tbID,tbUserName, tbPassWord;
    private CheckBox checkSavePassWord,checkAutomaticLogin;

    @Override
    public void onClick(View v) {
        // 点击日志，并防止重复点击
        Log.e("点击", "OnClick");
        // A second tap inside the utility's interval is dropped, so a quick double press starts
        // only one login request.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.btnLogin) {
            TMSLogin();
        }
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_tms_login;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this,true);

        setTitle("TMS登录");
        setLeftText("取消");


        handlerUtils = new HandlerUtils(this);

        tbID = (EditText) findViewById(R.id.tbID);
        tbUserName = (EditText) findViewById(R.id.tbUserName);
        tbPassWord = (EditText) findViewById(R.id.tbPassWord);

        checkSavePassWord = (CheckBox) findViewById(R.id.checkSavePassWord);
        checkAutomaticLogin = (CheckBox) findViewById(R.id.checkAutomaticLogin);

        tbPassWord.setOnTouchListener(new View.OnTouchListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only a press on a field that has an end drawable (index 2 of
                // getCompoundDrawables) is handled here; anything else returns false so normal
                // editing still works.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && tbPassWord.getCompoundDrawables()[2] != null) {
                    // The tap counts only if x lies in the drawable's band, between width minus
                    // total right padding and width minus plain right padding. For example, width
                    // 600, total right padding 80 and padding 20 give 520 < x < 580.
                    boolean isInner = motionEvent.getX() > tbPassWord.getWidth() - tbPassWord.getTotalPaddingRight()
                            && motionEvent.getX() < tbPassWord.getWidth() - tbPassWord.getPaddingRight();
                    if (!isInner)
                        return false;


                    // Only the exact masked-password combination is treated as hidden; any other
                    // input type is switched back to masked, and the end icon is swapped to match
                    // the new state.
                    if (tbPassWord.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                        tbPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        tbPassWord.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.login_icon_password_20, 0, R.drawable.login_input_visibility, 0);
                    } else {
                        tbPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        tbPassWord.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.login_icon_password_20, 0, R.drawable.login_input_visibility_off, 0);
                    }
                    // Returning true consumes the press, so the EditText does not also handle it.
                    return true;
                }

                return false;
            }
        });

        findViewById(R.id.btnLogin).setOnClickListener(this);
    }

    @Override
    public void DataToUI() {

    }

    private void TMSLogin(){
        // Values are read exactly as typed, so empty fields are sent to the server as empty
        // strings.
        final String companyid = tbID.getText().toString();
        final String userid = tbUserName.getText().toString();
        final String password = tbPassWord.getText().toString();

        // 保存企业编号
        ConstValues.SaveValue(this,"tmscompanyid",companyid);

        // Builds the request with Func TMSLogin and the three parameters; onStart and onResult
        // below are the request's callbacks.
        JSONHelper helper = new JSONHelper("Func","TMSLogin");
        helper.AddParams("userid",userid);
        helper.AddParams("password",password);
        helper.AddParams("companyid",companyid);
        new HttpUtilsNew(helper){
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String json, boolean isSuccess) {
                // The dialog is closed before the outcome is checked, so it goes away on success,
                // failure and parse errors alike.
                handlerUtils.CloseProgressDialog();
                if (isSuccess){
                    try {
                        // A successful reply is parsed as a JSON array of users. A null or empty
                        // list is reported as wrong credentials, and a body that fails to parse is
                        // shown as the message itself.
                        List<TMSUserModel> models = JSON.parseArray(json,TMSUserModel.class);
                        if (models != null && models.size() > 0)
                        {
                            // 保存用户信息
                            ConstValues.SaveValue(TMSLoginActivity.this,"tmsuserid",userid);
                            // The password is kept only when the save box is ticked; otherwise an
                            // empty string overwrites any password saved earlier.
                            ConstValues.SaveValue(TMSLoginActivity.this,"tmspassword",checkSavePassWord.isChecked() ? password : "");
                            ConstValues.SaveValue(TMSLoginActivity.this,"tmscompanyid",companyid);
                            ConstValues.SaveValue(TMSLoginActivity.this,"tmsisAutomaticLogin",Boolean.valueOf(checkAutomaticLogin.isChecked()));

                            // 全局保存
                            TMSUserModel model = models.get(0);
                            // The typed company number is set on the first model before it is
                            // stored globally and serialized, so both copies carry it.
                            model.setCompanyid(companyid);
                            ConstValues.getInstance().setTMSLoginUser(model);
                            // The same first model, now with companyid, is serialized to JSON and
                            // AES-encrypted with ConstValues.AESKey before being saved under
                            // TMSLOGINUSER.
                            String _UserJson = EncryptUtil.aesEncrypt(JSON.toJSONString(models.get(0)), ConstValues.AESKey);
                            ConstValues.SaveValue(TMSLoginActivity.this, "TMSLOGINUSER", _UserJson);

                            Intent intent = new Intent(TMSLoginActivity.this,TmsOrder2Activity.class);
                            startActivity(intent);
                            // Finishing removes the login screen from the back stack once the
                            // order screen starts.
                            finish();

                        }else {
                            ShowMsg("账号或者密码有误...");
                        }
                    }catch (Exception e){
                        ShowMsg(json);
                    }
                }else {
                    ShowMsg(json);
                }
            }
        };

    }
}
