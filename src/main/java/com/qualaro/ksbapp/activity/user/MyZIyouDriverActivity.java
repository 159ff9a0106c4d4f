/*
 * Lets the user register a driver of their own with a name, phone, plate number and a vehicle type
 * picked from a dialog. DataToUI loads the vehicle types for the logged-in user's city into
 * carList, which the dialog lists. Picking a type fills tv_vehicleType and vehicletypeid. Tapping
 * the add button validates the fields and, when all are filled, sends them with the user's gid in
 * a modify request, closing the screen on success.
 */
package com.qualaro.ksbapp.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.CarInfo;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.widget.VehicleTypeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建自有司机
 */
public class MyZIyouDriverActivity extends BaseActivity implements View.OnClickListener {


    private HandlerUtils handlerUtils;
    private EditText ed_name, ed_tel, ed_vehicleno;
    private TextView tv_addMailBook;
    TextView tv_vehicleType;
    /**
     * Vehicle types for the dialog. The list is created as an ArrayList and only changed in place,
     * so the cast in onClick holds.
     */
    private List<CarInfo> carList = new ArrayList<CarInfo>();
    /**
     * Empty means no type has been chosen yet; addZiyouDirver will not submit until the dialog
     * callback sets it.
     */
    String vehicletypeid = "";


    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_my_ziyou_driver;
    }

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        if (NoDoubleClickUtils.isDoubleClick()) return;
        if (v == tv_addMailBook) {
            addZiyouDirver();

        } else if (v == tv_vehicleType) {
            // A new dialog is built on each tap from whatever carList holds at that moment. If the
            // type request has not returned or has failed, the list is empty.
            final VehicleTypeDialog vehicleTypeDialog = new VehicleTypeDialog(MyZIyouDriverActivity.this);
            vehicleTypeDialog.BindData((ArrayList<CarInfo>) carList);
            vehicleTypeDialog.setOnClickListener(new VehicleTypeDialog.OnClickListener() {
                @Override
                public void OnClick(CarInfo backData) {
                    // A null pick leaves the earlier choice, both text and id, unchanged.
                    if (backData != null) {
                        try {
                            tv_vehicleType.setText(backData.getVehicletype());
                            vehicletypeid = backData.getGid();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            vehicleTypeDialog.show();
        }
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("自有司机");
        setLeftImage(R.drawable.nav_back_b);
        ed_name = (EditText) this.findViewById(R.id.ed_name);
        ed_tel = (EditText) this.findViewById(R.id.ed_tel);
        ed_vehicleno = (EditText) this.findViewById(R.id.ed_vehicleno);
        tv_addMailBook = (TextView) this.findViewById(R.id.tv_addMailBook);
        tv_vehicleType = (TextView) this.findViewById(R.id.tv_vehicleType);

        tv_addMailBook.setOnClickListener(this);
        tv_vehicleType.setOnClickListener(this);
        handlerUtils = new HandlerUtils(this);
    }

    @Override
    public void DataToUI() {

        JSONHelper httpUtils = new JSONHelper("Query", "QSP_Get_City_VehicleType_APP");
        // The city comes from the logged-in user's record, so the types offered depend on it.
        httpUtils.AddParams("city", ConstValues.LoginUser().getBsiteMailBook().getCity());
        HttpUtilsNew httpUtilsNew = new HttpUtilsNew(httpUtils) {

            @Override
            public void onResult(String jsontext, boolean requestStat) {
                try {
                    // A failed request or any parse error empties the list, so the dialog does not
                    // show types from an earlier load.
                    if (requestStat) {
                        List<CarInfo> list = JSON.parseArray(jsontext, CarInfo.class);
                        carList.clear();
                        carList.addAll(list);

                    } else {
                        carList.clear();
                    }
                } catch (Exception e) {
                    carList.clear();
                }
            }

            @Override
            public void onStart() {

            }
        };
    }

    private void addZiyouDirver() {

        // Checks run in form order, and only the first empty field's message is shown. Text is not
        // trimmed, so a field holding only spaces counts as filled.
        if (TextUtils.isEmpty(ed_name.getText().toString())) {
            ShowMsg("请填写司机名称");
            return;
        }
        if (TextUtils.isEmpty(ed_tel.getText().toString())) {
            ShowMsg("请填写司机电话");
            return;
        }
        if (TextUtils.isEmpty(ed_vehicleno.getText().toString())) {
            ShowMsg("请填写车牌号码");
            return;
        }
        if (TextUtils.isEmpty(vehicletypeid)) {
            ShowMsg("请选择车辆类型");
            return;
        }

        JSONHelper httpUtils = new JSONHelper("Modify", "API2074");
        httpUtils.AddParams("usermb", ed_tel.getText().toString());
        httpUtils.AddParams("username", ed_name.getText().toString());
        httpUtils.AddParams("vehicleno", ed_vehicleno.getText().toString());
        httpUtils.AddParams("opuserid", ConstValues.LoginUser().getGid());
        httpUtils.AddParams("vehicletypeid", vehicletypeid.toString());

        HttpUtilsNew httpUtilsNew = new HttpUtilsNew(httpUtils) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String jsontext, boolean requestStat) {
                try {

                    // The progress dialog is closed first so that it goes away on both success and
                    // failure.
                    handlerUtils.CloseProgressDialog();

                    // On success the screen finishes; otherwise the response text itself is shown
                    // as the message.
                    if (requestStat) {
                        ShowMsg("添加成功");
                        finish();
                    } else {
                        ShowMsg(jsontext);
                    }
                } catch (Exception er) {
                    er.printStackTrace();
                    ShowMsg(jsontext);
                }
            }
        };
    }
}
