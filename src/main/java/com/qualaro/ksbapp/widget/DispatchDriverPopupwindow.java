/*
 * Shows a bottom popup that lists the login user's drivers, filters the list as the user types and
 * hands the tapped driver to a callback. showWindow builds the popup and starts the query;
 * getDiverList merges the query results into mDriverModelList. The search box copies matches into
 * mSearchDriverModelList, the list handed to each adapter. setmDriverModelList can preload drivers
 * before or after the popup is built. While the popup is open the activity window is dimmed, and
 * the dismiss listener restores it.
 */
package com.qualaro.ksbapp.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.DispatchDriverListAdapter;
import com.qualaro.ksbapp.model.DriverModel;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;

import java.util.ArrayList;
import java.util.List;

public class DispatchDriverPopupwindow extends PopupWindow {
    private static final String TAG = "DriverPopupwindow";
    private AppCompatActivity mActivity;
    private View mView;
    /**
     * Full set of drivers the search filters from; it may mix caller-supplied entries with the
     * latest query's results.
     */
    private List<DriverModel> mDriverModelList = new ArrayList<>();
    /**
     * Rows currently shown: the adapter is built on this list object, so it is refilled in place
     * rather than replaced.
     */
    private List<DriverModel> mSearchDriverModelList = new ArrayList<>();
    /**
     * Results of the last query, kept so the next query can remove exactly those entries before
     * adding new ones.
     */
    private List<DriverModel> mQueriedDriverModelList = new ArrayList<>();
    private final HandlerUtils handlerUtils;
    private LinearLayout upload_ll;
    private PopupWindow mPw;
    ListView driverLv;
    private SearchEditText driverSearchEt;
    DispatchDriverListAdapter dispatchDriverListAdapter;

    public DispatchDriverPopupwindow(AppCompatActivity activity, View view) {
        mActivity = activity;
        mView = view;
        mSearchDriverModelList.clear();
        mSearchDriverModelList.addAll(mDriverModelList);
        handlerUtils = new HandlerUtils(mActivity);
    }

    public List<DriverModel> getmDriverModelList() {
        return mDriverModelList;
    }

    /**
     * The caller's list is stored by reference, not copied, so later query results are added to
     * and removed from that same list. The adapter is only attached if showWindow has already
     * created the list view.
     */
    public void setmDriverModelList(List<DriverModel> mDriverModelList) {
        this.mDriverModelList = mDriverModelList;
        mSearchDriverModelList.clear();
        mSearchDriverModelList.addAll(mDriverModelList);
        dispatchDriverListAdapter = new DispatchDriverListAdapter(mActivity, mSearchDriverModelList);
        if (driverLv != null) {
            driverLv.setAdapter(dispatchDriverListAdapter);
        }
    }

    /**
     * Queries the user's drivers and puts the results in mDriverModelList in place of the previous
     * query's, then shows a copy of them through a new adapter.
     */
    private void getDiverList(String vehicleno) {
        JSONHelper jh = new JSONHelper("Query", "QSP_GET_MyChauffer_APP");
        jh.AddParams("userid", ConstValues.LoginUser().getGid());
        jh.AddParams("chauffer", vehicleno);

        new HttpUtilsNew(jh) {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String result, boolean isSucc) {
                // Hides the loading view on every result, success or not; a failed request leaves
                // the list unchanged.
                upload_ll.setVisibility(View.GONE);
                if (isSucc) {
                    try {
                        List<DriverModel> list = JSON.parseArray(result, DriverModel.class);
                        if (list != null && list.size() > 0) {
                            // Removing the previous query's own objects first means a second query
                            // replaces its rows instead of stacking them beside the first batch.
                            mDriverModelList.removeAll(mQueriedDriverModelList);
                            mQueriedDriverModelList = list;
                            mDriverModelList.addAll(list);
                            mSearchDriverModelList.clear();
                            mSearchDriverModelList.addAll(mDriverModelList);
                            dispatchDriverListAdapter = new DispatchDriverListAdapter(mActivity, mSearchDriverModelList);
                            driverLv.setAdapter(dispatchDriverListAdapter);
                        } else
                        {
                            // An empty or missing result closes the popup after showing the
                            // message, so no empty list is left on screen.
                            handlerUtils.ShowError("你的车队还没有司机,赶紧去添加吧!");
                            mPw.dismiss();
                        }
                    } catch (Exception ex) {
                        // Reached when parsing fails; the raw response text is shown to the user.
                        Toast.makeText(mActivity, result, Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
    }

    public void showWindow(DriverCallBack driverCallBack) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(R.layout.layout_popwindow_dispatch_driver, null);
        // Half the screen height, full width and focusable, so the search box can take keyboard
        // input.
        mPw = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, ConstValues.Screen_Height / 2, true);

        // upload_ll and driverLv must be assigned here, before getDiverList runs, because its
        // result handler uses both.
        upload_ll = (LinearLayout) view.findViewById(R.id.upload_ll);
        driverSearchEt = (SearchEditText) view.findViewById(R.id.driverSearchEt);
        driverSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String vehicleno = editable.toString();
                // Filtering is a case-sensitive substring test on getUsermb, getVehicleno and
                // getName. For example, typing "88" keeps any driver whose value for any of the
                // three contains "88", and clearing the box restores the full list.
                mSearchDriverModelList.clear();
                if (TextUtils.isEmpty(vehicleno)) {
                    mSearchDriverModelList.addAll(mDriverModelList);
                } else {
                    for (DriverModel driverModel : mDriverModelList) {
                        if (driverModel.getUsermb().contains(vehicleno)||
                                driverModel.getVehicleno().contains(vehicleno)||
                                driverModel.getName().contains(vehicleno))
                            mSearchDriverModelList.add(driverModel);
                    }
                }
                // The adapter is null until a query succeeds or setmDriverModelList is called, so
                // typing before then only updates the list.
                if (dispatchDriverListAdapter != null) {
                    dispatchDriverListAdapter.notifyDataSetChanged();
                }
            }
        });
        driverLv = (ListView) view.findViewById(R.id.driverLv);
        driverLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the filtered list, which matches the visible rows because
                // the adapter was built on that same list.
                driverCallBack.onDriverChick(mSearchDriverModelList.get(position));
                mPw.dismiss();
            }
        });

        //设置外部可点击
        mPw.setOutsideTouchable(true);
        mPw.setTouchable(true);
        mPw.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
                Log.e(TAG, "pView setOnDismissListener onDismiss ");
            }
        });
        // An empty text value is sent as the chauffer parameter.
        getDiverList("");
        mPw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPw.update();
        // Dims the activity behind the popup; the dismiss listener resets the alpha to 1.0,
        // whichever path closes the popup.
        backgroundAlpha(0.5f);// 0.0-1.0
        mPw.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the whole activity window's alpha, where 1.0 is fully opaque.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * 隐藏窗口
     */
    public void dimssWidow() {
        // The check lets this be called before showWindow, when mPw is still null, or after the
        // popup has already closed.
        if (mPw != null && mPw.isShowing()) {
            mPw.dismiss();
        }
    }

    /**
     * Receives the driver picked from the filtered list; the popup dismisses itself right after
     * the call.
     */
    public interface DriverCallBack {
        public void onDriverChick(DriverModel driverModel);
    }
}
