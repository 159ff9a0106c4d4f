/*
 * Lets the user pay again for an existing order. It loads the order named by the ord_id intent
 * extra, shows freight minus any coupon already applied, and marks the payment method stored on
 * the order. It then asks the server which coupons fit the order and whether the
 * periodic-settlement row should be shown. Tapping a payment row stores a Chinese label in
 * paytype, drops the coupon and queries coupons again, while the coupon row goes through
 * MyCouponActivity and returns in onActivityResult. The pay button dispatches on paytype to a
 * wallet, WeChat, Alipay, periodic-settlement or cash-on-delivery server call, each sending ord_id
 * and coupon_id. On success the screen sets RESULT_OK and finishes; WeChat results arrive through
 * a sticky EventBus event and Alipay results through mHandler.
 */
package com.qualaro.ksbapp.activity.user.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.xiadan.MyCouponActivity;
import com.qualaro.ksbapp.activity.user.RechargeActivity;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.AlipayInfo;
import com.qualaro.ksbapp.model.CouponInfo;
import com.qualaro.ksbapp.model.MessageEvent;
import com.qualaro.ksbapp.model.OrderInfoNew;
import com.qualaro.ksbapp.model.WXPayOrder;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.utils.WXpayUtils;
import com.qualaro.ksbapp.utils.alipay.PayResult;
import com.qualaro.ksbapp.widget.UIDialog;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every payment row, the coupon row and the pay button, and as the
 * RefreshCallBack registered on handlerUtils, whose progress dialog every pay route opens and
 * closes.
 */
public class PayOrderAgainActivity extends BaseActivity implements View.OnClickListener, HandlerUtils.RefreshCallBack {

    private ImageView iv_WXPAY;
    private ImageView iv_alipay;

    /**
     * These five check images work as a radio group. Each selection sets exactly one of them to
     * the _pre drawable and the other four to the plain drawable.
     */
    private ImageView iv_Wallet, iv_AQPAY, iv_df;
    private TextView tvMoney;
    private LinearLayout ll_DF, ll_AQPAY, ll_Wallet, ll_WXPAY, ll_alipay;
    /**
     * Holds the label of the chosen method. It starts empty, so the pay button refuses to go on
     * until the loaded order supplies a label or a row is tapped. Both the coupon query and the
     * pay dispatch read it. The order may carry a wallet label that differs from the one the
     * wallet row writes, which is why the pay dispatch accepts both.
     */
    private String paytype = "";
    private HandlerUtils handlerUtils;
    private TextView tvBalance, tvDiscountsMoney, tvDiscountsMoney1;
    /**
     * out_trade_no is filled in toWXPay from the order id in the WeChat payment response.
     */
    private String pricetInfo, out_trade_no;
    /**
     * Read from the intent in InitUI and sent with every server request on this screen.
     */
    private String ord_id;//订单id
    /**
     * First row of the pay-again query. Its coupon_acc is kept in step with the coupon in effect:
     * it is zeroed by clearCoupon and set from the chosen coupon in onActivityResult.
     */
    private OrderInfoNew order;
    /**
     * The what code the Alipay worker thread uses when it posts the SDK result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
     * the main thread. Results posted from the Alipay worker thread can therefore touch views and
     * call finish here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2, and PayResult reads the result
                    // and status from it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Only the status string "9000" counts as success. Any other status shows a
                    // failure toast and leaves the screen open, so the user can pick a method and
                    // pay again.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ShowMsg("亲，拼车宝正在拼命的赶来");
                        // Setting the result before finish is what lets the caller receive
                        // RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ShowMsg("支付失败");
                    }
                    break;
                }

            }
        }

    };

    /**
     * Required by HandlerUtils.RefreshCallBack. This screen has no refresh handling.
     */
    @Override
    public void OnRefreshData(int refreshType) {

    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_pay_order;
    }

    private CouponInfo coupon;
    private LinearLayout llCouponNum;
    private TextView tvCouponcntNum, tvCouponcntEmpty;

    /**
     * Binds the views and reads the intent extras, so it must run before DataToUI, which uses
     * both.
     */
    @Override
    public void InitUI() {
        // Every pay route uses this helper to show and close the progress dialog, and the activity
        // is its refresh callback.
        handlerUtils = new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);

        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        setTitle("选择优惠券");
        setLeftImage(R.drawable.nav_back_b);
        ll_AQPAY = (LinearLayout) findViewById(R.id.ll_AQPAY);
        iv_AQPAY = (ImageView) findViewById(R.id.iv_AQPAY);
        iv_alipay = (ImageView) findViewById(R.id.iv_alipay);
        iv_WXPAY = (ImageView) findViewById(R.id.iv_WXPAY);
        iv_Wallet = (ImageView) findViewById(R.id.iv_Wallet);
        iv_df = (ImageView) findViewById(R.id.iv_df);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        ll_DF = (LinearLayout) findViewById(R.id.ll_DF);

        ll_Wallet = (LinearLayout) findViewById(R.id.ll_Wallet);
        ll_WXPAY = (LinearLayout) findViewById(R.id.ll_WXPAY);
        ll_alipay = (LinearLayout) findViewById(R.id.ll_alipay);

        //Coupon
        tvDiscountsMoney1 = (TextView) findViewById(R.id.tvDiscountsMoney1);
        llCouponNum = (LinearLayout) findViewById(R.id.llCouponNum);
        tvCouponcntNum = (TextView) findViewById(R.id.tvCouponcntNum);
        tvCouponcntEmpty = (TextView) findViewById(R.id.tvCouponcntEmpty);

        tvBalance = (TextView) findViewById(R.id.tvBalance);
        tvDiscountsMoney = (TextView) findViewById(R.id.tvDiscountsMoney);
        // Read together with ord_id. getOrderInfo needs ord_id as soon as DataToUI runs.
        pricetInfo = getIntent().getStringExtra("pricetInfo");
        ord_id = getIntent().getStringExtra("ord_id");
        // Must be paired with the unregister in onDestroy. Because the subscriber is sticky, a
        // MessageEvent already posted with postSticky is delivered to messageEventBus as soon as
        // this call registers it.
        EventBus.getDefault().register(this);//注册

    }

    /**
     * Wires the listeners and then starts the load chain. The coupon query and the
     * settlement-option query start only from inside the order callback.
     */
    @Override
    public void DataToUI() {
        ll_Wallet.setOnClickListener(this);
        ll_WXPAY.setOnClickListener(this);
        ll_alipay.setOnClickListener(this);
        findViewById(R.id.tvPay).setOnClickListener(this);
        findViewById(R.id.llCoupon).setOnClickListener(this);
        ll_AQPAY.setOnClickListener(this);
        ll_DF.setOnClickListener(this);
        getOrderInfo();//拉取订单信息
    }


    /**
     * Fetches the order by ord_id and fills the amount, balance, existing coupon discount and
     * previously chosen pay method. It then starts the coupon and pay-option queries. The reply is
     * parsed as a JSON array of OrderInfoNew, and only the first element is used.
     */
    private void getOrderInfo() {
        JSONHelper json = new JSONHelper("Query", "Q_Get_PayAgain_Data_App");
        json.AddParams("ord_id", ord_id);
        new HttpUtilsNew(json) {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(String strResult, boolean isSuccess) {
                try {
                    List<OrderInfoNew> orderlist = JSON.parseArray(strResult, OrderInfoNew.class);
                    // A null or empty list leaves the screen as laid out and skips both follow-up
                    // queries, so order stays null.
                    if (orderlist != null && orderlist.size() > 0) {
                        order = orderlist.get(0);
                        tvMoney.setText(order.getFreight() + "");
                        // The balance comes from the cached login user, not from this response.
                        tvBalance.setText(ConstValues.LoginUser().getAcc());
                        //如果有优惠券则显示优惠券抵扣
                        if (order.getCoupon_acc() > 0) {
                            tvDiscountsMoney.setText("已优惠¥" + order.getCoupon_acc());
                            // Carrying the coupon id over means that paying without opening the
                            // coupon screen still sends the coupon already on the order.
                            coupon_id = order.getCoupon_id();
                        } else {
                            tvDiscountsMoney.setText("");
                        }
                        //设置之前的支付方式
                        paytype = order.getPay_type();
                        // A label that matches none of these five branches leaves every image as
                        // it was, while paytype still holds that label.
                        if (paytype.equals("快收宝钱包")) {
                            iv_Wallet.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                            iv_WXPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                            iv_alipay.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                            iv_df.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                            iv_AQPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                        } else if (paytype.equals("微信")) {
                            iv_Wallet.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                            iv_WXPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                            iv_alipay.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                            iv_df.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                            iv_AQPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                        } else if (paytype.equals("支付宝")) {
                            iv_Wallet.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                            iv_WXPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                            iv_alipay.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                            iv_df.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                            iv_AQPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                        } else if (paytype.equals("按期结款")) {
                            iv_Wallet.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                            iv_WXPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                            iv_alipay.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                            iv_AQPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                            iv_df.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                        } else if (paytype.equals("收货人到付")) {
                            iv_Wallet.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                            iv_WXPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                            iv_alipay.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                            iv_AQPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                            iv_df.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                        }
                        // The amount due is freight minus the coupon part. For example, freight 30
                        // with coupon_acc 10 shows 20.
                        tvMoney.setText((order.getFreight() - order.getCoupon_acc()) + "");
                        // Both follow-ups read order and paytype, which were set just above, so
                        // they run only after a successful load.
                        getCanUseCoupon();//查询可用优惠券
                        getPayType();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or view error ends here, and the raw server reply is shown as a
                    // toast.
                    ShowMsg(strResult);
                }
            }
        };
    }

    /**
     * Decides whether the periodic-settlement row is offered for this order, sending the user id
     * and the order's freight, center, area, carry type and credit flag. The row is visible only
     * when the first returned object has a payment_cycle above 0. An empty array, a missing key, a
     * value of 0, a failed request or any exception hides it.
     */
    private void getPayType() {
        JSONHelper json = new JSONHelper("Query", "Q_Get_User_Payment_Cycle_V2");
        json.AddParams("userid", ConstValues.LoginUser().getGid());
        json.AddParams("freight", order.getFreight1());
        json.AddParams("centerid", order.getCenterid());
        json.AddParams("r_area", order.getR_area());
        json.AddParams("ordertype", order.getCarrytype());
        json.AddParams("iscrd", order.getIscrd());
        new HttpUtilsNew(json) {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(String strResult, boolean isSuccess) {
                try {
                    if (isSuccess) {
                        JSONArray array = JSON.parseArray(strResult);
                        if (array.size() == 0) {
                            ll_AQPAY.setVisibility(View.GONE);
                        } else {
                            JSONObject jsonObject = array.getJSONObject(0);
                            if (jsonObject.containsKey("payment_cycle")) {
                                // getInteger returns an Integer. A JSON null unboxes with an
                                // exception here, which the catch below turns into a hidden row.
                                int payment_cycle = jsonObject.getInteger("payment_cycle");
                                if (payment_cycle > 0) {
                                    ll_AQPAY.setVisibility(View.VISIBLE);
                                } else {
                                    ll_AQPAY.setVisibility(View.GONE);
                                }
                            } else {
                                ll_AQPAY.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        ll_AQPAY.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ShowMsg(strResult);
                    ll_AQPAY.setVisibility(View.GONE);
                }

            }
        };
    }

    /**
     * Runs on the main thread. The only handled codes are "0", which shows success, sets RESULT_OK
     * and finishes, "-1", which shows a parameter error, and "-2", which shows a cancellation
     * message. Any other or empty value is ignored. The progress dialog is not touched here,
     * because toWXPay already closed it after handing the request off.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent event) {//微信支付结果回调
        Log.e("wxpay", "messageEventBus: 接收到事件" + event.msg);
        if (!TextUtils.isEmpty(event.msg)) {
            switch (event.msg) {
                case "0":
                    ShowMsg("亲，拼车宝正在拼命的赶来");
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

    /**
     * 获取可用优惠券
     */
    public void getCanUseCoupon() {
        JSONHelper json = new JSONHelper("Query", "API2112");
        json.AddParams("userid", ConstValues.LoginUser().getGid());
        json.AddParams("ord_id", ord_id);
        json.AddParams("paytype", paytype);
        new HttpUtilsNew(json) {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(String strResult, boolean isSuccess) {
                // A failed request changes nothing. Any coupon views hidden by clearCoupon stay
                // hidden.
                if (isSuccess) {
                    List<CouponInfo> coupons;
                    try {
                        coupons = JSON.parseArray(strResult, CouponInfo.class);
                    } catch (Exception e) {
                        // A reply that is not a coupon array returns silently and leaves the
                        // coupon views unchanged.
                        return;
                    }
                    if (coupons == null) {
                        coupons = new ArrayList<>();
                    }
                    if (coupons.size() > 0) {
                        int size = coupons.size();
                        // coupon_acc above 0 means a coupon is in effect. On the first run that
                        // coupon comes from the loaded order, while after a row tap clearCoupon
                        // has zeroed it, so the count branch runs instead.
                        if (order != null && order.getCoupon_acc() > 0) {
                            //显示有优惠券和满足的张数
                            tvDiscountsMoney1.setVisibility(View.VISIBLE);
                            tvDiscountsMoney.setVisibility(View.VISIBLE);
                            tvDiscountsMoney.setText("已优惠¥" + order.getCoupon_acc());
                            llCouponNum.setVisibility(View.GONE);
                            tvDiscountsMoney1.setText("已选择优惠券");
                            // The count is written even though its row is hidden, so the text is
                            // already current if the row is shown later, as onActivityResult does
                            // when no coupon comes back.
                            tvCouponcntNum.setText(size + "张可用");
                            tvCouponcntEmpty.setVisibility(View.GONE);

                        } else {
                            tvDiscountsMoney.setVisibility(View.GONE);
                            tvDiscountsMoney1.setVisibility(View.GONE);
                            llCouponNum.setVisibility(View.VISIBLE);
                            // For example, three returned coupons with none applied show the count
                            // row reading "3张可用".
                            tvCouponcntNum.setText(size + "张可用");
                            tvCouponcntEmpty.setVisibility(View.GONE);
                        }
                    } else {
                        llCouponNum.setVisibility(View.GONE);
                        tvCouponcntEmpty.setVisibility(View.VISIBLE);
                        tvCouponcntEmpty.setText("暂无可用");
                    }
                }
            }
        };
    }

    /**
     * Payment rows only change state and query coupons again. Only the pay button sends a payment
     * request.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llCoupon:
                goToMyCouponActivity();//去选择优惠券页面
                break;
            // Every payment row follows the same order: store its label, update the radio images,
            // drop the coupon because coupons depend on the method, then query coupons again.
            case R.id.ll_AQPAY:
                paytype = "按期结款";
                iv_AQPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                iv_WXPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                iv_Wallet.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                iv_alipay.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                iv_df.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                // clearCoupon has to run before getCanUseCoupon, so that the query callback sees
                // coupon_acc at 0 and shows the count row rather than a stale discount.
                clearCoupon();
                getCanUseCoupon();
                break;
            case R.id.ll_DF:
                paytype = "收货人到付";
                iv_AQPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                iv_WXPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                iv_Wallet.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                iv_alipay.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                iv_df.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                clearCoupon();
                getCanUseCoupon();
                break;
            case R.id.ll_WXPAY:
                paytype = "微信";
                iv_WXPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                iv_Wallet.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                iv_alipay.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                iv_AQPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                iv_df.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                clearCoupon();
                getCanUseCoupon();
                break;
            case R.id.ll_Wallet:
                // This row writes "钱包", while a loaded order may carry the other wallet label. The
                // pay branch below accepts both.
                paytype = "钱包";
                iv_Wallet.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                iv_WXPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                iv_alipay.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                iv_AQPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                iv_df.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                clearCoupon();
                getCanUseCoupon();
                break;
            case R.id.ll_alipay:
                paytype = "支付宝";
                iv_alipay.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                iv_WXPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                iv_Wallet.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                iv_df.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                iv_AQPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                clearCoupon();
                getCanUseCoupon();
                break;
            case R.id.tvPay:
                isRecharge = false;
                // Empty means the loaded order gave no label and no row has been tapped yet.
                if (TextUtils.isEmpty(paytype)) {
                    ShowMsg("请选择支付方式");
                    return;
                }
                //显示加载框
                handlerUtils.SHOWPROGRESSDIALOG();
                //账户支付
                if (paytype.equals("钱包") || paytype.equals("快收宝钱包")) {
                    // Compares the amount on screen with the cached balance, and empty text counts
                    // as 0. For example, an amount of 45 with a balance of "30" opens the recharge
                    // dialog and sends no request.
                    String money = TextUtils.isEmpty(tvMoney.getText().toString()) ? "0" : tvMoney.getText().toString();
                    if (Double.parseDouble(money) > Double.parseDouble(ConstValues.LoginUser().getAcc())) {
                        UIDialog dialog = new UIDialog(this);
                        dialog.setMessage("余额不足请充值!");
                        dialog.AddButton("取消");
                        // The recharge button opens RechargeActivity on top of this screen, which
                        // stays open so the user can pay after coming back.
                        dialog.AddButton("去充值", new UIDialog.OnClickListener() {
                            @Override
                            public void OnClick(UIDialog dialog, String ButtonName) {
                                //新开组件，充值
                                Intent intent = new Intent(PayOrderAgainActivity.this, RechargeActivity.class);
                                isRecharge = true;
                                startActivity(intent);
                            }
                        });
                        // The progress dialog is closed before the dialog is shown, so the two
                        // never overlap.
                        handlerUtils.CloseProgressDialog();
                        dialog.show();
                        return;
                    }
                    getAccountPayInfo();
                } else if (paytype.equals("微信")) {
                    //微信支付
                    getWXPayInfo();
                } else if (paytype.equals("支付宝")) {
                    //支付宝
                    getAlipayInfo();
                } else if (paytype.equals("按期结款")) {
                    //按期结款
                    aqPay();
                } else if (paytype.equals("收货人到付")) {
                    //收货人到付
                    backPay();
                }
                break;
        }
    }


    //清理优惠券
    private void clearCoupon() {
        if (order == null) {
            return;
        }
        order.setCoupon_acc(0);
        tvDiscountsMoney.setVisibility(View.GONE);
        tvDiscountsMoney1.setVisibility(View.GONE);
        llCouponNum.setVisibility(View.GONE);
        tvCouponcntEmpty.setVisibility(View.GONE);
        coupon = null;
        coupon_id = "";
        // coupon_acc was zeroed just above, so this shows the full freight.
        tvMoney.setText((order.getFreight() - order.getCoupon_acc()) + "");
    }

    /**
     * The request code for the coupon picker, matched in onActivityResult.
     */
    public static int TYPE_COUPON = 1003;

    // 跳转到我的优惠券页面
    private void goToMyCouponActivity() {
        Intent intent = new Intent(PayOrderAgainActivity.this, MyCouponActivity.class);
        intent.putExtra("ord_id", ord_id);
        intent.putExtra("paytype", paytype);
        intent.putExtra("isAgain", true);
        startActivityForResult(intent, TYPE_COUPON);
    }

    /**
     * The cash-on-delivery route. It calls the same ArrearsPayAgainV2 function as aqPay but sends
     * the fixed label "回单结款" rather than the row label, together with the current coupon_id. The
     * progress dialog is closed first thing in the callback, whatever the outcome.
     */
    private void backPay() {
        JSONHelper helper = new JSONHelper("Func", "ArrearsPayAgainV2");
        helper.AddParams("ord_id", ord_id);
        helper.AddParams("userid", ConstValues.LoginUser().getGid());
        helper.AddParams("paytype", "回单结款");
        helper.AddParams("coupon_id", coupon_id);
        new HttpUtilsNew(helper) {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(String strResult, boolean isSuccess) {
                handlerUtils.CloseProgressDialog();
                try {
                    // Success finishes with RESULT_OK. Otherwise the server text is shown and the
                    // screen stays open.
                    if (isSuccess) {
                        ShowMsg("亲，拼车宝正在拼命的赶来");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ShowMsg(strResult);
                    }
                } catch (Exception e) {
                    ShowMsg(strResult);
                }
            }
        };
    }

    /**
     * The periodic-settlement route, sending "按期结款" through ArrearsPayAgainV2. Its success and
     * failure handling is the same as in backPay.
     */
    private void aqPay() {
        JSONHelper helper = new JSONHelper("Func", "ArrearsPayAgainV2");
        helper.AddParams("ord_id", ord_id);
        helper.AddParams("userid", ConstValues.LoginUser().getGid());
        helper.AddParams("paytype", "按期结款");
        helper.AddParams("coupon_id", coupon_id);
        new HttpUtilsNew(helper) {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(String strResult, boolean isSuccess) {
                handlerUtils.CloseProgressDialog();
                try {
                    if (isSuccess) {
                        ShowMsg("亲，拼车宝正在拼命的赶来");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ShowMsg(strResult);
                    }
                } catch (Exception e) {
                    ShowMsg(strResult);
                }
            }
        };
    }
    /**
     * 微信支付
     */
    private void getWXPayInfo() {

        JSONHelper jsonHelper = new JSONHelper("Func", "WXpayAgainV2");
        jsonHelper.AddParams("userid", ConstValues.LoginUser().getGid());
        jsonHelper.AddParams("ord_id", ord_id);
        jsonHelper.AddParams("coupon_id", coupon_id);
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String strResult, boolean isSuccess) {
                try {
                    if (isSuccess) {
                        List<WXPayOrder> wxPayOrders = JSON.parseArray(strResult, WXPayOrder.class);
                        // An empty array makes get(0) throw, and the catch below then shows the
                        // raw reply and closes the dialog.
                        toWXPay(wxPayOrders.get(0));
                    } else {
                        ShowMsg(strResult);
                        handlerUtils.CloseProgressDialog();
                    }
                } catch (Exception e) {
                    ShowMsg(strResult);
                    handlerUtils.CloseProgressDialog();
                }
            }
        };
    }

    /**
     * 账户支付
     */
    private void getAccountPayInfo() {

        JSONHelper jsonHelper = new JSONHelper("Func", "AccountPayAgainV2");
        jsonHelper.AddParams("userid", ConstValues.LoginUser().getGid());
        jsonHelper.AddParams("ord_id", ord_id);
        jsonHelper.AddParams("coupon_id", coupon_id);
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String strResult, boolean isSuccess) {
                handlerUtils.CloseProgressDialog();
                try {
                    if (isSuccess) {
                        ShowMsg("亲，拼车宝正在拼命的赶来");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ShowMsg(strResult);
                    }
                } catch (Exception e) {
                    ShowMsg(strResult);
                }
            }
        };
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解绑
        finish();
    }
    /**
     * Fetches a signed order string from the server, runs the Alipay SDK on a worker thread, and
     * hands its result map to mHandler on the main thread.
     */
    private void getAlipayInfo() {

        JSONHelper jsonHelper = new JSONHelper("Func", "AliPayAgain");
        jsonHelper.AddParams("userid", ConstValues.LoginUser().getGid());
        jsonHelper.AddParams("ord_id", ord_id);
        jsonHelper.AddParams("coupon_id", coupon_id);
        new HttpUtilsNew(jsonHelper) {

            @Override
            public void onResult(final String strResult, boolean isSuccess) {
                try {
                    if (isSuccess) {
                        // PayTask.payV2 blocks until the user leaves the Alipay screen, so it has
                        // to run off the main thread. The parsing runs before the worker starts, so
                        // errors there are caught by the catch below.
                        List<AlipayInfo> alipays = JSON.parseArray(strResult, AlipayInfo.class);
                        // Only the first returned AlipayInfo is used. An empty array throws here,
                        // before any thread starts.
                        final String orderInfo = alipays.get(0).getOrderinfo();
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(PayOrderAgainActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // Sending through mHandler moves the result back to the main
                                // thread, where handleMessage checks the status and finishes the
                                // screen on success.
                                mHandler.sendMessage(msg);
                                handlerUtils.CloseProgressDialog();
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        ShowMsg(strResult);
                        handlerUtils.CloseProgressDialog();
                    }
                } catch (Exception e) {
                    ShowMsg(strResult);
                    handlerUtils.CloseProgressDialog();
                }
            }
        };
    }

    /**
     * Takes the prepay id from the server value after the "=", builds a PayReq and hands it to
     * WXpayUtils. For example, "prepay_id=abc" splits into "prepay_id" and "abc", so "abc" is
     * used. A value without "=" shows "参数错误".
     */
    private void toWXPay(WXPayOrder wxPayOrder) {
        String prepay_id = wxPayOrder.getPrepay_id();
        // 返回的数据形如 prepay_id=xxx
        Log.e("wxpay", "onResult: " + prepay_id);
        if (prepay_id.contains("=")) {
            //split就是分割，下标0是前面的prepay_id，下标1才是后面的
            String[] split = prepay_id.split("=", -1);
            Log.e("wxpay", "onResult: " + split[1]);
            out_trade_no = wxPayOrder.getOrdId();//商户订单号
            prepay_id = split[1];
            if (TextUtils.isEmpty(prepay_id)) {
                ShowMsg("参数错误");
                handlerUtils.CloseProgressDialog();
            } else {
                PayReq request = new PayReq();
                request.appId = wxPayOrder.getAppId();//应用ID
                request.partnerId = "";//微信支付分配的商户号
                request.prepayId = prepay_id;//微信返回的支付交易会话ID
                request.packageValue = "Sign=WXPay";// 暂填写固定值Sign=WXPay
                request.nonceStr = wxPayOrder.getNonceStr();// 随机字符串，不长于32位。
                request.timeStamp = wxPayOrder.getTimeStamp();//时间戳,

                request.sign = wxPayOrder.getPaySign();//签名
                // The outcome of the payment is not returned here. It arrives later as a
                // MessageEvent handled by messageEventBus.
                WXpayUtils.PayReq(request);
                // The dialog is closed once the request is handed off, so it is not left open
                // while the client app is in front.
                handlerUtils.CloseProgressDialog();
            }
        } else {
            ShowMsg("参数错误");
            handlerUtils.CloseProgressDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == TYPE_COUPON) {
                coupon = (CouponInfo) data.getSerializableExtra("coupon");
                //选择了优惠券，更新优惠金额和应付金额
                if (coupon != null) {
                    tvDiscountsMoney1.setVisibility(View.VISIBLE);
                    tvDiscountsMoney.setVisibility(View.VISIBLE);
                    // The label shows the same full amount that is subtracted. For example, a
                    // coupon of 5.5 on freight 50 shows "已优惠¥5.5" and an amount due of 44.5.
                    tvDiscountsMoney.setText("已优惠¥" + coupon.getAmount());
                    llCouponNum.setVisibility(View.GONE);
                    tvDiscountsMoney1.setText("已选择优惠券");
                    // Keeping coupon_acc in step lets a later getCanUseCoupon take the discount
                    // branch for this coupon.
                    order.setCoupon_acc(coupon.getAmount());
                    tvMoney.setText((order.getFreight() - coupon.getAmount()) + "");
                    // Every pay route sends this id.
                    coupon_id = coupon.getId();
                } else {
                    // No coupon came back: the discount labels are hidden and the count row is
                    // shown. coupon_id, order.coupon_acc and the amount keep their previous
                    // values.
                    tvDiscountsMoney.setVisibility(View.GONE);
                    tvDiscountsMoney1.setVisibility(View.GONE);
                    llCouponNum.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    /**
     * Null until the loaded order, a picked coupon or clearCoupon sets it. Every pay route sends
     * it as it stands.
     */
    private String coupon_id;
    /**
     * Reset on each pay press and set to true only when the user chooses to recharge from the
     * balance dialog.
     */
    boolean isRecharge = false;
}
