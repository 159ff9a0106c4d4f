/*
 * Lets the user choose a product name from a category tree and returns it to the caller as an
 * activity result. Three side-by-side lists hold levels one to three; choosing a row in one level
 * parses that row's child JSON string into the next level's list and resets the selection below
 * it. When the "orderType" extra is 1, only the first list is used, filled from
 * ConstValues.productYJInfos, and one tap returns at once. Otherwise the tree comes from the
 * cached ConstValues.productInfos and is shown straight away, with any names passed in
 * pre-selected. It is then refreshed from the server, and the refresh is redrawn only while the
 * user has not yet picked anything.
 */
package com.qualaro.ksbapp.activity.main.xiadan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.ProductAdapter;
import com.qualaro.ksbapp.adapter.ProductOneAdapter;
import com.qualaro.ksbapp.adapter.ProductTwoAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.ProductInfo;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductActivity extends BaseActivity {
    private List<ProductInfo> list1 = new ArrayList<>();
    private List<ProductInfo> list2 = new ArrayList<>();
    private List<ProductInfo> list3 = new ArrayList<>();
    private ListView lv1, lv2, lv3;
    private ProductOneAdapter adapter1;
    private ProductTwoAdapter adapter2;
    private ProductAdapter adapter3;
    private int type = 0;//0,小标1第一级
    /**
     * Set by the first tap on level one or two. Once it is true, a late server reply still updates
     * the cache but no longer rebuilds the lists, so the user's choices survive.
     */
    private boolean picked = false;
    private LinearLayout ll_root;

    @Override
    public void InitUI() {
        //设置状态栏颜色，及状态文字颜色
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("品名");
        setLeftImage(R.drawable.nav_back_b);
        lv1 = (ListView) findViewById(R.id.lv1);
        lv2 = (ListView) findViewById(R.id.lv2);
        lv3 = (ListView) findViewById(R.id.lv3);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        ll_root.setPadding(0, getStateBar2(this), 0, 0);
        adapter1 = new ProductOneAdapter(this, list1);
        adapter2 = new ProductTwoAdapter(this, list2);
        adapter3 = new ProductAdapter(this, list3);
        lv1.setAdapter(adapter1);
        lv2.setAdapter(adapter2);
        lv3.setAdapter(adapter3);

        // Shows the cached tree first so the screen is filled before the network reply, then
        // fetches the current tree, which may call showProduct again.
        showProduct();
        getProduct();
    }

    /**
     * Rebuilds list1 from the cache and restores the previous selection by matching the names in
     * the "product1", "product2" and "product3" extras. Each level is searched only within the
     * children of the row matched above it, and an empty product1 skips the restore entirely.
     */
    private void showProduct() {
        // Only list1 is cleared here; list2 and list3 are replaced only when a parent name
        // matches.
        list1.clear();
        Intent i = getIntent();
        type = i.getIntExtra("orderType", 0);
        if (type == 1) {
            list1.addAll(ConstValues.productYJInfos);
            // In single-level mode the saved choice is read from "product3", one of the three
            // extras that all carry the same name when this screen returns.
            String product3 = getIntent().getStringExtra("product3");
            if (!TextUtils.isEmpty(product3)) {
                // The loop does not stop at a match, so if names are duplicated the last matching
                // index is selected.
                for (int j = 0; j < list1.size(); j++) {
                    ProductInfo productInfo = list1.get(j);
                    if (productInfo.getName().equals(product3)) {
                        adapter1.setIndex(j);
                    }
                }
            }
            adapter1.notifyDataSetChanged();
        } else {
            list1.addAll(ConstValues.productInfos);
            String product1 = getIntent().getStringExtra("product1");
            String product2 = getIntent().getStringExtra("product2");
            String product3 = getIntent().getStringExtra("product3");
            if (!TextUtils.isEmpty(product1)) {
                for (int j = 0; j < list1.size(); j++) {
                    ProductInfo productInfo = list1.get(j);
                    if (productInfo.getName().equals(product1)) {
                        adapter1.setIndex(j);
                        // Each ProductInfo stores its children as a JSON array string; a null
                        // parse result becomes an empty list, so the next level simply shows no
                        // rows.
                        List<ProductInfo> infos1 = JSON.parseArray(productInfo.getChild(), ProductInfo.class);
                        if (infos1 == null) {
                            infos1 = new ArrayList<>();
                        }
                        list2.clear();
                        list2.addAll(infos1);
                    }
                }

                if (!TextUtils.isEmpty(product2)) {
                    for (int j = 0; j < list2.size(); j++) {
                        ProductInfo productInfo = list2.get(j);
                        if (productInfo.getName().equals(product2)) {
                            adapter2.setIndex(j);
                            List<ProductInfo> infos2 = JSON.parseArray(productInfo.getChild(), ProductInfo.class);
                            if (infos2 == null) {
                                infos2 = new ArrayList<>();
                            }
                            list3.clear();
                            list3.addAll(infos2);
                        }
                    }
                }

                if (!TextUtils.isEmpty(product3)) {
                    for (int j = 0; j < list3.size(); j++) {
                        ProductInfo productInfo = list3.get(j);
                        if (productInfo.getName().equals(product3)) {
                            adapter3.setIndex(j);
                        }
                    }
                }
            }
            adapter1.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
            adapter3.notifyDataSetChanged();
        }
    }

    /**
     * Expects a JSON array whose first object has a "product" field holding the level-one array.
     * The parsed list replaces ConstValues.productInfos, so later openings of this screen start
     * from it. A failed request, an empty array or a missing field leaves the cache untouched, and
     * any exception is only logged.
     */
    private void getProduct() {
        JSONHelper jh = new JSONHelper("Query", "QSP_Get_Product_List_APP_V2");
        new HttpUtilsNew(jh) {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String result, boolean status) {
                if (status) {
                    try {
                        JSONArray jsonArray = JSON.parseArray(result);
                        if (jsonArray.size() > 0) {
                            JSONObject jsonObj = jsonArray.getJSONObject(0);
                            if (jsonObj.containsKey("product")) {
                                List<ProductInfo> infos = JSON.parseArray(jsonObj.getString("product"), ProductInfo.class);
                                if (infos == null) {
                                    infos = new ArrayList<>();
                                }
                                ConstValues.productInfos = infos;
                                if (!picked) {
                                    showProduct();
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    @Override
    public void DataToUI() {
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes list1 directly because lv1 shows list1 through adapter1.
                ProductInfo productInfo = list1.get(i);
                //类型为1时只有一级，直接返回所选品名
                if (type == 1) {
                    try {
                        Intent intent = new Intent();
                        intent.putExtra("product1", productInfo.getName());
                        // In single-level mode the same name fills all three extras, so a caller
                        // reading any level gets the chosen product.
                        intent.putExtra("product2", productInfo.getName());
                        intent.putExtra("product3", productInfo.getName());
                        intent.putExtra("smallclass", productInfo.getSmallclass());
                        setResult(RESULT_OK, intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Marking picked here keeps a late server reply from re-running showProduct
                    // and wiping this selection.
                    picked = true;
                    adapter1.setIndex(i);
                    adapter1.notifyDataSetChanged();
                    List<ProductInfo> infos1 = JSON.parseArray(productInfo.getChild(), ProductInfo.class);
                    if (infos1 == null) {
                        infos1 = new ArrayList<>();
                    }
                    list2.clear();
                    list2.addAll(infos1);
                    // Index -1 clears the level-two highlight, because the old row no longer
                    // matches the new children. Level three is emptied because no level-two row is
                    // chosen yet.
                    adapter2.setIndex(-1);
                    adapter2.notifyDataSetChanged();

                    list3.clear();
                    adapter3.notifyDataSetChanged();
                }
            }
        });
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ProductInfo productInfo = list2.get(i);
                picked = true;
                adapter2.setIndex(i);
                adapter2.notifyDataSetChanged();
                List<ProductInfo> infos2 = JSON.parseArray(productInfo.getChild(), ProductInfo.class);
                if (infos2 == null) {
                    infos2 = new ArrayList<>();
                }
                list3.clear();
                list3.addAll(infos2);
                // Choosing a new level-two row drops any level-three highlight left over from the
                // previous children.
                adapter3.setIndex(-1);
                adapter3.notifyDataSetChanged();
            }
        });
        lv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // The first two levels come from the adapters' stored indices, not from this
                    // tap. If either index is outside its list, get throws, the catch logs it, and
                    // the screen stays open without a result.
                    ProductInfo info1 = list1.get(adapter1.getIndex());
                    ProductInfo info2 = list2.get(adapter2.getIndex());
                    ProductInfo info3 = list3.get(i);
                    Intent intent = new Intent();
                    intent.putExtra("product1", info1.getName());
                    intent.putExtra("product2", info2.getName());
                    intent.putExtra("product3", info3.getName());
                    intent.putExtra("smallclass", info3.getSmallclass());
                    setResult(RESULT_OK, intent);
                    finish();
                    // finish() only asks the activity to close, so this log still runs after the
                    // result is set.
                    Log.e("P", info1.getName() + "-" + info2.getName() + "-" + info3.getName());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        // This layout must contain lv1, lv2, lv3 and ll_root, which InitUI looks up.
        return R.layout.activity_product;
    }

}
