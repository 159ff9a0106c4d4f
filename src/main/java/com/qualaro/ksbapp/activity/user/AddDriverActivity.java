/*
 * Looks up a driver by an 11-character phone query and links a chosen result to the logged-in
 * user. Submitting the SearchView or tapping the search label calls searchDriver, which posts a
 * query and refills mData, the list the adapter shows. Tapping a row's add control passes that
 * row's model to addDriver, which posts the link request and closes the screen on success. The
 * text of tv_cancel also acts as state: "取消" means close and "搜索" means search. The text-change
 * listener and each search response set it. handlerUtils shows a progress dialog for the length of
 * each request.
 */
package com.qualaro.ksbapp.activity.user;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.AddDriverAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.DriverModel;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加司机界面
 */
public class AddDriverActivity extends BaseActivity implements View.OnClickListener,HandlerUtils.RefreshCallBack{
    private ListView lv;
    private TextView tv_cancel;
    private SearchView searchview;
    private LinearLayout llnone;
    private TextView tvmsg;

    private HandlerUtils handlerUtils;

    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than reassigned.
     */
    private List<DriverModel> mData=new ArrayList<>();//数据源
    private AddDriverAdapter addDriverAdapter;

    /**
     * Replaced by each parsed search response; its items are then copied into mData.
     */
    private List<DriverModel> mCache=new ArrayList<>();
    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_add_driver;
    }

    @Override
    public void InitUI() {
        //设置状态栏白色 状态栏图标黑色
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        StatusBarUtil.setImmersiveStatusBar(this,true);
        // Registers this activity as the refresh callback, although OnRefreshData here does
        // nothing.
        handlerUtils=new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);
        lv=findViewById(R.id.lv);
        tv_cancel=findViewById(R.id.tv_cancel);
        searchview=findViewById(R.id.searchview);
        llnone=findViewById(R.id.llnone);
        tvmsg=findViewById(R.id.tvmsg);
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchDriver();
                // Returning false leaves SearchView free to run its default submit handling after
                // searchDriver starts.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The label text set here is read back in onClick, so the strings must match
                // exactly.
                if (TextUtils.isEmpty(newText)) {
                    tv_cancel.setText("取消");
                    tv_cancel.setTextColor(getResources().getColor(R.color.text_gray));
                }else {
                    tv_cancel.setText("搜索");
                    tv_cancel.setTextColor(getResources().getColor(R.color.newblue));
                }
                return false;
            }
        });
        addDriverAdapter=new AddDriverAdapter(this,mData);
        lv.setAdapter(addDriverAdapter);

        tv_cancel.setOnClickListener(this);
        addDriverAdapter.setOnClickListener(new AddDriverAdapter.onAddDiverListener() {
            @Override
            public void onAddDiverListener(int position) {
                // The adapter reports an index into mData, the list it was built with.
                addDriver(mData.get(position));
            }
        });

    }

    @Override
    public void DataToUI() {

    }


    @Override
    public void OnRefreshData(int RequestCode) {

    }

    /**
     * 点击监听
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (v==tv_cancel){
            // The action is chosen by comparing the current label text. An empty query closes the
            // screen, and any typed text runs the search.
            if (tv_cancel.getText().toString().equals("取消")) {
                finish();
            }else {
                searchDriver();
            }
        }

    }

    /**
     * 查找司机
     */
    private void searchDriver() {
        String conten=searchview.getQuery().toString();
        // Only the length is checked, not whether the characters are digits. A 10-character query
        // shows the toast and sends nothing.
        if (!TextUtils.isEmpty(conten)&&conten.length()==11) {
            JSONHelper helper=new JSONHelper("Query","QSP_GET_ChaufferByPhone_APP",true);
            helper.AddParams("phone",conten);
            new HttpUtilsNew(helper) {
                @Override
                public void onStart() {
                    handlerUtils.SHOWPROGRESSDIALOG();
                }

                @Override
                public void onResult(String result, boolean isSuccess) {
                    handlerUtils.CloseProgressDialog();
                    // The label goes back to close after every response, whatever the outcome. The
                    // next tap then finishes the screen unless the text changes again.
                    tv_cancel.setText("取消");
                    tv_cancel.setTextColor(getResources().getColor(R.color.text_gray));
                    // On a failed request nothing else changes: the list and the not-found panel
                    // keep their earlier state.
                    if (isSuccess) {
                        try {
                            // A response that is empty or exactly "[]" counts as no match. It
                            // shows the not-found panel and clears the earlier list.
                            if (!TextUtils.isEmpty(result)&&!result.equals("[]")) {
                                mData.clear();
                                mCache= JSON.parseArray(result,DriverModel.class);
                                mData.addAll(mCache);
                                // The not-found panel is hidden only when at least one driver was
                                // parsed.
                                if (mData.size()>0) {
                                    llnone.setVisibility(View.GONE);
                                    // The adapter is created in InitUI, so this branch normally
                                    // just refreshes the existing list view.
                                    if (addDriverAdapter!=null) {
                                        addDriverAdapter.notifyDataSetChanged();
                                    }else {
                                        addDriverAdapter=new AddDriverAdapter(AddDriverActivity.this,mData);
                                        lv.setAdapter(addDriverAdapter);
                                    }
                                }

                            }else {
                                mData.clear();
                                addDriverAdapter.notifyDataSetChanged();
                                llnone.setVisibility(View.VISIBLE);
                                // Html.fromHtml renders the font tag, so the searched text appears
                                // in blue inside the not-found message.
                                tvmsg.setText(Html.fromHtml(String.format("没有找到“ <font color='#3688FF'>%s</font>”相关的用户",conten)));
                            }
                        }catch (Exception e){
                            mData.clear();
                            addDriverAdapter.notifyDataSetChanged();
                            llnone.setVisibility(View.VISIBLE);
                            tvmsg.setText(Html.fromHtml(String.format("没有找到“ <font color='#3688FF'>%s</font>”相关的用户",conten)));
                        }
                    }
                }
            };
        }else {
            Toast.makeText(this,"请输入正确的电话",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 添加司机
     */
    private void addDriver(DriverModel item) {
        // Sends the selected driver's userid together with the logged-in user's gid.
        JSONHelper helper=new JSONHelper("Query","USP_ADD_MyChauffer_APP");
        helper.AddParams("chauffer_userid",item.getUserid());
        helper.AddParams("userid", ConstValues.LoginUser().getGid());
        new HttpUtilsNew(helper) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean isSuccess) {
                handlerUtils.CloseProgressDialog();
                try {
                    if (isSuccess) {
                        // On success the screen closes. On failure, or on an exception here, the
                        // raw result text is shown as the toast message.
                        Toast.makeText(AddDriverActivity.this,"添加成功",Toast.LENGTH_LONG).show();
                        finish();
                    }else {
                        Toast.makeText(AddDriverActivity.this,result,Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    Toast.makeText(AddDriverActivity.this,result,Toast.LENGTH_LONG).show();
                }
            }
        };
    }
}
