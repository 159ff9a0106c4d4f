/*
 * Loads the logistics parks from the server into a searchable list and returns the tapped park to
 * the caller as the "logisticsCompany" extra with RESULT_OK. InitUI binds the views, and DataToUI,
 * which uses them, starts the request and wires the listeners. The complete result stays in
 * cacheLogisticsCompanyInfoList. LogisticsCompanyInfoList holds the rows on screen and is rebuilt
 * from the cache on each edit of the search text, so a tap always indexes the filtered rows.
 */
package com.qualaro.ksbapp.activity.main.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.LogisticeCompanyAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.LogisticsCompanyInfo;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.SoftKeyBoardListener;
import com.qualaro.ksbapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流园区
 */
public class LogisticsCompanyActivity extends BaseActivity {


    private LogisticeCompanyAdapter adapter;
    /**
     * Displayed rows. This list is only cleared and refilled, never reassigned, so the instance
     * given to LogisticeCompanyAdapter remains the one being updated.
     */
    private List<LogisticsCompanyInfo> LogisticsCompanyInfoList = new ArrayList<>();

    TextView tvSearch;

    EditText etSearch;
    private ListView lvCity;

    @Override
    public void InitUI() {
        //改变状态栏颜色
        StatusBarUtil.setStatusBarColor(this, 0xFFFFFFFF);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("物流园区");
        setLeftImage(R.drawable.nav_close);
        tvSearch = (TextView) findViewById(R.id.tvSearch);
        etSearch = (EditText) findViewById(R.id.etSearch);
        lvCity = (ListView) findViewById(R.id.lvCity);
    }

    @Override
    public void DataToUI() {
        getData();

        tvSearch.setOnClickListener(new CompanySearchClickListener(this));
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {

                // Closing the keyboard with an empty field restores the park search prompt and
                // hides the input; if text is present the field stays visible.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    tvSearch.setText("搜索物流园区");
                    etSearch.setVisibility(View.GONE);
                }

            }
        });
        adapter = new LogisticeCompanyAdapter(this, LogisticsCompanyInfoList);
        lvCity.setAdapter(adapter);
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                // Position refers to the filtered list the view displays, so the returned park is
                // the tapped one. LogisticsCompanyInfo must be Serializable or Parcelable for this
                // putExtra overload to compile.
                intent.putExtra("logisticsCompany", LogisticsCompanyInfoList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();

                // Filtering always starts again from the full cache, so removing characters brings
                // matches back. An empty string matches every name, so clearing the field restores
                // every park. For example, with cached names North Park and South Hub, typing Park
                // leaves only North Park.
                LogisticsCompanyInfoList.clear();
                for (int i = 0; i < cacheLogisticsCompanyInfoList.size(); i++) {
                    if (cacheLogisticsCompanyInfoList.get(i).getName().contains(str)) {
                        LogisticsCompanyInfoList.add(cacheLogisticsCompanyInfoList.get(i));
                    }
                }
                adapter.notifyDataSetChanged();

            }
        });

    }


    @Override
    public void showInput(EditText et) {
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * Full server result; it is written only by getData and read by the search filter.
     */
    private List<LogisticsCompanyInfo> cacheLogisticsCompanyInfoList = new ArrayList<>();

    public void getData() {
        JSONHelper json = new JSONHelper("Query", "Q_Get_Logistics_Park_APP");
        // The request always sends centerid as an empty string.
        json.AddParams("centerid", "");
        new HttpUtilsNew(json) {
            @Override
            public void onResult(String result, boolean isLoadSuccess) {
                try {
                    if (isLoadSuccess) {
                        List<LogisticsCompanyInfo> poiList = JSON.parseArray(result, LogisticsCompanyInfo.class);
                        // A null parse becomes an empty list, so both lists still get cleared.
                        if (poiList == null) {
                            poiList = new ArrayList<LogisticsCompanyInfo>();
                        }
                        LogisticsCompanyInfoList.clear();
                        cacheLogisticsCompanyInfoList.clear();
                        // Both lists get identical contents, so the screen begins unfiltered.
                        LogisticsCompanyInfoList.addAll(poiList);
                        cacheLogisticsCompanyInfoList.addAll(poiList);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A failed load shows the result string and leaves both lists untouched.
                        Toast.makeText(LogisticsCompanyActivity.this, result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in parsing or updating is reported by toasting the raw result.
                    Toast.makeText(LogisticsCompanyActivity.this, result, Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        // The layout must provide the tvSearch, etSearch and lvCity ids used in InitUI.
        return R.layout.activity_logistics_company_list;
    }
}
