/*
 * Activity for announcing a pushed event: showDataToChangeUI picks the title from orderType and
 * attaches a click listener that reads orderType back from this activity.
 */
package com.qualaro.ksbapp.Receiver;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

public class NewOrderDialogActivity extends AppCompatActivity {
    private TextView titleTv;
    private Button showOrderBtn;
    /**
     * Package-private so NewOrderDialogActivityClickListener can read it directly.
     */
    int orderType=0;
    private String orderId="-1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initVeiw() {
    }

    private void showDataToChangeUI() {
        // Types 1 or 2 show a new-order title, 3 new message, 4 new announcement and 5 withdrawal
        // success; other values keep the existing text.
        if(1==orderType || 2==orderType){
            titleTv.setText("您有新订单");
        }else if(3==orderType){
            titleTv.setText("您有新消息");
        }else if(4==orderType){
            titleTv.setText("您有新公告");
        }else if(5==orderType){
            titleTv.setText("提现已成功");
        }
        showOrderBtn.setOnClickListener(new NewOrderDialogActivityClickListener(this));
    }

    final void toOrderDetailActivity(){
    }
}
