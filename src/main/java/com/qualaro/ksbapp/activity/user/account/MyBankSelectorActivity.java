/*
 * Lists the user's bank cards, highlights the card passed in under the "bank" extra, and returns
 * the tapped card to the caller. The title-bar button opens AddBankActivity. onRestart reloads the
 * list, so a card added there appears on return. Each load replaces mdata and re-marks the
 * selected card before redrawing.
 */
package com.qualaro.ksbapp.activity.user.account;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.user.WithdrawActivity;
import com.qualaro.ksbapp.adapter.MyBankAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.BankChoice;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyBankSelectorActivity extends BaseActivity implements  View.OnClickListener{
    private ListView lv;
    private MyBankAdapter myBankAdapter;
    private List<BankChoice> mdata=new ArrayList<>();
    private TextView labBaseRight;
    /**
     * Optional card the caller already had selected; null means no row is highlighted.
     */
    private BankChoice checkBank;
    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_my_bank_selector;
    }

    @Override
    public void onClick(View v) {
        if (v == labBaseRight) {
            startActivity(new Intent(this, AddBankActivity.class));
        }
    }

    @Override
    public void InitUI() {
        try {
            StatusBarUtil.setStatusBarColor(this, Color.WHITE);
            StatusBarUtil.setImmersiveStatusBar(this, true);
            setTitle("选择银行卡");
            setLeftImage(R.drawable.nav_back_b);
            showTitelLine(0);
            // Read before any load, because getData uses it to mark the matching row.
            checkBank= (BankChoice) getIntent().getSerializableExtra("bank");
            labBaseRight=getTvTitleRight();
            labBaseRight.setText("添加银行卡");
            labBaseRight.setTextColor(getResources().getColor(R.color.newblue));
            labBaseRight.setOnClickListener(this);


            lv=(ListView)findViewById(R.id.lv);
            myBankAdapter=new MyBankAdapter(this,mdata);
            lv.setAdapter(myBankAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent =new Intent();
                    // Returns the chosen card under the same "bank" key used for the incoming
                    // card, with result code WithdrawActivity.TYPE_BANK.
                    intent.putExtra("bank", (Serializable) mdata.get(position));
                    setResult(WithdrawActivity.TYPE_BANK,intent);
                    finish();

                }
            });
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
    }

    @Override
    public void DataToUI() {
        getData();
    }

    /**
     * Fetches the card list, replaces mdata, then marks the row whose bankid equals the incoming
     * card's.
     */
    public void getData() {

            final JSONHelper jsonHelper = new JSONHelper("Query", "QSP_GET_BANKCARD_APP",true);
            final HttpUtilsNew httpUtil = new HttpUtilsNew(jsonHelper) {
                @Override
                public void onResult(String result, boolean isSuccess) {
                    try {
                        if(isSuccess){
                            List<BankChoice> temp = JSON.parseArray(result,BankChoice.class);
                            // A null parse result becomes an empty list, which clears the display
                            // instead of keeping old cards.
                            if(temp==null){
                                temp=new ArrayList<>();
                            }
                            mdata.clear();
                            mdata.addAll(temp);
                            if(checkBank!=null){
                                // The loop does not stop at a match, so if several rows share the
                                // bankid, the last one stays checked.
                                for (int i=0;i<mdata.size();i++) {
                                    if (checkBank.getBankid().equals(mdata.get(i).getBankid())) {
                                        myBankAdapter.setCheckIndex(i);
                                    }
                                }
                            }

                            myBankAdapter.notifyDataSetChanged();
                        } else {
                            // On failure the list is left unchanged, and the server's message is
                            // shown.
                            ShowMsg(result);
                        }
                    } catch (Exception e) {
                        // Any exception in parsing or matching shows the raw response text as the
                        // message.
                        ShowMsg(result);
                    }
                }
            };

    }
    /**
     * Returning from another screen, such as AddBankActivity, triggers a fresh load so the list is
     * current.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getData();
    }
}
