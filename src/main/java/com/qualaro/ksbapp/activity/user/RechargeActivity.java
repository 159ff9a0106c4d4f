/*
 * Lets the logged-in user top up their account balance: it loads discount tiers from the server
 * into a grid, lets the user pick one tier and one of two payment channels, then asks the server
 * for an order for that tier and hands it to the WeChat Pay or Alipay SDK. Every click passes
 * through handleClickWithAspect, which forwards to handleClick only when the double-click check
 * passes. The chosen tier (checkDiscountModel) and channel (payType) are shared state: the grid
 * and the channel rows set them, and the pay button reads them. WeChat outcomes arrive later as a
 * sticky EventBus MessageEvent and Alipay outcomes as a Handler message; both show a toast, set a
 * result code and close the screen.
 */
package com.qualaro.ksbapp.activity.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.xiadan.KaiDanActivity;
import com.qualaro.ksbapp.adapter.RechargeAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.AlipayInfo;
import com.qualaro.ksbapp.model.DiscountModel;
import com.qualaro.ksbapp.model.MessageEvent;
import com.qualaro.ksbapp.model.WXPayOrder;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.utils.WXpayUtils;
import com.qualaro.ksbapp.utils.alipay.PayResult;
import com.qualaro.ksbapp.widget.viewpager.GridViewInScrollView;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener, HandlerUtils.RefreshCallBack {

    public static final String TAG = "RechargeActivity";
    // onClick 的切面连接点信息
    private static JoinPoint.StaticPart onClickStaticPart;
    /**
     * Shows and closes the progress dialog around network calls. It is registered with this
     * activity as its refresh callback, but OnRefreshData does nothing here.
     */
    private HandlerUtils handlerUtils;
    private ImageView ivback1;
    private TextView tvPay;
    private GridViewInScrollView gridView;
    private RechargeAdapter adapter;
    /**
     * The backing list shared with the adapter. DataToUI refills it in place with clear and
     * addAll, so the adapter's reference to the same list stays valid.
     */
    private List<DiscountModel> list = new ArrayList<>();
    private TextView tvAcc;
    private LinearLayout ll_WXPAY;
    private LinearLayout ll_alipay;
    private ImageView iv_WXPAY;
    private ImageView iv_alipay;
    /**
     * Stays null until the user taps a grid tile. The pay button refuses to start a payment while
     * it is null, and both order requests read its id.
     */
    private DiscountModel checkDiscountModel;
    private int payType = 1; //1 微信 2 支付宝
    private TextView tvBalance;
    private LinearLayout toolbar1;
    private TextView tvXZ;

    static {
        // Runs once when the class loads, so onClickStaticPart is already set before any onClick
        // call uses it.
        initStaticParts();
    }

    /**
     * Builds the static join-point description of onClick(View v). onClick combines it with each
     * call's target and view to make a per-call join point.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("RechargeActivity.java", RechargeActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.activity.user.RechargeActivity",
                        "android.view.View", "v", "", "void"), 217);
    }

    /**
     * Views must be looked up before the listeners below are attached. The EventBus registration
     * made here is matched by the unregister call in onDestroy.
     */
    @SuppressLint("NewApi")
    @Override
    public void InitUI() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        EventBus.getDefault().register(this);
        handlerUtils = new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);
        ivback1 = (ImageView) findViewById(R.id.ivback1);
        ll_WXPAY = (LinearLayout) findViewById(R.id.ll_WXPAY);
        ll_alipay = (LinearLayout) findViewById(R.id.ll_alipay);
        iv_WXPAY = (ImageView) findViewById(R.id.iv_WXPAY);
        iv_alipay = (ImageView) findViewById(R.id.iv_alipay);
        gridView = (GridViewInScrollView) findViewById(R.id.gridView);
        tvAcc = (TextView) findViewById(R.id.tvAcc);
        tvPay = (TextView) findViewById(R.id.tvPay);
        tvBalance = (TextView) findViewById(R.id.tvBalance);
        toolbar1 = (LinearLayout) findViewById(R.id.toolbar1);
        tvXZ = (TextView) findViewById(R.id.tvXZ);


        tvPay.setOnClickListener(this);
        ivback1.setOnClickListener(this);
        ll_WXPAY.setOnClickListener(this);
        ll_alipay.setOnClickListener(this);
        tvXZ.setOnClickListener(this);


        adapter = new RechargeAdapter(this, list);
        gridView.setAdapter(adapter);
        // Tapping a tile stores that tier, tells the adapter which index to highlight, redraws the
        // grid and shows the amount. For example, tapping the third tile gives i = 2, so
        // list.get(2) is selected and index 2 is highlighted.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                checkDiscountModel = list.get(i);
                adapter.setCheckIndex(i);
                adapter.notifyDataSetChanged();
                tvAcc.setText("¥" + checkDiscountModel.getAmount());
            }
        });
        // Pushes the toolbar down by the offset from getStateBar2, because the status bar was made
        // translucent at the start of this method.
        toolbar1.setPadding(0, getStateBar2(this), 0, 0);
    }

    //接受事件方法
    //@Subscribe注解 sticky设置为true属性，表示能够接收订阅前发出的事件。默认为false.  threadMode订阅事件方法执行的线程（UI或后台线程）
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent messageEvent) {
        Log.e("wxpay","messageEventBus: 接收到事件" + messageEvent.msg );
        Intent intent = new Intent();
        // This guard is needed because a switch on a null String throws a NullPointerException.
        if (!TextUtils.isEmpty(messageEvent.msg)) {
            switch (messageEvent.msg) {
                case "0":
                    Toast.makeText(this, "充值成功", Toast.LENGTH_LONG).show();
                    setResult(KaiDanActivity.TYPE_PAY, intent);
                    finish();
                    finish();
                    break;
                case "-1":
                    Toast.makeText(this, "参数错误"+messageEvent.msg, Toast.LENGTH_LONG).show();
                    setResult(KaiDanActivity.TYPE_PAY, intent);
                    finish();
                    break;
                case "-2":
                    Toast.makeText(this, "已取消充值", Toast.LENGTH_LONG).show();
                    setResult(KaiDanActivity.TYPE_PAY, intent);
                    finish();
                    break;

            }
        }

    }

    /**
     * Shows the current balance, then requests the discount list. The progress dialog opened here
     * is closed first thing in onResult, whatever the outcome.
     */
    @Override
    public void DataToUI() {
        tvBalance.setText("当前余额:" + ConstValues.LoginUser().getAcc() + "元");
        JSONHelper jsonHelper1 = new JSONHelper("Query", "Q_Get_Discount_List");
        jsonHelper1.AddParams("companyid", "12363");
        handlerUtils.SHOWPROGRESSDIALOG();
        new HttpUtilsNew(jsonHelper1) {
            @Override
            public void onResult(String strResult, boolean isSuccess) {
                Log.e(TAG, "onResult: " + strResult );
                handlerUtils.CloseProgressDialog();
                try {
                    if (isSuccess) {
                        List<DiscountModel> list1 = JSON.parseArray(strResult, DiscountModel.class);
                        // If the parser returns null, an empty list is used instead, so the grid
                        // is cleared rather than failing on addAll.
                        if (list1 == null) {
                            list1 = new ArrayList<>();
                        }
                        list.clear();
                        list.addAll(list1);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(RechargeActivity.this, strResult, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // A parse error takes the same path as a server failure: the raw response text
                    // is shown as a toast.
                    Toast.makeText(RechargeActivity.this, strResult, Toast.LENGTH_LONG).show();
                }
            }
        };


    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_recharge;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Makes a join point for this call and hands it to handleClickWithAspect. Both join-point
     * arguments are the same object, the second one cast to ProceedingJoinPoint.
     */
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        handleClickWithAspect(this, v, joinPoint, AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void OnRefreshData(int vaule) {

    }

    /**
     * Static, so the activity is passed in as _this. The clicked view is matched by reference
     * against the stored view fields. The two channel rows set payType and swap the selected and
     * unselected icons so exactly one looks chosen.
     */
    private static final void handleClick(RechargeActivity _this, View v, JoinPoint joinPoint) {
        if (v == _this.ivback1) {
            _this.finish();
        } else if (v == _this.ll_WXPAY) {
            _this.payType = 1;
            _this.iv_WXPAY.setBackgroundResource(R.drawable.icon_xz_o_y_20);
            _this.iv_alipay.setBackgroundResource(R.drawable.icon_xz_o_n_20);

        } else if (v == _this.ll_alipay) {
            _this.payType = 2;
            _this.iv_WXPAY.setBackgroundResource(R.drawable.icon_xz_o_n_20);
            _this.iv_alipay.setBackgroundResource(R.drawable.icon_xz_o_y_20);

        } else if (v == _this.tvPay) {
            if (_this.checkDiscountModel == null) {
                Toast.makeText(_this, "请选择充值金额", Toast.LENGTH_LONG).show();
                return;
            }
            // Every path in getWXPayInfo, toWXPay and getAlipayInfo closes this dialog again, both
            // on success and on error.
            _this.handlerUtils.SHOWPROGRESSDIALOG();
                if (_this.payType == 1) {
                    _this.getWXPayInfo();
                } else if (_this.payType == 2) {
                    _this.getAlipayInfo();
                }

        } else if (v == _this.tvXZ) {
            // Opens the recharge-notes page in SettingWebActivity, passing the title and URL as
            // extras.
            Intent intent = new Intent(_this, SettingWebActivity.class);
            intent.putExtra("SettingUrl", "");
            intent.putExtra("Title", "充值须知");
            _this.startActivity(intent);
        }
    }

    //获取屏幕宽度，单位px
    public int getScreenWidth(Context mContext) {
        if (mContext == null) {
            return 0;
        }
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    //根据手机的分辨率从 dp 的单位 转成为 px(像素)
    public int dp2px(Context mContext, float dpValue) {
        if (mContext == null) {
            return 0;
        }
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //获取微信支付 数据
    public void getWXPayInfo() {

        JSONHelper jsonHelper1 = new JSONHelper("Func", "WXInvest");
        jsonHelper1.AddParams("userid", ConstValues.LoginUser().getGid());
        jsonHelper1.AddParams("discount_id", checkDiscountModel.getId());
        new HttpUtilsNew(jsonHelper1) {
            @Override
            public void onResult(String strResult, boolean isSuccess) {
                try {
                    if (isSuccess) {
                        List<WXPayOrder> list1 = JSON.parseArray(strResult, WXPayOrder.class);
                        WXPayOrder wxPayOrderInfo = list1.get(0);
                        toWXPay(wxPayOrderInfo);
                    } else {
                        handlerUtils.CloseProgressDialog();
                        Toast.makeText(RechargeActivity.this, strResult, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    handlerUtils.CloseProgressDialog();

                    Toast.makeText(RechargeActivity.this, strResult, Toast.LENGTH_LONG).show();
                }
            }
        };

    }

    /**
     * Holds the order id of the most recent WeChat order handed to the SDK.
     */
    private String out_trade_no;

    /**
     * The prepay_id field must look like key=value, and the text after the first '=' becomes the
     * prepay id. For example, "prepay_id=wx123" splits into ["prepay_id", "wx123"], giving
     * "wx123".
     */
    private void toWXPay(WXPayOrder wxPayOrderInfo) {
        String prepay_id = wxPayOrderInfo.getPrepay_id();//支付页面ID
        Log.e("wxpay", "onResult: " + prepay_id );

        if (prepay_id.contains("=")) {
        } else {
            handlerUtils.CloseProgressDialog();
            Toast.makeText(this, "参数错误", Toast.LENGTH_LONG).show();
            return;
        }
        // A limit of -1 keeps trailing empty strings, so "prepay_id=" yields ["prepay_id", ""].
        // The isEmpty check below then rejects that empty id.
        String[] split = prepay_id.split("=", -1);
        Log.e("wxpay", "onResult: " + split[1] );
        //定义PayReq请求对象, PayReq是封装好的请求参数的类.
        PayReq request = new PayReq();
        out_trade_no = wxPayOrderInfo.getOrdId();
        String prepayId = split[1];
        if (TextUtils.isEmpty(prepayId)) {
            handlerUtils.CloseProgressDialog();
            Toast.makeText(this, "参数错误", Toast.LENGTH_LONG).show();
            return;
        }
        request.appId = wxPayOrderInfo.getAppId();
        // The app id is also stored in the shared ConstValues.APP_ID, so other code can read the
        // app id of the current order.
        ConstValues.APP_ID = wxPayOrderInfo.getAppId();
        request.partnerId = wxPayOrderInfo.getPartnerId();
        request.prepayId = prepayId;
        // Uses a fixed package value; every other request field is copied from the server's order.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxPayOrderInfo.getNonceStr();
        request.timeStamp = wxPayOrderInfo.getTimeStamp();
        request.sign = wxPayOrderInfo.getPaySign();
        WXpayUtils.PayReq(request);
        // The dialog is closed as soon as the request is handed to the SDK. The payment outcome is
        // not returned here.
        handlerUtils.CloseProgressDialog();

    }

    /**
     * Tags Alipay result messages so handleMessage can recognise them.
     */
    private static final int SDK_PAY_FLAG = 1;
    //  支付宝
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Intent intent = new Intent();
                    // Only status "9000" counts as success. Every other status, including a user
                    // cancel, is reported as a failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(RechargeActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                        setResult(KaiDanActivity.TYPE_PAY, intent);
                        finish();
                        finish();
                    } else {
                        Toast.makeText(RechargeActivity.this, "充值失败", Toast.LENGTH_SHORT).show();
                        setResult(KaiDanActivity.TYPE_PAY, intent);
                        finish();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Sends the user's gid and the chosen tier id, and takes the first order returned. payV2 waits
     * for the Alipay flow to finish, so it runs on a new thread. Its result map is then posted to
     * mHandler, which handles it back on the UI thread.
     */
    private void getAlipayInfo() {

        JSONHelper jsonHelper1 = new JSONHelper("Func", "AliInvest");
        jsonHelper1.AddParams("userid", ConstValues.LoginUser().getGid());
        jsonHelper1.AddParams("discount_id", checkDiscountModel.getId());
        new HttpUtilsNew(jsonHelper1) {

            @Override
            public void onResult(String strResult, boolean isSuccess) {
                try {
                    if (isSuccess) {
                        //支付宝的
                        List<AlipayInfo> list = JSON.parseArray(strResult, AlipayInfo.class);
                        final AlipayInfo alipayInfo = list.get(0);
                        final Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(RechargeActivity.this);
                                Map<String, String> result = alipay.payV2(alipayInfo.getOrderinfo(), true);
                                Log.i("msp", result.toString());

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                                handlerUtils.CloseProgressDialog();
                            }
                        };
                        // 在子线程中调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();

                    } else {
                        handlerUtils.CloseProgressDialog();
                        Toast.makeText(RechargeActivity.this, strResult, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    handlerUtils.CloseProgressDialog();
                    Toast.makeText(RechargeActivity.this, strResult, Toast.LENGTH_LONG).show();
                }
            }
        };


    }


    /**
     * Calls handleClick only when NoDoubleClickUtils.isDoubleClick returns false, so a rapid
     * repeat tap does not start a second order request.
     */
    private static final void handleClickWithAspect(RechargeActivity _this, View v, JoinPoint joinPoint, AspectTest aspectTest, ProceedingJoinPoint joinPoint1) {
        //拦截切面，过滤重复点击
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            handleClick(_this, v, joinPoint1);
        }
    }

}
