package com.qualaro.ksbapp.activity.user;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.ConstValues;

import java.util.Calendar;

public class AboutUsActivity extends BaseActivity {
    private TextView tvBottomMsg;
    private TextView tvMsg;
    private TextView tvName;
    private ImageView ivLogo;
    private Toolbar toolbar;
    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_about_us;
    }

    @Override
    public void InitUI() {
        labBaseTitle = findViewById(R.id.labBaseTitle);
        toolbar = findViewById(R.id.toolbar);
        labBaseTitle.setText("关于我们");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.nav_back_b));
        ivLogo=findViewById(R.id.ivLogo);
        tvName=findViewById(R.id.tvName);
        tvMsg=findViewById(R.id.tvMsg);
        tvBottomMsg=findViewById(R.id.tvBottomMsg);
        ivLogo.setImageResource(R.mipmap.ic_logo2);
        String name=getResources().getString(R.string.app_name);
        // The heading is the app name string, then " V", then whatever ConstValues.getVersionCode
        // returns for this context.
        tvName.setText(name+" V"+ ConstValues.getVersionCode(this));
        tvMsg.setText(R.string.app_msg);
        Calendar calendar= Calendar.getInstance();//日历对象
        int year = calendar.get(Calendar.YEAR);
        tvBottomMsg.setText("Copyright©2019-"+year+"快收宝");

    }

    @Override
    public void DataToUI() {

    }
}
