/*
 * A themed dialog that lists items of any type in a RecyclerView grid and narrows the list as the
 * user types, keeping items whose toString() contains the search text. Binding data, switching
 * between one and several columns, and each text edit all run afterTextChanged, which rebuilds a
 * fresh adapter from the filtered list. Tapping an item hands it to the registered
 * SearchDialog.OnClickListener and closes the dialog. When free input is enabled, the OK button
 * hands over the typed text instead. Button clicks pass through a double-click guard before they
 * are handled.
 */
package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.common.CommonAdapter;
import com.qualaro.ksbapp.common.OnItemClickListener;
import com.qualaro.ksbapp.common.ViewHolder;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SearchDialog<T> extends Dialog implements View.OnClickListener, TextWatcher {

    private static final String TAG = "SearchDialog";
    /**
     * Static join point for the execution of onClick, built once in the static initializer and
     * passed to the advice on every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private TextView labOK, labCancel, labTitle;
    private SearchDialog.OnClickListener listener;
    private ArrayList<T> mData;
    private RecyclerView listRv;
    private EditText tbSearch;
    private Context mContext;
    private LinearLayout llayButton;
    /**
     * While this is false, pressing OK never reports the typed text to the listener. It only
     * dismisses the dialog, unless the button shows the save label.
     */
    private boolean isCanInputValue = false;
    private View view1;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("SearchDialog.java", SearchDialog.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.widget.SearchDialog", "android.view.View",
                "v", "", "void"), 242);
    }

    /**
     * 点击入口，经由切面通知处理（防重复点击）
     */
    @Override
    public void onClick(View view) {
        // Builds the join point for this call, then runs the click through the around advice,
        // which drops rapid repeat taps before the real handling in onClick_aroundBody0.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, point, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) point);
    }

    public SearchDialog(Context context) {
        this(context, R.style.DateDialog);
    }

    public SearchDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // The layout must be set before InitUI, because InitUI looks up every child view by id.
        setContentView(R.layout.layout_search_single_dialog);
        InitUI();

    }

    private void InitUI() {
        listRv = (RecyclerView) findViewById(R.id.gridRv);
        labOK = (TextView) findViewById(R.id.labOK);
        labCancel = (TextView) findViewById(R.id.labCacel);
        labTitle = (TextView) findViewById(R.id.labTitle);
        tbSearch = (EditText) findViewById(R.id.tbSearch);
        llayButton = (LinearLayout) findViewById(R.id.llayButton);
        view1 = findViewById(R.id.view1);
        // Starts with ConstValues.Span_Count columns; setColumns and setSingleItems later replace
        // this manager.
        GridLayoutManager gridManager = new GridLayoutManager(mContext, ConstValues.Span_Count);
        gridManager.setAutoMeasureEnabled(true);
        listRv.setLayoutManager(gridManager);
        labCancel.setOnClickListener(this);
        labOK.setOnClickListener(this);
        tbSearch.addTextChangedListener(this);
    }

    /**
     * Swaps only the layout manager and keeps the current adapter, so the filtered list stays as
     * it is.
     */
    public void setColumns(int Span_Count) {
        GridLayoutManager gridManager = new GridLayoutManager(mContext, Span_Count);
        gridManager.setAutoMeasureEnabled(true);
        listRv.setLayoutManager(gridManager);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Mirrors the title into labTitle inside the custom layout.
        super.setTitle(title);
        labTitle.setText(title);
    }

    public void setEditVisibity(int visibity) {
        tbSearch.setVisibility(visibity);
    }

    /**
     * Hides or shows the button row and view1 together, so the two always share one visibility.
     */
    public void setButtonVisibity(int visibity) {
        llayButton.setVisibility(visibity);
        view1.setVisibility(visibity);
    }

    /**
     * 设置显示铵钮点击监听
     *
     * @param listener
     */
    public void setOnClickListener(SearchDialog.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 单项还是多项
     *
     * @param SingleItems
     */
    public void setSingleItems(boolean SingleItems) {
        GridLayoutManager gridManager;
        if (SingleItems) {
            gridManager = new GridLayoutManager(mContext, 1);
            gridManager.setAutoMeasureEnabled(true);
            listRv.setLayoutManager(gridManager);
        } else {
            gridManager = new GridLayoutManager(mContext, ConstValues.Span_Count);
            gridManager.setAutoMeasureEnabled(true);
            listRv.setLayoutManager(gridManager);
        }
        // Rebuilds the adapter with a null Editable, which lists every non-null bound item
        // whatever text is in the search box.
        afterTextChanged(null);
    }

    public boolean isCanInputValue() {
        return isCanInputValue;
    }

    /**
     * 设置是否可输值
     *
     * @param canInputValue
     */
    public void setCanInputValue(boolean canInputValue) {
        isCanInputValue = canInputValue;
    }

    /**
     * Keeps the caller's list object itself, then shows all its non-null items without reapplying
     * the search box text.
     */
    public void BindData(ArrayList<T> mData) {
        this.mData = mData;
        afterTextChanged(null);
    }

    public void BindData(T[] Data) {
        // Wraps the array in a new ArrayList, so later changes to that list's size do not reach
        // the array.
        this.mData = new ArrayList<>(Arrays.asList(Data));
        afterTextChanged(null);
    }

    public void setlabOKName(String str) {
        this.labOK.setText(str);
    }

    public void setlabCancelName(String str) {
        this.labCancel.setText(str);
    }

    public void setText(String str) {
        this.tbSearch.setText(str);
    }

    public EditText retEditText() {
        return this.tbSearch;
    }

    private static final /* synthetic */ void onClick_aroundBody0(SearchDialog dialog, View v, JoinPoint point) {
        // For OK with a listener set and free input enabled, the search text is passed as a
        // String. For example, typing abc calls OnClick("abc").
        if (v == dialog.labOK) {
            if (dialog.listener != null && dialog.isCanInputValue) {
                dialog.listener.OnClick(dialog.tbSearch.getText().toString());
            }
            // 按钮为"保存"时不关闭对话框
            if (!dialog.labOK.getText().toString().equals("保存")) {
                dialog.dismiss();
            }
        } else if (v == dialog.labCancel) {
            dialog.dismiss();
        }
    }

    private static final /* synthetic */ void onClick_aroundBody1$advice(SearchDialog dialog, View v, JoinPoint point,
            BaseActivity.AspectTest aspect, ProceedingJoinPoint joinPoint) {
        Log.e("点击", "OnClick");
        // NoDoubleClickUtils.isDoubleClick decides whether this tap came too soon after the
        // previous one; if it did, the click is ignored.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClick_aroundBody0(dialog, v, joinPoint);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mData == null) {
            return;
        }
        ArrayList<T> sTemp = new ArrayList<>();
        // Null or empty text keeps every non-null item. Null items are always skipped.
        if (TextUtils.isEmpty(s)) {
            for (T item : mData) {
                if (item != null)
                    sTemp.add(item);
            }
        } else {
            // The match is a case-sensitive substring test on toString(). For example, text ab
            // keeps an item whose toString is cab but drops one whose toString is AB.
            String text = s.toString();
            for (T item : mData) {
                if (item != null)
                    if (item.toString().indexOf(text) != -1) {
                        sTemp.add(item);
                    }
            }
        }
        // A new adapter is created on every filter pass; each row shows item.toString() in
        // android.R.id.text1 of the list item layout.
        CommonAdapter<T> adapter = new CommonAdapter<T>(mContext, R.layout.layout_search_list_item, sTemp) {
            @Override
            public void convert(ViewHolder holder, T item, int position) {
                holder.setText(android.R.id.text1, item.toString());
            }
        };
        listRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<T>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, T data, int position) {
                if (listener != null) {
                    listener.OnClick(data);
                }
                // Selecting a row always closes the dialog, whether or not a listener is set.
                SearchDialog.this.dismiss();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, T data, int position) {
                return false;
            }
        });
    }

    /**
     * 点击事件接口
     */
    public interface OnClickListener {

        /**
         * Receives either a tapped item of type T or, from the OK button, the search text as a
         * String.
         */
        void OnClick(Object item);
    }
}
