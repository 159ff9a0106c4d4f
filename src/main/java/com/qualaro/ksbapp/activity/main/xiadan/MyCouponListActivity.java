/*
 * Shows every coupon of the logged-in user as a read-only list. InitUI finds the list view and
 * reads the optional "pricetInfo" extra. DataToUI starts the Q_Get_User_Coupon query and binds a
 * Coupon1Adapter over myCouponList, and the query callback refills that same list and notifies the
 * adapter. No item click listener is set, so rows cannot be chosen and no result is returned.
 */
package com.qualaro.ksbapp.activity.main.xiadan;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.Coupon1Adapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.CouponInfo;
import com.qualaro.ksbapp.model.PriceInfo;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCouponListActivity extends BaseActivity {
    private List<CouponInfo> myCouponList = new ArrayList<>();
    private Coupon1Adapter adapter;
    private PriceInfo pricetInfo;
    private ListView lvCoupon;
    @Override
    public void InitUI() {
        //设置状态栏颜色，及状态文字颜色
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("我的优惠券");
        setLeftImage(R.drawable.nav_back_b);
        lvCoupon = (ListView) findViewById(R.id.lvCoupon);
        // This is null when the caller passes no "pricetInfo"; it is only forwarded to the adapter
        // and never read here.
        pricetInfo = (PriceInfo) getIntent().getSerializableExtra("pricetInfo");
    }

    @Override
    public void DataToUI() {
        getData();
        adapter = new Coupon1Adapter(MyCouponListActivity.this, myCouponList);
        adapter.setPriceInfo(pricetInfo);
        lvCoupon.setAdapter(adapter);
    }

    /**
     * Only the user's gid is sent, with no order details. A failed request changes nothing, a null
     * parse result clears the list, and a parse exception is logged with the old rows kept.
     */
    public void getData(){
        JSONHelper jh = new JSONHelper("Query", "Q_Get_User_Coupon");
        jh.AddParams("userid", ConstValues.LoginUser().getGid());
        new HttpUtilsNew(jh) {
            @Override
            public void onResult(String result, boolean status) {
                if (status) {
                    try {
                        List<CouponInfo> infos = JSON.parseArray(result, CouponInfo.class);
                        if (infos == null) {
                            infos = new ArrayList<>();
                        }
                        myCouponList.clear();
                        myCouponList.addAll(infos);
                        adapter.notifyDataSetChanged();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        // Reuses the coupon-selection layout, which must contain the lvCoupon list view.
        return R.layout.activity_my_coupon;
    }

}
