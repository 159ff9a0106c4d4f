/*
 * Shows one car's picture in a single-image layout. Each constructor inflates the layout and finds
 * the image view. The picture loads only when DataToUI is called, which ChargeStandardActivity
 * does for the page it selects.
 */
package com.qualaro.ksbapp.activity.main.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.CarInfo;

public class CarControl extends RelativeLayout {

    private CarInfo carInfo;

    private ImageView ivCar;

    private Context mContext;

    public CarControl(Context context) {
        super(context);
        this.mContext = context;
        InitUI();

    }

    public CarControl(Context context, CarInfo carInfo) {
        super(context);
        this.mContext = context;
        this.carInfo = carInfo;
        InitUI();

    }

    public CarControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        InitUI();
    }

    public CarControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        InitUI();
    }

    /**
     * Inflates into this view itself, so the layout's children become children of the control. All
     * four constructors call it.
     */
    private void InitUI() {
        LayoutInflater.from(mContext).inflate(R.layout.view_car, this);
        ivCar = (ImageView) findViewById(R.id.ivCarType);
    }

    /**
     * Needs carInfo, which only the (Context, CarInfo) constructor sets. A picture path containing
     * "http" is used as is; any other path is appended to a fixed file-server prefix. The
     * placeholder shows until the load ends.
     */
    public void DataToUI() {
        Glide.with(getContext())
                .load(carInfo.getPic().contains("http") ? carInfo.getPic() : "http://files.example:8030/" + carInfo.getPic())
                .apply(RequestOptions.placeholderOf(R.drawable.pic_car_01))
                .into(ivCar);
    }


}
