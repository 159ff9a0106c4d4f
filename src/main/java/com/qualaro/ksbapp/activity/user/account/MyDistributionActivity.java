/*
 * Shows the distribution bill list for a chosen date range. On first display it opens the date
 * dialog instead of loading. Choosing a range stores begindate/enddate, updates the two labels and
 * loads the list. Pull-to-refresh reloads with the stored range. The dialog is created once and
 * reused.
 */
package com.qualaro.ksbapp.activity.user.account;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.MyDistributionAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.DistributModel;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.widget.ChoiceDateDialog;

import java.util.ArrayList;
import java.util.List;

/*
*
* 分销账单*/
public class MyDistributionActivity extends BaseActivity {
    private LinearLayout llTime;
    private TextView tvTime1;
    private TextView tvTime2;
    private SwipeRefreshLayout refreshLayout;
    private ListView lvOrder;
    private List<DistributModel> list=new ArrayList<>();
    private MyDistributionAdapter adapter;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_fxzd;
    }
    /**
     * Created lazily on first use and then reused, so it keeps its own state between openings.
     */
    private ChoiceDateDialog dialog;
    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this,  Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("分销账单");
        setLeftImage(R.drawable.nav_back_b);
        llTime=(LinearLayout)findViewById(R.id.llTime);
        tvTime1=(TextView)findViewById(R.id.tvTime1);
        tvTime2=(TextView)findViewById(R.id.tvTime2);
        handlerUtils=new HandlerUtils(this);
        refreshLayout=(SwipeRefreshLayout)findViewById(R.id.swipeRefreshTask);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.baseColor));

        lvOrder=(ListView)findViewById(R.id.lvOrder);
        adapter=new MyDistributionAdapter(this,list);
        lvOrder.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        try {
            llTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        showTimeDialog();
                }

            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Default range, used if the user refreshes before ever choosing dates.
     */
    private String begindate="2021-01-01";
    private String enddate="2021-03-31 23:59:59";
    /**
     * The first call builds the dialog and registers the listener; later calls only show the
     * existing one, so the listener is attached once.
     */
    final void showTimeDialog(){
        if(dialog!=null){
            dialog.show();
        }else {
            dialog=new ChoiceDateDialog(this);
            dialog.setOnClickListener(new ChoiceDateDialog.OnClickListener() {
                @Override
                public void OnClick(String t1, String t2) {
                    Log.e("Dispatch", "OnClick: t1"+t1+" t2"+t2 );
                    tvTime1.setText(t1);
                    // The label shows only the date part of t2, while enddate keeps the full
                    // value. Example: "2021-03-31 23:59:59" displays as "2021-03-31" but is sent
                    // whole.
                    tvTime2.setText(t2.split(" ")[0]);
                    begindate=t1;
                    enddate=t2;
                    getData();

                }
            });
            dialog.show();
        }

    }
    @Override
    public void DataToUI() {
        // The first load waits for a date choice; dismissing the dialog leaves the list empty
        // until a refresh.
        showTimeDialog();
    }

    /**
     * Queries with the current begindate/enddate and replaces the whole list with the result.
     */
    private void getData(){
        JSONHelper helper=new JSONHelper("Query","QSP_Get_Fx_Acc_List");
        helper.AddParams("begindate",begindate);
        helper.AddParams("enddate",enddate);
        HttpUtilsNew httpUtils=new HttpUtilsNew(helper) {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String objects, boolean isSuccess) {
                try {
                    // The spinner is stopped before the success check, so it ends on both
                    // outcomes.
                    refreshLayout.setRefreshing(false);
                    if(isSuccess) {
                        List<DistributModel> temp= JSON.parseArray(objects,DistributModel.class);
                        if(temp==null){
                            temp=new ArrayList<>();
                        }
                        // Replace rather than append, so each new range shows only its own rows; a
                        // failed request leaves the old rows and shows no message.
                        list.clear();
                        list.addAll(temp);
                        adapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
    }
}
