/*
 * Shows the logged-in shipper's wallet: the balance, the frozen amount and the withdrawable
 * amount, plus a two-line chart of freight and order count over a chosen period. DataToUI starts
 * two queries. getBalance fills the amount texts and caches the values on ConstValues.LoginUser().
 * getdata stores its parsed reply in resultobj and calls setLineData, which builds each line
 * through processingLineDate. The shared field lineType picks the period for the request, the
 * point keys and the axis labels, so updateLine sets it before querying again.
 */
package com.qualaro.ksbapp.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.User;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.DateUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.widget.chart.MyBarLineChartTouchListener;
import com.qualaro.ksbapp.widget.chart.MyMarkerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class MyMoneyActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG ="MyMoneyActivity";
    private TextView tv_day_num, tv_week, tv_month, cantxacc, tvacc;
    private LineChart lineChart_zs;
    private LinearLayout lltx, llcz, ll_root, llCanTX;
    private ImageView ivback1;
    private TextView labBaseTitle1;
    private TextView labBaseRight1;
    /**
     * Read by getdata, getDate and processingLineDate. It must change before getdata runs, or the
     * request, the points and the labels would describe different periods.
     */
    private int lineType = 0;//0:近7天 1：当月 2：当年
    public int dateType = 0;
    /**
     * Line colours, indexed by dataset position like bg_colors and names: 0 is the freight line
     * and 1 is the order-count line.
     */
    private String colorsStr [] = {"#3688FF","#FFB300","#6E5EFF"};

    private ArrayList<Integer>pie_colors= new ArrayList<>();
    private int bg_colors []= {R.drawable.fade_blue,R.drawable.fade_yellow,R.drawable.fade_violet};

    /**
     * Legend labels indexed by dataset position. InitUI fills them before any data arrives, so
     * names.get(i) in setLineData finds both entries.
     */
    private List<String>names= new ArrayList<>();
    private LinearLayout llfrozenacc;
    private TextView tvfrozenacc;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_my_money;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setTranslucentStatus(this);

        StatusBarUtil.setImmersiveStatusBar(this,true);
        tv_day_num = findViewById(R.id.tv_unit_num);
        tv_week = findViewById(R.id.tv_turnover);
        tv_month = findViewById(R.id.tv_fc_num);
        lineChart_zs = findViewById(R.id.lineChart_zs);
        lltx = findViewById(R.id.lltx);
        llcz = findViewById(R.id.llcz);
        ll_root = findViewById(R.id.ll_root);
        llCanTX = findViewById(R.id.llCanTX);
        ivback1 = findViewById(R.id.ivback1);
        labBaseTitle1 = findViewById(R.id.labBaseTitle1);
        labBaseRight1 = findViewById(R.id.labBaseRight1);
        llfrozenacc = findViewById(R.id.llfrozenacc);
        tvacc = findViewById(R.id.tvacc);
        cantxacc = findViewById(R.id.cantxacc);
        tvfrozenacc = findViewById(R.id.frozenacc);

        labBaseTitle1.setText("我的钱包");
        names.add("运费");
        names.add("单量");
        ll_root.setPadding(0, getStateBar2(this), 0, 0);
        // initListener also runs initLineChart, so the chart is styled once, before the first data
        // is set.
        initListener();

    }

    @Override
    public void DataToUI() {
        // Each request reports through its own onResult callback, so the amounts and the chart are
        // filled independently of each other.
        getBalance();
        getdata();
    }

    private void getBalance() {
        JSONHelper hp3 = new JSONHelper("Query", "Q_Get_Shipper_Account");    //查询货贝余额
        // The query is keyed on the logged-in user's gid.
        hp3.AddParams("userid", ConstValues.LoginUser().getGid());

        new HttpUtilsNew(hp3) {
            public void onResult(String json, boolean isSuc) {
                Log.e(TAG, "onResult: " + json);
                // When the request fails, nothing changes and the texts keep whatever they showed
                // before.
                if (isSuc) {
                    try {
                        // The reply is parsed as an array, and only its first element is used.
                        List<User> listU = JSON.parseArray(json, User.class);
                        if (listU != null && listU.size() > 0) {
                            //余额
                            ConstValues.LoginUser().setAcc(listU.get(0).getAcc());
                            // An empty cached balance is shown as "0" rather than as blank text.
                            tvacc.setText(TextUtils.isEmpty(ConstValues.LoginUser().getAcc()) ? "0" : ConstValues.LoginUser().getAcc());
                            //冻结余额
                            String frozenacc = listU.get(0).getFrozenacc();
                            // The frozen row is shown only when the value parses to more than
                            // zero. In that case the value is also cached; otherwise the cached
                            // value is left as it was. A non-numeric string throws and ends in the
                            // catch below.
                            if (frozenacc != null && !TextUtils.isEmpty(frozenacc)) {
                                if (Double.parseDouble(frozenacc)>0){
                                    llfrozenacc.setVisibility(View.VISIBLE);
                                    tvfrozenacc.setText(""+frozenacc);
                                    ConstValues.LoginUser().setFrozenacc(frozenacc);
                                }else{//冻结金额为0，则隐藏
                                    llfrozenacc.setVisibility(View.GONE);
                                }
                            }else {
                                llfrozenacc.setVisibility(View.GONE);
                            }
                            //可提现金额
                            double cantx = listU.get(0).getCantx();
                            ConstValues.LoginUser().setCantx(cantx);
                            if (cantx>0){
                                llCanTX.setVisibility(View.VISIBLE);
                                cantxacc.setText(""+cantx);
                            }else {
                                llCanTX.setVisibility(View.GONE);
                            }

                        }else {
                            // An empty or null list leaves the cached values alone and shows only
                            // the cached balance.
                            tvacc.setText(TextUtils.isEmpty(ConstValues.LoginUser().getAcc()) ? "0" : ConstValues.LoginUser().getAcc());
                        }
                    } catch (Exception exception) {
                        // Any parse error shows the raw reply as a toast, then falls back to the
                        // cached balance.
                        Toast.makeText(MyMoneyActivity.this, json, Toast.LENGTH_LONG).show();
                        tvacc.setText(TextUtils.isEmpty(ConstValues.LoginUser().getAcc()) ? "0" : ConstValues.LoginUser().getAcc());
                    }
                }
            }
        };
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to the screen, for example from the recharge, withdraw or detail screens it
        // opens, reloads both the amounts and the chart.
        DataToUI();
    }

    /**
     * Holds the last chart reply. setLineData reads the arrays under the keys "msg" and "msg1"
     * from it.
     */
    private JSONObject resultobj;

    private void getdata(){
        JSONHelper jp = new JSONHelper("Query", "QSP_GET_ACCOUNT_DETAIL_DateType_APP");
        jp.AddParams("userid", ConstValues.LoginUser().getGid());

        // Each lineType value maps to the period label sent as dateType. Any other value sends no
        // dateType.
        switch (lineType) {
            case 0:
                jp.AddParams("dateType", "近7天");
                break;
            case 1:
                jp.AddParams("dateType", "本月");
                break;
            case 2:
                jp.AddParams("dateType", "本年");
                break;
        }
        new HttpUtilsNew(jp,true) {
            public void onResult(String strJson, boolean isSuc) {
                Log.e(TAG, "onResult: " + strJson);
                if (isSuc) {
                    try {
                        resultobj = JSON.parseObject(strJson);
                        // setLineData runs inside this try, so a missing key or a bad number in
                        // the reply also ends in the toast.
                        setLineData(lineChart_zs);
                    } catch (Exception e) {
                        Toast.makeText(MyMoneyActivity.this, strJson, Toast.LENGTH_LONG).show();
                    }
                }
            }
        };

    }

    private void initListener() {

        tv_day_num.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        lltx.setOnClickListener(this);
        llcz.setOnClickListener(this);
        ivback1.setOnClickListener(this);
        labBaseRight1.setOnClickListener(this);
        initLineChart();
    }


    private void initLineChart() {
        // Legend form NONE shows only the label text, with no colour swatch.
        lineChart_zs.getLegend().setForm(Legend.LegendForm.NONE);
        lineChart_zs.getLegend().setTextColor(Color.WHITE);
        lineChart_zs.setScaleEnabled(false);
        YAxis yAxisl = lineChart_zs.getAxisLeft();
        yAxisl.setTextColor(Color.parseColor("#A3A9AF"));
        yAxisl.setTextSize(11f);
        // Both Y axes start at zero, so totals that are all zero still show a flat line at the
        // bottom.
        yAxisl.setAxisMinimum(0);
        YAxis yAxisr = lineChart_zs.getAxisRight();
        yAxisr.setTextColor(Color.parseColor("#A3A9AF"));
        yAxisr.setTextSize(11f);
        yAxisr.setAxisMinimum(0);
        yAxisr.setDrawGridLines(false);
        yAxisl.setGridColor(Color.parseColor("#BCD8FF"));
        yAxisl.enableGridDashedLine(10f, 10f, 0f);

        XAxis xAxis = lineChart_zs.getXAxis();
        xAxis.setTextColor(Color.parseColor("#A3A9AF"));
        xAxis.setTextSize(11f);
        xAxis.setAxisMinimum(0);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A granularity of 1 keeps the X labels on whole indexes, which are what getDate turns
        // into dates.
        xAxis.setGranularity(1f);
        xAxis.setGridColor(Color.parseColor("#BCD8FF"));
        xAxis.enableGridDashedLine(10f, 10f, 0f);

        // The marker shows the date for the touched point's index, using the same mapping as the
        // axis labels.
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, new MyMarkerView.UpdateInterface() {
            @Override
            public void update(int markerIndex, TextView txtDate) {
                txtDate.setText(getDate(markerIndex));
            }
        });
        mv.setChartView(lineChart_zs);
        lineChart_zs.setMarker(mv);
        lineChart_zs.setOnTouchListener(new MyBarLineChartTouchListener(lineChart_zs, lineChart_zs.getViewPortHandler().getMatrixTouch(), 3f));
    }

    private void updateLine(View v) {

        // All three tabs are reset to white first, then the tapped one is turned blue. Without the
        // reset, the previous selection would stay highlighted.
        tv_day_num.setBackgroundResource(R.drawable.boardi_btn_left_white_style);
        tv_week.setBackgroundResource(R.drawable.boardi_btn_middle_white_style);
        tv_month.setBackgroundResource(R.drawable.boardi_btn_right_white_style);
        tv_day_num.setTextColor(getResources().getColor(R.color.text_11));
        tv_week.setTextColor(getResources().getColor(R.color.text_11));
        tv_month.setTextColor(getResources().getColor(R.color.text_11));


        if (v == tv_day_num) {
            lineType = 0;
            tv_day_num.setBackgroundResource(R.drawable.boardi_btn_left_blue_style);
            tv_day_num.setTextColor(getResources().getColor(R.color.white));
        }
        if (v == tv_week) {
            lineType = 1;
            tv_week.setBackgroundResource(R.drawable.boardi_btn_middle_blue_style);
            tv_week.setTextColor(getResources().getColor(R.color.white));
        }
        if (v == tv_month) {
            lineType = 2;
            tv_month.setBackgroundResource(R.drawable.boardi_btn_right_blue_style);
            tv_month.setTextColor(getResources().getColor(R.color.white));
        }
        // Queries again with the new lineType. The chart is rebuilt only when the reply arrives.
        getdata();
    }

    /**
     * 获取日期信息
     */
    private String getDate(float num) {
        // Maps an X index to a label. For the last-7-days view, index 0 gives an offset of -6 and
        // index 6 gives 0. For the month view, index 0 gives "1日". For the year view, index 11
        // gives "12月". Any other lineType returns the raw number.
        switch (lineType) {
            case 0:
                return DateUtils.getOldDate((int) -(6f - num));
            case 1:
                return String.valueOf((int) num + 1).concat("日");
            case 2:
                return String.valueOf((int) num + 1).concat("月");
            default:
                return num + "";
        }
    }

    /**
     * 设置数据
     */
    public void setLineData(LineChart mLineChart) {
        mLineChart.getDescription().setEnabled(false);



        ArrayList<ILineDataSet> datasets = new ArrayList<>();
        for(int i =0;i<2;i++){
            // Dataset 0 reads the first object of "msg", and dataset 1 reads the first object of
            // "msg1". A missing or empty array throws, which the caller catches.
            ArrayList<Entry> values = processingLineDate(resultobj.getJSONArray("msg"+(i==0?"":i)).getJSONObject(0),i);
            LineDataSet set1 = new LineDataSet(values, names.get(i));

            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);

            set1.setDrawFilled(true);

            // The gradient fill drawable is set only on API 18 and above.
            if (Utils.getSDKInt() >= 18) {
                set1.setFillDrawable(ContextCompat.getDrawable(this, bg_colors[i]));
            }
            int color = Color.parseColor(colorsStr[i]);

            set1.setColor(color);
            set1.setCircleColor(color);

            datasets.add(set1);
        }

        // The formatter uses getDate, so the axis labels match the marker text for the same index.
        mLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {   //修改X轴坐标显示
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return getDate(value);
            }
        });

        LineData data = new LineData(datasets);
        // Point values are not drawn as text; the marker shows them on touch instead.
        data.setDrawValues(false);
        mLineChart.setData(data);
        mLineChart.animateY(500);//数据显示动画
        mLineChart.invalidate();
    }

    /**
     * 处理数据
     * 根据类型不同 设置不同的数据
     */
    private ArrayList<Entry> processingLineDate(JSONObject obj,int index) {
        try {
            // The current time is parsed into a Calendar only to learn today's day of the month
            // and the month. The month and year views use these to stop their lines at today.
            String timeNow = DateUtils.DateTimeNow();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date myDate = simpleDateFormat.parse(timeNow);
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(myDate);

            ArrayList<Entry> values = new ArrayList<>();
            String valStr = "0";

            switch (lineType) {
                case 0: //近7天
                    // Index i reads key "d"+(8-i). So i=0 reads "d8" and i=6 reads "d2", and the
                    // latest key ends up as the rightmost point.
                    for (int i = 0; i < 7; i++) {
                        double val = 0;
                        boolean valueExist = obj==null?false:obj.containsKey("d" + (8 - i));
                        if (valueExist) {
                            valStr = obj.getString("d" + (8 - i));
                        }else {
                            valStr = "0";
                        }
                        // A missing key or an empty string counts as 0. Any other non-numeric text
                        // makes parseDouble throw NumberFormatException, which the catch here does
                        // not handle.
                        if (TextUtils.isEmpty(valStr)){
                            valStr = "0";
                        }
                        val = Double.parseDouble(valStr);
                        if (index == 0){
                            values.add(new Entry(i, (float) val));
                        }else{
                            values.add(new Entry(i, (float) val));
                        }

                    }
                    break;
                case 1: //当月
                    // Keys "d1" to "d31" map to indexes 0 to 30. Only indexes below today's day of
                    // the month are added. On the 10th, indexes 0 to 9 are added, which is 10
                    // points for days 1 to 10.
                    for (int i = 0; i < 31; i++) {
                        double val = 0;
                        boolean valueExist = obj==null?false:obj.containsKey("d"+ (i+1));
                        if (valueExist) {
                            valStr = obj.getString("d"+ (i+1));
                        }else {
                            valStr = "0";
                        }
                        if (TextUtils.isEmpty(valStr)){
                            valStr = "0";
                        }
                        val = Double.parseDouble(valStr);
                        if (i<calendar.get(Calendar.DAY_OF_MONTH)){
                            values.add(new Entry(i, (float) val));
                        }

                    }
                    break;
                case 2: //当年
                    // Keys "y1" to "y12" map to indexes 0 to 11. Calendar.MONTH counts from zero,
                    // so in March (MONTH is 2) indexes 0 to 2 are added, which is three points.
                    for (int i = 0; i < 12; i++) {
                        double val = 0;
                        boolean valueExist = obj==null?false: obj.containsKey("y"+ (i+1));
                        if (valueExist) {
                            valStr = obj.getString("y"+ (i+1));
                        }else {
                            valStr = "0";
                        }
                        if (TextUtils.isEmpty(valStr)){
                            valStr = "0";
                        }
                        val = Double.parseDouble(valStr);
                        if (i<=(calendar.get(calendar.MONTH))){
                            values.add(new Entry(i, (float) val));
                        }
                    }
                    break;

            }
            return values;
        } catch (ParseException e) {
            e.printStackTrace();
            return new ArrayList<Entry>();
        }
    }


    @Override
    public void onClick(View v) {
        // The three period tabs share updateLine. The other views open the recharge, withdraw or
        // detail screen, or close this one.
        if (v == tv_day_num || v == tv_week || v == tv_month) {
            updateLine(v);
        } else if (v == llcz) {
            Intent intent = new Intent(this, RechargeActivity.class);
            startActivity(intent);
        } else if (v == lltx) {
            Intent intent = new Intent(this, WithdrawActivity.class);
            startActivity(intent);
        } else if (v == ivback1) {
            finish();
        } else if (v == labBaseRight1) {
            Intent intent = new Intent(this, MoneyDetailActivity.class);
            startActivity(intent);
        }
    }
}
