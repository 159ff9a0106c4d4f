/*
 * Lists fee-review entries for the logged-in user and lets the user approve or reject each one.
 * getData queries API2130 with the user's gid and replaces the shared list that the adapter shows;
 * pull-to-refresh and DataToUI both call it. A row action arrives as a label and a position. The
 * picture label opens ShowPicDialog, and any other label opens a confirm dialog whose OK calls
 * audit. audit posts API2131 and reloads the list on success.
 */
package com.qualaro.ksbapp.activity.user.account;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.ModificationAccListNewAdapter;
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

public class ModificationAccActivity extends BaseActivity {
    private SwipeRefreshLayout refreshLayout;
    private ListView lvOrder;
    private ModificationAccListNewAdapter adapter;
    /**
     * Backing list given to the adapter and read by the click handler. getData clears and refills
     * this same instance, so adapter positions index straight into it.
     */
    private List<OrderInfoNew> list = new ArrayList<>();

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_gaidan;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(ModificationAccActivity.this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(ModificationAccActivity.this, true);
        setTitle("费用审核");
        setLeftImage(R.drawable.nav_back_b);
        handlerUtils=new HandlerUtils(this);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshTask);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.baseColor));
        lvOrder = (ListView) findViewById(R.id.lvOrder);
        adapter = new ModificationAccListNewAdapter(this, list);
        adapter.setOnOrderClickListener(new ModificationAccListNewAdapter.OnOrderClickListener() {
            @Override
            public void onClickListener(final String type, final int position) {
                // Labels are matched by exact text; the picture label shows that row's
                // OrderInfoNew in a dialog without any request.
                if (type.equals("查看图片")) {
                    new ShowPicDialog(ModificationAccActivity.this,list.get(position))
                            .show();
                }else {
                    UIDialog dialog=new UIDialog(ModificationAccActivity.this);
                    dialog.setTitle("审核改单");
                    dialog.setMessage("是否"+type+"?");
                    dialog.AddButton("取消");
                    dialog.AddButton("确定", new UIDialog.OnClickListener() {
                        @Override
                        public void OnClick(UIDialog confirmDialog, String btnmsg) {
                            // The agree label maps to auditstate "1" and the refuse label to "2".
                            // Any other label still shows the dialog, but OK sends nothing. The
                            // position is looked up in list only when OK is pressed, so a refresh
                            // in between would target whatever row now sits at that index.
                            if (type.equals("同意改单")) {
                                audit("1",position);
                            }else if (type.equals("拒绝改单")) {
                                audit("2",position);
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
     * Sends the row's apply gid with the chosen state and an empty remark. On success it reloads
     * the list so the audited row's new state shows. On failure the server text is shown and the
     * list is kept.
     */
    private void audit(String auditstate1,int i) {
        JSONHelper js = new JSONHelper("Modify", "API2131");
        js.AddParams("gid",list.get(i).getApply_gid());
        js.AddParams("auditstate",auditstate1);
        js.AddParams("remark","");
        new HttpUtilsNew(js) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }
            @Override
            public void onResult(String s, boolean b) {
                try {
                    handlerUtils.CloseProgressDialog();
                    if (b) {
                        ShowMsg("审核成功!");
                        getData();
                    } else {
                        ShowMsg(s);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
    }

    @Override
    public void DataToUI() {

        getData();
    }

    private void getData() {
        JSONHelper js = new JSONHelper("Query", "API2130");
        js.AddParams("userid",ConstValues.LoginUser().getGid());
        new HttpUtilsNew(js) {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String s, boolean b) {
                try {
                    Log.e("获取费用审核列表", "onResult: "+s );
                    // The spinner is stopped before b is checked, so a pull-to-refresh ends its
                    // animation on failure as well as success.
                    refreshLayout.setRefreshing(false);
                    if (b) {
                        // A null parse result becomes an empty list, so an empty response clears
                        // the rows instead of keeping stale ones. When b is false nothing changes
                        // and no message is shown.
                        List<OrderInfoNew> list1 = JSON.parseArray(s, OrderInfoNew.class);
                        if (list1 == null) {
                            list1 = new ArrayList<>();
                        }
                        list.clear();
                        list.addAll(list1);
                        adapter.notifyDataSetChanged();

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

    }
}
