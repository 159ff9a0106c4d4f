/*
 * Runs the payment screen for one ticket order passed in through the launching Intent. The user
 * picks WeChat Pay (payType 0, the default) or Alipay (1), then taps pay. For WeChat, kaiTong
 * creates the order on the server and toWXPay hands a PayReq to WXpayUtils. The outcome comes back
 * later as a sticky EventBus MessageEvent. For Alipay, getAlipyInfo makes a server request, then
 * runs PayTask on a worker thread and posts the result map to mHandler. mHandler runs on the main
 * thread, shows and hides the progress dialog, and reads the Alipay status.
 */
package com.qualaro.ksbapp.activity.pay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.GoodsPiaoModel;
import com.qualaro.ksbapp.model.MessageEvent;
import com.qualaro.ksbapp.model.WXPayOrder;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.utils.WXpayUtils;
import com.qualaro.ksbapp.utils.alipay.PayResult;
import com.qualaro.ksbapp.widget.CustomProgressDialog;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购票 付款
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    /**
     * Check marks for the two payment rows; onClick sets exactly one of them to the _pre image to
     * show the chosen method.
     */
    private ImageView iv_alipay, iv_WXPAY;
    private TextView labBaseTitle, tv_zxfree;
    //0表示微信，1表示支付宝
    private int payType = 0;
    /**
     * Order id from the last successful CreateOrder response, sent by chaxun as ord_id; it stays
     * null until kaiTong gets a valid order back.
     */
    private String out_trade_no;
    /**
     * Ticket goods read from the Intent extra "order"; kaiTong sends its id as goods_id, so the
     * caller must supply it.
     */
    private GoodsPiaoModel order;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_pay;
    }

    @Override
    public void InitUI() {

        statusBarTextColorIsBlack = false;
        // The status bar and toolbar both use the blue button colour, with a white title and a
        // white back icon drawn on top.
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.button_blue_bg));


        labBaseTitle = findViewById(R.id.labBaseTitle);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.button_blue_bg));
        labBaseTitle.setText("购票付款");
        labBaseTitle.setTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.nav_back_w));

        // Registers messageEventBus so the WeChat result can reach this screen; onDestroy
        // unregisters it to balance this call.
        EventBus.getDefault().register(this);
        order = (GoodsPiaoModel) getIntent().getSerializableExtra("order");
    }

    @Override
    public void DataToUI() {
        iv_alipay = findViewById(R.id.iv_alipay);
        iv_WXPAY = findViewById(R.id.iv_WXPAY);
        tv_zxfree = findViewById(R.id.tv_zxfree);
        // The amount shown is the fixed string "1" after a small yuan sign; Html.fromHtml renders
        // the small tag.
        tv_zxfree.setText(Html.fromHtml(String.format("<small>¥</small>%s", "1")));
        initListener();

    }

    protected void initListener() {

        findViewById(R.id.tvPay).setOnClickListener(this);
        findViewById(R.id.ll_WXPAY).setOnClickListener(this);
        findViewById(R.id.ll_alipay).setOnClickListener(this);
    }

    /**
     * Sticky, so an event posted before registration is still delivered. MAIN thread mode lets it
     * toast and finish directly. "0" sets RESULT_OK and closes the screen, "-1" reports a
     * parameter error, "-2" reports a cancel, and any other or empty msg is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void messageEventBus(MessageEvent event) {
        Log.e("wxpay", "messageEventBus: 接收到事件" + event.msg);
        if (!TextUtils.isEmpty(event.msg)) {
            switch (event.msg) {
                case "0":
                    ShowMsg("支付成功");
                    setResult(RESULT_OK);
                    finish();
                    break;
                case "-1":
                    ShowMsg("参数错误");
                    break;
                case "-2":
                    ShowMsg("已取消付款");
                    break;
            }
        }
    }


    private void kaiTong(GoodsPiaoModel order) {
        // Creates the ticket order on the server for the logged-in user's gid and the goods id,
        // with an empty vehicle_no.
        JSONHelper json = new JSONHelper("USP_V_ADD_GOODSINFO_TICKETORDER", "CreateOrder");
        json.AddParams("user_id", ConstValues.getInstance().LoginUser().getGid());
        json.AddParams("goods_id", order.getId());
        json.AddParams("vehicle_no", "");
        new HttpUtilsNew(json) {

            @Override
            public void onStart() {
                // Dialog show and hide go through mHandler so they happen on the main thread
                // whatever thread the callbacks run on.
                mHandler.sendEmptyMessage(SHOWPROGRESSDIALOG);
            }

            @Override
            public void onResult(String result, boolean isSus) {
                mHandler.sendEmptyMessage(CloseProgressDialog);
                if (isSus) {
                    try {
                        // The response wraps the order as a JSON string under "data". Any parse
                        // error or missing field falls into the catch, which toasts the raw
                        // response.
                        JSONObject jsonObject = JSON.parseObject(result);
                        WXPayOrder order = JSON.parseObject(jsonObject.getString("data"), WXPayOrder.class);
                        if (order.isSus()) {
                            String pay = order.getPackage();

                            // The package must look like "key=value"; a package with no "=" is
                            // rejected here before any WeChat call is made.
                            if (pay.contains("=")) {
                                String[] sss = pay.split("=");
                                // Saved so chaxun can later query the status of this exact order.
                                out_trade_no = order.getOrdId();
                                toWXPay(order);

                            } else {
                                ShowMsg("参数错误");
                            }

                        } else {
                            ShowMsg("下单失败");
                        }

                    } catch (Exception e) {
                        ShowMsg(result);
                    }

                } else {
                    ShowMsg(result);
                }
            }
        };
    }

    /**
     * 微信支付入口
     */
    private void toWXPay(WXPayOrder order) {

        // Checks the package again, because toWXPay takes whatever WXPayOrder it is given.
        String pay = order.getPackage();

        if (pay.contains("=")) {
            // The limit -1 keeps trailing empty parts, so "prepay_id=" splits to two elements with
            // an empty second one. The empty check then catches it instead of sss[1] going out of
            // bounds. For "a=b=c", only "b" is used.
            String[] sss = pay.split("=", -1);
            out_trade_no = order.getOrdId();

            String prepay = sss[1];
            if (TextUtils.isEmpty(prepay)) {
                ShowMsg("参数错误");
                return;
            }
            PayReq req = new PayReq();
            req.appId = ConstValues.APP_ID;
            req.partnerId = "";
            req.prepayId = prepay;
            // Fixed package value that the WeChat app-pay request uses. Nonce, timestamp and
            // signature all come from the server order and are not computed here.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = order.getNonceStr();
            req.timeStamp = order.getTimeStamp();
            req.sign = order.getPaySign();
            Log.e("wxpay", "toWXPay: " + req.toString());
            // Returns without a result; success or failure arrives later through messageEventBus.
            WXpayUtils.PayReq(req);
        } else {
            ShowMsg("参数错误");
        }
    }


    /**
     * Asks the server for the payment status of out_trade_no for the logged-in user.
     */
    public void chaxun() {
        JSONHelper json = new JSONHelper("", "PayStatus");
        json.AddParams("user_id", ConstValues.getInstance().LoginUser().getGid());
        json.AddParams("ord_id", out_trade_no);
        Log.e("wxpay", "chaxun: " + json);
        new HttpUtilsNew(json, true) {

            @Override
            public void onStart() {
                mHandler.sendEmptyMessage(SHOWPROGRESSDIALOG);
            }

            @Override
            public void onResult(String result, boolean isSus) {
                mHandler.sendEmptyMessage(CloseProgressDialog);
                if (isSus) {
                    Log.e("wxpay", "chaxun  onResult: " + result);
                    // Matching is a substring test on the raw response text, so any response
                    // containing either word counts as paid.
                    if (result.contains("已支付") || result.contains("成功"))
                        mHandler.sendEmptyMessage(SHOWPROGRESSDIALOG);
                    else
                        mHandler.sendEmptyMessage(SDK_PAY_FLAG);
                } else {
                    ShowMsg(result);
                }
            }
        };
    }

    /**
     * Message codes handled by mHandler; they only need to be distinct.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SHOWPROGRESSDIALOG = 2;
    private static final int CloseProgressDialog = 3;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    @SuppressWarnings("unused")
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ShowMsg("支付成功");
                        setResult(RESULT_OK);
                        finish();

                    } else {
                        ShowMsg("支付失败");
                    }
                    break;
                }
                case SHOWPROGRESSDIALOG:
                    CustomProgressDialog.showLoading(PayActivity.this, "正在加载....");
                    break;
                case CloseProgressDialog:
                    CustomProgressDialog.stopLoading();
                    break;
            }
        }

        ;
    };

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            // Pay uses the method currently selected, which is WeChat until the Alipay row is
            // tapped.
            case R.id.tvPay:
                if (payType == 0)
                    kaiTong(order);
                else
                    getAlipyInfo(order);
                break;
            case R.id.ll_WXPAY:
                payType = 0;
                // The _pre drawable marks the selected row, and the plain one marks the other.
                iv_WXPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                iv_alipay.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                break;
            case R.id.ll_alipay:
                payType = 1;
                iv_WXPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                iv_alipay.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                break;
        }


    }

    private void getAlipyInfo(GoodsPiaoModel order) {

        JSONHelper json = new JSONHelper("");
        // Alipay path: a server request comes first, and only on success is the Alipay SDK
        // started.
        new HttpUtilsNew(json) {
            @Override
            public void onStart() {
                mHandler.sendEmptyMessage(SHOWPROGRESSDIALOG);
            }

            @Override
            public void onResult(String result, boolean isSus) {
                mHandler.sendEmptyMessage(CloseProgressDialog);
                if (isSus) {

                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its
                            // own thread. The second argument asks the SDK to show its loading
                            // view.
                            PayTask alipay = new PayTask(PayActivity.this);
                            Map<String, String> result = alipay.payV2("", true);
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            // Passes the result map back to the main thread as SDK_PAY_FLAG for
                            // mHandler to read.
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    // On request failure, the response text is shown as a long toast.
                    Toast.makeText(PayActivity.this, result, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so no further events reach this finished activity.
        EventBus.getDefault().unregister(this);
    }

    private void getZXFree() {
    }
}
