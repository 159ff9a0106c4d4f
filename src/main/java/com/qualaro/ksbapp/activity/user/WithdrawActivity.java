/*
 * Withdrawal form in which the user enters an amount and the verified WeChat name, then submits
 * them to U_Account_Withdrawals. The cap on the amount comes from the login user's cantx. A
 * TextWatcher enables the submit button only while the field has text, and it lowers any amount
 * above the cap to the cap. InitUI finds the views and DataToUI attaches the listeners, so
 * DataToUI depends on InitUI having run. On success the returned acc is stored on the login user
 * and WithdrawStatusActivity replaces this screen.
 */
package com.qualaro.ksbapp.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.user.account.MyBankSelectorActivity;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.BankChoice;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener, HandlerUtils.RefreshCallBack {
    public static final String TAG = "WithdrawActivity";

    private HandlerUtils handlerUtils;

    private LinearLayout llselector;
    private TextView tvBankName;
    private TextView tvBankId;

    private EditText edacc;
    private EditText etWCName;
    private TextView tvAcc;
    private TextView btn;
    private TextView tvAll;

    private ImageView ivBankLogo;

    /**
     * This value is also what the 全部 link writes into the amount field.
     */
    private double myAcc;//当前账户余额

    /**
     * The card returned by MyBankSelectorActivity, passed back to it as the current choice. It
     * stays null until the user picks a card.
     */
    private BankChoice checkBank;


    //返回银行卡
    public static final int TYPE_BANK = 601;


    @Override
    public void InitUI() {

        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("提现");

        setLeftImage(R.drawable.nav_back_b);
        showTitelLine(View.GONE);

        handlerUtils = new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);
        // The starting cap comes from cantx. Once the amount field changes, myAcc is reread from
        // cantx.
        myAcc = Double.parseDouble(TextUtils.isEmpty(ConstValues.LoginUser().getCantx() + "") ? "0" : ConstValues.LoginUser().getCantx() + "");
        edacc = (EditText) findViewById(R.id.edacc);
        btn = (TextView) findViewById(R.id.btn);
        llselector = (LinearLayout) findViewById(R.id.llselector);
        tvBankName = (TextView) findViewById(R.id.tvBankName);
        tvBankId = (TextView) findViewById(R.id.tvBankId);
        tvAcc = (TextView) findViewById(R.id.tvAcc);
        tvAll = (TextView) findViewById(R.id.tvAll);
        ivBankLogo = (ImageView) findViewById(R.id.ivBankLogo);
        etWCName = (EditText) findViewById(R.id.etWCName);
        // Prefilled from the login user's truename, and the user can still edit it before
        // submitting.
        etWCName.setText(ConstValues.LoginUser().getTruename());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // The selector has to be started with TYPE_BANK and also reply with it. Any other pair,
        // for example backing out, keeps the previous choice.
        if (requestCode == TYPE_BANK && resultCode == TYPE_BANK) {
            try {
                checkBank = (BankChoice) data.getSerializableExtra("bank");
                if (checkBank != null) {
                    tvBankName.setText(checkBank.getBankname());
                    tvBankId.setVisibility(View.VISIBLE);
                    // Shows the last four characters of bankcode. For example, 12345678 shows
                    // 尾号5678银行卡, while a code shorter than four characters, such as 123, is shown
                    // whole.
                    tvBankId.setText("尾号" + (checkBank.getBankcode().length() < 4 ? checkBank.getBankcode() : checkBank.getBankcode().substring(checkBank.getBankcode().length() - 4)) + "银行卡");
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.my_bankcard);
                    // The my_bankcard drawable stays in place until Glide loads the bank's
                    // picture.
                    Glide.with(this).load(checkBank.getBankpic()).apply(options).into(ivBankLogo);
                }
            } catch (Exception e) {
                // Any exception is caught here, including a null data Intent, and the user sees
                // this message instead.
                ShowMsg("onActivityResult  选择的银行卡错误");
            }
        }
    }

    @Override
    public void DataToUI() {
        try {
            // Listeners are attached here rather than in InitUI, so every view field has to be
            // found before this runs.
            llselector.setOnClickListener(this);
            tvAll.setOnClickListener(this);
            tvAcc.setText("账户余额" + ConstValues.LoginUser().getCantx() + ",");

            btn.setOnClickListener(this);

            edacc.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Only emptiness is checked here. A lone "." still enables the button, and
                        // on submit it fails to parse, counts as zero and is rejected.
                        if (s.length() > 0) {
                            btn.setBackgroundResource(R.drawable.btn_blue_bg_style);
                            btn.setEnabled(true);
                        } else {
                            btn.setBackgroundResource(R.drawable.btn_gray_bg_style);
                            btn.setEnabled(false);
                        }

                        String accstr = edacc.getText().toString();
                        myAcc = Double.parseDouble(TextUtils.isEmpty(ConstValues.LoginUser().getCantx() + "") ? "0" : ConstValues.LoginUser().getCantx() + "");
                        // Example: with cantx 50, typing 80 rewrites the field to "50.0". That
                        // setText fires this watcher again, but 50.0 is not above 50, so it stops
                        // there.
                        if (!TextUtils.isEmpty(accstr) && Double.parseDouble(accstr) > myAcc)
                            edacc.setText("" + myAcc);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        Log.e("点击", "OnClick");
        // ignore repeated taps
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Taps are routed by comparing view identity against the three views that DataToUI
        // registered.
        if (view == llselector) {
            Intent intent = new Intent(this, MyBankSelectorActivity.class);
            intent.putExtra("bank", checkBank);
            startActivityForResult(intent, TYPE_BANK);
        } else if (view == tvAll) {
            //全部
            edacc.setText("" + myAcc);

        } else if (view == btn) {
            //提交
            double txAcc;
            try {
                // Text that does not parse counts as 0, so the zero check below rejects it too.
                txAcc = Double.parseDouble(edacc.getText().toString());
            } catch (NumberFormatException e) {
                txAcc = 0;
            }
            if (txAcc <= 0) {
                Toast.makeText(this, "提现金额不能为零！", Toast.LENGTH_LONG).show();
                return;
            }
            String wxTrueNameStr = etWCName.getText().toString();
            if (TextUtils.isEmpty(wxTrueNameStr)) {
                Toast.makeText(this, "请输入微信认证名！", Toast.LENGTH_LONG).show();
                return;
            }
            // The amount is sent as the double's string form; for example, typing 50 sends "50.0".
            withdrawalsAcc(txAcc + "", wxTrueNameStr);
        }
    }

    private void withdrawalsAcc(String accStr, String wxTrueName) {
        JSONHelper jsonHelper = new JSONHelper("Query", "U_Account_Withdrawals", true);

        // All four bank parameters go out as empty strings, so only the amount and the name come
        // from the form.
        jsonHelper.AddParams("bankman", "");
        jsonHelper.AddParams("bankcode", "");
        jsonHelper.AddParams("bankname", "");
        jsonHelper.AddParams("bankid", "");
        jsonHelper.AddParams("acc", accStr);
        jsonHelper.AddParams("truename", wxTrueName);

        // Built before the request so that onResult can start it; it carries the same amount
        // string that was sent.
        Intent intent = new Intent(this, WithdrawStatusActivity.class);
        intent.putExtra("bankname", "");
        intent.putExtra("bankcode", "");
        intent.putExtra("acc", accStr);

        new HttpUtilsNew(jsonHelper) {

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean isSuccess) {
                handlerUtils.CloseProgressDialog();
                try {
                    if (isSuccess) {
                        // The reply has to be a JSON array whose first object has acc. Any other
                        // shape throws, and the catch shows the raw result instead.
                        String acc = JSON.parseArray(result).getJSONObject(0).getString("acc");
                        Toast.makeText(WithdrawActivity.this, "申请成功", Toast.LENGTH_LONG).show();
                        ConstValues.LoginUser().setAcc(acc);
                        tvAcc.setText("账户余额" + ConstValues.LoginUser().getCantx() + ",");
                        startActivity(intent);
                        // Finishing this screen means Back from the status screen does not return
                        // to the submitted form.
                        WithdrawActivity.this.finish();
                    } else {
                        Toast.makeText(WithdrawActivity.this, result, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(WithdrawActivity.this, result, Toast.LENGTH_LONG).show();
                }
            }
        };
    }


    @Override
    public void OnRefreshData(int index) {

    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_withdraw;
    }

}
