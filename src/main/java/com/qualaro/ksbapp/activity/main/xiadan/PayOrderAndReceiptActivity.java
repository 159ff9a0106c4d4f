/*
 * Lets the user choose how to pay for an order whose fields arrive in the launching intent, then
 * submits the waybill and carries the chosen payment through to its end. On start it loads the
 * account balance, plus a server reply that decides whether the periodic-settlement and
 * consignee-pays rows appear and how many coupons there are. Picking a payment method can drop a
 * coupon that does not fit it, and a coupon picked in MyCouponActivity comes back through
 * onActivityResult. Pressing pay calls xiaDan. Its reply starts a wallet, WeChat or Alipay payment
 * call, or ends at once for codes 4 and 5. Finishing outcomes set RESULT_OK with a boolean isPay
 * extra, so callers must read the extra rather than the result code.
 */
package com.qualaro.ksbapp.activity.main.xiadan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alipay.sdk.app.PayTask;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.AlipayInfo;
import com.qualaro.ksbapp.model.CouponInfo;
import com.qualaro.ksbapp.model.MessageEvent;
import com.qualaro.ksbapp.model.OrderModel;
import com.qualaro.ksbapp.model.PriceInfo;
import com.qualaro.ksbapp.model.TMSMessageEvent;
import com.qualaro.ksbapp.model.User;
import com.qualaro.ksbapp.model.WXPayOrder;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.utils.WXpayUtils;
import com.qualaro.ksbapp.utils.alipay.PayResult;
import com.qualaro.ksbapp.widget.OnSingleClickListener;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付方式页面
 *
 */
public class PayOrderAndReceiptActivity extends BaseActivity implements View.OnClickListener, HandlerUtils.RefreshCallBack {
    /**
     * Selection icons: the tapped payment row's icon gets the selected drawable and the other
     * payment icons get the unselected one; iv_hdjk is the icon inside the ll_DF row.
     */
    private ImageView iv_WXPAY, iv_alipay, iv_Wallet,iv_AQPAY,iv_dianzi,iv_qiandan,iv_wuliu,iv_hdjk;
    private LinearLayout ll_AQPAY,ll_DF;
    private TextView tvMoney, tvBalance, tvCouponcntNum, tvCouponcntEmpty, tvPay, tvDiscountsMoney1,tvDiscountsMoney;
    private TextView tvCouponcntMsg;
    private EditText edHuidan;
    /**
     * Numeric payment choice: 1 wallet, 2 WeChat, 3 Alipay, 4 periodic settlement, 5 consignee
     * pays; -1 means none chosen, which the pay button rejects through its payType <= 0 test.
     */
    private int payType = -1;
    /**
     * Text label paired with payType; it is sent as the paytype request parameter and matched as a
     * substring against a coupon's use_paytype in checkCanUseCoupon.
     */
    private String paytype = "";
    /**
     * Order fields from the intent; xiaDan copies every entry into the waybill request, and
     * several queries read r_area, carrytype, fetch_date and provstr from it.
     */
    private Map<String, String> map;
    private PriceInfo pricetInfo;
    /**
     * Currently applied coupon: taken from the intent, replaced by the coupon picker result,
     * cleared when the chosen payment type is not in its use_paytype, and sent as coupon_id (empty
     * string when null).
     */
    private CouponInfo coupon;

    /**
     * Request code for startActivityForResult to MyCouponActivity, checked again in
     * onActivityResult.
     */
    public static int TYPE_COUPON = 1003;
    private HandlerUtils handlerUtils;
    private static final int SDK_PAY_FLAG = 1;
    private String out_trade_no;

    /**
     * Created with the no-argument constructor while the activity is being built, so it is bound
     * to the main looper; the Alipay worker thread posts its result here so the toast, setResult
     * and finish run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by PayTask.payV2 in getAlipayInfo's worker
                    // thread; PayResult reads the status and result entries out of it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayOrderAndReceiptActivity.this, "亲，快收宝正在拼命的赶来", Toast.LENGTH_LONG).show();
                        intent.putExtra("isPay", true);
                        // Both success and failure report RESULT_OK; the caller tells them apart
                        // only by the isPay boolean extra.
                        setResult(RESULT_OK, intent);
                        if (tmstype == 1) {
                            // For TMSTYPE 1 a TMSMessageEvent is posted on the default bus before
                            // finishing, so any registered subscriber learns the payment
                            // succeeded.
                            TMSMessageEvent tmsMessageEvent = new TMSMessageEvent("TMS", true);
                            EventBus.getDefault().post(tmsMessageEvent);
                            finish();
                        } else {
                            finish();
                        }
                    } else {
                        Toast.makeText(PayOrderAndReceiptActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                        intent.putExtra("isPay", false);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                }
            }
        }
    };
    /**
     * Order flavour from the TMSTYPE extra; only value 1 changes behaviour, by posting a
     * TMSMessageEvent on successful payment.
     */
    private int tmstype = 0;
    /**
     * When true, xiaDan leaves r_area and ordertype out of the waybill request, and getPayType
     * hides the consignee-pays row if provstr has more than one @-separated part.
     */
    private boolean isZC = false;//是否包含渠镇地址
    private boolean isCR = false;
    /**
     * Extra discount amount from the intent; getCouponMoney adds it to the coupon amount only when
     * it is above zero.
     */
    private double backeAcc = 0;
    /**
     * Binds views and reads every intent extra into fields; DataToUI depends on pricetInfo and map
     * set here, since getPayType dereferences both without a null check.
     */
    public void InitUI() {
        handlerUtils = new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("选择支付方式");
        setLeftImage(R.drawable.nav_back_b);
        ll_AQPAY = ((LinearLayout) findViewById(R.id.ll_AQPAY));
        iv_alipay = ((ImageView) findViewById(R.id.iv_alipay));
        iv_WXPAY = ((ImageView) findViewById(R.id.iv_WXPAY));
        iv_Wallet = ((ImageView) findViewById(R.id.iv_Wallet));
        iv_AQPAY = ((ImageView) findViewById(R.id.iv_AQPAY));
        iv_dianzi = ((ImageView) findViewById(R.id.iv_dianzi));
        iv_qiandan = ((ImageView) findViewById(R.id.iv_qiandan));
        iv_wuliu = ((ImageView) findViewById(R.id.iv_wuliu));
        tvMoney = ((TextView) findViewById(R.id.tvMoney));
        iv_hdjk = ((ImageView) findViewById(R.id.iv_df));
        tvBalance = ((TextView) findViewById(R.id.tvBalance));
        tvCouponcntNum = ((TextView) findViewById(R.id.tvCouponcntNum));
        tvCouponcntEmpty = ((TextView) findViewById(R.id.tvCouponcntEmpty));
        tvCouponcntMsg = ((TextView) findViewById(R.id.tvCouponcntMsg));
        tvPay = ((TextView) findViewById(R.id.tvPay));
        tvDiscountsMoney1 = ((TextView) findViewById(R.id.tvDiscountsMoney1));
        ll_DF = ((LinearLayout) findViewById(R.id.ll_DF));
        tvDiscountsMoney = ((TextView) findViewById(R.id.tvDiscountsMoney));
        edHuidan = (EditText) findViewById(R.id.edHuidan);
        pricetInfo = (PriceInfo) getIntent().getSerializableExtra("pricetInfo");
        map = (Map<String, String>) getIntent().getSerializableExtra("map");
        coupon = (CouponInfo) getIntent().getSerializableExtra("coupon");
        tmstype = getIntent().getIntExtra("TMSTYPE", 0);//  0 件件送（建立订单）  1 一号仓库（补录订单）
        isZC = getIntent().getBooleanExtra("isZC", false);//包含渠镇地址
        isCR = getIntent().getBooleanExtra("isCR", false);
        backeAcc = getIntent().getDoubleExtra("backeAcc", 0d);
        // Registration is needed for messageEventBus to receive WeChat pay results; onDestroy
        // unregisters to match.
        EventBus.getDefault().register(PayOrderAndReceiptActivity.this);

    }

    /**
     * Starts the balance query, wires click handlers, then runs getPayType, which may preselect
     * periodic settlement and later refreshes the price through getCouponMoney.
     */
    public void DataToUI() {
        getBalance();
        findViewById(R.id.ll_Wallet).setOnClickListener(this);
        findViewById(R.id.ll_WXPAY).setOnClickListener(this);
        findViewById(R.id.ll_alipay).setOnClickListener(this);
        // OnSingleClickListener is used for the pay button so that rapid repeated taps do not each
        // start a submission; xiaDan also disables the button once a request is underway.
        tvPay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // 尚未选择支付方式
                if (payType <= 0) {
                    Toast.makeText(PayOrderAndReceiptActivity.this, "请选择支付方式", Toast.LENGTH_LONG).show();
                } else {
                    // Both tmstype branches call xiaDan; a null map means the intent carried no
                    // order fields, so nothing is submitted.
                    if (map != null) {
                        if (tmstype == 1) {
                            xiaDan();
                        } else {
                            xiaDan();
                        }
                    } else {
                        Toast.makeText(PayOrderAndReceiptActivity.this, "暂时无法下单", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        findViewById(R.id.llCoupon).setOnClickListener(this);
        ll_AQPAY.setOnClickListener(this);
        ll_DF.setOnClickListener(this);
        // The three receipt icons are clickable on their own rather than through row layouts, so
        // onClick matches their ImageView ids.
        iv_dianzi.setOnClickListener(this);
        iv_qiandan.setOnClickListener(this);
        iv_wuliu.setOnClickListener(this);


        getPayType();
    }

    /**
     * Queries the user's payment cycle and coupons in one call. The msg array decides whether the
     * periodic and consignee-pays rows show; msg1 holds coupons, which are counted before the
     * displayed price is recomputed.
     */
    private void getPayType() {
        JSONHelper jh = new JSONHelper("Query", "Q_Get_User_Payment_Cycle_V2");
        jh.AddParams("userid", ConstValues.LoginUser().getGid());
        // The query is priced on the undiscounted total and the destination area and carry type
        // from map, so the server can judge settlement and coupon eligibility for this exact
        // order.
        jh.AddParams("freight", pricetInfo.getTotal());
        jh.AddParams("centerid", pricetInfo.getCenterid());
        jh.AddParams("r_area", map.get("r_area"));
        jh.AddParams("ordertype", map.get("carrytype"));

        new HttpUtilsNew(jh, true) {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(String strResult, boolean isSucess) {

                try {
                    if (isSucess) {
                        int canUseCount = 0;
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(strResult);
                        // containsKey checks for the msg key itself, so a body that holds only
                        // "msg1" does not pass it.
                        if (jsonObject.containsKey("msg")) {
                            JSONArray array = JSON.parseArray(jsonObject.getString("msg"));
                            // An empty msg array means the user has no payment-cycle record, so
                            // both credit-style rows stay hidden.
                            if (array.size() == 0) {
                                //没有按期结款
                                ll_AQPAY.setVisibility(View.GONE);
                                ll_DF.setVisibility(View.GONE);
                            } else {
                                // Only the first element of msg is consulted; any others are
                                // ignored.
                                com.alibaba.fastjson.JSONObject object = array.getJSONObject(0);
                                if (object.containsKey("payment_cycle")) {
                                    //0则不是按期结款用户
                                    if (object.getInteger("payment_cycle") > 0) {
                                        ll_AQPAY.setVisibility(View.VISIBLE);
                                        ll_DF.setVisibility(View.VISIBLE);
                                        if (isZC) {

                                            // Example: provstr "A@B" splits into 2 parts, which
                                            // hides consignee-pays, while "A" gives 1 part and
                                            // keeps it visible. The split also throws if provstr
                                            // is missing from map, which the catch handles by
                                            // hiding both rows.
                                            String[] provstr = map.get("provstr").split("@");
                                            if (provstr.length > 1) {
                                                ll_DF.setVisibility(View.GONE);
                                            }

                                        }
                                        // A user with a positive payment cycle gets periodic
                                        // settlement preselected, so the pay button works without
                                        // a tap on a payment row.
                                        payType = 4;
                                        paytype = "按期结款";
                                        iv_AQPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                                        iv_WXPAY.setImageResource(R.drawable.icon_xz_o_n_20);
                                        iv_Wallet.setImageResource(R.drawable.icon_xz_o_n_20);
                                        iv_alipay.setImageResource(R.drawable.icon_xz_o_n_20);
                                        iv_hdjk.setImageResource(R.drawable.icon_xz_o_n_20);
                                    } else {
                                        ll_AQPAY.setVisibility(View.GONE);
                                        ll_DF.setVisibility(View.GONE);
                                    }
                                } else {
                                    ll_AQPAY.setVisibility(View.GONE);
                                    ll_DF.setVisibility(View.GONE);
                                }
                            }

                        }  else {
                            //没有按期结款
                            ll_AQPAY.setVisibility(View.GONE);
                            ll_DF.setVisibility(View.GONE);
                        }
                        // This test looks at the raw response text, not the parsed keys, and only
                        // when it passes are coupons counted and getCouponMoney called.
                        if (strResult.contains("msg1")) {
                            List<CouponInfo> couponList = com.alibaba.fastjson.JSON.parseArray(jsonObject.getString("msg1"), CouponInfo.class);
                            if (couponList == null) {
                                couponList = new ArrayList<>();
                            }
                            // Only coupons with canuse == 1 are counted. For example, three
                            // returned coupons of which two are usable display 优惠券(2).
                            if (couponList.size() > 0) {
                                for (CouponInfo bean : couponList) {
                                    //优惠券是否可用 0不可用 1可用
                                    if (bean.getCanuse() == 1) {
                                        canUseCount++;
                                    }
                                }
                                tvCouponcntNum.setText("优惠券(" + canUseCount + ")");
                            } else {
                                tvCouponcntEmpty.setVisibility(View.VISIBLE);
                                tvCouponcntEmpty.setText("暂无可用");
                                tvCouponcntMsg.setVisibility(View.GONE);
                            }

                            getCouponMoney();
                        }



                    } else {
                        // On a failed request the coupon area shows the empty state; the
                        // settlement rows keep whatever visibility the layout gave them.
                        handlerUtils.ShowError(strResult);
                        tvCouponcntEmpty.setVisibility(View.VISIBLE);
                        tvCouponcntEmpty.setText("暂无可用");
                        tvCouponcntMsg.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_AQPAY.setVisibility(View.GONE);
                    ll_DF.setVisibility(View.GONE);
                }
            }
        };

    }

    /**
     * Sticky subscription means that on registration it also receives the most recent MessageEvent
     * previously posted with postSticky, not only events posted while this screen is open. Runs on
     * the main thread because it touches the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void messageEventBus(MessageEvent messageEvent) {
        Log.e("wxpay", "messageEventBus: 接收到事件" + messageEvent.msg);
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(messageEvent.msg)) {
            // Only "-1", "-2" and "0" are handled; any other message text is ignored and the
            // screen stays open.
            switch (messageEvent.msg) {
                case "-1":
                    Toast.makeText(PayOrderAndReceiptActivity.this, "参数错误", Toast.LENGTH_LONG).show();
                    intent.putExtra("isPay", false);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case "-2":
                    Toast.makeText(PayOrderAndReceiptActivity.this, "已取消付款", Toast.LENGTH_LONG).show();
                    intent.putExtra("isPay", false);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case "0":
                    Toast.makeText(PayOrderAndReceiptActivity.this, "亲，快收宝正在拼命的赶来", Toast.LENGTH_LONG).show();
                    intent.putExtra("isPay", true);
                    setResult(RESULT_OK, intent);
                    // Same success handling as the Alipay path in mHandler: isPay true, optional
                    // TMSMessageEvent, then finish.
                    if (tmstype == 1) {
                        TMSMessageEvent tmsMessageEvent = new TMSMessageEvent("TMS", true);
                        EventBus.getDefault().post(tmsMessageEvent);
                        finish();
                    } else {
                        finish();

                    }
                    break;
            }
        }
    }

    /**
     * Refreshes the wallet balance and also writes it into the shared LoginUser object, so other
     * screens that read ConstValues.LoginUser see the new account value.
     */
    private void getBalance() {
        JSONHelper jh = new JSONHelper("Query", "Q_Get_Shipper_Account");
        jh.AddParams("userid", ConstValues.LoginUser().getGid());
        new HttpUtilsNew(jh) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String strResult, boolean isSucess) {

                try {
                    handlerUtils.CloseProgressDialog();
                    if (isSucess) {
                        List<User> userInfo = JSON.parseArray(strResult, User.class);
                        if (userInfo != null && userInfo.size() > 0) {
                            ConstValues.LoginUser().setAcc(userInfo.get(0).getAcc());
                            // An empty account string is displayed as "0"; when the server returns
                            // no rows, the previously cached LoginUser value is shown instead.
                            tvBalance.setText(TextUtils.isEmpty(ConstValues.LoginUser().getAcc()) ? "0" : ConstValues.LoginUser().getAcc());
                        } else {
                            tvBalance.setText(TextUtils.isEmpty(ConstValues.LoginUser().getAcc()) ? "0" : ConstValues.LoginUser().getAcc());
                        }
                    }
                } catch (Exception e) {
                    // On a parse failure the raw response text is shown as a toast and the cached
                    // balance is displayed.
                    Toast.makeText(PayOrderAndReceiptActivity.this, strResult, Toast.LENGTH_LONG).show();
                    tvBalance.setText(TextUtils.isEmpty(ConstValues.LoginUser().getAcc()) ? "0" : ConstValues.LoginUser().getAcc());
                }
            }
        };
    }

    @Override
    public void OnRefreshData(int flag) {

    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_pay_order_receipt;
    }

    /**
     * The five payment rows are mutually exclusive: each sets payType and paytype, marks its own
     * icon and clears the other four, then rechecks the coupon against the new type.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_Wallet:
                payType = 1;
                paytype = "钱包";
                iv_Wallet.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                iv_WXPAY.setImageResource(R.drawable.icon_xz_o_n_20);
                iv_alipay.setImageResource(R.drawable.icon_xz_o_n_20);
                iv_AQPAY.setImageResource(R.drawable.icon_xz_o_n_20);
                iv_hdjk.setImageResource(R.drawable.icon_xz_o_n_20);
                checkCanUseCoupon();
                break;
            case R.id.ll_WXPAY:
                payType = 2;
                paytype = "微信";
                iv_WXPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                iv_Wallet.setImageResource(R.drawable.icon_xz_o_n_20);
                iv_alipay.setImageResource(R.drawable.icon_xz_o_n_20);
                iv_AQPAY.setImageResource(R.drawable.icon_xz_o_n_20);
                iv_hdjk.setImageResource(R.drawable.icon_xz_o_n_20);
                checkCanUseCoupon();
                break;
            case R.id.ll_alipay:
                payType = 3;
                paytype = "支付宝";
                iv_alipay.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                iv_WXPAY.setImageResource(R.drawable.icon_xz_o_n_20);
                iv_Wallet.setImageResource(R.drawable.icon_xz_o_n_20);
                iv_hdjk.setImageResource(R.drawable.icon_xz_o_n_20);
                iv_AQPAY.setImageResource(R.drawable.icon_xz_o_n_20);
                checkCanUseCoupon();
                break;
            case R.id.ll_AQPAY:
                payType = 4;
                paytype = "按期结款";
                iv_AQPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                iv_WXPAY.setImageResource(R.drawable.icon_xz_o_n_20);
                iv_Wallet.setImageResource(R.drawable.icon_xz_o_n_20);
                iv_alipay.setImageResource(R.drawable.icon_xz_o_n_20);
                iv_hdjk.setImageResource(R.drawable.icon_xz_o_n_20);
                checkCanUseCoupon();
                break;
            case R.id.ll_DF:
                payType = 5;
                paytype = "收货人到付";
                iv_AQPAY.setImageResource(R.drawable.icon_xz_o_n_20);
                iv_WXPAY.setImageResource(R.drawable.icon_xz_o_n_20);
                iv_Wallet.setImageResource(R.drawable.icon_xz_o_n_20);
                iv_alipay.setImageResource(R.drawable.icon_xz_o_n_20);
                iv_hdjk.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                checkCanUseCoupon();
                break;
            //电子回单
            case R.id.iv_dianzi:
                iv_dianzi.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                iv_qiandan.setImageResource(R.drawable.icon_xz_o_n_20);
                iv_wuliu.setImageResource(R.drawable.icon_xz_o_n_20);
                edHuidan.setVisibility(View.GONE);
                edHuidan.setText("");
                break;
            //签单返回联
            case R.id.iv_qiandan:
                iv_qiandan.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                iv_dianzi.setImageResource(R.drawable.icon_xz_o_n_20);
                iv_wuliu.setImageResource(R.drawable.icon_xz_o_n_20);
                edHuidan.setVisibility(View.VISIBLE);
                break;
            //无需回单
            case R.id.iv_wuliu:
                iv_wuliu.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                iv_qiandan.setImageResource(R.drawable.icon_xz_o_n_20);
                iv_dianzi.setImageResource(R.drawable.icon_xz_o_n_20);
                edHuidan.setVisibility(View.GONE);
                edHuidan.setText("");
                break;
            case R.id.llCoupon:
                goToMyCouponActivity();
                break;
        }
    }

    //判断支付方式优惠券是否可用
    private void checkCanUseCoupon() {
        // This is a substring test on the label, so a coupon whose use_paytype is, for example,
        // "微信,支付宝" stays applied when either label is chosen.
        if (coupon != null && !coupon.getUse_paytype().contains(paytype)) {
            coupon = null;
            tvDiscountsMoney.setVisibility(View.GONE);
            tvDiscountsMoney1.setVisibility(View.GONE);
        }
        getCanUseCoupon();
    }

    /**
     * Opens the coupon picker with the same order parameters used by the coupon queries, plus the
     * current coupon id (empty when none) and the chosen payment label, so the picker can filter
     * by payment type.
     */
    private void goToMyCouponActivity() {
        if (map != null && map.size() > 0) {
            Intent intent = new Intent(this, MyCouponActivity.class);
            intent.putExtra("pricetInfo", pricetInfo);
            intent.putExtra("r_area", map.get("r_area"));
            intent.putExtra("ordertype", map.get("carrytype"));
            intent.putExtra("couponid", coupon == null ? "" : coupon.getId());
            intent.putExtra("fetch_date", map.get("fetch_date"));
            intent.putExtra("paytype", paytype);
            startActivityForResult(intent, TYPE_COUPON);
        }
    }


    /**
     * Asks the server which coupons are usable for this order and payment label. The count shown
     * is the full size of the returned list; no canuse filter is applied here, unlike getPayType.
     */
    public void getCanUseCoupon() {
        JSONHelper jh = new JSONHelper("Query", "Q_Get_User_CanUse_Coupon");
        jh.AddParams("userid", ConstValues.LoginUser().getGid());
        jh.AddParams("freight", pricetInfo.getTotal());
        jh.AddParams("centerid", pricetInfo.getCenterid());
        jh.AddParams("r_area", map.get("r_area"));
        jh.AddParams("ordertype", map.get("carrytype"));
        jh.AddParams("fetch_date", map.get("fetch_date"));
        jh.AddParams("paytype", paytype);

        new HttpUtilsNew(jh) {
            @Override
            public void onResult(String strResult, boolean isSucess) {
                // If the request fails, or the response cannot be parsed, the coupon area and
                // price keep their previous state.
                if (isSucess) {
                    try {
                        List<CouponInfo> list = com.alibaba.fastjson.JSON.parseArray(strResult, CouponInfo.class);
                        if (list == null)
                            list = new ArrayList<>();
                        if (list.size() > 0) {
                            int totalSize = list.size();
                            // With a coupon applied, the secondary label changes to a "coupon
                            // selected" text; getCouponMoney, called below, then overwrites it
                            // with the amount.
                            if (coupon != null) {
                                tvDiscountsMoney1.setVisibility(View.VISIBLE);
                                tvDiscountsMoney1.setText("已选择优惠券");
                                tvCouponcntNum.setText("优惠券(" + totalSize + ")");
                                tvCouponcntEmpty.setVisibility(View.GONE);
                                tvCouponcntMsg.setVisibility(View.VISIBLE);
                            } else {
                                tvDiscountsMoney1.setVisibility(View.GONE);
                                tvCouponcntNum.setText("优惠券(" + totalSize + ")");
                                tvCouponcntEmpty.setVisibility(View.GONE);
                                tvCouponcntMsg.setVisibility(View.VISIBLE);
                            }


                        } else {
                            tvCouponcntEmpty.setVisibility(View.VISIBLE);
                            tvCouponcntEmpty.setText("暂无可用");
                            tvCouponcntMsg.setVisibility(View.GONE);
                        }
                        getCouponMoney();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to the coupon request replaces the coupon; any other result
        // leaves the current coupon and price as they are.
        if (resultCode == RESULT_OK && requestCode == TYPE_COUPON) {
            // The returned extra becomes the applied coupon even if it is absent, in which case
            // coupon becomes null and getCouponMoney prices without it.
            coupon = (CouponInfo) data.getSerializableExtra("coupon");
            getCouponMoney();
        }
    }

    /**
     * Creates the waybill from map plus coupon, settlement flag and payment label. The server's
     * first returned order id then drives the payment step for codes 1 to 3, while codes 4 and 5
     * finish immediately as a success.
     */
    private void xiaDan() {
        // Disabling the pay button stops a second waybill from being submitted while this one is
        // in flight; nothing in this class enables it again.
        tvPay.setEnabled(false);
        JSONHelper jh = new JSONHelper("Func", "AddWayBill3");
        for (String key : map.keySet()) {
            if (isZC) {
                // For orders that include a township address, r_area and ordertype from map are
                // not sent; all other keys are copied as-is.
                if (!key.equals("r_area") && !key.equals("ordertype")) {
                    jh.AddParams(key, map.get(key));
                }

            } else {
                jh.AddParams(key, map.get(key));
            }

        }
        if (coupon != null) {
            jh.AddParams("coupon_id", coupon.getId());
        } else {
            jh.AddParams("coupon_id", "");
        }

        // isarrears is derived only from payType: 4 sends "1", 5 sends "3", and the wallet, WeChat
        // and Alipay codes send "0".
        if (payType == 4) {
            jh.AddParams("isarrears", "1");
        } else if (payType == 5) {
            jh.AddParams("isarrears", "3");
        } else {
            jh.AddParams("isarrears", "0");
        }
        jh.AddParams("paytype", paytype);
        new HttpUtilsNew(jh.toString()) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String strResult, boolean isSucess) {
                handlerUtils.CloseProgressDialog();
                try {
                    if (isSucess) {
                        // Every payment branch uses only the first returned order; an empty list
                        // throws inside the try and ends in the error toast and finish.
                        List<OrderModel> list = com.alibaba.fastjson.JSON.parseArray(strResult, OrderModel.class);
                        if (payType == 2) {
                            getWXPayInfo(list.get(0).getOrd_id());
                        } else if (payType == 3) {
                            getAlipayInfo(list.get(0).getOrd_id());
                        } else if (payType == 1) {
                            //钱包支付
                            getAccountPayInfo(list.get(0).getOrd_id());
                        }else if(payType == 4 ||payType == 5){//按期结款/收货人到付
                            Toast.makeText(getApplicationContext(), "亲，快收宝正在拼命的赶来", Toast.LENGTH_LONG).show();
                            if (tmstype == 1) {
                                TMSMessageEvent tmsMessageEvent = new TMSMessageEvent("TMS", true);
                                EventBus.getDefault().post(tmsMessageEvent);
                                Intent intent = new Intent();
                                intent.putExtra("isPay", true);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("isPay", true);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }

                    } else {
                        // A failed submission shows the server text and closes the screen without
                        // calling setResult.
                        Toast.makeText(PayOrderAndReceiptActivity.this, strResult, Toast.LENGTH_LONG).show();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PayOrderAndReceiptActivity.this, strResult, Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        };
    }

    /**
     * Waybill submission against a different endpoint. It sends map and coupon_id only, with no
     * isarrears or paytype, and its reply starts a payment only for codes 1 to 3.
     */
    private void tmsXiaDan() {
        JSONHelper jh = new JSONHelper("Func", "AddTMSWayBillV2");
        for (String key : map.keySet()) {
            jh.AddParams(key, map.get(key));
        }
        if (coupon != null) {
            jh.AddParams("coupon_id", coupon.getId());
        } else {
            jh.AddParams("coupon_id", "");
        }

        new HttpUtilsNew(jh.toString()) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String strResult, boolean isSucess) {
                handlerUtils.CloseProgressDialog();
                try {
                    if (isSucess) {
                        List<OrderModel> list = com.alibaba.fastjson.JSON.parseArray(strResult, OrderModel.class);
                        if (payType == 2) {
                            getWXPayInfo(list.get(0).getOrd_id());
                        } else if (payType == 3) {
                            getAlipayInfo(list.get(0).getOrd_id());
                        } else if (payType == 1) {
                            getAccountPayInfo(list.get(0).getOrd_id());
                        }
                    } else {
                        Toast.makeText(PayOrderAndReceiptActivity.this, strResult, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PayOrderAndReceiptActivity.this, strResult, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Pays the created order from the wallet balance, passing the coupon id again so the server
     * applies it to this payment. Success, failure and exceptions all set RESULT_OK and finish,
     * differing only in the isPay extra.
     */
    private void getAccountPayInfo(String ord_id) {
        JSONHelper jh = new JSONHelper("Func", "AccountPay");
        jh.AddParams("userid", ConstValues.LoginUser().getGid());
        jh.AddParams("ord_id", ord_id);
        jh.AddParams("coupon_id", coupon == null ? "" : coupon.getId());
        new HttpUtilsNew(jh) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String strResult, boolean isSucess) {
                handlerUtils.CloseProgressDialog();
                try {
                    if (isSucess) {
                        Toast.makeText(PayOrderAndReceiptActivity.this, "亲，快收宝正在拼命的赶来", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent();
                        intent.putExtra("isPay", true);
                        setResult(RESULT_OK, intent);
                        if (tmstype == 1) {
                            TMSMessageEvent tmsMessageEvent = new TMSMessageEvent("TMS", true);
                            EventBus.getDefault().post(tmsMessageEvent);
                            finish();
                        } else {
                            finish();
                        }
                    } else {
                        Toast.makeText(PayOrderAndReceiptActivity.this, strResult, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent();
                        intent.putExtra("isPay", false);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PayOrderAndReceiptActivity.this, strResult, Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    intent.putExtra("isPay", false);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        };
    }

    /**
     * Fetches WeChat prepay parameters for the order and hands the first returned record to
     * toWXPay; the final outcome arrives later through messageEventBus, not through this callback.
     */
    private void getWXPayInfo(String ord_id) {
        JSONHelper jh = new JSONHelper("Func", "WXpay");
        jh.AddParams("userid", ConstValues.LoginUser().getGid());
        jh.AddParams("ord_id", ord_id);
        jh.AddParams("coupon_id", coupon == null ? "" : coupon.getId());
        new HttpUtilsNew(jh) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String strResult, boolean isSucess) {
                handlerUtils.CloseProgressDialog();
                try {
                    if (isSucess) {
                        List<WXPayOrder> list = com.alibaba.fastjson.JSON.parseArray(strResult, WXPayOrder.class);
                        toWXPay(list.get(0));
                    } else {
                        // On failure the screen stays open with the pay button still disabled from
                        // xiaDan.
                        Toast.makeText(PayOrderAndReceiptActivity.this, strResult, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PayOrderAndReceiptActivity.this, strResult, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in InitUI so the bus drops its reference to this finished
        // activity.
        EventBus.getDefault().unregister(PayOrderAndReceiptActivity.this);
    }

    private void getAlipayInfo(String ord_id) {
        JSONHelper jh = new JSONHelper("Func", "Alipay");
        jh.AddParams("userid", ConstValues.LoginUser().getGid());
        jh.AddParams("ord_id", ord_id);
        jh.AddParams("coupon_id", coupon == null ? "" : coupon.getId());
        new HttpUtilsNew(jh) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(final String strResult, boolean isSucess) {
                handlerUtils.CloseProgressDialog();
                try {
                    if (isSucess) {
                        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own
                        // thread. The result reaches the UI only through mHandler.
                        // Parsing happens here, inside the try block of the enclosing onResult.
                        final List<AlipayInfo> alipayList = com.alibaba.fastjson.JSON.parseArray(strResult, AlipayInfo.class);
                        // Only the first record's orderinfo is used; an empty list throws here and
                        // is reported by the catch as a toast of the raw response.
                        final String orderInfo = alipayList.get(0).getOrderinfo();
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // PayTask needs the activity to launch the Alipay flow; payV2's
                                // second argument asks it to show a loading indicator.
                                PayTask alipay = new PayTask(PayOrderAndReceiptActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // The result map travels as msg.obj under SDK_PAY_FLAG, the only
                                // case mHandler handles.
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        Toast.makeText(PayOrderAndReceiptActivity.this, strResult, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PayOrderAndReceiptActivity.this, strResult, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Turns the server's WeChat order record into a PayReq and hands it to WXpayUtils. The prepay
     * value must contain "=" with a non-empty part after it, or the user gets an error toast and
     * no request is sent.
     */
    private void toWXPay(WXPayOrder payInfo) {
        String prepay_id = payInfo.getPrepay_id();
        Log.e("wxpay", "onResult: " + prepay_id);
        if (prepay_id.contains("=")) {
            // The -1 limit keeps trailing empty parts, so split[1] always exists once "=" is
            // present. Example: "prepay_id=wx123" gives ["prepay_id","wx123"] and uses "wx123",
            // while "prepay_id=" gives an empty second part and takes the error branch.
            String[] split = prepay_id.split("=", -1);
            Log.e("wxpay", "onResult: " + split[1]);
            out_trade_no = payInfo.getOrdId();
            prepay_id = split[1];
            if (TextUtils.isEmpty(prepay_id)) {
                Toast.makeText(PayOrderAndReceiptActivity.this, "参数错误", Toast.LENGTH_LONG).show();
            } else {
                final PayReq request = new PayReq();
                request.appId = payInfo.getAppId();//微信appid
                request.partnerId = "";//商户号
                request.prepayId = prepay_id;
                // The package field is the fixed value the app WeChat SDK flow expects for app
                // payments; the nonce, timestamp and signature come unchanged from the server
                // record.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = payInfo.getNonceStr();
                request.timeStamp = payInfo.getTimeStamp();
                request.sign = payInfo.getPaySign();
                WXpayUtils.PayReq(request);

            }

        } else {
            Toast.makeText(PayOrderAndReceiptActivity.this, "参数错误", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Recomputes the displayed price as the total minus coupon amount minus backeAcc. The coupon
     * line shows only the coupon part, and the summary line shows the combined discount when it is
     * above zero.
     */
    public void getCouponMoney() {
        double money = 0.00;
        if (coupon != null) {
            tvDiscountsMoney1.setVisibility(View.VISIBLE);
            // Example: total 50.0, coupon amount 5.0 and backeAcc 3.0 show "-¥5.0" on the coupon
            // line, "已优惠¥8.0" on the summary line and "42.0" as the price, because doubles are
            // concatenated into the text.
            money += coupon.getAmount();
            tvDiscountsMoney1.setText("-¥" + money);
        }

        if (backeAcc > 0) {
            money += backeAcc;
        }

        if (money > 0) {
            tvDiscountsMoney.setVisibility(View.VISIBLE);
            tvDiscountsMoney.setText("已优惠¥" + money);
        } else {
            tvDiscountsMoney.setVisibility(View.GONE);
        }
        // The subtraction is not clamped, so a discount larger than the total displays a negative
        // price.
        tvMoney.setText("" + (pricetInfo.getTotal() - money));
    }

}
