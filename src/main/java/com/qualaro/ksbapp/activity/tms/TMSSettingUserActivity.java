/*
 * Lists the users of the logged-in TMS company and lets the operator switch each user's login
 * permission. InitUI builds the adapter over the shared mData list and sends the adapter's control
 * callback to controlLogin. DataToUI fetches the users for the global login model's company and
 * user id and refills mData in place. controlLogin sends the inverted permission, and on success
 * it calls DataToUI again so the list shows the server's new state. Both requests use the
 * handlerUtils progress dialog, so InitUI must run first.
 */
package com.qualaro.ksbapp.activity.tms;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.TMSUserAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.TMSUserModel;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class TMSSettingUserActivity extends BaseActivity implements View.OnClickListener {

    private ListView lv;
    private TMSUserAdapter adapter;
    private HandlerUtils handlerUtils;
    /**
     * The adapter is built over this same list, so it is only cleared and refilled, never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<TMSUserModel> mData = new ArrayList<>();

    @Override
    public void onClick(View view) {
        // 点击日志，并记录点击时间以防止重复点击
        Log.e("点击", "OnClick");
        NoDoubleClickUtils.isDoubleClick();
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_tms_enterprise_maintain;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this,true);

        setTitle("企业用户维护");
        setLeftImage(R.drawable.nav_back_b);

        lv = (ListView) findViewById(R.id.lv);
        adapter = new TMSUserAdapter(this,mData);
        adapter.setControlInterface(new TMSUserAdapter.ControlInterface() {
            @Override
            public void control(String text,int position) {
                // Only the action text 控制登录 is handled; position indexes mData, the list that
                // backs the adapter.
                if (text.equals("控制登录"))
                {
                    TMSUserModel model = mData.get(position);
                    controlLogin(model);
                }
            }
        });
        lv.setAdapter(adapter);

        handlerUtils = new HandlerUtils(this);
    }

    /**
     * 控制登录
     */
    private void controlLogin(TMSUserModel model){
        JSONHelper helper = new JSONHelper("Modify","U_SetTMSUserPower");
        helper.AddParams("companyid",ConstValues.TMSLoginUser().getCompanyid());
        helper.AddParams("userid",model.getUserid());
        // The new value is the inverse of the current one: canlogin 0 sends "1", and any other
        // value, such as 1, sends "0".
        helper.AddParams("canlogin",model.getCanlogin() == 0 ? "1":"0");

        new HttpUtilsNew(helper){
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String json, boolean isSuccess) {
                handlerUtils.CloseProgressDialog();
                if (isSuccess)
                {
                    try {

                        Toast.makeText(TMSSettingUserActivity.this,"操作成功",Toast.LENGTH_LONG).show();
                        // The list is reloaded from the server instead of editing the model
                        // locally, so the toggled flag shown is the one the server returns.
                        DataToUI();
                    }catch (Exception e){
                        Toast.makeText(TMSSettingUserActivity.this,json,Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(TMSSettingUserActivity.this,json,Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    @Override
    public void DataToUI() {
        JSONHelper helper = new JSONHelper("Func","GetTMSUser");
        helper.AddParams("companyid",ConstValues.TMSLoginUser().getCompanyid());
        helper.AddParams("userid",ConstValues.TMSLoginUser().getUserid());
        new HttpUtilsNew(helper){
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String json, boolean isSuccess) {
                handlerUtils.CloseProgressDialog();
                if (isSuccess)
                {
                    try {
                        List<TMSUserModel> models = JSON.parseArray(json,TMSUserModel.class);
                        // A null or empty reply clears the list, so users from an earlier load do
                        // not stay on screen.
                        if (models != null && models.size() >0)
                        {
                            mData.clear();
                            mData.addAll(models);
                            adapter.notifyDataSetChanged();
                        }else{
                            mData.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }catch (Exception e){
                        // A reply that does not parse as a user array is shown as is in a toast
                        // and leaves the current list unchanged.
                        Toast.makeText(TMSSettingUserActivity.this,json,Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(TMSSettingUserActivity.this,json,Toast.LENGTH_LONG).show();
                }
            }
        };

    }
}
