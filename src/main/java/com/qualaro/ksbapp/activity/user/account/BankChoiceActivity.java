/*
 * Loads the full bank list from the server into a ListView and returns the tapped bank to the
 * caller. DataToUI first attaches an adapter over mBankAllData and then sends the query. The
 * query's result replaces that list's contents and notifies the adapter. A row tap puts the chosen
 * Bankmodel in the result under "bank" and finishes.
 */
package com.qualaro.ksbapp.activity.user.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.BankChoiceAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.Bankmodel;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BankChoiceActivity extends BaseActivity implements HandlerUtils.RefreshCallBack {

    private ListView bankRv;
    private com.qualaro.ksbapp.utils.HandlerUtils handlerUtils;
    /**
     * The adapter is given this exact instance, so results are cleared into it and added in place,
     * then the adapter is notified.
     */
    private List<Bankmodel> mBankAllData = new ArrayList<>();
    private BankChoiceAdapter bankChoiceAdapter ;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_bank_choice;
    }


    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("选择银行");
        setLeftImage(R.drawable.nav_close);
        showTitelLine(View.GONE);
        handlerUtils = new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);
        bankRv = (ListView) findViewById(R.id.bankRv);


    }

    @Override
    public void DataToUI() {
        // Must run before the request, because onResult calls notifyDataSetChanged on
        // bankChoiceAdapter, which is created here.
        showBankListRecyclerView();
        JSONHelper js = new JSONHelper("Query", "QSP_GET_ALLBank_APP");
        new HttpUtilsNew(js) {

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String s, boolean b) {
                handlerUtils.CloseProgressDialog();
                if (b) {
                    try {
                        List<Bankmodel> bankDataList = JSON.parseArray(s, Bankmodel.class);
                        // An empty array keeps the earlier rows and shows the raw response text; a
                        // parse failure shows that text too.
                        if (bankDataList.size() > 0) {
                            mBankAllData.clear();
                            mBankAllData.addAll(bankDataList);
                            bankChoiceAdapter.notifyDataSetChanged();

                        } else {
                            ShowMsg(s);
                        }
                    } catch (Exception ex) {
                        ShowMsg(s);
                        return;
                    }
                } else {
                    ShowMsg(s);
                }
            }
        };
    }
    private void showBankListRecyclerView() {
        try {
            bankChoiceAdapter = new BankChoiceAdapter(this, mBankAllData);
            bankRv.setAdapter(bankChoiceAdapter);
            bankRv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent it = new Intent();
                    // Index i is the tapped row, and it matches mBankAllData because that list
                    // backs the adapter. The result code AddBankActivity.TYPE_BANK is the value
                    // AddBankActivity checks for.
                    it.putExtra("bank",(Serializable) mBankAllData.get(i));
                    setResult(AddBankActivity.TYPE_BANK,it);
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void testData() {
    }

    @Override
    public void OnRefreshData(int SortType) {

    }

}
