/*
 * A themed dialog that lists arbitrary objects in a GridView, each wrapped in a Search_Item
 * carrying a Checked flag, and narrows the list as the user types by substring match on the
 * wrapped object's toString(). mData holds every wrapper, and mCacheData holds the filtered subset
 * that the adapter reads. Both lists share the same Search_Item objects, so a check made through
 * one shows in the other. Tapping an unchecked cell checks it, reports it alone to the listener
 * and closes the dialog. OK reports every checked item, and revert clears all checks. Button
 * clicks pass through a double-click guard first.
 */
package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.Search_Item;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SearchMultipleDialog extends Dialog implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private TextView labOK, labCancel, labTitle, labRevert;
    private SearchMultipleDialog.OnClickListener listener;
    private ArrayList<Search_Item> mData;
    /**
     * Filtered view of mData built by afterTextChanged. GridView positions index into this list,
     * not into mData.
     */
    private ArrayList<Search_Item> mCacheData = null;
    private GridView gv;
    private EditText tbSearch;
    private Context mContext;
    private LinearLayout llayButton;
    private View view1;
    /**
     * When true, each BindData puts an extra entry holding a fixed label string ahead of the bound
     * items.
     */
    private boolean isshowAll = false;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("SearchMultipleDialog.java", SearchMultipleDialog.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.widget.SearchMultipleDialog",
                "android.view.View", "v", "", "void"), 259);
    }

    /**
     * 点击入口，经由切面通知处理（防重复点击）
     */
    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, point, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) point);
    }

    public SearchMultipleDialog(Context context) {
        this(context, R.style.DateDialog);
    }

    public SearchMultipleDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        setContentView(R.layout.layout_search_multiple_dialog);
        InitUI();
    }

    private void InitUI() {
        gv = (GridView) findViewById(R.id.gv);
        labOK = (TextView) findViewById(R.id.labOK);
        labRevert = (TextView) findViewById(R.id.labRevert);
        labCancel = (TextView) findViewById(R.id.labCacel);
        labTitle = (TextView) findViewById(R.id.labTitle);
        tbSearch = (EditText) findViewById(R.id.tbSearch);
        llayButton = (LinearLayout) findViewById(R.id.llayButton);
        view1 = findViewById(R.id.view1);
        gv.setNumColumns(ConstValues.Span_Count);
        // A transparent selector leaves the cell's own checked or unchecked background as its only
        // highlight.
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Starts as an empty list rather than null.
        mCacheData = new ArrayList<>();
        labCancel.setOnClickListener(this);
        labOK.setOnClickListener(this);
        labRevert.setOnClickListener(this);
        tbSearch.addTextChangedListener(this);
        gv.setOnItemClickListener(this);
    }

    public void setColumns(int Span_Count) {
        // Changes only the column count; the adapter and the current filter stay as they are.
        gv.setNumColumns(Span_Count);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        labTitle.setText(title);
    }

    public void setEditVisibity(int visibity) {
        tbSearch.setVisibility(visibity);
    }

    public void setButtonVisibity(int visibity) {
        llayButton.setVisibility(visibity);
        view1.setVisibility(visibity);
    }

    /**
     * 设置显示铵钮点击监听
     *
     * @param listener
     */
    public void setOnClickListener(SearchMultipleDialog.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 单项还是多项
     *
     * @param SingleItems
     */
    public void setSingleItems(boolean SingleItems) {
        if (SingleItems) {
            gv.setNumColumns(1);
        } else {
            gv.setNumColumns(ConstValues.Span_Count);
        }
        // Rebuilds the adapter from all of mData with a null filter, ignoring any text already in
        // the search box.
        afterTextChanged(null);
    }

    /**
     * Takes effect only for later BindData calls, because getAllMap reads the flag while binding.
     */
    public void setShowAll(boolean isshowAll) {
        this.isshowAll = isshowAll;
    }

    public void setCheckAll(boolean isCheck) {
        if (mData != null) {
            for (Search_Item item : mData) {
                // Sets the flag on every bound item, including a prepended label entry. Items
                // hidden by the filter change too, because mCacheData shares these objects.
                item.Checked = isCheck;
            }
            if (gv.getAdapter() != null)
                ((BaseAdapter) gv.getAdapter()).notifyDataSetChanged();
        }
    }

    public void BindData(ArrayList<?> list) {
        // Converts the list to an array and uses the plain array binding, so no item starts
        // checked.
        BindData(list.toArray());
    }

    public void BindData(Object[] Data) {
        // Each bind drops the previous wrappers together with their Checked flags.
        mData = new ArrayList<>();
        // Runs after the list is created and before the loop, so any label entry lands at index 0.
        getAllMap();
        for (Object item : Data) {
            Search_Item temp = new Search_Item();
            temp.Data = item;
            mData.add(temp);
        }
        afterTextChanged(null);
    }

    public void BindData(Object[] Data, ArrayList<Object> ReData) {
        mData = new ArrayList<>();
        getAllMap();
        for (Object item : Data) {
            Search_Item temp = new Search_Item();
            temp.Data = item;
            // Pre-checks items that ReData contains by equals. For example, Data {"A","B"} with
            // ReData {"B"} checks only "B".
            temp.Checked = ReData.contains(item);
            mData.add(temp);
        }
        afterTextChanged(null);
    }

    private void getAllMap() {
        if (!isshowAll)
            return;
        Search_Item temp = new Search_Item();
        temp.Checked = false;
        temp.Data = "全部";
        mData.add(temp);
    }

    /**
     * 清除固有集合的选中状态
     */
    public void initDate() {
        // BindData must have run and an adapter must be set, since both mData and the adapter are
        // used directly.
        for (Search_Item item : mData) {
            item.Checked = false;
        }
        ((BaseAdapter) gv.getAdapter()).notifyDataSetChanged();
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

    private static final /* synthetic */ void onClick_aroundBody0(SearchMultipleDialog dialog, View v, JoinPoint point) {
        if (v == dialog.labOK) {
            if (dialog.listener != null) {
                ArrayList<Object> temp = new ArrayList<>();
                // Collects the wrapped objects of every checked item in mData, including items
                // hidden by the current filter.
                for (Search_Item item : dialog.mData) {
                    if (item.Checked) {
                        temp.add(item.Data);
                    }
                }
                // If nothing is checked, the dialog stays open and a long toast is shown.
                // Otherwise the listener gets the list and the dialog closes. With no listener
                // set, OK does nothing.
                if (temp.size() > 0) {
                    dialog.listener.OnClick(temp);
                    dialog.dismiss();
                } else {
                    Toast.makeText(dialog.getContext(), "请选择品名", Toast.LENGTH_LONG).show();
                }
            }
        } else if (v == dialog.labCancel) {
            dialog.dismiss();
        } else if (v == dialog.labRevert) {
            // Revert unchecks every item but keeps the dialog open, then redraws the grid.
            if (dialog.mData != null) {
                for (Search_Item item : dialog.mData) {
                    item.Checked = false;
                }
            }
            ((BaseAdapter) dialog.gv.getAdapter()).notifyDataSetChanged();
        }
    }

    private static final /* synthetic */ void onClick_aroundBody1$advice(SearchMultipleDialog dialog, View v, JoinPoint point,
            BaseActivity.AspectTest aspect, ProceedingJoinPoint joinPoint) {
        Log.e("点击", "OnClick");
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
        mCacheData = new ArrayList<>();
        // Empty or null text copies every wrapper, null entries included. Typed text keeps only
        // non-null wrappers whose Data.toString() contains it, case-sensitively.
        if (TextUtils.isEmpty(s)) {
            for (Search_Item item : mData) {
                mCacheData.add(item);
            }
        } else {
            String text = s.toString();
            for (Search_Item item : mData) {
                if (item != null)
                    if (item.Data.toString().indexOf(text) != -1) {
                        mCacheData.add(item);
                    }
            }
        }
        // A new adapter is set after each filter pass, so the grid redraws from the new
        // mCacheData.
        gv.setAdapter(new MultipleAdapter());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mCacheData == null || mCacheData.size() == 0) {
            return;
        }
        // The position comes from the grid, so it indexes the filtered mCacheData.
        Search_Item item = mCacheData.get(position);
        // Unchecks every item in mData whose Data differs from the tapped item's Data, so a tap
        // acts as a single selection.
        for (Search_Item search_item : mData) {
            if (!search_item.Data.equals(item.Data)) {
                search_item.Checked = false;
            }
        }
        // Tapping a checked item unchecks it and leaves the dialog open. Tapping an unchecked item
        // checks it, sends a one-element list to the listener and closes the dialog.
        if (item.Checked) {
            item.Checked = false;
            ((BaseAdapter) gv.getAdapter()).notifyDataSetChanged();
        } else {
            item.Checked = true;
            if (listener != null) {
                ArrayList<Object> temp = new ArrayList<>();
                temp.add(item.Data);
                listener.OnClick(temp);
            }
            SearchMultipleDialog.this.dismiss();
        }
    }

    /**
     * 点击事件接口
     */
    public interface OnClickListener {

        /**
         * Receives the wrapped objects (Search_Item.Data) of the chosen items, not the Search_Item
         * wrappers.
         */
        void OnClick(ArrayList<Object> str);
    }

    class MultipleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCacheData.size();
        }

        @Override
        public Object getItem(int position) {
            return mCacheData.get(position).Data;
        }

        @Override
        public long getItemId(int position) {
            // Ids are not used; every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holderView = null;
            // A new cell is inflated, with its child views cached in the tag, only when the grid
            // offers no recycled view.
            if (convertView == null) {
                holderView = new HolderView();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_search_multiple_list_item, parent, false);
                holderView.labText = (TextView) convertView.findViewById(R.id.labText);
                holderView.iv_Select = (ImageView) convertView.findViewById(R.id.iv_Select);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }
            Search_Item item = mCacheData.get(position);
            holderView.labText.setText(item.Data.toString());
            // Both branches set the background, text colour and icon visibility, so a recycled
            // cell never keeps the previous item's look.
            if (item.Checked) {
                holderView.labText.setBackgroundResource(R.drawable.search_edit_blue_bg);
                holderView.iv_Select.setVisibility(View.VISIBLE);
                holderView.labText.setTextColor(mContext.getResources().getColor(R.color.default_blue_color));
            } else {
                holderView.iv_Select.setVisibility(View.GONE);
                holderView.labText.setTextColor(mContext.getResources().getColor(R.color.default_black_color));
                holderView.labText.setBackgroundResource(R.drawable.search_edit_grey_bg);
            }
            return convertView;
        }

        class HolderView {
            private TextView labText;
            private ImageView iv_Select;
        }

    }
}
