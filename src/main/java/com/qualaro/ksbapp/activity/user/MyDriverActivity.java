/*
 * Shows the logged-in user's drivers in a swipeable list with search, select-all, pin-to-top and
 * delete. getDiverList posts a query for the user's gid. Its result replaces mData, the full list,
 * and is copied into mCache, the list the adapter shows; search rebuilds mCache from mData. Swipe
 * actions call a server procedure and, on success, go through HandlerUtils.RefreshData(0) to
 * OnRefreshData, which reloads the list, and onRestart reloads it too. HandlerUtils shows a
 * progress dialog at the start of every request and closes it when the result arrives.
 */
package com.qualaro.ksbapp.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.DriverListAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.DriverModel;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.DisplayUtil;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.SearchUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MyDriverActivity extends BaseActivity implements View.OnClickListener,
        HandlerUtils.RefreshCallBack {

    private TextView labBaseRight;
    private TextView tvZiyou;
    private Toolbar toolbar;
    private ImageView ivTitleLeft1;

    private DriverListAdapter driverListAdapter;
    private HandlerUtils handlerUtils;
    private SearchView searchview;
    public static final String TAG = "MyDriverActivity";
    private List<DriverModel> mData;//全部数据
    /**
     * mCache is only ever cleared and refilled, never reassigned, so the adapter constructed with
     * it keeps receiving the same list object.
     */
    private List<DriverModel> mCache;//显示的数据
    private boolean isCtrl=false;
    private LinearLayout llheji,llbtn;
    private TextView tvtotal;
    private ImageView ivall;
    /**
     * Tracks the select-all toggle; it starts false, so the first tap on ivall checks every
     * driver.
     */
    private boolean isall=false;

    private SwipeMenuListView lv;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_my_driver;
    }

    /**
     * Only a missing-resource exception is caught here. handlerUtils is created and registered as
     * the refresh target before any request, so the progress dialog and refresh callback exist
     * when DataToUI loads data.
     */
    @SuppressLint("WrongViewCast")
    @Override
    public void InitUI() {
        try {
            StatusBarUtil.setStatusBarColor(this, Color.WHITE);
            StatusBarUtil.setImmersiveStatusBar(this, true);
            handlerUtils = new HandlerUtils(this);
            handlerUtils.setOnRefreshCallBack(this);

            labBaseRight = findViewById(R.id.tvTitleRight1);
            tvZiyou = findViewById(R.id.tvZiyou);
            ivTitleLeft1 = findViewById(R.id.ivTitleLeft1);
            llheji = findViewById(R.id.llheji);
            llbtn = findViewById(R.id.llbtn);
            ivall = findViewById(R.id.ivall);
            lv = findViewById(R.id.lv);
            searchview = findViewById(R.id.searchview);
            tvtotal = findViewById(R.id.tvtotal);
            // Both submit and every text change refilter the list; returning false leaves
            // SearchView's own default handling in place.
            searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    showSearchList(query);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    showSearchList(newText);
                    return false;
                }
            });

            ivall.setOnClickListener(this);
            labBaseRight.setOnClickListener(this);
            tvZiyou.setOnClickListener(this);
            ivTitleLeft1.setOnClickListener(this);
            mData = new ArrayList<>();
            mCache = new ArrayList<>();
            initSwipeMenu();//初始化侧滑菜单
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void DataToUI() {
        // Every call in this class sends an empty filter string as the "chauffer" parameter.
        String sql="";
        getDiverList(sql);
    }

    /**
     * The request is issued by constructing the HttpUtilsNew subclass, with no further call;
     * onStart shows the progress dialog and onResult closes it before handling the reply.
     */
    private void getDiverList(String wheresql) {
        JSONHelper jsonHelper = new JSONHelper("Query", "QSP_GET_MyChauffer_APP");
        jsonHelper.AddParams("userid", ConstValues.LoginUser().getGid());
        jsonHelper.AddParams("chauffer", wheresql);
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean bSuccess) {
                Log.e(TAG, "onResult: "+result);
                handlerUtils.CloseProgressDialog();
                try {

                    if (bSuccess) {

                        // mData is replaced by the parsed list, and a null parse result becomes an
                        // empty list so the size check and later searches have a list to work on.
                        mData.clear();
                        mData = JSON.parseArray(result, DriverModel.class);
                        if (mData == null) mData = new ArrayList<>();
                        // With drivers, the total label shows "共N位司机" (N drivers in total), for
                        // example 3 rows give 共3位司机; with none, the label is hidden. In both cases
                        // the adapter is created on the first load and only notified after that.
                        if (mData.size() > 0) {
                            mCache.clear();
                            mCache.addAll(mData);
                            showTotal(mCache.size(),View.VISIBLE);
                            if (driverListAdapter != null) {
                                driverListAdapter.notifyDataSetChanged();
                            } else {
                                driverListAdapter = new DriverListAdapter(MyDriverActivity.this, mCache);
                                lv.setAdapter(driverListAdapter);
                            }

                        } else {
                            mCache.clear();
                            showTotal(mCache.size(),View.GONE);
                            if (driverListAdapter != null) {
                                driverListAdapter.notifyDataSetChanged();
                            } else {
                                driverListAdapter = new DriverListAdapter(MyDriverActivity.this, mCache);
                                lv.setAdapter(driverListAdapter);
                            }
                        }
                    } else {
                        // On a failed request, or on any exception while handling the reply, the
                        // raw result text is shown as the message.
                        ShowMsg(result);
                    }
                } catch (Exception e) {
                    ShowMsg(result);
                }
            }
        };
    }

    /**
     * Each row gets two swipe buttons, 76dp wide, converted to pixels: index 0 is pin to top (置顶)
     * and index 1 is delete (删除), and the click listener below switches on these indexes.
     */
    private void initSwipeMenu() {
        try {
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    SwipeMenuItem set = new SwipeMenuItem(getApplicationContext());
                    set.setBackground(R.color.person_text);
                    set.setTitleColor(Color.WHITE);
                    set.setWidth(DisplayUtil.dip2px(MyDriverActivity.this, 76));
                    set.setTitle("置顶");
                    set.setTitleSize(16);
                    SwipeMenuItem set1 = new SwipeMenuItem(getApplicationContext());
                    set1.setBackground(R.color.text_red2);
                    set1.setTitleColor(Color.WHITE);
                    set1.setWidth(DisplayUtil.dip2px(MyDriverActivity.this, 76));
                    set1.setTitle("删除");
                    set1.setTitleSize(16);
                    menu.addMenuItem(set);
                    menu.addMenuItem(set1);
                }
            };
            // set creator
            lv.setMenuCreator(creator);
            // 侧滑菜单的点击事件
            lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // position indexes mCache, the filtered list, so the action applies to the row
                    // the user sees even while a search is active.
                    switch (index){
                        case 0:
                            setTopTo(mCache.get(position));
                            break;
                        case 1:
                            setDeleteTo(mCache.get(position));

                            break;
                    }
                    return false;
                }
            });
            // listview的item点击事件
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The detail screen receives the row's userid under "ChaufferID".
                    Intent intent = new Intent(MyDriverActivity.this, DriverDetailActivity.class);
                    intent.putExtra("ChaufferID", mCache.get(position).getUserid());
                    startActivity(intent);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == labBaseRight) {
                startActivity(new Intent(this,AddDriverActivity.class));
            }  else if (v==ivall){
                 // Select-all flips isall and the icon and sets the check on every item in mData.
                 // After a load or a cleared search, mCache holds the same objects through addAll,
                 // so the visible rows change with them.
                 if (isall) {
                     ivall.setBackgroundResource(R.drawable.icon_xz_o_n_20);
                     isall=false;
                     for (int i = 0; i < mData.size(); i++) {
                         mData.get(i).setCheck(false);
                     }
                     driverListAdapter.notifyDataSetChanged();
                 }else{
                     ivall.setBackgroundResource(R.drawable.icon_xz_o_y_20);
                     isall=true;
                     for (int i = 0; i < mData.size(); i++) {
                         mData.get(i).setCheck(true);
                     }
                     driverListAdapter.notifyDataSetChanged();
                 }
            } else if (v==tvZiyou){
                startActivity(new Intent(this,MyZIyouDriverActivity.class));
            } else if (v == ivTitleLeft1) finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the driver count and a View visibility constant for the label.
     */
    private void showTotal(int total, int visibility) {
        tvtotal.setVisibility(visibility);
        tvtotal.setText("共"+total+"位司机");
    }

    private void showSearchList(String text) {
        try {
            // Empty text restores the full list. Otherwise mCache is refilled with the matches
            // SearchUtils.ContainsInDriver finds in mData, so each search starts from all drivers
            // rather than narrowing the previous result.
            if (TextUtils.isEmpty(text)) {
                mCache.clear();
                mCache.addAll(mData);
                if (driverListAdapter != null) {
                    driverListAdapter.notifyDataSetChanged();
                } else {
                    driverListAdapter = new DriverListAdapter(MyDriverActivity.this, mCache);
                    lv.setAdapter(driverListAdapter);
                }
            } else {
                mCache.clear();
                ArrayList<DriverModel> mOrderModels = SearchUtils.ContainsInDriver(mData, text);
                mCache.addAll(mOrderModels);
                if (driverListAdapter != null) {
                    driverListAdapter.notifyDataSetChanged();
                } else {
                    driverListAdapter = new DriverListAdapter(MyDriverActivity.this, mCache);
                    lv.setAdapter(driverListAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onRestart() {
        // Reloads when the activity comes back after being stopped, for example when
        // AddDriverActivity or the detail screen closes, so new or changed drivers appear.
        super.onRestart();
        String sql="";
        getDiverList(sql);
    }

    /**
     * Sends the driver's userid and the current user's gid. On success a toast confirms and
     * RefreshData(0) leads to the reload in OnRefreshData; a failed reply only closes the progress
     * dialog and shows nothing.
     */
    private void setTopTo(DriverModel driverModel) {
        JSONHelper jsonHelper=new JSONHelper("Query","USP_ADD_MyChaufferSetTop_APP");
        jsonHelper.AddParams("chauffer_userid",driverModel.getUserid());
        jsonHelper.AddParams("userid",ConstValues.LoginUser().getGid());
        new HttpUtilsNew(jsonHelper){
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean bSuccess) {
                handlerUtils.CloseProgressDialog();
                if (bSuccess){
                    try {
                        Toast.makeText(MyDriverActivity.this, "置顶成功", Toast.LENGTH_LONG).show();
                        handlerUtils.RefreshData(0);
                    }catch (Exception e){
                        Toast.makeText(MyDriverActivity.this, result, Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
    }

    /**
     * Follows the same flow as setTopTo but with the delete procedure; the row stays on screen
     * until the reload replaces the list.
     */
    private void setDeleteTo(DriverModel driverModel) {
        JSONHelper jsonHelper=new JSONHelper("Query","USP_DELETE_MyChauffer_APP");
        jsonHelper.AddParams("chauffer_userid",driverModel.getUserid());
        jsonHelper.AddParams("userid",ConstValues.LoginUser().getGid());
        new HttpUtilsNew(jsonHelper){
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean bSuccess) {
                handlerUtils.CloseProgressDialog();
                if (bSuccess){
                    try {
                        Toast.makeText(MyDriverActivity.this, "删除成功", Toast.LENGTH_LONG).show();
                        handlerUtils.RefreshData(0);
                    }catch (Exception e){
                        Toast.makeText(MyDriverActivity.this, result, Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
    }

    @Override
    public void OnRefreshData(int type) {
        if (type==0){
            String sql="";
            getDiverList(sql);
        }
    }
}
