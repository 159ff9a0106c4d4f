/*
 * Shows a fixed list of industry names in a ListView through IndustryListAdapter; nothing is
 * fetched from the network.
 */
package com.qualaro.ksbapp.activity.user.myself;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.IndustryListAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

//所属行业
public class IndustryActivity extends BaseActivity {
    private ListView lv;
    private IndustryListAdapter listAdapter;
    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("所属行业");
        setLeftImage(R.drawable.nav_back_b);
        lv = (ListView) findViewById(R.id.lv);
        // The ten entries are built in this order, and the adapter shows them in the same order.
        List<String> list = new ArrayList<>();
        list.add("生产加工");
        list.add("电商");
        list.add("搬家拉货");
        list.add("批发零售");
        list.add("废品买卖");
        list.add("生产加工");
        list.add("电商");
        list.add("搬家拉货");
        list.add("批发零售");
        list.add("废品买卖");
        // The adapter gets the activity as context together with the list; because InitUI does all
        // the setup, DataToUI is left empty.
        listAdapter = new IndustryListAdapter(IndustryActivity.this,list);
        lv.setAdapter(listAdapter);

    }


    @Override
    public void DataToUI() {

    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_industry;
    }
}
