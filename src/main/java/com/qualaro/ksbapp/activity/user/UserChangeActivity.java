/*
 * Manages the logged-in user's child phone numbers: it lists them, and lets the user make one
 * current, edit, delete or add one. DataToUI fetches the list for the user's gid and refills mData
 * in place, then calls handlerUtils.RefreshData(0); OnRefreshData, registered as the callback in
 * InitUI, notifies the adapter. The adapter's row callbacks, wired in viewOnClick, open
 * confirmation dialogs that call setDefault or deletePhone, or they start RedactPhoneActivity.
 * After a change succeeds, each path calls DataToUI again to reload the list. InitUI creates
 * handlerUtils and the adapter that the later methods use, so it has to run first.
 */
package com.qualaro.ksbapp.activity.user;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.UserPhoneListViewAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.ChildPhone;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.EncryptUtil;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.widget.UIDialog;

import java.util.ArrayList;
import java.util.List;

public class UserChangeActivity extends BaseActivity implements HandlerUtils.RefreshCallBack {


    private static final String TAG = "UserChange";
    //UI
    private TextView labBaseTitle;
    private Toolbar toolbar;
    private ListView lv_myphone;
    private Button btn_add;
    private UserPhoneListViewAdapter listViewAdapter;

    //Data
    private List<ChildPhone> mData = new ArrayList<>();

    /**
     * Built in InitUI with this activity as its RefreshCallBack. Every request callback here goes
     * through it for the progress dialog, toasts and list refreshes.
     */
    private HandlerUtils handlerUtils;

    @Override
    public void InitUI() {

        try {
            statusBarTextColorIsBlack = false;
            setHomeButton(false);
            StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.wttel));
            labBaseTitle = (TextView) findViewById(R.id.labBaseTitle);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(getResources().getColor(R.color.button_blue_bg));
            labBaseTitle.setText("账号管理");
            labBaseTitle.setTextColor(getResources().getColor(R.color.white));
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.nav_back_w));

            handlerUtils = new HandlerUtils(this);
            handlerUtils.setOnRefreshCallBack(this);
            lv_myphone = findViewById(R.id.lv_myphone);
            btn_add = findViewById(R.id.btn_add);
            lv_myphone.setDivider(null);
            // The adapter receives mData itself, and the rest of the class only clears and refills
            // that list in place; it never reassigns it.
            listViewAdapter = new UserPhoneListViewAdapter(mData, this);
            lv_myphone.setAdapter(listViewAdapter);
            // viewOnClick uses both listViewAdapter and btn_add, so it runs only after both are
            // assigned.
            viewOnClick();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void DataToUI() {
        // Asks the server procedure for the child accounts under the current gid. Nothing else is
        // called on the HttpUtilsNew object, so constructing it is what sends the request.
        JSONHelper jsonHelper = new JSONHelper("QSP_GET_wx_child_accountNew");
        jsonHelper.AddParams("gid", ConstValues.getInstance().LoginUser().getGid());

        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean isSuccess) {
                // The dialog opened in onStart is closed whether or not the request succeeded.
                handlerUtils.CloseProgressDialog();
                if (isSuccess) {
                    try {
                        // A non-empty reply replaces mData and an empty one clears it; an
                        // unparsable one leaves the list as it was.
                        List<ChildPhone> childPhones = com.alibaba.fastjson.JSON.parseArray(result, ChildPhone.class);
                        if (childPhones.size() > 0) {
                            mData.clear();
                            mData.addAll(childPhones);
                            // After every non-empty load, the first entry is flagged checked,
                            // whatever order the server returns.
                            mData.get(0).setCheck(true);

                            // OnRefreshData acts only on index 0, which is the only index this
                            // class ever passes.
                            handlerUtils.RefreshData(0);
                        } else {
                            mData.clear();
                            handlerUtils.RefreshData(0);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


        };
    }

    /**
     * Each row callback reads mData at pos, so pos has to index the list as it currently stands.
     * The set-current and delete handlers capture the ChildPhone when the dialog opens, so
     * confirming acts on that phone even if mData is refilled in the meantime.
     */
    private void viewOnClick(){
        try {
            listViewAdapter.setChileCliclk(new UserPhoneListViewAdapter.onChliePhoneClick() {
                @Override
                public void onChliePhoneCheckBox(int pos) {
                    final ChildPhone childPhone = mData.get(pos);
                    UIDialog dialog = new UIDialog(UserChangeActivity.this);
                    dialog.setMessage("确认设置此号码为当前账号？");
                    dialog.AddButton("取消", new UIDialog.OnClickListener() {
                        @Override
                        public void OnClick(UIDialog dialog, String whichButton) {
                            // Cancelling only refreshes the list from the unchanged mData, which
                            // redraws the row the user touched.
                            handlerUtils.RefreshData(0);
                        }
                    });
                    dialog.AddDefaultButton("确认", new UIDialog.OnClickListener() {
                        @Override
                        public void OnClick(UIDialog dialog, String whichButton) {
                            setDefault(childPhone);
                        }
                    });
                    dialog.show();
                }

                @Override
                public void onChliePhoneRedact(int pos) {
                    Log.e(TAG, "onChliePhoneRedact: 编辑"+pos );
                    Intent intent = new Intent(UserChangeActivity.this,RedactPhoneActivity.class);
                    // Edit mode sends PhoneType 2 together with OLDMB, the row's current mb value.
                    // A RESULT_OK reply reloads the list in onActivityResult.
                    intent.putExtra("OLDMB",mData.get(pos).getMb());
                    intent.putExtra("PhoneType",2);
                    startActivityForResult(intent,111);
                }

                @Override
                public void onChliePhoneDelete(int pos) {
                    Log.e(TAG, "onChliePhoneDelete: 删除"+pos );
                    final ChildPhone childPhone = mData.get(pos);
                    UIDialog dialog = new UIDialog(UserChangeActivity.this);
                    dialog.setMessage("确认删除此号码？");
                    dialog.AddButton("取消", new UIDialog.OnClickListener() {
                        @Override
                        public void OnClick(UIDialog dialog, String whichButton) {
                            dialog.dismiss();
                        }
                    });
                    dialog.AddDefaultButton("确认", new UIDialog.OnClickListener() {
                        @Override
                        public void OnClick(UIDialog dialog, String whichButton) {
                            deletePhone(childPhone);
                        }
                    });
                    dialog.show();
                }
            });

            // Adding goes through the same RedactPhoneActivity and request code 111, but with
            // PhoneType 1 and no OLDMB.
            btn_add.setOnClickListener(new AddPhoneClickListener(this));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Deletes the child account by its id under the current gid. On success the progress dialog is
     * left open, because the DataToUI reload shows its own dialog and closes it. On failure the
     * dialog is closed here and the server's text appears as a toast.
     */
    private void deletePhone(ChildPhone childPhone) {
        JSONHelper jsonHelper = new JSONHelper("QSP_DEL_wx_child_accountNew");
        jsonHelper.AddParams("gid", ConstValues.getInstance().LoginUser().getGid());
        jsonHelper.AddParams("id",childPhone.getId());

        new HttpUtilsNew(jsonHelper){
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean isSuccess) {
                try {
                    if(isSuccess){
                        DataToUI();
                        handlerUtils.ShowToase("删除成功");
                    }else{
                        handlerUtils.CloseProgressDialog();
                        handlerUtils.ShowToase(result);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * 设置为默认手机号
     * @param childPhone 手机号信息
     */
    private void setDefault(ChildPhone childPhone){
        // Makes the chosen child account the current one. Success needs both a successful request
        // and a reply containing 成功; any other successful reply is shown to the user as it stands.
        JSONHelper jsonHelper = new JSONHelper("QSP_Default_wx_child_accountNew");
        jsonHelper.AddParams("id",childPhone.getId());
        jsonHelper.AddParams("gid",ConstValues.getInstance().LoginUser().getGid());
        new HttpUtilsNew(jsonHelper){
            @Override
            public void onStart() {
                // No progress dialog is shown for this request, unlike the list and delete
                // requests.
                super.onStart();

            }

            @Override
            public void onResult(String result, boolean isSuccess) {
                if(isSuccess){
                    try{
                        if(!TextUtils.isEmpty(result) && result.contains("成功")){
                            Toast.makeText(UserChangeActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                            DataToUI();
                            // DataToUI only refreshes mData. The login user saved here is the
                            // in-memory object as it stands: it is serialized to JSON,
                            // AES-encrypted with ConstValues.AESKey and stored under LOGINUSER.
                            String loginUser = JSON.toJSONString(ConstValues.getInstance().LoginUser());
                            String s = EncryptUtil.aesEncrypt(loginUser, ConstValues.AESKey);
                            ConstValues.SaveValue(UserChangeActivity.this, "LOGINUSER", s);
                        }else{
                            Toast.makeText(UserChangeActivity.this, result, Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    // A failed request shows the server's result through ShowError rather than as
                    // a toast.
                    handlerUtils.ShowError(result);
                }
            }
        };
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_user_change;
    }

    @Override
    public void OnRefreshData(int index) {
        if (index == 0) {
            listViewAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Only resultCode is checked, so a RESULT_OK from either the add or the edit screen (both use
     * request code 111) reloads the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (resultCode){
            case RESULT_OK:
                DataToUI();
                break;
            default:
                break;
        }
    }
}
