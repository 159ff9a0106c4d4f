/*
 * Shows a full-screen filter sheet with five grids of three columns. Each grid is filled from a
 * string-array resource and driven by its own LineScreenAdapter. Every adapter reports taps back
 * to this dialog through onScreenItemClick, tagged with a group constant, and the dialog keeps the
 * last reported text for each group in five string fields. The close label dismisses the dialog
 * and the confirm label shows a toast; both first pass the shared double-click guard.
 */
package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.LineScreenAdapter;
import com.qualaro.ksbapp.model.LineScreen;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import java.util.ArrayList;
import java.util.List;

public class LineScreenDialog extends Dialog implements View.OnClickListener, LineScreenAdapter.OnLineScreenItemClickListener {

    private static final String TAG = "LineScreenDialog";
    private Context mContext;
    private TextView closeTv;
    private TextView sureTv;
    private RecyclerView lineRequireRv;//行驶要求
    private RecyclerView transportTypeRv;//运输类型
    private RecyclerView transportToolRv;//运输工具
    private RecyclerView taxpayerQualificationsRv;//纳税人资质
    private RecyclerView haveVehicleRv;//有无车辆
    private List<LineScreen> mLineRequireList = new ArrayList<>();//行驶要求集合
    private List<LineScreen> mTransportTypeList = new ArrayList<>();//运输类型
    private List<LineScreen> mTransportToolList = new ArrayList<>();//运输工具
    private List<LineScreen> mTaxpayerQualificationsList = new ArrayList<>();//纳税人资质
    private List<LineScreen> mHaveVehicleList = new ArrayList<>();//有无车辆
    private LineScreenAdapter lineRequireAdapter;//行驶要求
    private LineScreenAdapter transportTypeAdapter;//运输类型
    private LineScreenAdapter transportToolAdapter;//运输工具
    private LineScreenAdapter taxpayerQualificationsAdapter;//纳税人资质适配器
    private LineScreenAdapter haveVehicleAdapter;//有无车辆适配器

    /**
     * Each holds the text last reported for its group. All start as empty strings and change only
     * in onScreenItemClick.
     */
    private String mLineRequire = "";
    private String mTransportType = "";
    private String mTransportTool = "";
    private String mTaxpayerQualifications = "";
    private String mHaveVehicle = "";

    public LineScreenDialog(@NonNull Context context) {
        this(context, R.style.DateDialog);
    }

    /**
     * The order matters: the layout must be set before initView can find its views, and initView
     * must run before initData, which attaches adapters to those RecyclerViews. Setting the window
     * to MATCH_PARENT on both axes makes the dialog fill the screen whatever size the theme would
     * give it.
     */
    public LineScreenDialog(@NonNull Context context, int theme) {
        super(context, theme);
        mContext = context;
        setContentView(R.layout.layout_line_screen_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
        initData();
    }

    /**
     * Gives each of the five lists a three-column GridLayoutManager, so an array of seven entries
     * lays out as rows of 3, 3 and 1. Both labels' clicks are routed to onClick.
     */
    private void initView() {
        lineRequireRv = findViewById(R.id.lineRequireRv);
        lineRequireRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        transportTypeRv = findViewById(R.id.transportTypeRv);
        transportTypeRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        transportToolRv = findViewById(R.id.transportToolRv);
        transportToolRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        taxpayerQualificationsRv = findViewById(R.id.taxpayerQualificationsRv);
        taxpayerQualificationsRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        haveVehicleRv = findViewById(R.id.haveVehicleRv);
        haveVehicleRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        closeTv = findViewById(R.id.closeTv);
        sureTv = findViewById(R.id.sureTv);
        closeTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }

    /**
     * Repeats one pattern per group: wrap each string of the group's array resource in a
     * LineScreen, build an adapter over that list with the shared item layout, and register this
     * dialog as listener together with the group's constant. That constant is how
     * onScreenItemClick later tells the groups apart. An empty array gives an empty grid. The
     * lists are only appended to, so this relies on running once.
     */
    private void initData() {
        String[] arraylineRequire = mContext.getResources().getStringArray(R.array.lineRequireList);
        for (int i = 0; i < arraylineRequire.length; i++) {
            mLineRequireList.add(new LineScreen(arraylineRequire[i]));
        }
        lineRequireAdapter = new LineScreenAdapter(mContext, R.layout.item_line_screen, mLineRequireList);
        lineRequireAdapter.setOnLineScreenItemClickListener(this, LineScreenAdapter.adapter_line_require);
        lineRequireRv.setAdapter(lineRequireAdapter);

        String[] arrayTransportType = mContext.getResources().getStringArray(R.array.transportTypeList);
        for (int i = 0; i < arrayTransportType.length; i++) {
            mTransportTypeList.add(new LineScreen(arrayTransportType[i]));
        }
        transportTypeAdapter = new LineScreenAdapter(mContext, R.layout.item_line_screen, mTransportTypeList);
        transportTypeAdapter.setOnLineScreenItemClickListener(this, LineScreenAdapter.adapter_transport_type);
        transportTypeRv.setAdapter(transportTypeAdapter);

        String[] arrayTransportTool = mContext.getResources().getStringArray(R.array.transportToolList);
        for (int i = 0; i < arrayTransportTool.length; i++) {
            mTransportToolList.add(new LineScreen(arrayTransportTool[i]));
        }
        transportToolAdapter = new LineScreenAdapter(mContext, R.layout.item_line_screen, mTransportToolList);
        transportToolAdapter.setOnLineScreenItemClickListener(this, LineScreenAdapter.adapter_transport_tool);
        transportToolRv.setAdapter(transportToolAdapter);

        String[] arrayTaxpayer = mContext.getResources().getStringArray(R.array.taxpayerQualificationsList);
        for (int i = 0; i < arrayTaxpayer.length; i++) {
            mTaxpayerQualificationsList.add(new LineScreen(arrayTaxpayer[i]));
        }
        taxpayerQualificationsAdapter = new LineScreenAdapter(mContext, R.layout.item_line_screen, mTaxpayerQualificationsList);
        taxpayerQualificationsAdapter.setOnLineScreenItemClickListener(this, LineScreenAdapter.adapter_taxpayer_qualifications);
        taxpayerQualificationsRv.setAdapter(taxpayerQualificationsAdapter);

        String[] arrayHaveVehicle = mContext.getResources().getStringArray(R.array.haveVehicleList);
        for (int i = 0; i < arrayHaveVehicle.length; i++) {
            mHaveVehicleList.add(new LineScreen(arrayHaveVehicle[i]));
        }
        haveVehicleAdapter = new LineScreenAdapter(mContext, R.layout.item_line_screen, mHaveVehicleList);
        haveVehicleAdapter.setOnLineScreenItemClickListener(this, LineScreenAdapter.adapter_have_vehicle);
        haveVehicleRv.setAdapter(haveVehicleAdapter);
    }

    @Override
    public void onClick(View view) {
        Log.e("点击", "OnClick");
        // 防止重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Clicks that NoDoubleClickUtils flags as repeats have already returned above. The
        // remaining views are matched by reference against the two labels, so any other view does
        // nothing.
        if (view == closeTv) {
            dismiss();
        } else if (view == sureTv) {
            // Confirm shows a toast and leaves the dialog open.
            Toast.makeText(mContext, "点击了确定", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 所有线路筛选列表的，点击的item回调
     */
    @Override
    public void onScreenItemClick(int noType, String screen, LineScreen lineScreen) {
        // lineScreen must be non-null, since toString is called on it for this log line.
        Log.e(TAG, "onScreenItemClick type = " + noType + ",screen = " + screen + ",lineScreen = " + lineScreen.toString());
        // noType is the constant passed with each adapter in initData, so a tap in the
        // transport-tool grid lands in mTransportTool. A later tap in the same group overwrites
        // the earlier value, and a type that matches no case is ignored.
        switch (noType) {
            case LineScreenAdapter.adapter_line_require:
                mLineRequire = screen;
                break;
            case LineScreenAdapter.adapter_transport_type:
                mTransportType = screen;
                break;
            case LineScreenAdapter.adapter_transport_tool:
                mTransportTool = screen;
                break;
            case LineScreenAdapter.adapter_taxpayer_qualifications:
                mTaxpayerQualifications = screen;
                break;
            case LineScreenAdapter.adapter_have_vehicle:
                mHaveVehicle = screen;
                break;
        }
    }
}
