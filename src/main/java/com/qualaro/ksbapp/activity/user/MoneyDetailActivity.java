/*
 * Lists the logged-in user's account records, filtered by a record type chosen in a popup. Tapping
 * the right toolbar label opens the popup. Its callback stores the chosen type and sort flag,
 * retitles the screen and fetches again. Each fetch sends the current sortType and, on success,
 * replaces the whole contents of mdata in place, so the adapter keeps its list reference.
 */
package com.qualaro.ksbapp.activity.user;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.MoneyDetailListAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.MoneyRecordInfo;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.widget.SelectPopWindow;

import java.util.ArrayList;
import java.util.List;

public class MoneyDetailActivity extends BaseActivity implements View.OnClickListener {



    private Toolbar toolbar1;
    private TextView labBaseRight1;
    TextView labBaseTitle1;
    private LinearLayout ll;
    private LinearLayout ll_root;
    private ListView lv;
    private ImageView ivback1;
    /**
     * The adapter holds this same list, so it is cleared and refilled rather than reassigned.
     */
    private List<MoneyRecordInfo> mdata = new ArrayList<>();
    private MoneyDetailListAdapter mAdapter;
    /**
     * Sent to the server as xmtype; it starts at the all-records option.
     */
    String sortType = "全部";
    /**
     * Handed to the popup each time it opens and updated from its callback.
     */
    boolean isAscending;
    private PopupWindow popupWindow;
    private SelectPopWindow selectPopWindow;
    boolean isShowPop = false;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        // 防重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        try {
            // Only the right label and the back icon act. The other views registered in InitUI
            // pass the double-click check and then do nothing.
            if (v == labBaseRight1) {
                new SelectPopWindow(this, toolbar1, labBaseTitle1, sortType, isAscending, new SelectPopWindow.ChooseSortInterface() {
                    @Override
                    public void choose(String type, boolean ascending) {
                        sortType = type;
                        isShowPop = false;
                        // Each known type gets its matching title; a type outside these five
                        // leaves the previous title in place.
                        if (sortType.equals("全部")) {
                            labBaseTitle1.setText("全部记录");
                        } else if (sortType.equals("运费")) {
                            labBaseTitle1.setText("运费记录");
                        } else if (sortType.equals("充值")) {
                            labBaseTitle1.setText("充值记录");
                        } else if (sortType.equals("提现")) {
                            labBaseTitle1.setText("提现记录");
                        } else if (sortType.equals("优惠券返现")) {
                            labBaseTitle1.setText("优惠券返现记录");
                        }
                        isAscending = ascending;
                        // Refetches with the new type, so the list always reflects the last
                        // choice.
                        getdata();
                    }
                }).builder();
            } else if (v == ivback1) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        toolbar1 = (Toolbar) findViewById(R.id.toolbar1);
        labBaseRight1 = (TextView) findViewById(R.id.labBaseRight1);
        labBaseTitle1 = (TextView) findViewById(R.id.labBaseTitle1);
        ll = (LinearLayout) findViewById(R.id.ll);
        ivback1 = (ImageView) findViewById(R.id.ivback1);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);

        // The status bar was made translucent, so the root is padded by the height from
        // getStateBar2 to keep content below it.
        ll_root.setPadding(0, getStateBar2(this), 0, 0);

        labBaseRight1.setOnClickListener(this);
        ll.setOnClickListener(this);
        labBaseTitle1.setOnClickListener(this);
        ivback1.setOnClickListener(this);
        toolbar1.setOnClickListener(this);

        mAdapter = new MoneyDetailListAdapter(this, mdata);
        lv = (ListView) findViewById(R.id.lv);
        lv.setAdapter(mAdapter);
    }

    @Override
    public void DataToUI() {
        getdata();
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_money_detail;
    }

    final void getdata() {
        JSONHelper jsonHelper = new JSONHelper("Query", "QSP_GET_ACCOUNT_DETAIL_APP");
        // Needs a logged-in user, since the gid is read from LoginUser().
        jsonHelper.AddParams("userid", ConstValues.LoginUser().getGid());
        jsonHelper.AddParams("xmtype", sortType);
        new HttpUtilsNew(jsonHelper) {

            @Override
            public void onResult(String result, boolean success) {
                if (success) {
                    List<MoneyRecordInfo> list;
                    try {
                        list = JSON.parseArray(result, MoneyRecordInfo.class);
                        // A null parse result is treated as empty, so the list is cleared rather
                        // than left unchanged.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        mdata.clear();
                        mdata.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        // On a parse failure the raw response is toasted and mdata keeps its
                        // previous records; an unsuccessful request changes nothing.
                        Toast.makeText(MoneyDetailActivity.this, result, Toast.LENGTH_LONG).show();
                    }
                }
            }
        };

    }
}
