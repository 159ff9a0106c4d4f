/*
 * Fetches the open cities from the server, lets the user narrow the list by typing, and returns
 * the tapped city to the caller as the "city" extra with RESULT_OK. InitUI binds the views, and
 * DataToUI depends on those views being bound. DataToUI starts the request, shows the caller's
 * current city and wires every listener. The full server result is kept in cacheCityList, while
 * cityList holds only what the list view shows. Each text change rebuilds cityList from the cache,
 * and a tap reads the chosen row from cityList.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.CityAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.OpenCityInfo;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.SoftKeyBoardListener;
import com.qualaro.ksbapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市
 */
public class CityActivity extends BaseActivity {


    private CityAdapter adapter;
    /**
     * Rows currently displayed. This list is only cleared and refilled, never reassigned, so the
     * instance handed to CityAdapter stays the one that loading and filtering update.
     */
    private List<OpenCityInfo> cityList = new ArrayList<>();

    TextView tvSearch;

    EditText etSearch;
    private ListView lvCity;
    private TextView tvNowCity;
    /**
     * Row holding the current city; it is hidden when the caller passed none.
     */
    private LinearLayout llNowCity;

    @Override
    public void InitUI() {
        //改变状态栏颜色
        StatusBarUtil.setStatusBarColor(this, 0xFFFFFFFF);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("城市列表");
        setLeftImage(R.drawable.nav_close);
        tvSearch = (TextView) findViewById(R.id.tvSearch);
        etSearch = (EditText) findViewById(R.id.etSearch);
        lvCity = (ListView) findViewById(R.id.lvCity);
        tvNowCity = (TextView) findViewById(R.id.tvNowCity);
        llNowCity = (LinearLayout) findViewById(R.id.llNowCity);

    }

    @Override
    public void DataToUI() {
        getData();
        // Null and empty both hide the current-city row instead of showing a blank entry.
        city = getIntent().getStringExtra("city");

        if (TextUtils.isEmpty(city)) {
            llNowCity.setVisibility(View.GONE);
            tvNowCity.setText("");
        } else {
            llNowCity.setVisibility(View.VISIBLE);
            tvNowCity.setText(city);
        }

        tvSearch.setOnClickListener(new CitySearchClickListener(this));
        // When the keyboard closes with nothing typed, the search field collapses back to the
        // prompt text; any typed text keeps the field open.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {

                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    tvSearch.setText("搜索城市");
                    etSearch.setVisibility(View.GONE);
                }

            }
        });
        adapter = new CityAdapter(this, cityList);
        lvCity.setAdapter(adapter);
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                // Position indexes the filtered cityList, which is what the list view shows, so
                // the returned city matches the tapped row. OpenCityInfo must be Serializable or
                // Parcelable for this putExtra call to compile.
                intent.putExtra("city", cityList.get(position));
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

                // The list is rebuilt from the full cache on every change, so deleting characters
                // widens the match again. An empty string is contained in every name, so clearing
                // the field restores the whole list. For example, with cached names Shanghai,
                // Shenzhen and Beijing, typing Sh keeps the first two.
                cityList.clear();
                for (int i = 0; i < cacheCityList.size(); i++) {
                    if (cacheCityList.get(i).getCity().contains(str)) {
                        cityList.add(cacheCityList.get(i));
                    }
                }
                adapter.notifyDataSetChanged();

            }
        });

        tvNowCity.setOnClickListener(new CurrentCityClickListener(this));
    }


    @Override
    public void showInput(EditText et) {
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * Complete server result that every filter pass reads from; only getData fills it.
     */
    List<OpenCityInfo> cacheCityList = new ArrayList<>();

    public void getData() {
        JSONHelper json = new JSONHelper("Query", "Q_Get_Open_City");
        new HttpUtilsNew(json) {
            @Override
            public void onResult(String result, boolean isLoadSuccess) {
                try {
                    if (isLoadSuccess) {
                        List<OpenCityInfo> poiList = JSON.parseArray(result, OpenCityInfo.class);
                        // A null parse is treated as an empty list, so both lists are still
                        // cleared rather than keeping stale rows.
                        if (poiList == null) {
                            poiList = new ArrayList<OpenCityInfo>();
                        }
                        cityList.clear();
                        cacheCityList.clear();
                        // Both lists get the same elements, so the view starts unfiltered.
                        cityList.addAll(poiList);
                        cacheCityList.addAll(poiList);
                        adapter.notifyDataSetChanged();
                    } else {
                        // On a failed load the result string is shown as the message, and both
                        // lists keep their previous contents.
                        Toast.makeText(CityActivity.this, result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while parsing or updating also falls back to toasting the raw
                    // result.
                    Toast.makeText(CityActivity.this, result, Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Filled in DataToUI from the launching intent's "city" extra.
     */
    String city;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        // This layout must contain every view id that InitUI looks up.
        return R.layout.activity_city_list;
    }
}
