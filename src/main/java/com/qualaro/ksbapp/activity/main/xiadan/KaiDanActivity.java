/*
 * Order-confirmation screen that shows the price, contact, time and options for a transport order,
 * gathers extra choices from child screens and requests a new freight quote as the weight and
 * volume are edited. InitUI binds the views and reads the car list; DataToUI then sets the
 * listeners and reads the remaining Intent extras that calculate and the other screens depend on.
 * onClick sends each tap to a local toggle, the date picker or a child screen started for a
 * result, and onActivityResult folds each child's answer back into the flag fields and labels.
 * Each text change in the two inputs calls calculate, whose replies replace pricetInfo when they
 * answer the newest request.
 */
package com.qualaro.ksbapp.activity.main.xiadan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.MainActivity;
import com.qualaro.ksbapp.activity.main.more.FeeDetailActivity;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.AddressInfo;
import com.qualaro.ksbapp.model.CarInfo;
import com.qualaro.ksbapp.model.CouponInfo;
import com.qualaro.ksbapp.model.OpenCityInfo;
import com.qualaro.ksbapp.model.PriceInfo;
import com.qualaro.ksbapp.model.RequirementInfo;
import com.qualaro.ksbapp.utils.DateUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.widget.CustomYYDatePicker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener for every clickable row and as the TextWatcher for both
 * the weight and volume inputs, so one instance handles all of them.
 */
public class KaiDanActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private CarInfo carInfo;
    private List<CarInfo> carList;
    private List<AddressInfo> addressList;
    private OpenCityInfo city;
    TextView tvTime;
    private TextView tvOne, tvTwo, tvNext, tvHint, tvDiscountsMoney2, tvDiscountsMoney, tvMoney;
    private LinearLayout llDaiShou, llCouponNum, llWV;
    private int peopleNum = 0;//0不需要1需要一个2需要两个
    private List<RequirementInfo> requirementList = new ArrayList<>();
    private AddressInfo bsiteAddressInfo;
    /**
     * Compared with "整车" and "零担" to choose which rows are visible and whether weight and volume
     * are sent in the freight query; it is read from the Intent with no null check, so the extra
     * must be present.
     */
    private String transport_type;
    private int istailstock = 0;
    /**
     * Replaced by the "distance" extra in DataToUI, so the "0" default only holds before that call
     * runs.
     */
    private String distance = "0";
    private TextView tvName, tvPhone, tvRemark, tvCouponcntNum;
    private TextView tvRequirement;
    private CheckBox checkBox;
    /**
     * wheelbarrow, isback, pic_receipt, paper_receipt and isdaishou are 0 or 1 flags that only the
     * additional-requirement result sets.
     */
    private int wheelbarrow = 0;
    private int isback = 0;
    private int pic_receipt = 0;
    private int paper_receipt = 0;
    private int isdaishou = 0;
    private String accdaishou = "0";
    private int push_fdriver = 0;//是否平台推单
    private ImageView ivPush;
    private String remark = "";//留言备注
    private String appo_time = "";
    private EditText etWeight, etVolume;//重量，体积
    private PriceInfo pricetInfo;//价格信息
    private String backacc = "0";//返程加价
    private String additional_req = "";//定价方式（留空是灵活定价）
    private String freight = "";//运费
    private CouponInfo coupon;
    private int orderType;
    /**
     * Raised by one for each freight request, so a reply can tell whether a newer request was sent
     * after it.
     */
    private int priceRequestSeq = 0;
    /**
     * Request codes of the child screens; TYPE_PAY is also the result code of the payment screen.
     */
    public static int TYPE_REQUIREMENT = 1001;
    public static int TYPE_REMARK = 1002;
    public static int TYPE_COUPON = 1003;
    public static int TYPE_PAY = 1004;
    /**
     * Appointment time as text; it starts from the Intent, falls back to the current minute, and
     * is replaced by each date-picker choice.
     */
    String myYYDate;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_kaidan;
    }

    @Override
    public void InitUI() {
        // Only the car list is read here; the other extras are read in DataToUI, so code that runs
        // before that call sees those fields still null.
        carList = (List<CarInfo>) getIntent().getSerializableExtra("carList");
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("确认订单");
        setLeftImage(R.drawable.nav_back_b);
        etWeight = findViewById(R.id.etWeight);
        etVolume = findViewById(R.id.etVolume);
        tvHint = findViewById(R.id.tvHint);
        llDaiShou = findViewById(R.id.llDaiShou);
        tvRequirement = findViewById(R.id.etBack);
        tvOne = findViewById(R.id.tvOne);
        tvTwo = findViewById(R.id.tvTwo);
        tvRemark = findViewById(R.id.etRemark);
        tvCouponcntNum = findViewById(R.id.tvCouponcntNum);
        tvDiscountsMoney2 = findViewById(R.id.tvDiscountsMoney2);
        tvDiscountsMoney = findViewById(R.id.tvDiscountsMoney);
        llCouponNum = findViewById(R.id.llCouponNum);
        llWV = findViewById(R.id.llWV);
        tvName = findViewById(R.id.tvName);
        tvPhone = findViewById(R.id.tvPhone);
        tvMoney = findViewById(R.id.tvMoney);
        tvNext = findViewById(R.id.tvNext);
        ivPush = findViewById(R.id.ivPush);
        tvTime = findViewById(R.id.tvTime);
        checkBox = findViewById(R.id.checkBox);

        // The four-character phrase "收费标准" is found by indexOf and coloured orange, so the span
        // runs from that index to index + 4.
        SpannableString ss = new SpannableString("若产生高速费、停车费和搬运费，请用额外支付;若涉及逾时等候费,请与司机按收费标准结算.");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FA6400")),
                "若产生高速费、停车费和搬运费，请用额外支付;若涉及逾时等候费,请与司机按收费标准结算.".indexOf("收费标准"),
                "若产生高速费、停车费和搬运费，请用额外支付;若涉及逾时等候费,请与司机按收费标准结算.".indexOf("收费标准") + 4,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHint.setText(ss);
    }

    @Override
    public void DataToUI() {
        StatusBarUtil.setStatusBarColor(this, 0xFFFFFFFF);
        setListener();
        // These extras come from the screen that opened this one; bsiteAddressInfo, transport_type
        // and pricetInfo are dereferenced below without a check, so the caller has to supply them.
        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
        istailstock = getIntent().getIntExtra("istailstock", 0);
        transport_type = getIntent().getStringExtra("transport_type");
        distance = getIntent().getStringExtra("distance");
        bsiteAddressInfo = (AddressInfo) getIntent().getSerializableExtra("bsiteAddressInfo");
        addressList = (List<AddressInfo>) getIntent().getSerializableExtra("addressList");
        pricetInfo = (PriceInfo) getIntent().getSerializableExtra("pricetInfo");
        city = (OpenCityInfo) getIntent().getSerializableExtra("city");
        myYYDate = getIntent().getStringExtra("myYYDate");
        orderType = getIntent().getIntExtra("ordertype",0);
        // The total shown here is the quote passed in by the caller; calculate overwrites it after
        // the first weight or volume edit.
        if (pricetInfo != null) {
            tvMoney.setText(pricetInfo.getTotal() + "");
        }
        tvName.setText(bsiteAddressInfo.getName());
        tvPhone.setText(bsiteAddressInfo.getPhone());
        // With no appointment time passed in, the current time in "yyyy-MM-dd HH:mm" form is
        // shown.
        if (TextUtils.isEmpty(myYYDate)) {
            myYYDate = DateUtils.DateTimeNow("yyyy-MM-dd HH:mm");
        }
        tvTime.setText(myYYDate);
        // A full-vehicle order hides the weight/volume row; every other type shows it.
        if (transport_type.equals("整车")) {
            llWV.setVisibility(View.GONE);
        } else {
            llWV.setVisibility(View.VISIBLE);
        }
        // The number of usable coupons comes from the starting quote and is not refreshed when
        // calculate replaces pricetInfo.
        tvCouponcntNum.setText(pricetInfo.getCouponcnt() + "张可用");
    }

    private void setListener() {
        findViewById(R.id.llAdditionalRequirement).setOnClickListener(this);
        findViewById(R.id.llMX).setOnClickListener(this);
        findViewById(R.id.llRemark).setOnClickListener(this);
        findViewById(R.id.llYYDate).setOnClickListener(this);
        findViewById(R.id.llCoupon).setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvOne.setOnClickListener(this);
        tvTwo.setOnClickListener(this);
        ivPush.setOnClickListener(this);
        // The check box only restyles the submit button here; goToPay reads its state again when
        // the button is tapped.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tvNext.setBackgroundResource(R.drawable.btn_blue_bg_style);
                } else {
                    tvNext.setBackgroundResource(R.drawable.btn_blue_bg_style2);
                }
            }
        });
        // Both inputs share this activity as their watcher, so an edit in either field starts a
        // new price request.
        etVolume.addTextChangedListener(this);
        etWeight.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        Log.e("点击", "OnClick");
        // 防止重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvOne:
                // Tapping "one" when nothing or "one" is chosen selects one helper; tapping it
                // while two are chosen clears both, e.g. peopleNum 2 becomes 0 and neither button
                // is highlighted.
                if (peopleNum == 1 || peopleNum == 0) {
                    tvOne.setTextColor(getResources().getColor(R.color.white));
                    tvOne.setBackgroundResource(R.drawable.wireframe_y_bg);
                    tvTwo.setTextColor(getResources().getColor(R.color.stone_gray));
                    tvTwo.setBackgroundResource(R.drawable.wireframe_white_bg);
                    peopleNum = 1;
                } else {
                    tvOne.setTextColor(getResources().getColor(R.color.stone_gray));
                    tvOne.setBackgroundResource(R.drawable.wireframe_white_bg);
                    tvTwo.setTextColor(getResources().getColor(R.color.stone_gray));
                    tvTwo.setBackgroundResource(R.drawable.wireframe_white_bg);
                    peopleNum = 0;
                }
                break;
            case R.id.tvTwo:
                // Mirror of the "one" case: "two" is selected from 0 or 2, and tapping it while
                // one is chosen resets peopleNum to 0.
                if (peopleNum == 2 || peopleNum == 0) {
                    tvOne.setTextColor(getResources().getColor(R.color.stone_gray));
                    tvOne.setBackgroundResource(R.drawable.wireframe_white_bg);
                    tvTwo.setTextColor(getResources().getColor(R.color.white));
                    tvTwo.setBackgroundResource(R.drawable.wireframe_y_bg);
                    peopleNum = 2;
                } else {
                    tvOne.setTextColor(getResources().getColor(R.color.stone_gray));
                    tvOne.setBackgroundResource(R.drawable.wireframe_white_bg);
                    tvTwo.setTextColor(getResources().getColor(R.color.stone_gray));
                    tvTwo.setBackgroundResource(R.drawable.wireframe_white_bg);
                    peopleNum = 0;
                }
                break;
            case R.id.llAdditionalRequirement:
                goToAdditionalRequirementActivity();
                break;
            case R.id.llMX:
                goToFeeDetailActivity();
                break;
            case R.id.llRemark:
                goToInputRemarkActivity();
                break;
            case R.id.llYYDate:
                // The picker is anchored on the submit button; only its first callback value is
                // kept, as the appointment text.
                new CustomYYDatePicker(KaiDanActivity.this, findViewById(R.id.tvNext),
                        new CustomYYDatePicker.ChooseDayInterface() {
                            @Override
                            public void yyDate(String myTime, String myCurTime) {
                                myYYDate = myTime;//存储要预约的时间
                                tvTime.setText(myYYDate);
                            }
                        }).builder();
                break;
            case R.id.llCoupon:
                goToMyCouponActivity();
                break;
            case R.id.ivPush:
                // Flips the platform-push flag between 1 and 0 and swaps the switch icon to match.
                if (push_fdriver == 1) {
                    push_fdriver = 0;
                    ivPush.setImageResource(R.drawable.icon_switch_off);
                } else {
                    push_fdriver = 1;
                    ivPush.setImageResource(R.drawable.icon_switch_on);
                }
                break;
            case R.id.tvNext:
                goToPay();
                break;
            default:
                break;
        }
    }

    /**
     * 进入支付
     */
    private void goToPay() {
        // With the agreement box ticked, this only shows a toast saying the order cannot be placed
        // for now; unticked, it asks the user to read and accept the agreement.
        if (checkBox.isChecked()) {
            Toast.makeText(this, "暂时无法下单", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "请阅读并同意《货物托运服务协议》", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 进入优惠券
     */
    private void goToMyCouponActivity() {
        Intent intent = new Intent(this, MyCouponActivity.class);
        // The current quote is passed along so the coupon screen works from the price shown here.
        intent.putExtra("pricetInfo", pricetInfo);
        startActivityForResult(intent, TYPE_COUPON);
    }

    /**
     * 进入备注
     */
    private void goToInputRemarkActivity() {
        Intent intent = new Intent(this, InputRemarkActivity.class);
        startActivityForResult(intent, TYPE_REMARK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The child screens answer RESULT_OK; anything else, including a cancel, is ignored. data
        // is read without a null check once the code matches.
        if (requestCode == TYPE_REQUIREMENT) {
            if (resultCode == RESULT_OK) {
                List<RequirementInfo> list = (List<RequirementInfo>) data.getSerializableExtra("requirement");
                // The list is cleared and refilled, so each result replaces the earlier choices
                // instead of adding to them.
                requirementList.clear();
                requirementList.addAll(list);
                String requirementStr = "";
                // The cash-on-delivery row starts hidden and is shown only if an item named "代收货款"
                // comes back; that item is left out of the joined text.
                llDaiShou.setVisibility(View.GONE);
                for (int i = 0; i < requirementList.size(); i++) {
                    RequirementInfo information = requirementList.get(i);
                    if (!information.getName().equals("代收货款")) {
                        requirementStr += information.getName() + "|";
                    } else {
                        llDaiShou.setVisibility(View.VISIBLE);
                    }
                }
                // The joined text is empty when nothing was picked or only cash on delivery was
                // picked; all flags then reset, and the label is hidden in the second case or
                // shows the prompt text in the first.
                if (TextUtils.isEmpty(requirementStr)) {
                    wheelbarrow = 0;
                    isback = 0;
                    pic_receipt = 0;
                    paper_receipt = 0;
                    additional_req = "";
                    isdaishou = llDaiShou.getVisibility() == View.VISIBLE ? 1 : 0;
                    if (llDaiShou.getVisibility() == View.VISIBLE) {
                        tvRequirement.setVisibility(View.GONE);
                    } else {
                        tvRequirement.setVisibility(View.VISIBLE);
                        tvRequirement.setText("是否需要搬运、返程等服务");
                    }
                } else {
                    // Flags come from substring checks on the joined names, and isdaishou follows the
                    // collection row. For example, "小推车|返程|"
                    // gives wheelbarrow = 1 and isback = 1, and the rest 0.
                    if (requirementStr.contains("小推车")) {
                        wheelbarrow = 1;
                    } else {
                        wheelbarrow = 0;
                    }
                    if (requirementStr.contains("返程")) {
                        isback = 1;
                    } else {
                        isback = 0;
                    }
                    if (requirementStr.contains("拍照回单")) {
                        pic_receipt = 1;
                    } else {
                        pic_receipt = 0;
                    }
                    if (requirementStr.contains("纸质回单")) {
                        paper_receipt = 1;
                    } else {
                        paper_receipt = 0;
                    }
                    if (llDaiShou.getVisibility() == View.VISIBLE) {
                        isdaishou = 1;
                    } else {
                        isdaishou = 0;
                    }
                    // Platform pricing is tested first, so if both pricing names are present,
                    // "平台定价" wins; with neither, additional_req is left empty for flexible
                    // pricing.
                    if (requirementStr.contains("平台标准定价")) {
                        additional_req = "平台定价";
                    } else if (requirementStr.contains("和司机商议定价")) {
                        additional_req = "商定定价";
                    } else {
                        additional_req = "";
                    }
                    tvRequirement.setVisibility(View.VISIBLE);
                    tvRequirement.setText(requirementStr);
                }
            }
        } else if (requestCode == TYPE_REMARK) {
            if (resultCode == RESULT_OK) {
                remark = data.getStringExtra("remark");
                // A null or empty remark clears the label, while the field keeps whatever the
                // child returned.
                if (!TextUtils.isEmpty(remark)) {
                    tvRemark.setText(remark);
                } else {
                    tvRemark.setText("");
                }
            }
        } else if (requestCode == TYPE_COUPON) {
            if (resultCode == RESULT_OK) {
                coupon = (CouponInfo) data.getSerializableExtra("coupon");
                // A returned coupon shows its amount twice and hides the coupon-count row; with no
                // coupon the count row comes back and both amount labels are hidden.
                if (coupon != null) {
                    tvDiscountsMoney.setVisibility(View.VISIBLE);
                    tvDiscountsMoney.setText("-" + coupon.getAmount());
                    tvDiscountsMoney2.setText("已优惠¥" + coupon.getAmount());
                    llCouponNum.setVisibility(View.GONE);
                    tvDiscountsMoney2.setVisibility(View.VISIBLE);
                } else {
                    tvDiscountsMoney.setVisibility(View.GONE);
                    llCouponNum.setVisibility(View.VISIBLE);
                    tvDiscountsMoney2.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == TYPE_PAY) {
            // This result code is TYPE_PAY, not RESULT_OK; the data is passed up to the caller
            // under MainActivity.TYPE_KAIDAN before this screen closes.
            if (resultCode == TYPE_PAY) {
                setResult(MainActivity.TYPE_KAIDAN, data);
                finish();
            }
        }
    }

    /**
     * 进入附加要求
     */
    private void goToAdditionalRequirementActivity() {
        Intent intent = new Intent(this, AdditionalRequirementActivity.class);
        startActivityForResult(intent, TYPE_REQUIREMENT);
    }

    /**
     * 进入费用明细
     */
    private void goToFeeDetailActivity() {
        Intent intent = new Intent(this, FeeDetailActivity.class);
        // carList is cast to Serializable for the extra; the fee screen gets the same quote, car,
        // distance and city this screen holds.
        intent.putExtra("carList", (Serializable) carList);
        intent.putExtra("pricetInfo", pricetInfo);
        intent.putExtra("car", carInfo);
        intent.putExtra("distance", distance + "");
        intent.putExtra("city", city);
        startActivity(intent);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after each keystroke, so typing "12" sends two requests, numbered by
        // priceRequestSeq.
        calculate(); //计算运费
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * 价格 计算
     */
    private void calculate() {
        // The number is captured before the request is sent. If requests 1 and 2 are sent and
        // reply 1 arrives last, priceRequestSeq is already 2, so reply 1 is dropped.
        final int seq = ++priceRequestSeq;
        JSONHelper jsonHelper = new JSONHelper("Query", "GetFreight");
        jsonHelper.AddParams("companyid", city.getCompanyid());
        jsonHelper.AddParams("vehicletypeid", carInfo.getGid());
        jsonHelper.AddParams("istailstock", istailstock);
        jsonHelper.AddParams("transport_type", transport_type);
        jsonHelper.AddParams("distance", distance);
        // Volume and weight are sent only for "零担" orders with non-empty fields; other cases send
        // "0", e.g. a full-vehicle order with weight "5" still sends "0".
        jsonHelper.AddParams("volumn", transport_type.equals("零担") && !TextUtils.isEmpty(etVolume.getText().toString())
                ? etVolume.getText().toString() : "0");
        jsonHelper.AddParams("weight", transport_type.equals("零担") && !TextUtils.isEmpty(etWeight.getText().toString())
                ? etWeight.getText().toString() : "0");
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String json, boolean error) {
                // The reply is parsed only when this flag is true and it answers the latest
                // request. The first PriceInfo in the
                // array becomes the current price and its total is shown. A parse failure or an
                // empty array is caught here, which leaves the previous price and total unchanged.
                if (error && seq == priceRequestSeq) {
                    try {
                        List<PriceInfo> lstPrice = JSON.parseArray(json, PriceInfo.class);
                        pricetInfo = lstPrice.get(0);
                        tvMoney.setText(pricetInfo.getTotal() + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }
}
