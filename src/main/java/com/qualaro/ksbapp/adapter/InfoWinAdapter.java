/*
 * Builds the custom info window that AMap shows for a tapped marker. getInfoWindow first copies
 * the marker's title and snippet into fields, then inflates a fresh layout_info_win view and fills
 * it from those fields. The title's background colour depends on which of three characters the
 * title contains, checked in a fixed order. The adapter registers itself as the click listener of
 * the navigation area, and its Context comes from WTCPApplication rather than from a caller.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.WTCPApplication;

public class InfoWinAdapter implements AMap.InfoWindowAdapter, View.OnClickListener {
    @BaseActivity.AspectTest.SingleClick
    @Override
    public void onClick(View view) {

    }
    private LatLng latLng;
    private String snippet;
    private String agentName;
    private LinearLayout navigation;
    private LinearLayout call;
    /**
     * The application-wide context is enough for inflating layouts, so the adapter needs no
     * constructor arguments.
     */
    private Context mContext= WTCPApplication.getContext();
    private TextView title;//线路标题
    private TextView content;//线路内容
    /**
     * The two text fields start empty and are overwritten on every getInfoWindow call, so they
     * always hold the values of the last marker shown.
     */
    private String title_s="";//标题内容
    private String content_s="";//其他内容
    /**
     * 给InfoWindow中相关控件赋值
     * @param marker 点标记覆盖物
     */
    private void initData(Marker marker) {
        // The position, snippet and title are read from the marker; the title becomes the heading
        // and the snippet the body.
        latLng = marker.getPosition();
        snippet = marker.getSnippet();
        agentName = marker.getTitle();
        title_s=agentName;
        content_s=snippet;
    }

    /**
     * 初始化InfoWindow页面以及相关控件
     * @return infoWindow页面
     */
    private View initView() {
        //加载infoWindow布局文件
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_info_win, null);
        //让LinearLayout作为按钮使用
        navigation = (LinearLayout) view.findViewById(R.id.navigation_LL);
        //给infoWindow布局文件中控件赋值
        title = view.findViewById(R.id.title);
        content=view.findViewById(R.id.content);
        title.setText(title_s);
        // Only the first matching character sets the colour: a title containing both the first and
        // the third checked character gets the first colour, and a title containing none keeps the
        // layout's own background.
        if(title_s.contains("起")){
            title.setBackgroundColor(Color.parseColor("#3688FF"));
        }else if(title_s.contains("到")){
            title.setBackgroundColor(Color.parseColor("#FFB300"));
        }else if(title_s.contains("终")){
            title.setBackgroundColor(Color.parseColor("#6DD400"));
        }
        content.setText(content_s);
        //设置导航按钮点击事件
        navigation.setOnClickListener(this);
        return view;
    }


    @Override
    public View getInfoWindow(Marker marker) {
        // initData has to run first because initView reads the title and content fields that it
        // sets.
        initData(marker);
        return initView();
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here leaves all of the window to the view built by getInfoWindow.
        return null;
    }
}
