/*
 * Lets the user pick one coupon for an order and hands it back to the calling screen as an
 * activity result. InitUI reads the launch extras, where the boolean "isAgain" chooses between two
 * modes: a new-order mode (price info, area, order type, current coupon id, fetch date and pay
 * type) and a mode keyed by an existing order id. DataToUI then asks the server for usable coupons
 * in the matching mode and binds them to the list. The network callback refills the shared
 * myCouponList in place, which the adapter also holds. A confirmed tap returns the chosen coupon
 * under "coupon", while the title-bar button returns RESULT_OK with no coupon.
 */
package com.qualaro.ksbapp.activity.main.xiadan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.CouponAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.CouponInfo;
import com.qualaro.ksbapp.model.PriceInfo;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.widget.UIDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends BaseActivity {
    private List<CouponInfo> myCouponList = new ArrayList<>();
    private CouponAdapter adapter;
    private PriceInfo pricetInfo;
    private ListView lvCoupon;
    private TextView TvTitleRight;
    /**
     * Empty strings are the starting values; in isAgain mode only paytype is read from the intent,
     * so the other four keep these values.
     */
    private String mR_area="",mOrdertype="",mCouponid="",fetch_date="",paytype="";
    private boolean isAgain = false;
    private String orderId = "";
    @Override
    public void InitUI() {
        //设置状态栏颜色，及状态文字颜色
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("选择优惠券");
        setLeftImage(R.drawable.nav_back_b);
        TvTitleRight=getTvTitleRight();
        TvTitleRight.setText("不使用");
        lvCoupon = (ListView) findViewById(R.id.lvCoupon);
        // When the caller omits "isAgain" it defaults to false, so the new-order extras are read
        // and pricetInfo must be present, because getCanUserCoupon reads its total and center id.
        isAgain = getIntent().getBooleanExtra("isAgain", false);
        if(!isAgain){
            pricetInfo = (PriceInfo) getIntent().getSerializableExtra("pricetInfo");
            mR_area=getIntent().getStringExtra("r_area");
            mOrdertype=getIntent().getStringExtra("ordertype");
            mCouponid=getIntent().getStringExtra("couponid");
            fetch_date=getIntent().getStringExtra("fetch_date");
            paytype=getIntent().getStringExtra("paytype");
        }else {
            orderId = getIntent().getStringExtra("ord_id");
            paytype=getIntent().getStringExtra("paytype");
        }
        TvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // RESULT_OK with an empty intent means "no coupon"; the caller can tell this apart
                // from a selection only by the missing "coupon" extra.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void DataToUI() {
        getCanUserCoupon();
        // The adapter holds myCouponList itself, so the callback's clear and addAll appear once
        // notifyDataSetChanged runs. In isAgain mode mCouponid and pricetInfo are never read from
        // the intent, so the adapter gets an empty id and a null price info.
        adapter = new CouponAdapter(MyCouponActivity.this, myCouponList,mCouponid);
        adapter.setPriceInfo(pricetInfo);
        lvCoupon.setAdapter(adapter);
        lvCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                final UIDialog dialog = new UIDialog(MyCouponActivity.this);
                dialog.setMessage("是否确定使用该优惠券?");
                dialog.AddButton("取消");
                dialog.AddButton("确定", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog dialogInstance, String button) {
                        // Eligibility is checked only after the user confirms: a coupon whose
                        // canuse is not 1 is still listed and clickable, but it is rejected here
                        // with a toast and the screen stays open.
                        if(myCouponList.get(position).getCanuse()==1){
                            Intent intent=new Intent();
                            // The cast picks the Serializable overload of putExtra, so CouponInfo
                            // must be Serializable at runtime for this line to succeed.
                            intent.putExtra("coupon",(Serializable) myCouponList.get(position));
                            setResult(RESULT_OK,intent);
                            finish();
                        }else {
                            Toast.makeText(MyCouponActivity.this,"不满足使用条件,不能使用",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialog.show();

            }
        });
    }

    /**
     * Both branches send the logged-in user's gid. The isAgain branch queries API2112 by order id
     * and pay type. The other branch sends the order's freight total, center id, area, order type,
     * fetch date and pay type to Q_Get_User_CanUse_Coupon.
     */
    public void getCanUserCoupon(){
        JSONHelper jh = null;
        if(isAgain){
            jh = new JSONHelper("Query", "API2112");
            jh.AddParams("userid", ConstValues.LoginUser().getGid());
            jh.AddParams("ord_id", orderId);
            jh.AddParams("paytype", paytype);
        }else {
            jh = new JSONHelper("Query", "Q_Get_User_CanUse_Coupon");
            jh.AddParams("userid", ConstValues.LoginUser().getGid());
            jh.AddParams("freight", pricetInfo.getTotal());
            jh.AddParams("centerid", pricetInfo.getCenterid());
            jh.AddParams("r_area", mR_area);
            jh.AddParams("ordertype", mOrdertype);
            jh.AddParams("fetch_date", fetch_date);
            jh.AddParams("paytype", paytype);
        }
        new HttpUtilsNew(jh) {
            @Override
            public void onResult(String result, boolean status) {
                // A failed request changes nothing. A null parse result becomes an empty list, so
                // a successful empty reply clears earlier coupons, whereas a parse exception is
                // only logged and the previous list stays shown.
                if (status) {
                    try {
                        List<CouponInfo> infos = JSON.parseArray(result, CouponInfo.class);
                        if (infos == null) {
                            infos = new ArrayList<>();
                        }
                        myCouponList.clear();
                        myCouponList.addAll(infos);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_my_coupon;
    }

}
