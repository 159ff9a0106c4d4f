/*
 * Shows a read-only fare breakdown (total, trip distance, starting fare, over-distance charge and
 * tail-lift surcharge) using values passed in through the launching Intent. DataToUI depends on
 * InitUI having run first, because InitUI binds the views and reads the extras into the fields
 * that DataToUI formats. When Type is 0, the starting kilometres and price come from the car, and
 * the excess distance comes from the price info. Any other Type takes the starting price from the
 * price info and works out the excess itself from a start_km extra. The right title button opens
 * ChargeStandardActivity with whichever city is held at the time of the tap.
 */
package com.qualaro.ksbapp.activity.main.more;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.CarInfo;
import com.qualaro.ksbapp.model.OpenCityInfo;
import com.qualaro.ksbapp.model.PriceInfo;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;

import java.util.List;

public class FeeDetailActivity extends BaseActivity {

    /**
     * 0 输入目的地时，报价  1  有预估费用时
     */
    private int type = 0;
    /**
     * 车型
     */
    List<CarInfo> carList;
    /**
     * 开通的城市
     */
    OpenCityInfo city;
    /**
     * 车型
     */
    private CarInfo car;
    /**
     * 费用详情
     */
    private PriceInfo pricetInfo;

    /**
     * 总里程
     */
    private String distance;

    private TextView labBaseRight;
    private TextView labBaseTitle;
    private Toolbar toolbar;
    private TextView tvStart_km;
    private TextView tvStart_price;
    private TextView tvOverstepDistance;
    private TextView tvOverstep_price;
    private TextView tvMoney;
    private TextView tvTotalDistance;

    private TextView tvTailstock;
    private TextView tvTailstockacc;

    @Override
    public void InitUI() {
        /**
         * 修改状态栏颜色
         */
        StatusBarUtil.setStatusBarColor(this, 0xffffffff);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("费用明细");
        setLeftImage(R.drawable.nav_close);
        labBaseRight = getTvTitleRight();
        labBaseRight.setText("收费标准");
        Drawable drawableOK = getResources().getDrawable(R.drawable.icon_tip_12);
        // setCompoundDrawables draws the drawable at its own bounds, so they are set to its
        // minimum size first; without bounds the icon would have no size and would not show.
        drawableOK.setBounds(0, 0, drawableOK.getMinimumWidth(), drawableOK.getMinimumHeight());
        labBaseRight.setCompoundDrawables(drawableOK, null, null, null);
        labBaseRight.setCompoundDrawablePadding(4);
        labBaseRight.setTextColor(getResources().getColor(R.color.red4));
        labBaseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("点击", "OnClick");
                // 忽略快速重复点击
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                Intent i = new Intent(FeeDetailActivity.this, ChargeStandardActivity.class);
                // Sends the city field as it stands when tapped; on the non-zero Type path,
                // DataToUI may already have replaced the Intent's city with the stored one.
                i.putExtra("city", city);
                startActivity(i);
            }
        });
        tvStart_km = findViewById(R.id.tvStart_km);
        tvStart_price = findViewById(R.id.tvStart_price);
        tvOverstepDistance = findViewById(R.id.tvOverstepDistance);
        tvOverstep_price = findViewById(R.id.tvOverstep_price);
        tvTailstock = findViewById(R.id.tvTailstock);
        tvTailstockacc = findViewById(R.id.tvTailstockacc);
        tvMoney = findViewById(R.id.tvMoney);
        tvTotalDistance = findViewById(R.id.tvTotalDistance);


        // A missing Type defaults to 0, which selects the car-based branch in DataToUI.
        type = getIntent().getIntExtra("Type", 0);
        city = (OpenCityInfo) getIntent().getSerializableExtra("city");
        carList = (List<CarInfo>) getIntent().getSerializableExtra("carList");
        car = (CarInfo) getIntent().getSerializableExtra("car");
        // These extras are read without null checks; DataToUI dereferences pricetInfo on both
        // paths and car on the Type 0 path, so the caller must supply them.
        pricetInfo = (PriceInfo) getIntent().getSerializableExtra("pricetInfo");
        distance = getIntent().getStringExtra("distance");
    }


    @Override
    public void DataToUI() {
        if (type == 0) {
            tvMoney.setText("" + pricetInfo.getTotal());
            tvTotalDistance.setText("(总里程" + distance + "公里)");
            tvStart_km.setText("起步价(" + car.getStart_km() + "公里)");
            tvStart_price.setText("¥" + car.getStart_price());
            // A negative over-distance from the price info is shown as zero instead of a negative
            // figure.
            tvOverstepDistance.setText("超里程(" + (pricetInfo.getDistance() < 0 ? 0 : pricetInfo.getDistance()) + "公里)");
            tvOverstep_price.setText("¥" + pricetInfo.getFreight());
            tvTailstock.setText("带尾板");
            tvTailstockacc.setText("¥" + pricetInfo.getTailstockacc());

        } else {
            // For any non-zero Type, the start-km label has no number and the starting price comes
            // from pricetInfo instead of the car.
            tvMoney.setText("" + pricetInfo.getTotal());
            tvTotalDistance.setText("(总里程" + distance + "公里)");
            tvStart_km.setText("起步价(公里)");
            tvStart_price.setText("¥" + pricetInfo.getStart_price());
            // The caller passes the trip distance and start_km, so the excess is worked out here;
            // below 0 shows as 0.
            double overstep = Math.round((Double.parseDouble(distance) - getIntent().getDoubleExtra("start_km", 0)) * 100) / 100.0;
            tvOverstepDistance.setText("超里程(" + (overstep < 0 ? 0 : overstep) + "公里)");
            tvOverstep_price.setText("¥" + pricetInfo.getFreight());
            tvTailstock.setText("带尾板");
            tvTailstockacc.setText("¥" + pricetInfo.getTailstockacc());
            // When a non-empty city is saved under the key city in ConstValues, it replaces the
            // Intent's city, so the charge-standard screen opens for the stored city.
            String cityStr = ConstValues.getValue(this, "city");
            if (!TextUtils.isEmpty(cityStr)) {
                city = JSON.parseObject(cityStr, OpenCityInfo.class);
            }
        }
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_fee_detail;
    }
}
