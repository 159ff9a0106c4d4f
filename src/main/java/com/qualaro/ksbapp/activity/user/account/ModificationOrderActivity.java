/*
 * Shows pending change requests of two kinds in one list and lets the user approve or reject each
 * one. getData loads the first kind, tags each row TYPE_CAHNGE_ORDER and replaces the list. It
 * then calls getAccDate, which appends the second kind tagged TYPE_CAHNGE_ACC. loadSeq ties both
 * responses to a single load chain, so a stale response is dropped. Tapping a row action opens a
 * confirm dialog that calls audit or auditAcc, and a successful audit reloads the whole list
 * through getData.
 */
package com.qualaro.ksbapp.activity.user.account;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.ModificationOrderListNewAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.OrderInfoNew;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.widget.ShowPicDialog;
import com.qualaro.ksbapp.widget.UIDialog;

import java.util.ArrayList;
import java.util.List;

/*
*
* 修改审核*/
public class ModificationOrderActivity  extends BaseActivity {
    private SwipeRefreshLayout refreshLayout;
    private ListView lvOrder;
    private List<OrderInfoNew> list = new ArrayList<>();
    private ModificationOrderListNewAdapter adapter;
    /**
     * Load-chain counter: getData increments it, and both response callbacks compare their
     * captured value against it. Example: two quick refreshes capture 1 and 2; if the first
     * response arrives late, 1 != 2, so it is ignored and cannot overwrite the newer rows.
     */
    private int loadSeq;
    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_gaidan;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this,  Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("修改审核");
        setLeftImage(R.drawable.nav_back_b);
        // The audit callbacks use handlerUtils for the progress dialog, so it must be assigned
        // before any row action can run.
        handlerUtils=new HandlerUtils(this);
        refreshLayout=(SwipeRefreshLayout)findViewById(R.id.swipeRefreshTask);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.baseColor));

        lvOrder=(ListView)findViewById(R.id.lvOrder);
        adapter=new ModificationOrderListNewAdapter(this,list);
        // type carries the button label, and changetype picks the request kind; position indexes
        // the shared list, which reloads replace, so it is only valid for the rows currently
        // shown.
        adapter.setOnOrderClickListener(new ModificationOrderListNewAdapter.OnOrderClickListener() {
            @Override
            public void onClickListener(int changetype, final String type, final int position) {
                // "查看图片" opens the picture dialog for the row directly; every other label goes
                // through the confirmation dialog first.
                if(type.equals("查看图片")){
                    new ShowPicDialog(ModificationOrderActivity.this,list.get(position)).show();
                }else{
                UIDialog dialog=new UIDialog(ModificationOrderActivity.this);
                dialog.setTitle("审核改单");
                dialog.setMessage("是否"+type+"?");
                dialog.AddButton("取消");
                dialog.AddButton("确定", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog dialog, String which) {
                        // Approval sends "1" on both paths, but rejection sends "0" for the order
                        // path and "2" for the account path. A label matching neither branch
                        // closes the dialog without a request.
                        if(type.equals("同意改单")){
                            // 审核改单
                            if(changetype==0){
                                // 运单改单
                                audit("1",position);
                            }else{
                                // 账户收费修改
                                auditAcc("1",position);
                            }
                        }else if(type.equals("拒绝改单")){
                            // 审核改单
                            if(changetype==0) {
                                // 运单改单
                                audit("0", position);
                            }else{
                                // 账户收费修改
                                auditAcc("2",position);
                            }
                        }
                    }
                });
                dialog.show();
                }
            }
        });
        lvOrder.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    /**
     * Sends the row's gd_gid with op_type to ReviseChecked. On success it restarts the full
     * two-query reload; on failure it shows the server text.
     */
    private void audit(String opType,int position)
    {
        JSONHelper helper = new JSONHelper("Func", "ReviseChecked");
        helper.AddParams("gid", list.get(position).getGd_gid());
        helper.AddParams("op_type", opType);
        HttpUtilsNew httpUtils = new HttpUtilsNew(helper) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String objects, boolean isSuccess) {
                try {
                    // The dialog is closed before branching, so it also closes when the request
                    // fails.
                    handlerUtils.CloseProgressDialog();
                    if (isSuccess) {
                        ShowMsg("审核成功!");
                        // Reloading bumps loadSeq, so any load chain still in flight is discarded
                        // in favour of this one.
                        getData();
                    } else {
                        ShowMsg(objects);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
    /**
     * Account-fee requests are identified by apply_gid rather than gd_gid, and the remark is
     * always sent empty.
     */
    private void auditAcc(String auditState,int position){
        // 审核账户收费修改
        JSONHelper helper = new JSONHelper("Modify", "API2131");
        helper.AddParams("gid", list.get(position).getApply_gid());
        helper.AddParams("auditstate", auditState);
        helper.AddParams("remark", "");
        HttpUtilsNew httpUtils = new HttpUtilsNew(helper) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String objects, boolean isSuccess) {
                try {
                    handlerUtils.CloseProgressDialog();
                    if (isSuccess) {
                        ShowMsg("审核成功!");
                        getData();
                    } else {
                        ShowMsg(objects);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
    @Override
    public void DataToUI() {
        getData();
    }

    /**
     * Starts the two-step load: this query replaces the list, then getAccDate appends to it.
     */
    private void getData()
    {
        // Pre-increment gives this chain a new number before the request goes out, so earlier
        // chains are already stale when their responses arrive.
        final int seq = ++loadSeq;
        JSONHelper helper = new JSONHelper("Query", "API2115");
        HttpUtilsNew httpUtils = new HttpUtilsNew(helper) {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String objects, boolean isSuccess) {
                if(seq!=loadSeq){
                    return;
                }
                if(isSuccess){
                    try {
                        // fastjson can return null for an empty body; an empty list keeps the
                        // clear/addAll path uniform.
                        List<OrderInfoNew> temp = JSON.parseArray(objects,OrderInfoNew.class);
                        if(temp==null){
                            temp=new ArrayList<>();
                        }
                        for (OrderInfoNew m:temp){
                            // The tag lets the adapter tell these rows apart from the account rows
                            // appended later in the same list.
                            m.setType(ModificationOrderListNewAdapter.TYPE_CAHNGE_ORDER);
                        }
                        // Only this first query clears the list; getAccDate adds to it, so running
                        // the two in the other order would lose the order rows.
                        list.clear();
                        list.addAll(temp);
                        adapter.notifyDataSetChanged();
                        // The list is redrawn again after the second query has appended its rows.
                        getAccDate();
                    }catch (Exception e){
                        e.printStackTrace();
                        // A parse failure still continues the chain, because getAccDate is what
                        // stops the refresh spinner on this path.
                        getAccDate();
                    }
                }else{
                    // A failed first query ends the chain here without the second query, so the
                    // spinner must be stopped here and the old rows stay.
                    refreshLayout.setRefreshing(false);
                }
            }
        };
    }
    /**
     * Second step of the load chain; it is only called from getData's callback.
     */
    private void getAccDate(){
        // Captures without incrementing, so it shares the number of the getData call that started
        // it and is dropped if a newer reload has begun.
        final int seq = loadSeq;
        // 修改费用审核列表
        JSONHelper helper = new JSONHelper("Query", "API2130");
        // This query is scoped by the logged-in user's gid, unlike the first query, which sends no
        // parameters.
        helper.AddParams("userid", ConstValues.LoginUser().getGid());
        HttpUtilsNew httpUtils = new HttpUtilsNew(helper) {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String objects, boolean isSuccess) {
                if(seq!=loadSeq){
                    return;
                }
                try {
                    Log.e("获取费用审核列表", "onResult: "+objects );

                    // The spinner is stopped here because this request ends the load chain;
                    // getData stops it only on a failed response.
                    refreshLayout.setRefreshing(false);
                    if (isSuccess) {
                        List<OrderInfoNew> temp= JSON.parseArray(objects,OrderInfoNew.class);
                        if(temp==null){
                            temp=new ArrayList<>();
                        }
                        for (OrderInfoNew m:temp){
                            m.setType(ModificationOrderListNewAdapter.TYPE_CAHNGE_ACC);
                        }
                        // Appended after the order rows, so account-fee requests always appear
                        // below them.
                        list.addAll(temp);
                        adapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Redraws even on a parse error, so the list still shows whatever rows it
                    // holds.
                    adapter.notifyDataSetChanged();
                }
            }
        };
    }
}
