/*
 * Builds the "more settings" screen: InitUI binds the title bar, a vertical RecyclerView of
 * setting rows and a sign-out label, then DataToUI fills mMoreSetUpList, attaches the adapter and
 * routes row taps by each row's title. A tap opens a web page in SettingWebActivity, starts
 * another screen, shows a share dialog or runs the update check. Sign-out asks for confirmation,
 * blanks the stored credentials and returns to the login screen. The list must be filled before
 * the adapter is created, because the click handler reads it by position.
 */
package com.qualaro.ksbapp.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.LoginActivity;
import com.qualaro.ksbapp.activity.main.RegisterActivity;
import com.qualaro.ksbapp.adapter.MoreSetUpMultiAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.common.MultiItemTypeAdapter;
import com.qualaro.ksbapp.model.MoreSetUp;
import com.qualaro.ksbapp.utils.ActivityUtils;
import com.qualaro.ksbapp.utils.CommonUtils;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.widget.ShareDialog;
import com.qualaro.ksbapp.widget.UIDialog;

import java.util.ArrayList;
import java.util.List;

public class MoreSetUpActivity  extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView labBaseTitle;
    private TextView tvdebug;
    RecyclerView setUpRv;
    TextView signOutTv;


    MoreSetUpMultiAdapter moreSetUpMultiAdapter;
    /**
     * Rows in display order; the item click handler indexes into this list by adapter position, so
     * its order must match what the adapter shows.
     */
    private List<MoreSetUp> mMoreSetUpList = new ArrayList<>();

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_more_set_up;
    }
    @Override
    public void InitUI() {

        labBaseTitle = findViewById(R.id.labBaseTitle);
        toolbar = findViewById(R.id.toolbar);
        setUpRv = (RecyclerView)findViewById(R.id.setUpRv);
        setUpRv.setLayoutManager(new LinearLayoutManager(MoreSetUpActivity.this));
        signOutTv = (TextView)findViewById(R.id.signOutTv);
        signOutTv.setOnClickListener(this);
        tvdebug=(TextView)findViewById(R.id.tvdebug);
        labBaseTitle.setText("更多设置");
        toolbar.setNavigationIcon( getResources().getDrawable(R.drawable.nav_back_b));
    }
    @Override
    public void DataToUI() {
        mMoreSetUpList.add(new MoreSetUp("修改登录密码", "0"));
        mMoreSetUpList.add(new MoreSetUp("用户协议", "0"));
        mMoreSetUpList.add(new MoreSetUp("隐私协议", "0"));
        mMoreSetUpList.add(new MoreSetUp("分享给朋友", "0"));
        mMoreSetUpList.add(new MoreSetUp("关于我们", "0"));
        mMoreSetUpList.add(new MoreSetUp("版本信息", "0"));
        // The test-mode row appears only for a logged-in user whose debugger flag is exactly 1. It
        // is the only row built with "1" and with a third argument, the current
        // ConstValues.isOpenDebug value.
        if (ConstValues.LoginUser().getIsdebugger()==1){

            mMoreSetUpList.add(new MoreSetUp( "开启测试模式", "1", ConstValues.isOpenDebug));

        }
        moreSetUpMultiAdapter = new MoreSetUpMultiAdapter(this,
                mMoreSetUpList);
        setUpRv.setAdapter(moreSetUpMultiAdapter);


        moreSetUpMultiAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Stays empty for rows handled directly (password, share, version), so the web
                // view call at the end is skipped; "About us" returns early instead. Matching is
                // by exact title text, so a title changed in the list above must also be changed
                // here. The test-mode row matches no branch, so tapping it does nothing here.
                String weburl="";
                if (mMoreSetUpList.get(position).getTitle().equals("收费标准")) {
                  weburl=String.format("%s/MySeting/FeeStandard",ConstValues.WT_URL_root);
                } else if (mMoreSetUpList.get(position).getTitle().equals("用户协议")) {
                    weburl=String.format("%s/MySeting/UserProtocolC",ConstValues.WT_URL_root);
                } else if (mMoreSetUpList.get(position).getTitle().equals("隐私协议")) {
                    weburl="https://app.example/ksb_Statement.html";
                } else if (mMoreSetUpList.get(position).getTitle().equals("关于我们")) {
                    startActivity(new Intent(MoreSetUpActivity.this, AboutUsActivity.class));return;
                }else if (mMoreSetUpList.get(position).getTitle().equals("操作说明")) {
                    weburl=String.format("%s/MySeting/Manual",ConstValues.WT_URL_root);
                } else if (mMoreSetUpList.get(position).getTitle().equals("修改登录密码")) {
                    openModifyPasswordActivity();
                } else if (mMoreSetUpList.get(position).getTitle().equals("分享给朋友")) {
                    new ShareDialog(MoreSetUpActivity.this).show();
                } else if (mMoreSetUpList.get(position).getTitle().equals("版本信息")) {
                    CommonUtils.CheckAppUpdate(MoreSetUpActivity.this, true);
                }
                if (!TextUtils.isEmpty(weburl)) openSetingWebView(weburl, mMoreSetUpList.get(position).getTitle());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The debug label's visibility follows the saved "IsOpenDebug" preference and stays hidden
        // when nothing is stored.
        if (ConstValues.getBooleanValue(this, "IsOpenDebug",false)) {
            tvdebug.setVisibility(View.VISIBLE);
        } else {
            tvdebug.setVisibility(View.GONE);
        }
    }
    /**
     * Reuses the registration screen, passing "修改密码" (change password) under the "Register" extra
     * as its mode.
     */
    private void openModifyPasswordActivity() {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("Register", "修改密码");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v == signOutTv) {
            final UIDialog dialog = new UIDialog(this);
            dialog.setMessage("是否退出系统?");
            dialog.AddButton("取消");
            // Only the default "退出" (exit) button has a handler; "取消" (cancel) is added without
            // one.
            dialog.AddDefaultButton("退出",new UIDialog.OnClickListener() {
                @Override
                public void OnClick(UIDialog dialog, String btnText) {
                    openLoginActivity();
                }
            });
            dialog.show();
        }
    }

    /**
     * Overwrites the saved password and the three tms values with empty strings, opens
     * LoginActivity, then calls FinishAll on the shared ActivityUtils instance.
     */
    final void openLoginActivity() {
        ConstValues.SaveValue(this,"password","");
        ConstValues.SaveValue(this,"tmscompanyid","");
        ConstValues.SaveValue(this,"tmsuserid","");
        ConstValues.SaveValue(this,"tmspassword","");
        startActivity(new Intent(this, LoginActivity.class));
        ActivityUtils.getInstance().FinishAll();
    }
    /**
     * Passes the page address under the "SettingUrl" extra and the row title under "Title".
     */
    private void openSetingWebView(String url, String title) {
        Intent intent = new Intent(this, SettingWebActivity.class);
        intent.putExtra("SettingUrl", url);
        intent.putExtra("Title", title);
        startActivity(intent);
    }
}
