/*
 * Shows the result of a withdrawal request. InitUI reads the bank name, card number and amount
 * from intent extras and fills three text views with them, plus a note built from a time string.
 * The only button closes the screen, and DataToUI has nothing to load.
 */
package com.qualaro.ksbapp.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.DateUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;

public class WithdrawStatusActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Replaced in InitUI by the "bankname", "bankcode" and "acc" extras, which can be null when
     * the intent lacks them.
     */
    private String bankname = "",bankcode="",acc="";
    private TextView tv_btn,tvacc,tvbank,tvstatus;
    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_withdraw_status;
    }

    @Override
    public void InitUI() {
        try {
            StatusBarUtil.setStatusBarColor(this, Color.WHITE);
            StatusBarUtil.setImmersiveStatusBar(WithdrawStatusActivity.this, true);
            setTitle("提现结果");
            setLeftImage(R.drawable.nav_back_b);
            showTitelLine(View.GONE);
            bankname = getIntent().getStringExtra("bankname");
            bankcode = getIntent().getStringExtra("bankcode");
            acc = getIntent().getStringExtra("acc");
            tvbank = (TextView) findViewById(R.id.tvbank);
            tvacc = (TextView) findViewById(R.id.tvacc);
            tvstatus = (TextView) findViewById(R.id.tvstatus);
            tv_btn = (TextView) findViewById(R.id.tv_btn);
            tv_btn.setOnClickListener(this);

            String time2hour = DateUtils.getTime2hour("HH:mm");
            Log.e("w", "InitUI: "+time2hour );
            // Appends at most the last four characters of the card number to the bank name:
            // "6222001234567890" adds "7890", and a code of three characters or fewer is shown
            // whole. A null bankcode throws here, and the catch below leaves the amount and status
            // lines unset.
            tvbank.setText(""+bankname+(bankcode.length()<4?bankcode:bankcode.substring(bankcode.length()-4)));
            tvacc.setText(acc+"元");
            tvstatus.setText("预计2小时内（"+time2hour+"前）到账");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void DataToUI() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_btn:
                finish();
                break;
        }
    }
}
