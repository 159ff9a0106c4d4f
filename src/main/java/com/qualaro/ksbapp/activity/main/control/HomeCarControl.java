/*
 * Builds the home-screen card for one car type: picture, load capacity, body size and start price,
 * plus a detail link that opens the charge-standard page. As in CarControl, every constructor runs
 * InitUI to inflate and bind the views, and DataToUI fills them from carInfo and wires the link.
 * The city comes only through the three-argument constructor and is handed on to
 * ChargeStandardActivity. When the city is null, that page shows the plain title and queries with
 * an empty city name.
 */
package com.qualaro.ksbapp.activity.main.control;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.more.ChargeStandardActivity;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.CarInfo;
import com.qualaro.ksbapp.model.OpenCityInfo;

public class HomeCarControl extends RelativeLayout {
    private CarInfo carInfo;

    private ImageView ivCar;
    private TextView tvWeightAndVolumn;
    private TextView tvCHG;
    private TextView tvStartPrice;
    private TextView tvXQ;
    Context mContext;

    OpenCityInfo city;

    public HomeCarControl(Context context) {
        super(context);
        this.mContext = context;
        InitUI();
    }

    public HomeCarControl(Context context, CarInfo carInfo) {
        super(context);
        this.mContext = context;
        this.carInfo = carInfo;
        InitUI();

    }

    public HomeCarControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        InitUI();
    }

    public HomeCarControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        InitUI();
    }

    public HomeCarControl(Context context, CarInfo carInfo, OpenCityInfo city) {
        super(context);
        this.mContext = context;
        this.city = city;
        this.carInfo = carInfo;
        InitUI();
    }

    /**
     * Every constructor calls this, so the five views are bound before DataToUI can run.
     */
    private void InitUI() {
        LayoutInflater.from(mContext).inflate(R.layout.item_home_car_top, this);
        ivCar = (ImageView) findViewById(R.id.ivCarType);
        tvWeightAndVolumn = (TextView) findViewById(R.id.tvWeightAndVolumn);
        tvCHG = (TextView) findViewById(R.id.tvCHG);
        tvStartPrice = (TextView) findViewById(R.id.tvStartPrice);
        tvXQ = (TextView) findViewById(R.id.tvXQ);
    }

    /**
     * Requires carInfo to be set. Each call reloads the picture, rewrites all three texts and
     * replaces the detail link's listener.
     */
    public void DataToUI() {
        Glide.with(getContext())
                .load(carInfo.getPic().contains("http") ? carInfo.getPic() : "http://files.example:8030/" + carInfo.getPic())
                .apply(RequestOptions.placeholderOf(R.drawable.pic_car_01))
                .into(ivCar);

        // For example, weight 2 and volume 8 give "2吨/8方". The size line below joins length, width
        // and height with "*" and ends in "米".
        tvWeightAndVolumn.setText(carInfo.getWeight() + "吨/" + carInfo.getVolumn() + "方");
        tvCHG.setText(carInfo.getLenth() + "*" + carInfo.getWidth() + "*" + carInfo.getHeight() + "米");

        tvStartPrice.setText(carInfo.getStart_price() + "元/公里");

        // The city field is read when the link is tapped, not when the listener is made.
        // ChargeStandardActivity reads it back with getSerializableExtra under the same "city"
        // key.
        tvXQ.setOnClickListener(new View.OnClickListener() {
            @Override
            @BaseActivity.AnimationSingleClickAnnotation
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChargeStandardActivity.class);
                intent.putExtra("city", city);
                mContext.startActivity(intent);

            }
        });
    }
}
