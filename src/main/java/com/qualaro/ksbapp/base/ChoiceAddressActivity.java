/*
 * Lets the user pick a city, or a district within a city, from an indexed list and hands the
 * choice back through a saved preference before closing. The region data comes from a local SQLite
 * table when one exists and is non-empty, and otherwise from a web request whose result is rebuilt
 * into that table on a background thread. Three lists are shared across the flow: all cities, hot
 * cities and districts. The mode read from the launching intent decides whether tapping a city
 * finishes at once or first opens a district dialog. A header row shows the saved history and the
 * hot cities, and a search fragment sends its picks back through the same mode check.
 */
package com.qualaro.ksbapp.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.ChoiceCityHeaderAdapter;
import com.qualaro.ksbapp.adapter.CityContactAdapter;
import com.qualaro.ksbapp.adapter.CityHistoryAdapter;
import com.qualaro.ksbapp.common.DivisionItemDecoration;
import com.qualaro.ksbapp.common.OnChoiceCityResultListener;
import com.qualaro.ksbapp.common.OnItemClickListener;
import com.qualaro.ksbapp.model.ChoiceCity;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.DisplayUtil;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.SqliteDBAcces;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.utils.TableDeFine;
import com.qualaro.ksbapp.widget.SearchDialog;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 选择省-城市地区页面
 *
 */
public class ChoiceAddressActivity extends BaseActivity implements View.OnClickListener, OnChoiceCityResultListener {

    private static final String TAG = ChoiceAddressActivity.class.getSimpleName();
    /**
     * Static description of the onClick execution, built once in the static initializer; onClick
     * pairs it with each click's target and view.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    private TextView labBaseTitle;
    private Toolbar toolbar;
    /**
     * Selection mode from the launching intent; it is compared with CHOICE_CITY_TYPE_CITY (0) to
     * choose between returning a city directly and opening the district dialog.
     */
    private int mRequestCode = 0;
    private HandlerUtils handlerUtils;
    /**
     * History loaded from the "CityHistoryList" preference each time the header binds;
     * saveHistoryCityList edits it and writes it back.
     */
    private List<ChoiceCity> mCityHistoryList = new ArrayList<>();
    /**
     * Hot cities, stored locally with choiceType "1".
     */
    private List<ChoiceCity> mHotCityList = new ArrayList<>();
    /**
     * All cities, stored locally with choiceType "0"; an empty result here is what triggers a
     * download.
     */
    private List<ChoiceCity> mChoiceCityList = new ArrayList<>();
    /**
     * Districts, stored locally with choiceType "2"; a district belongs to a city when its PID
     * equals that city's RID.
     */
    private List<ChoiceCity> mAreaChoiceCityList = new ArrayList<>();
    private SearchCityFragment mSearchFragment;
    private SearchView mSearchView;
    private IndexableLayout indexableLayout;
    private BannerHeaderAdapter mBannerHeaderAdapter;
    private ChoiceCityHeaderAdapter choiceCityHeaderAdapter;
    private CityHistoryAdapter cityHistoryAdapter;
    private CityContactAdapter cityContactAdapter;
    private int CHOICE_CITY_TYPE_CITY = 0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory clickPointFactory = new Factory("ChoiceAddressActivity.java", ChoiceAddressActivity.class);
        // The static part names the onClick(View) signature so the join point made in onClick
        // describes that method's execution.
        clickJoinPoint = clickPointFactory.makeSJP(
                "method-execution",
                clickPointFactory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.base.ChoiceAddressActivity", "android.view.View", "v", "", "void"),
                389);
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_choice_address;
    }

    @Override
    public void InitUI() {
        // Cleared in the base class before the status bar is painted blue, so the status bar
        // content is not drawn in black on the dark bar.
        super.statusBarTextColorIsBlack = false;
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.button_blue_bg));
        labBaseTitle = (TextView) findViewById(R.id.labBaseTitle);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // 更改控件颜色
        toolbar.setBackgroundColor(getResources().getColor(R.color.button_blue_bg));
        labBaseTitle.setText("地区选择");
        labBaseTitle.setTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.nav_back_w));

        // The search fragment is declared in the layout, so it already exists here; registering
        // this activity routes its picks to onChoiceCityResult.
        mSearchFragment = (SearchCityFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        mSearchFragment.setOnChoiceCityResultListener(this);
        mSearchView = (SearchView) findViewById(R.id.searchview);
        indexableLayout = (IndexableLayout) findViewById(R.id.indexLabelLayout);
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));

        // Owns the progress dialog that obtainAllAddressList shows in onStart and closes in
        // onResult.
        handlerUtils = new HandlerUtils(this);
    }

    @Override
    public void DataToUI() {
        try {
            Intent intent = getIntent();
            // A missing extra defaults to 0, which is CHOICE_CITY_TYPE_CITY, so a caller that
            // passes nothing gets city-only selection.
            mRequestCode = intent.getIntExtra("ChoiceCityType", 0);

            // Either builds the list from the local database right away or starts a download that
            // builds it later; any exception is only printed.
            checkAddressLocalDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示地区布局UI
     */
    private void showAddressLayout() {
        // bind Adapter
        cityContactAdapter = new CityContactAdapter(this);
        // Replaces any adapter set earlier, so calling this again after a download rebuilds the
        // list from the current mChoiceCityList.
        indexableLayout.setAdapter(cityContactAdapter);

        indexableLayout.setOverlayStyle_Center();
        // 完成回调
        cityContactAdapter.setDatas(mChoiceCityList, new IndexableAdapter.IndexCallback<ChoiceCity>() {
            @Override
            public void onFinished(List<EntityWrapper<ChoiceCity>> datas) {
                // The search fragment gets the same city list only after the adapter has finished
                // indexing it, so search and the index use the same data.
                mSearchFragment.bindDatas(mChoiceCityList);
            }
        });

        indexableLayout.setCompareMode(IndexableLayout.MODE_FAST);
        // A single placeholder entry makes the header adapter produce exactly one row under index
        // "#"; that row's bind fills the history and hot-city grids.
        List<String> LocationList = new ArrayList<>();
        LocationList.add("");
        mBannerHeaderAdapter = new BannerHeaderAdapter("#", null, LocationList);
        indexableLayout.addHeaderAdapter(mBannerHeaderAdapter);

        cityContactAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<ChoiceCity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, ChoiceCity choiceCity) {

                // In city mode the tapped city is both the result and the history entry; passing
                // false skips saveHistoryCityList.
                if (mRequestCode == CHOICE_CITY_TYPE_CITY) {
                    finishAndResultChoiceCityData(choiceCity, choiceCity, false);
                } else {
                    showChoiceCityItemAreaDialog(choiceCity);
                }
            }
        });

        // Runs last so the search fragment is hidden and the query listener is attached only once
        // the list is in place.
        initCitySearchView();
    }

    /**
     * Re-reads the history on every bind of the header row, then shows the history block only when
     * it holds entries.
     */
    private void showCityHistoryRecyclerView(final BannerHeaderAdapter.ViewHolder viewHolder) {
        try {
            // Parse errors are only printed; the null check below then falls back to an empty
            // list.
            mCityHistoryList = JSONArray.parseArray(ConstValues.getValue(this, "CityHistoryList"), ChoiceCity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCityHistoryList == null) {
            mCityHistoryList = new ArrayList<>();
        }

        if (mCityHistoryList.size() > 0) {
            viewHolder.cityHistoryRl.setVisibility(View.VISIBLE);
            // The adapter is created only on the first non-empty bind; later binds call
            // refreshDate because parseArray has just replaced mCityHistoryList with a new list
            // the adapter does not hold.
            if (cityHistoryAdapter == null) {
                cityHistoryAdapter = new CityHistoryAdapter(this, R.layout.item_address_choice, mCityHistoryList);
                viewHolder.cityHistoryRv.setAdapter(cityHistoryAdapter);
                cityHistoryAdapter.setOnItemClickListener(new OnItemClickListener<ChoiceCity>() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, ChoiceCity o, int position) {
                        // Same branching as the main list: in city mode the city is returned at
                        // once, otherwise the district dialog opens.
                        if (mRequestCode == CHOICE_CITY_TYPE_CITY) {
                            finishAndResultChoiceCityData(o, o, false);
                        } else {
                            showChoiceCityItemAreaDialog(o);
                        }
                    }

                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View view, ChoiceCity o, int position) {
                        return false;
                    }
                });
            } else {
                cityHistoryAdapter.refreshDate(mCityHistoryList);
            }
        } else {
            // An existing adapter is also refreshed with the empty list before the block is
            // hidden, so its rows do not linger if it is shown again.
            if (cityHistoryAdapter != null) {
                cityHistoryAdapter.refreshDate(mCityHistoryList);
            }
            viewHolder.cityHistoryRl.setVisibility(View.GONE);
        }
    }

    /**
     * Clears history in memory, on screen and in the preference; the adapter is told the data
     * changed so its grid empties.
     */
    final void cleanHistoryCityData(BannerHeaderAdapter.ViewHolder viewHolder) {
        mCityHistoryList.clear();
        viewHolder.cityHistoryRl.setVisibility(View.GONE);
        // The preference value is overwritten, so the next call to showCityHistoryRecyclerView
        // finds no entries and keeps the block hidden.
        ConstValues.SaveValue(this, "CityHistoryList", "");
        if (cityHistoryAdapter != null) {
            cityHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 检查地址本地数据库是否存在城市地区数据
     */
    private void checkAddressLocalDataBase() {
        // Three outcomes: the database opens with rows of type "0" and everything loads locally;
        // it opens but has none and a download starts; it fails to open and a download starts. If
        // it opens but addressDBAccess is null, nothing is loaded or shown.
        if (ConstValues.getInstance().openAddressDataBase(ConstValues.addressDBPath)) {
            if (ConstValues.getInstance().addressDBAccess != null) {
                // The three queries differ only in the choiceType tag, which matches the tag
                // saveCityAddressLocal writes for each list.
                String strSql = String.format("SELECT * FROM %s where choiceType='%s'", ConstValues.addressTable, "0");
                mChoiceCityList = (List<ChoiceCity>) ConstValues.getInstance().addressDBAccess.Query(strSql, ChoiceCity.class);
                // Only the all-cities list is checked; hot cities and districts are assumed to
                // have been stored with it.
                if (mChoiceCityList != null && mChoiceCityList.size() != 0) {
                    // 查询热门城市
                    strSql = String.format("SELECT * FROM %s where choiceType='%s'", ConstValues.addressTable, "1");
                    mHotCityList = (List<ChoiceCity>) ConstValues.getInstance().addressDBAccess.Query(strSql, ChoiceCity.class);
                    // 查询地区数据
                    strSql = String.format("SELECT * FROM %s where choiceType='%s'", ConstValues.addressTable, "2");
                    mAreaChoiceCityList = (List<ChoiceCity>) ConstValues.getInstance().addressDBAccess.Query(strSql, ChoiceCity.class);

                    showAddressLayout();
                } else {
                    // 获取全部地区数据
                    obtainAllAddressList();
                }
            }
        } else {
            // 获取全部地区数据
            obtainAllAddressList();
        }
    }

    /**
     * 获取全部位置地区列表
     */
    private void obtainAllAddressList() {
        // Starts the request on construction; onStart shows the progress dialog and onResult
        // closes it before handling the reply.
        JSONHelper jd = new JSONHelper("QSP_baseregion");
        new HttpUtilsNew(jd, true) {
            @Override
            public void onResult(String content, boolean isOK) {
                handlerUtils.CloseProgressDialog();
                if (isOK) {
                    try {
                        JSONObject jsonResult = JSONObject.parseObject(content);
                        // Each key is optional; a missing key leaves the matching list at its
                        // earlier value. Table fills all cities, Table2 hot cities and Table1
                        // districts.
                        if (jsonResult.containsKey("Table")) {
                            mChoiceCityList = JSONArray.parseArray(jsonResult.getString("Table"), ChoiceCity.class);
                        }
                        if (jsonResult.containsKey("Table2")) {
                            mHotCityList = JSONArray.parseArray(jsonResult.getString("Table2"), ChoiceCity.class);
                        }
                        if (jsonResult.containsKey("Table1")) {
                            mAreaChoiceCityList = JSONArray.parseArray(jsonResult.getString("Table1"), ChoiceCity.class);
                        }

                        // 存入本地数据库
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                saveCityAddressLocal();
                            }
                        }).start();
                    } catch (Exception e) {
                        // On a parse failure the raw reply is shown as a toast, and
                        // showAddressLayout still runs with whatever lists were already set.
                        Toast.makeText(ChoiceAddressActivity.this, content, Toast.LENGTH_LONG).show();
                    }

                    showAddressLayout();
                } else {
                    // On a failed request the reply text is shown and no list is built.
                    Toast.makeText(ChoiceAddressActivity.this, content, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在获取地区列表...");
            }
        };
    }

    /**
     * 地址对象数据持久化到本地
     */
    private void saveCityAddressLocal() {
        // 删除数据库
        SqliteDBAcces.DeleteDataBase(ConstValues.addressDBPath);

        // 持久化本地数据库
        ConstValues.getInstance().openAddressDataBase(ConstValues.addressDBPath);
        // Builds the create statement from the field list; the same field list is passed to every
        // insert below so columns match.
        String strSql = TableDeFine.CreateTable(TableDeFine.TableAddressRegion_Fields(), ConstValues.addressTable);
        TableDeFine.CreateTable(ConstValues.getInstance().addressDBAccess.getDatabase(), strSql);

        for (int i = 0; i < mChoiceCityList.size(); i++) {
            ChoiceCity choiceCity = mChoiceCityList.get(i);
            // Tags "0", "1" and "2" are the keys checkAddressLocalDataBase later queries by, so
            // each list can be read back on its own.
            choiceCity.setChoiceType("0");
            choiceCity.Create(ConstValues.getInstance().addressDBAccess, TableDeFine.TableAddressRegion_Fields());
        }

        for (int i = 0; i < mHotCityList.size(); i++) {
            ChoiceCity choiceCity = mHotCityList.get(i);
            choiceCity.setChoiceType("1");
            choiceCity.Create(ConstValues.getInstance().addressDBAccess, TableDeFine.TableAddressRegion_Fields());
        }

        for (int i = 0; i < mAreaChoiceCityList.size(); i++) {
            ChoiceCity choiceCity = mAreaChoiceCityList.get(i);
            choiceCity.setChoiceType("2");
            choiceCity.Create(ConstValues.getInstance().addressDBAccess, TableDeFine.TableAddressRegion_Fields());
        }
    }

    /**
     * Makes a new adapter on every bind of the header row, so the grid always shows the current
     * mHotCityList.
     */
    private void showHotCityRecyclerView(BannerHeaderAdapter.ViewHolder viewHolder) {

        choiceCityHeaderAdapter = new ChoiceCityHeaderAdapter(this, R.layout.item_address_choice, mHotCityList);
        viewHolder.hotCityRv.setAdapter(choiceCityHeaderAdapter);
        // Hot-city taps follow the same mode rule as the main list and the history grid.
        choiceCityHeaderAdapter.setOnItemClickListener(new OnItemClickListener<ChoiceCity>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, ChoiceCity o, int position) {
                if (mRequestCode == CHOICE_CITY_TYPE_CITY) {
                    finishAndResultChoiceCityData(o, o, false);
                } else {
                    showChoiceCityItemAreaDialog(o);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, ChoiceCity o, int position) {
                return false;
            }
        });
    }

    /**
     * 城市地区列表 顶部
     */
    class BannerHeaderAdapter extends IndexableHeaderAdapter {
        /**
         * Item view type for this header; IndexableLayout uses it to tell the header row apart
         * from city rows.
         */
        private static final int TYPE = 1;

        public BannerHeaderAdapter(String index, String title, List datas) {
            super(index, title, datas);
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            // Inflates with parent and attachToRoot false so the RecyclerView can attach the row
            // itself.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_choice_address_header, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object entity) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // The clear-history listener gets this activity and the row's holder, so the history
            // block of this exact row can be hidden.
            viewHolder.cleanHistoryIv.setOnClickListener(new CleanHistoryCityClickListener(ChoiceAddressActivity.this, viewHolder));

            // 城市历史
            showCityHistoryRecyclerView(viewHolder);

            // 热门城市
            showHotCityRecyclerView(viewHolder);
        }

        @Override
        public int getItemViewType() {
            return TYPE;
        }

        /**
         * Both grids use three columns with a 12 dp divider in the default gray, set once when the
         * holder is created.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            RecyclerView hotCityRv;
            RelativeLayout cityHistoryRl;
            RecyclerView cityHistoryRv;
            ImageView cleanHistoryIv;

            public ViewHolder(View itemView) {
                super(itemView);
                hotCityRv = (RecyclerView) itemView.findViewById(R.id.hotCityRv);
                cityHistoryRl = (RelativeLayout) itemView.findViewById(R.id.cityHistoryRl);
                cityHistoryRv = (RecyclerView) itemView.findViewById(R.id.cityHistoryRv);
                cleanHistoryIv = (ImageView) itemView.findViewById(R.id.cleanHistoryIv);
                cityHistoryRv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
                cityHistoryRv.addItemDecoration(
                        new DivisionItemDecoration(getApplicationContext(), 0, DisplayUtil.dip2px(getApplicationContext(), 12), getApplicationContext().getResources().getColor(com.qualaro.ksbapp.R.color.division_default_gray), true));
                hotCityRv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
                hotCityRv.addItemDecoration(
                        new DivisionItemDecoration(getApplicationContext(), 0, DisplayUtil.dip2px(getApplicationContext(), 12), getApplicationContext().getResources().getColor(com.qualaro.ksbapp.R.color.division_default_gray), true));
            }

        }
    }

    @Override
    public void onBackPressed() {
        // While the search fragment is visible, back clears the query and hides the fragment
        // instead of closing the screen.
        if (!mSearchFragment.isHidden()) { // when touch back key:close search view (if opened)
            // Clearing without submitting also triggers onQueryTextChange with empty text, which
            // would hide the fragment as well.
            mSearchView.setQuery(null, false);
            getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
            return;
        }

        // when touch back key: close activity
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Each click builds a join point from the static part, this activity and the clicked view,
        // then passes it to the advice method.
        JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, jp, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) jp);
    }

    // 点击切面：过滤重复点击后再执行点击逻辑
    private static final void onClickAdvice(ChoiceAddressActivity self, View view, JoinPoint joinPoint,
                                            BaseActivity.AspectTest aspectTest, ProceedingJoinPoint pjp) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClickBody(self, view, pjp);
        }
    }

    private static final void onClickBody(ChoiceAddressActivity self, View view, JoinPoint joinPoint) {
    }

    /**
     * 显示用户选择的城市区域弹出框
     *
     * @param choiceCity
     */
    private void showChoiceCityItemAreaDialog(final ChoiceCity choiceCity) {
        // 添加全市选项
        final List<ChoiceCity> choiceCities = new ArrayList<>();
        // The synthetic "全市" entry stands for the whole city: its PID is the city's RID, its PN
        // the city's name, and its Province the city's PN.
        ChoiceCity city = new ChoiceCity();
        city.setRN("全市");
        city.setPID(choiceCity.getRID());
        city.setPN(choiceCity.getRN());
        city.setProvince(choiceCity.getPN());
        choiceCities.add(city);

        // Linear scan of all districts, keeping those whose PID matches the city's RID. For
        // example, a city with RID 10 collects every district with PID 10, after the "全市" entry.
        for (int i = 0; i < mAreaChoiceCityList.size(); i++) {
            ChoiceCity city1 = mAreaChoiceCityList.get(i);
            if (city1.getPID().equals(choiceCity.getRID())) {
                // Changes the shared district objects themselves, so Province stays set on them
                // after the dialog closes.
                city1.setProvince(choiceCity.getPN());
                choiceCities.add(city1);
            }
        }
        SearchDialog dialog = new SearchDialog(this);
        dialog.BindData((ArrayList<?>) choiceCities);
        dialog.setEditVisibity(View.GONE);
        dialog.setButtonVisibity(View.GONE);
        dialog.setTitle("选择地区");
        dialog.setOnClickListener(new SearchDialog.OnClickListener() {
            @Override
            public void OnClick(Object object) {
                if (object instanceof ChoiceCity) {
                    ChoiceCity choiceCity1 = (ChoiceCity) object;
                    // Picking "全市" returns the city itself; any other pick returns the district.
                    // Both pass the city as the history entry.
                    if (choiceCity1.getRN().equals("全市")) {
                        finishAndResultChoiceCityData(choiceCity, choiceCity);
                    } else {
                        finishAndResultChoiceCityData(choiceCity1, choiceCity);
                    }
                }
            }
        });
        dialog.show();
        // The window width is set to the full display width after show() has created the dialog's
        // window.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = getWindowManager().getDefaultDisplay().getWidth();//dialog的宽度是屏幕的宽度
        dialog.getWindow().setAttributes(params);
    }

    /**
     * @param choiceCity
     * @param choiceCity1
     */
    private void finishAndResultChoiceCityData(ChoiceCity choiceCity, ChoiceCity choiceCity1) {
        // Two-argument form used by the district dialog; it always saves the second argument to
        // history.
        finishAndResultChoiceCityData(choiceCity, choiceCity1, true);
    }

    /**
     * 结束当前地址选择页面，并将结果返回给上一个页面
     *
     * @param choiceCity
     * @param choiceCity1
     */
    private void finishAndResultChoiceCityData(ChoiceCity choiceCity, ChoiceCity choiceCity1, boolean isRelay) {
        // Stores the mode on the result so the reader knows whether it got a city or a district.
        choiceCity.setResultType(mRequestCode);
        ConstValues.SaveValue(this, "ChoiceCityResult", JSON.toJSONString(choiceCity));
        if (isRelay) {
            saveHistoryCityList(choiceCity1);
        }
        finish();
    }

    /**
     * 保存城市记录集合
     *
     * @param choiceCity
     */
    private void saveHistoryCityList(ChoiceCity choiceCity) {
        boolean changeHistoryList = false;
        boolean isMove = false;
        int isMoveIndex = -1;
        for (int i = 0; i < mCityHistoryList.size(); i++) {
            ChoiceCity city1 = mCityHistoryList.get(i);
            // Matching is by RN alone, so two places with the same name count as one entry.
            if (city1.getRN().equals(choiceCity.getRN())) {
                isMove = true;
                isMoveIndex = i;
                break;
            }
        }
        if (isMove == true) {
            // A match already at index 0 leaves the list unchanged; a match further back is
            // removed here and re-added at the front below.
            if (isMoveIndex > 0) {
                mCityHistoryList.remove(isMoveIndex);
                changeHistoryList = true;
            }
        } else {
            // For a new entry the last item is dropped only when there are more than 8, so the
            // list tops out at 9: 9 entries become 8, then the new one makes 9.
            if (mCityHistoryList.size() > 8) {
                mCityHistoryList.remove(mCityHistoryList.size() - 1);
            }
            changeHistoryList = true;
        }

        // 增加记录
        if (changeHistoryList == true) {
            mCityHistoryList.add(0, choiceCity);
        }

        // Saved even when nothing changed, which rewrites the same list.
        ConstValues.SaveValue(this, "CityHistoryList", JSONArray.toJSONString(mCityHistoryList));
    }

    /**
     * 初始化城市搜索视图
     */
    private void initCitySearchView() {
        // The search fragment starts hidden; text typed into the search view decides when it
        // shows.
        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Non-blank text shows the fragment and blank text hides it; isHidden is checked
                // so no transaction is made when the state already matches.
                if (newText.trim().length() > 0) {
                    if (mSearchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().show(mSearchFragment).commit();
                    }
                } else {
                    if (!mSearchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
                    }
                }
                // The fragment receives every query, blank ones included, so its filter stays in
                // step with the field.
                mSearchFragment.bindQueryText(newText);
                // Returning false leaves the search view's default handling in place.
                return false;
            }
        });
    }

    @Override
    public void onChoiceCityResult(int resultType, String title, ChoiceCity choiceCity) {
        // Picks from the search fragment follow the same mode rule as taps in the list.
        if (mRequestCode == CHOICE_CITY_TYPE_CITY) {
            finishAndResultChoiceCityData(choiceCity, choiceCity, false);
        } else {
            showChoiceCityItemAreaDialog(choiceCity);
        }
    }
}
