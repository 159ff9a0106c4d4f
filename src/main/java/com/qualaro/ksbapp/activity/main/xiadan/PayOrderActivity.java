/*
 * Lets a shipper choose a payment method, a receipt type and a coupon, shows the discounted
 * amount, and then either submits a new waybill and pays for it or pays again for an existing
 * order. DataToUI picks the path: a new order loads payment options from the intent's price info
 * and order map, while a re-payment (isPayAgain) first loads the order by ord_id and then its
 * options. Tapping pay compares the shown amount with the wallet balance cached on the logged-in
 * user, which onResume refreshes. It then calls AddWayBill3 followed by a per-method pay request,
 * or calls one of the *AgainV2 requests. Alipay results arrive through mHandler and WeChat results
 * through a sticky EventBus MessageEvent; both set an isPay result and finish, unless isRecharge
 * shows the user left to recharge.
 */
package com.qualaro.ksbapp.activity.main.xiadan;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.user.RechargeActivity;
import com.qualaro.ksbapp.adapter.PayTypeAdapter;
import com.qualaro.ksbapp.adapter.SearchZHDateAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.AlipayInfo;
import com.qualaro.ksbapp.model.BackInfo;
import com.qualaro.ksbapp.model.CouponInfo;
import com.qualaro.ksbapp.model.MessageEvent;
import com.qualaro.ksbapp.model.OrderInfoNew;
import com.qualaro.ksbapp.model.OrderModel;
import com.qualaro.ksbapp.model.PayInfo;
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
import com.qualaro.ksbapp.widget.GridViewInScrollView;
import com.qualaro.ksbapp.widget.UIDialog;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * PayOrderActivity
 *选择支付方式页面
 */
public class PayOrderActivity extends BaseActivity implements View.OnClickListener, HandlerUtils.RefreshCallBack
{
    /**
     * Receipt-type check marks; each onClick receipt case sets one to the selected icon and the
     * other two to the unselected icon.
     */
    private ImageView iv_DZHD;
    private ImageView iv_QHD;
    private ImageView iv_QWLD;
    private TextView tvCouponcntNum;
    private TextView tvDiscountsTotalMoney;
    private TextView tvCouponDiscountsMoney;
    private TextView tvBackDiscountsMoney;
    private LinearLayout llDiscounts;
    private TextView tvOldMoney;
    private TextView tvPayMoney;
    private GridViewInScrollView gvPayType;//支付方式
    private PayTypeAdapter payTypeAdapter;
    /**
     * Price quote from the intent; getTotal() is the undiscounted freight, used for the
     * struck-through price, the option and coupon queries, and as the base that getCouponMoney
     * subtracts from.
     */
    private PriceInfo pricetInfo;
    /**
     * Coupon returned by MyCouponActivity, or null when none is chosen; its id becomes coupon_id
     * in the new-order requests, and checkCanUseCoupon drops it when the pay type does not match.
     */
    private CouponInfo coupon;
    /**
     * tmstype 1 makes the success paths post a TMSMessageEvent before finishing; orderType 2 makes
     * xiaDan leave the r_area and ordertype keys out of the waybill request.
     */
    private int tmstype = 0,orderType;
    /**
     * Order fields from the previous screen, copied key by key into AddWayBill3; when it is null,
     * tapping pay only shows a toast and places no order.
     */
    private Map<String, String> map;
    private LinearLayout ll_root;
    private GridViewInScrollView lvZH_PC;
    private LinearLayout llZH_PC;
    private SearchZHDateAdapter ZHDateAdapter_PC;//装货时间
    /**
     * Sent as iscrd "1" or "0" when querying payment options.
     */
    private boolean isCR=false;//是否次日达
    /**
     * Discount for the selected receipt type; it is non-zero only when haveDiscountsBackInfo's
     * title equals the chosen type, and getCouponMoney adds it to the coupon amount.
     */
    private double backeAcc=0;
    /**
     * Payment options, shared with payTypeAdapter, so the adapter's selected index also indexes
     * this list; each reload clears it and notifies the adapter.
     */
    private List<PayInfo> payList = new ArrayList<>();

    /**
     * Loading-period labels for the lvZH_PC grid; the tapped label is written into map under
     * fetch_period.
     */
    private List<String> chooseDataZHTime = new ArrayList<>();//装货时间

    /**
     * Receipt type that carries a discount; when null, no receipt type gets a discount and
     * DataToUI hides the receipt-discount label.
     */
    private BackInfo haveDiscountsBackInfo;
    /**
     * Extra text for 签回单, visible only while that type is selected; xiaDan appends it as
     * "签回单-text".
     */
    private EditText edHuidan;
    /**
     * Handles the three receipt rows, the coupon row and the pay button; each receipt case updates
     * backeAcc and backName and then recomputes the price.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Rl_DZHD:
                iv_DZHD.setImageResource(R.drawable.icon_xz_o_y_20);
                iv_QHD.setImageResource(R.drawable.icon_xz_o_n_20);
                iv_QWLD.setImageResource(R.drawable.icon_xz_o_n_20);
                edHuidan.setVisibility(View.GONE);
                // For example, if haveDiscountsBackInfo is titled "电子回单" with acc 2, picking this
                // row gives backeAcc 2 and picking either other row gives 0.
                backeAcc=(haveDiscountsBackInfo==null||!haveDiscountsBackInfo.getTitle().equals("电子回单"))?0:haveDiscountsBackInfo.getAcc();
                // Sent as receipt_type in xiaDan; it starts empty, so an order placed without
                // picking a row sends an empty receipt type.
                backName="电子回单";
                getCouponMoney();
                break;
            case R.id.Rl_QHD:
                iv_DZHD.setImageResource(R.drawable.icon_xz_o_n_20);
                iv_QHD.setImageResource(R.drawable.icon_xz_o_y_20);
                iv_QWLD.setImageResource(R.drawable.icon_xz_o_n_20);
                edHuidan.setVisibility(View.VISIBLE);
                backeAcc=(haveDiscountsBackInfo==null||!haveDiscountsBackInfo.getTitle().equals("签回单"))?0:haveDiscountsBackInfo.getAcc();
                backName="签回单";
                getCouponMoney();
                break;
            case R.id.Rl_QWLD:
                iv_DZHD.setImageResource(R.drawable.icon_xz_o_n_20);
                iv_QHD.setImageResource(R.drawable.icon_xz_o_n_20);
                iv_QWLD.setImageResource(R.drawable.icon_xz_o_y_20);
                edHuidan.setVisibility(View.GONE);
                backeAcc=(haveDiscountsBackInfo==null||!haveDiscountsBackInfo.getTitle().equals("签物流单"))?0:haveDiscountsBackInfo.getAcc();
                backName="签物流单";
                getCouponMoney();
                break;
            case R.id.llCouponcnt:
                goToMyCouponActivity();
                break;
            case R.id.tvPay:
                // Cleared on every pay tap so the Alipay and WeChat handlers act on results again
                // after an earlier trip to recharge.
                isRecharge=false;
                // An index of -1 from the adapter is treated as no method chosen.
                if (payTypeAdapter.getSelectIndex()==-1){
                    Toast.makeText(PayOrderActivity.this,"请选择支付方式",Toast.LENGTH_LONG).show();
                }else {
                    // Re-payment of an existing order: ord_id comes from the intent, and the
                    // *AgainV2 requests send an empty coupon_id.
                    if (isPayAgain){
                        final PayInfo payInfo=payList.get(payTypeAdapter.getSelectIndex());
                        if (payInfo.getName().equals("快收宝钱包")) {
                            // up is the amount currently shown (after discounts), with empty text
                            // read as 0; down is balance plus credit limit. For example, shown
                            // 120.5, acc "100" and limit 30 gives 120.5 ≤ 130, so payment goes
                            // ahead.
                            double up=Double.parseDouble(TextUtils.isEmpty(tvPayMoney.getText().toString())?"0":tvPayMoney.getText().toString());
                            double down=Double.parseDouble(ConstValues.LoginUser().getAcc() )+ConstValues.LoginUser().getLimit();
                            if (up>down){
                                UIDialog dialog=new UIDialog(PayOrderActivity.this);
                                dialog.setMessage("余额不足请充值!");
                                dialog.AddButton("取消");
                                dialog.AddButton("去充值", new UIDialog.OnClickListener() {
                                    @Override
                                    public void OnClick(UIDialog dialog, String text) {
                                        Intent intent = new Intent(PayOrderActivity.this, RechargeActivity.class);
                                        // Set before leaving so that payment callbacks that arrive
                                        // while recharging are ignored; onResume then reloads the
                                        // balance for the next tap.
                                        isRecharge=true;
                                        startActivity(intent);
                                    }
                                });
                                dialog.show();
                                // Returning here leaves the order unpaid until the user taps pay
                                // again.
                                return;
                            }
                            getAccountPayInfo2();
                        } else if (payInfo.getName().equals("微信支付") ||
                                PayOrderActivity.this.payList.get(payTypeAdapter.getSelectIndex()).getName().equals("微信")) {
                            getWXPayInfo2();
                        } else if (payInfo.getName().equals("支付宝")) {

                        }else if (payInfo.getName().equals("月结")){
                            yjPay2();
                        }else if (payInfo.getName().equals("装货现付")){
                            zhxfPay2();
                        }
                    }else{
                        // New order: the waybill is created first, and payment is requested only
                        // once its ord_id comes back.
                        if (map!=null)
                        {
                            xiaDan();
                        }else{
                            Toast.makeText(PayOrderActivity.this,"暂时无法下单",Toast.LENGTH_LONG).show();

                        }
                    }
                }
                break;
        }
    }

    @Override
    public void InitUI() {
        // Sets up the helper that shows errors and the progress dialog for the network callbacks
        // below.
        handlerUtils = new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);
        // 透明状态栏
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);// 设置状态栏颜色
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("选择支付方式");
        setLeftImage(R.drawable.nav_back_b);
        showTitelLine(View.GONE);
        // The intent extras read here must be in place before DataToUI, because getPayType and the
        // coupon screen read pricetInfo and map.
        yyDate = getIntent().getStringExtra("yyDate");
        pricetInfo = (PriceInfo) getIntent().getSerializableExtra("pricetInfo");
        map = (Map<String, String>) getIntent().getSerializableExtra("map");
        tmstype = getIntent().getIntExtra("TMSTYPE", 0);
        orderType = getIntent().getIntExtra("orderType", 0);
        isCR = getIntent().getBooleanExtra("isCR",false);
        tvCouponcntNum = (TextView) findViewById(R.id.tvCouponcntNum);
        tvDiscountsTotalMoney = (TextView) findViewById(R.id.tvDiscountsTotalMoney);
        llDiscounts = (LinearLayout) findViewById(R.id.llDiscounts);
        tvPayMoney = (TextView) findViewById(R.id.tvPayMoney);
        tvOldMoney = (TextView) findViewById(R.id.tvOldMoney);
        // Strikes through the original price, which is shown next to the discounted one.
        tvOldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvCouponDiscountsMoney = (TextView) findViewById(R.id.tvCouponDiscountsMoney);
        tvBackDiscountsMoney= (TextView) findViewById(R.id.tvBackDiscountsMoney);
        edHuidan=(EditText)findViewById(R.id.edHuidan);
        iv_DZHD = (ImageView) findViewById(R.id.iv_dianzi);
        iv_QHD = (ImageView) findViewById(R.id.iv_qiandan);
        iv_QWLD = (ImageView) findViewById(R.id.iv_wuliu);

        gvPayType = (GridViewInScrollView) findViewById(R.id.gvPayType);
        // The adapter is built over payList itself, so clearing or adding to the list and then
        // calling notifyDataSetChanged redraws the grid.
        payTypeAdapter=new PayTypeAdapter(this,payList);
        gvPayType.setAdapter(payTypeAdapter);
        // Registration lets messageEventBus receive WeChat results; because that subscriber is
        // sticky, the most recent sticky MessageEvent is delivered as soon as it registers.
        EventBus.getDefault().register(this);

        lvZH_PC = (GridViewInScrollView) findViewById(R.id.lvZH_PC);
        llZH_PC = (LinearLayout) findViewById(R.id.llZH_PC);

        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        // Top padding equals the status bar height, because the immersive status bar is drawn over
        // the content.
        ll_root.setPadding(0, getStateBar2(PayOrderActivity.this) , 0, 0);
    }

    /*
    *获取可选支付方式
    */
    private void getPayType() {
        // Requests the payment options and coupons for a new order; the response is an object
        // whose "msg" holds the option flags and whose optional "msg1" holds coupons.
        JSONHelper helper = new JSONHelper("Query","Q_Get_User_Payment_Cycle_V2");
        helper.AddParams("userid", ConstValues.LoginUser().getGid());
        helper.AddParams("freight",pricetInfo.getTotal());
        helper.AddParams("centerid",pricetInfo.getCenterid());
        helper.AddParams("r_area",map.get("r_area"));
        helper.AddParams("ordertype",map.get("carrytype"));
        helper.AddParams("iscrd",isCR?"1":"0");
        new HttpUtilsNew(helper,true) {

            @Override
            public void onResult(String result, boolean isSuccess) {
                try {
                    if (isSuccess) {
                        JSONObject object=JSON.parseObject(result);
                        if (object.containsKey("msg")){
                            JSONArray array=JSON.parseArray(object.getString("msg"));
                            payList.clear();
                            // The wallet entry is added first in both branches. Only the first
                            // array element is read: payment_zhxf == 1 adds 装货现付 and payment_cycle
                            // > 0 adds 月结. For example, {"payment_zhxf":1,"payment_cycle":0} gives
                            // the wallet and 装货现付.
                            if (array.size()==0){
                                payList.add(new PayInfo("快收宝钱包", R.drawable.pic_pay_ksb));
                            }else {
                                JSONObject payObject=array.getJSONObject(0);
                                payList.add(new PayInfo("快收宝钱包", R.drawable.pic_pay_ksb));
                                if (payObject.containsKey("payment_zhxf")){
                                    if (payObject.getInteger("payment_zhxf")==1){
                                        payList.add(new PayInfo("装货现付",R.drawable.pic_pay_shouhuorendaofu));
                                    }
                                }
                                if (payObject.containsKey("payment_cycle")){
                                    if (payObject.getInteger("payment_cycle")>0){
                                        payList.add(new PayInfo("月结",R.drawable.pic_pay_hdjk2));
                                    }
                                }
                            }
                        }
                        // Resets the selection to the first entry (the wallet) every time the list
                        // reloads.
                        payTypeAdapter.setSelectIndex(0);
                        payTypeAdapter.notifyDataSetChanged();
//                        优惠券相关
                        if (result.contains("msg1")){
                            List<CouponInfo> list=JSON.parseArray(object.getString("msg1"),CouponInfo.class);
                            if (list==null){
                                list=new ArrayList<>();
                            }
                            if (list.size()>0){
                                int cnt=0;
                                for (CouponInfo couponInfo:list) {
                                    if (couponInfo.getCanuse()==1){
                                        cnt+=1;
                                    }
                                }
                                tvCouponcntNum.setText("优惠券("+cnt+")");
                            }else {
                                tvCouponcntNum.setText("优惠券(0)");
                            }
                            // Both branches recompute the price, so the discount area matches the
                            // current coupon and receipt discount.
                            getCouponMoney();
                        }else {
                            tvCouponcntNum.setText("优惠券(0)");
                            getCouponMoney();
                        }
                    }else {
                        handlerUtils.ShowError(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
            }
        };
    }
//    重新支付的情况
    private void getPayType2() {
        // Same options query as getPayType, but its parameters come from the loaded order, and the
        // response is read as a bare array with no coupon section.
        JSONHelper helper = new JSONHelper("Query","Q_Get_User_Payment_Cycle_V2");
        helper.AddParams("userid", ConstValues.LoginUser().getGid());
        helper.AddParams("freight",order.getFreight1());
        helper.AddParams("centerid",order.getCenterid());
        helper.AddParams("r_area",order.getR_area());
        helper.AddParams("ordertype",order.getCarrytype());
        helper.AddParams("iscrd",order.getIscrd());
        new HttpUtilsNew(helper) {

            @Override
            public void onResult(String result, boolean isSuccess) {
                try {
                    if (isSuccess) {
                        JSONArray array=JSON.parseArray(result);
                        payList.clear();
                        if (array.size()==0){
                            payList.add(new PayInfo("快收宝钱包", R.drawable.pic_pay_ksb));
                        }else {
                            JSONObject object=array.getJSONObject(0);
                            payList.add(new PayInfo("快收宝钱包", R.drawable.pic_pay_ksb));
                            if (object.containsKey("payment_zhxf")){
                                if (object.getInteger("payment_zhxf")==1){
                                    payList.add(new PayInfo("装货现付",R.drawable.pic_pay_shouhuorendaofu));
                                }
                            }
                            if (object.containsKey("payment_cycle")){
                                if (object.getInteger("payment_cycle")>0){
                                    payList.add(new PayInfo("月结",R.drawable.pic_pay_hdjk2));
                                }
                            }
                        }
                        order.getPay_type();
                        // Selects the first entry, the wallet, after reloading.
                        payTypeAdapter.setSelectIndex(0);
                        payTypeAdapter.notifyDataSetChanged();
                    }else {
                        handlerUtils.ShowError(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
            }
        };
    }

    /**
     * Filled by getOrderInfo; getPayType2 reads it, so the options request is only made from
     * inside that callback.
     */
    private OrderInfoNew order;
    private String ord_id;
    /**
     * Loads the order for ord_id. Its freight is shown as the payable amount, which the wallet
     * check in onClick parses, and the payment options are then requested. An empty result leaves
     * the screen without options.
     */
    private void getOrderInfo() {
        JSONHelper helper = new JSONHelper("Query","Q_Get_PayAgain_Data_App");
        helper.AddParams("ord_id",ord_id);

        new HttpUtilsNew(helper) {

            @Override
            public void onResult(String result, boolean isSuccess) {
                try {
                    List<OrderInfoNew> list=JSON.parseArray(result,OrderInfoNew.class);
                    if (list!=null&&list.size()>0){
                        order=list.get(0);
                        tvPayMoney.setText(""+order.getFreight());
                        getPayType2();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
            }
        };
    }

    @Override
    public void OnRefreshData(int ReflushLevel) {

    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_pay_order_receipt;
    }

    @Override
    public void DataToUI() {
        // Click listeners are attached here, after InitUI has looked up the views.
        setListener();
        if (haveDiscountsBackInfo==null){
            tvBackDiscountsMoney.setVisibility(View.GONE);
        }else {
            tvBackDiscountsMoney.setVisibility(View.VISIBLE);
        }
        // This flag decides which loader runs: getOrderInfo for re-payment, or getPayType for a
        // new order.
        isPayAgain=getIntent().getBooleanExtra("isPayAgain",false);
        if (isPayAgain){
            ord_id=getIntent().getStringExtra("ord_id");
            getOrderInfo();
        }else {
            getPayType();
        }
        // Loading-period choices are prepared only for these three delivery-day labels.
        if (!TextUtils.isEmpty(yyDate) && (yyDate.equals("今装明送") || yyDate.equals("明天送") || yyDate.equals("后天送"))) {
            InitZHTimeDialog();
            llZH_PC.setVisibility(View.GONE);
        } else {
            llZH_PC.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the loading-period grid. A tap marks the cell and stores its label in map as
     * fetch_period, which xiaDan then sends with the waybill.
     */
    private void InitZHTimeDialog() {
        try {
            chooseDataZHTime.clear();
            chooseDataZHTime.add("马上装货");
            chooseDataZHTime.add("上午装货");
            chooseDataZHTime.add("下午装货");
            chooseDataZHTime.add("晚上装货");
            chooseDataZHTime.add("今天不装");
            chooseDataZHTime.add("装前联系");
            ZHDateAdapter_PC = new SearchZHDateAdapter(PayOrderActivity.this, chooseDataZHTime);
            lvZH_PC.setAdapter(ZHDateAdapter_PC);
            lvZH_PC.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ZHDateAdapter_PC.setSelectIndex(position);
                    ZHDateAdapter_PC.notifyDataSetChanged();
                    map.put("fetch_period",chooseDataZHTime.get(position));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pay-type grid listener re-checks the coupon on every change of method, so a coupon that
     * does not allow the new method is dropped.
     */
    private void setListener(){
        gvPayType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                payTypeAdapter.setSelectIndex(position);
                payTypeAdapter.notifyDataSetChanged();
                checkCanUseCoupon(payList.get(position).getName());
            }
        });
        findViewById(R.id.Rl_DZHD).setOnClickListener(this);
        findViewById(R.id.Rl_QHD).setOnClickListener(this);
        findViewById(R.id.Rl_QWLD).setOnClickListener(this);
        findViewById(R.id.llCouponcnt).setOnClickListener(this);
        findViewById(R.id.tvPay).setOnClickListener(this);
    }
//    若选择的付款方式不满足优惠券，就清空优惠券
    private void checkCanUseCoupon(String payType){
        // A plain substring test on the coupon's allowed pay types; for example, use_paytype
        // "月结,装货现付" keeps the coupon when 月结 is chosen.
        if (coupon!=null&&!coupon.getUse_paytype().contains(payType)){
            coupon=null;
            tvCouponDiscountsMoney.setText("");
        }
    }

    private String yyDate = "";
    /**
     * 获取可用优惠券列表
     */
    public void getCanUseCoupon(final String name)
    {

        // Fetches the coupons usable with pay type name. The label counts the whole list, with no
        // canuse filter as in getPayType, and the price is then recomputed. Failed requests change
        // nothing.
        JSONHelper helper = new JSONHelper("Query", "Q_Get_User_CanUse_Coupon");
        helper.AddParams("userid", ConstValues.LoginUser().getGid());
        helper.AddParams("freight",pricetInfo.getTotal());
        helper.AddParams("centerid",pricetInfo.getCenterid());
        helper.AddParams("r_area", map.get("r_area"));
        helper.AddParams("ordertype", map.get("carrytype"));
        helper.AddParams("fetch_date", map.get("fetch_date"));
        helper.AddParams("paytype", name);
        new HttpUtilsNew(helper) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                if (isSuccess)
                {
                    try
                    {
                        List<CouponInfo> list =  JSON.parseArray(result, CouponInfo.class);
                        if (list == null)
                            list = new ArrayList<>();
                        if(list.size()>0){
                            tvCouponcntNum.setText("优惠券("+list.size()+")");
                        }else {
                            tvCouponcntNum.setText("优惠券(0)");
                        }
                        getCouponMoney();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        };
    }
    /**
     * 前往我的优惠券
     */
    public static int TYPE_COUPON=1003;
    /**
     * Opens the coupon picker only once order fields and payment options exist; it passes the
     * current coupon id and the selected pay type so the picker can filter and mark its list.
     */
    private void goToMyCouponActivity() {
        if (map!=null&&map.size()>0&&payList.size()>0){
            Intent intent = new Intent(PayOrderActivity.this, MyCouponActivity.class);
            intent.putExtra("pricetInfo", pricetInfo);
            intent.putExtra("r_area", map.get("r_area"));
            intent.putExtra("ordertype", map.get("carrytype"));
            intent.putExtra("couponid", coupon == null ? "" : coupon.getId());
            intent.putExtra("fetch_date",map.get("fetch_date"));
            intent.putExtra("paytype", payList.get(payTypeAdapter.getSelectIndex()).getName());
            startActivityForResult(intent, TYPE_COUPON);
        }

    }
    /*
    * 根据返回的优惠信息修改界面
    * */
    public void getCouponMoney() {
        // Adds the coupon amount and the receipt discount and subtracts the sum from the quoted
        // total. For example, total 100, coupon 10 and backeAcc 5 show "-¥10.0", a struck
        // "¥100.0", a discount of "¥15.0" and a payable "85.0".
        double coupDiscountsMoney = 0.0;
        if (coupon != null) {
            coupDiscountsMoney+=coupon.getAmount();
        }
        if (coupDiscountsMoney>0){
            tvCouponDiscountsMoney.setText("-¥"+coupDiscountsMoney);
        }else {
            tvCouponDiscountsMoney.setText("");
        }
        if (backeAcc>0){
            coupDiscountsMoney+=backeAcc;
        }
        if (coupDiscountsMoney>0){
            llDiscounts.setVisibility(View.VISIBLE);
            tvOldMoney.setText("¥"+pricetInfo.getTotal());
            tvDiscountsTotalMoney.setText("¥"+coupDiscountsMoney);
        }else {
            // INVISIBLE rather than GONE keeps the row's space, so the layout does not jump when a
            // discount appears.
            llDiscounts.setVisibility(View.INVISIBLE);
        }
        tvPayMoney.setText(""+(pricetInfo.getTotal() - coupDiscountsMoney));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to TYPE_COUPON replaces the coupon; the value is taken from the
        // "coupon" extra as it is.
        if (resultCode == RESULT_OK && requestCode == TYPE_COUPON) {
            coupon = (CouponInfo) data.getSerializableExtra("coupon");
            getCouponMoney();
        }
    }

    /**
     * Receipt type sent with the waybill; empty until a receipt row is tapped.
     */
    private String backName="";
    private  boolean isPayAgain=false;
    /**
     * True while the user has gone to recharge; both payment result handlers return early while it
     * is set.
     */
    boolean isRecharge=false;
    /**
     * 下单
     */
    private void xiaDan() {
        final PayInfo payInfo = payList.get(payTypeAdapter.getSelectIndex());
        if (payInfo == null)
        {

            handlerUtils.ShowError("请选择支付方式");
            return;
        }
        // Same balance-plus-limit check as the re-payment path, made before any waybill exists, so
        // a shortfall creates no order.
        if (payInfo.getName().equals("快收宝钱包"))//余额支付，判断是否足够，不够提示去充值
        {
            double up=Double.parseDouble(TextUtils.isEmpty(tvPayMoney.getText().toString())?"0":tvPayMoney.getText().toString());
            double down=Double.parseDouble(ConstValues.LoginUser().getAcc() )+ConstValues.LoginUser().getLimit();
            if (up>down) {
                UIDialog dialog = new UIDialog(this);
                dialog.setMessage("余额不足请充值!");
                dialog.AddButton("取消");
                dialog.AddButton("去充值", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog dialog, String text) {
                        Intent intent = new Intent(PayOrderActivity.this, RechargeActivity.class);
                        isRecharge=true;
                        startActivity(intent);
                    }
                });
                dialog.show();
                handlerUtils.CloseProgressDialog();
                return;
            }
        }
        JSONHelper helper = new JSONHelper("Func", "AddWayBill3");
        Set<String> keySet = map.keySet();
        for (String key : keySet)
        {
//            orderType为2时不传r_area和ordertype
            if (orderType==2){
                if (key.equals("r_area")||key.equals("ordertype")){

                }else
                {
                    helper.AddParams(key, map.get(key));
                }
            }else{
                helper.AddParams(key, map.get(key));
            }
        }
        // An empty coupon_id is sent when no coupon is chosen.
        if (coupon != null) {
            helper.AddParams("coupon_id", coupon.getId());
        } else {
            helper.AddParams("coupon_id", "");
        }
        if (payInfo != null)
        {
            // isarrears codes: 月结 sends "1", 装货现付 "3", 微信支付 "-1", and any other name, such as the
            // wallet or 支付宝, sends "0"; paytype always carries the name.
            if (payInfo.getName().equals("月结"))
            {
                helper.AddParams("isarrears", "1");
                helper.AddParams("paytype", payInfo.getName());
            }
            else if(payInfo.getName().equals("装货现付"))
            {
                helper.AddParams("isarrears", "3");
                helper.AddParams("paytype", payInfo.getName());
            }
            else if (payInfo.getName().equals("微信支付"))
            {
                helper.AddParams("isarrears", "-1");
                helper.AddParams("paytype",payInfo.getName());
            }
            else
            {
                helper.AddParams("isarrears", "0");
                helper.AddParams("paytype", payInfo.getName());
            }

        }
        helper.AddParams("receipt", "0");
        // Turns 签回单 into "签回单-text" when the field has text; backName itself is overwritten, so
        // the longer value stays for later submissions.
        if (backName.equals("签回单")){
            String huidanText=edHuidan.getText().toString();
            if (!TextUtils.isEmpty(huidanText)){
                backName=backName+"-"+huidanText;
            }
        }
        helper.AddParams("receipt_type", backName);
        new HttpUtilsNew(helper.toString()) {

            @Override
            public void onResult(String result, boolean isSuccess) {
                // On success the first OrderModel's ord_id is handed to the payment request for
                // the chosen method.
                handlerUtils.CloseProgressDialog();
                try {
                    if (isSuccess)
                    {
                        List<OrderModel> list = JSON.parseArray(result, OrderModel.class);
                        // 下单成功之后获取支付验证信息
                        String type = payInfo.getName();
                        if (type.equals("微信支付")) {
                            getWXPayInfo(list.get(0).getOrd_id());
                        } else if (type.equals("支付宝")) {
                            getAlipayInfo(list.get(0).getOrd_id());
                        } else if (type.equals("快收宝钱包")) {
                            getAccountPayInfo(list.get(0).getOrd_id());
                        } else if (type.equals("月结") || type.equals("装货现付")) {
                            Toast.makeText(getApplicationContext(), "亲，快收宝正在拼命的赶来", Toast.LENGTH_LONG).show();
                            if (tmstype == 1) {
                                EventBus.getDefault().post(new TMSMessageEvent("TMS", true));//通知上个activity已支付成功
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
                    }else
                    {
                        Toast.makeText(PayOrderActivity.this, result, Toast.LENGTH_LONG).show();
                        finish();
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(PayOrderActivity.this, result, Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }
        };
    }

    /**
     * 微信支付
     *
     * @param ordId ord_id
     */
    private void getWXPayInfo(String ordId) {
        JSONHelper helper = new JSONHelper("Func", "WXpay");
        helper.AddParams("userid", ConstValues.LoginUser().getGid());//gid
        helper.AddParams("ord_id", ordId);
        helper.AddParams("coupon_id", coupon == null ? "" : coupon.getId());
        new HttpUtilsNew(helper) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                handlerUtils.CloseProgressDialog();
                try {
                    if (isSuccess) {
                        WXPayOrder msg = JSON.parseArray(result, WXPayOrder.class).get(0);
                        toWXPay(msg);
                    } else {
                        Toast.makeText(PayOrderActivity.this, result, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PayOrderActivity.this, result, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }
        };
    }

    /**
     * Holds the ord_id of the last WeChat payment started from toWXPay.
     */
    private String out_trade_no = "";

    /**
     * 微信支付，拉起微信sdk
     *
     * @param msg 验证数据
     */
    private void toWXPay(WXPayOrder msg) {
        String prepayid = msg.getPrepay_id();
        Log.e("wxpay", "onResult: " + prepayid);
        if (prepayid.contains("=")) {
            String[] arrays = prepayid.split("=", -1);
            Log.e("wxpay", "onResult: " + arrays[1]);
            out_trade_no = msg.getOrdId();

            /*拉起微信支付*/
            String pid = arrays[1];
            if (TextUtils.isEmpty(pid)) {
                Toast.makeText(PayOrderActivity.this, "参数错误", Toast.LENGTH_LONG).show();
                return;
            }
            PayReq req = new PayReq();
            req.appId = msg.getAppId();
            req.partnerId = msg.getPartnerId();
            req.prepayId = pid;
            // The package value is the fixed "Sign=WXPay" string that the WeChat app-pay request
            // expects.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = msg.getNonceStr();
            req.timeStamp = msg.getTimeStamp();
            req.sign = msg.getPaySign();

            // The result comes back later as a MessageEvent handled in messageEventBus, not as a
            // return value.
            WXpayUtils.PayReq(req);
        } else {
            Toast.makeText(PayOrderActivity.this, "参数错误", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The what value mHandler uses to recognise Alipay results.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 支付宝支付
     *
     * @param ordId ord_id
     */
    private void getAlipayInfo(String ordId) {
        JSONHelper helper = new JSONHelper("Func", "Alipay");
        helper.AddParams("userid", ConstValues.LoginUser().getGid());//gid
        helper.AddParams("ord_id", ordId);
        helper.AddParams("coupon_id", coupon == null ? "" : coupon.getId());
        new HttpUtilsNew(helper) {
            @Override
            public void onResult(final String result, boolean isSuccess) {
                handlerUtils.CloseProgressDialog();
                try {
                    if (isSuccess) {
                        final AlipayInfo info = JSON.parseArray(result, AlipayInfo.class).get(0);
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(PayOrderActivity.this);
                                //获取支付宝自动生成的验证数据，并调起支付宝支付
                                Map<String, String> payResultMap = alipay.payV2(info.getOrderinfo(), true);
                                Log.i("msp", payResultMap.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = payResultMap;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        Toast.makeText(PayOrderActivity.this, result, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PayOrderActivity.this, result, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }
        };
    }

    /**
     * Built while the activity is constructed, so it runs messages on the main thread, where the
     * Alipay result can safely change the UI and finish the screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ignores results while the user is away recharging.
            if (isRecharge){
                return;
            }
            Intent intent = new Intent();
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayOrderActivity.this, "亲，快收宝正在拼命的赶来", Toast.LENGTH_LONG).show();
                        //如果是tms下单，支付成功后需要关闭上个下单页面
                        intent.putExtra("isPay", true);
                        setResult(RESULT_OK, intent);
                        if (tmstype == 1) {
                            EventBus.getDefault().post(new TMSMessageEvent("TMS", true));//通知上个activity已支付成功
                            finish();
                        } else {
                            finish();
                        }
                    } else {
                        Toast.makeText(PayOrderActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                        //如果是tms下单，支付失败后需要返回上个下单页面
                        intent.putExtra("isPay", false);
                        setResult(RESULT_OK, intent);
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
     * 快收宝钱包支付
     */
    private void getAccountPayInfo(String ordId) {
        JSONHelper helper = new JSONHelper("Func", "AccountPay");
        helper.AddParams("userid", ConstValues.LoginUser().getGid());//gid
        helper.AddParams("ord_id", ordId);//ord_id
        helper.AddParams("coupon_id", coupon == null ? "" : coupon.getId());
        new HttpUtilsNew(helper) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                handlerUtils.CloseProgressDialog();
                try {
                    if (isSuccess) {
                        Toast.makeText(PayOrderActivity.this, "亲，快收宝正在拼命的赶来", Toast.LENGTH_LONG).show();
                        //如果是tms下单，支付成功后关闭上个下单页面
                        Intent intent = new Intent();
                        intent.putExtra("isPay", true);
                        setResult(RESULT_OK, intent);
                        if (tmstype == 1) {
                            EventBus.getDefault().post(new TMSMessageEvent("TMS", true));//通知上个activity已支付成功
                            finish();
                        } else {
                            finish();
                        }
                    } else {
                        Toast.makeText(PayOrderActivity.this, result, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent();
                        intent.putExtra("isPay", false);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PayOrderActivity.this, result, Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    intent.putExtra("isPay", false);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }
        };
    }

    /*
    微信支付的回调通知
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent event) {
        Log.e("wxpay", "messageEventBus: 接收到事件" + event.msg);
        if (isRecharge){
            return;
        }
        Intent intent = new Intent();
        if(!TextUtils.isEmpty(event.msg)){
            switch (event.msg){
                case "0":
                    Toast.makeText(this, "亲，快收宝正在拼命的赶来", Toast.LENGTH_LONG).show();
                    //如果是tms下单，支付成功后关闭上个下单页面
                    intent.putExtra("isPay", true);
                    setResult(RESULT_OK, intent);
                    if (tmstype == 1) {
                        EventBus.getDefault().post(new TMSMessageEvent("TMS", true));//通知上个activity已支付成功
                        finish();
                    } else {
                        finish();
                    }
                    break;
                case "-1":
                    Toast.makeText(this, "参数错误", Toast.LENGTH_LONG).show();
                    intent.putExtra("isPay", false);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case "-2":
                    Toast.makeText(this, "已取消付款", Toast.LENGTH_LONG).show();
                    intent.putExtra("isPay", false);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reloads the balance each time the screen is shown, including when the user returns from
     * recharging, so the next wallet check uses fresh figures.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getBalance();
    }

    /*
    获取余额
    * */
    private void getBalance() {
        JSONHelper helper = new JSONHelper("Query", "Q_Get_Shipper_Account");
        helper.AddParams("userid", ConstValues.LoginUser().getGid());
        new HttpUtilsNew(helper) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                if (isSuccess)
                {
                    try
                    {
                        List<User> list = JSON.parseArray(result, User.class);
                        if (list != null && list.size()>0)
                        {
                            ConstValues.LoginUser().setAcc(list.get(0).getAcc());
                            ConstValues.LoginUser().setLimit(list.get(0).getLimit());
                        }
                        else
                            ConstValues.LoginUser().setAcc("0");

                    }catch (Exception e)
                    {
                        ShowMsg(result);
                    }
                }
            }
        };
    }

    /**
     * Re-pays an existing order as 月结. Success finishes with a plain RESULT_OK and no isPay extra;
     * failure shows the message and keeps the screen open.
     */
    private void yjPay2(){
        JSONHelper helper = new JSONHelper("Func", "ArrearsPayAgainV2");
        helper.AddParams("ord_id", ord_id);
        helper.AddParams("userid", ConstValues.LoginUser().getGid());
        helper.AddParams("paytype", "月结");
        helper.AddParams("coupon_id", "");
        new HttpUtilsNew(helper) {

            @Override
            public void onResult(String result, boolean isSuccess) {
                handlerUtils.CloseProgressDialog();
                try {
                    if (isSuccess)
                    {
                        Toast.makeText(PayOrderActivity.this, "亲，快收宝正在拼命的赶来", Toast.LENGTH_LONG).show();
                        setResult(RESULT_OK);
                        finish();
                    }else
                    {
                        ShowMsg(result);
                    }
                }catch (Exception e)
                {
                    ShowMsg(result);
                }
            }

            @Override
            public void onStart() {

            }
        };
    }

    /**
     * Same request as yjPay2, with paytype 装货现付.
     */
    private void zhxfPay2(){
        JSONHelper helper = new JSONHelper("Func", "ArrearsPayAgainV2");
        helper.AddParams("ord_id", ord_id);
        helper.AddParams("userid", ConstValues.LoginUser().getGid());
        helper.AddParams("paytype", "装货现付");
        helper.AddParams("coupon_id", "");
        new HttpUtilsNew(helper) {

            @Override
            public void onResult(String result, boolean isSuccess) {
                handlerUtils.CloseProgressDialog();
                try {
                    if (isSuccess)
                    {
                        Toast.makeText(PayOrderActivity.this, "亲，快收宝正在拼命的赶来", Toast.LENGTH_LONG).show();
                        setResult(RESULT_OK);
                        finish();
                    }else
                    {
                        ShowMsg(result);
                    }
                }catch (Exception e)
                {
                    ShowMsg(result);
                }
            }

            @Override
            public void onStart() {

            }
        };
    }

    /**
     * Requests WeChat parameters for re-payment. The progress dialog is closed only on the failure
     * paths; success goes on to toWXPay, and the result then arrives in messageEventBus.
     */
    private void getWXPayInfo2() {

        JSONHelper helper = new JSONHelper("Func", "WXpayAgainV2");
        helper.AddParams("userid", ConstValues.LoginUser().getGid());//gid
        helper.AddParams("ord_id", ord_id);//ord_id
        helper.AddParams("coupon_id", "");
        new HttpUtilsNew(helper) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                try {
                    if (isSuccess) {
                        List<WXPayOrder> list = JSON.parseArray(result, WXPayOrder.class);
                        WXPayOrder wxOrder = list.get(0);
                        toWXPay(wxOrder);
                    } else {
                        ShowMsg(result);
                        handlerUtils.CloseProgressDialog();
                    }
                } catch (Exception e) {
                    ShowMsg(result);
                    handlerUtils.CloseProgressDialog();
                }
            }
        };
    }

    /**
     * Re-pays an existing order from the wallet; success finishes with a plain RESULT_OK, and
     * failure shows the server message and stays on the screen.
     */
    private void getAccountPayInfo2() {
        JSONHelper helper = new JSONHelper("Func", "AccountPayAgainV2");
        helper.AddParams("userid", ConstValues.LoginUser().getGid());//gid
        helper.AddParams("ord_id", ord_id);//ord_id
        helper.AddParams("coupon_id", "");
        new HttpUtilsNew(helper) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                handlerUtils.CloseProgressDialog();
                try {
                    if (isSuccess) {
                        Toast.makeText(PayOrderActivity.this, "亲，快收宝正在拼命的赶来", Toast.LENGTH_LONG).show();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ShowMsg(result);
                    }
                } catch (Exception e) {
                    ShowMsg(result);
                }
            }
        };
    }
}
