/*
 * Shows items as a grid of labels in a PopupWindow anchored to a view, passes the tapped item to a
 * listener and then closes. The grid and popup are built once in the constructor. BindData
 * replaces the backing list and installs a new adapter that reads it, while the show methods only
 * size and position the popup. The mtype argument picks a wrap-content popup (0) or one sized to
 * the space between the anchor and the soft keyboard (1), using the keyboard height stored under
 * the "keyboard" key.
 */
package com.qualaro.ksbapp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.MySearchDialog;
import com.qualaro.ksbapp.utils.ConstValues;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressWarnings("ALL")
public class CSSearchDialog<T> implements AdapterView.OnItemClickListener {
    private PopupWindow pop;
    private GridView lv;
    private SearchAdapter adapter;
    private ArrayList<T> mData;
    private View mView;
    private Context mContext;
    private int Mtype = 0;
    private OnItemClick listener;
    private int yellocolor;

    /**
     * mtype must be 0 or 1. InitUI assigns pop only for those values; any other value leaves it
     * null, and the call to setFocusable then throws.
     */
    public CSSearchDialog(Context context, View view, int mtype) {
        lv = null;
        adapter = null;
        mData = new ArrayList<T>();
        this.mContext = context;
        this.mView = view;
        this.Mtype = mtype;
        InitUI();
    }

    @SuppressLint("NewApi")
    private void InitUI() {
        // The grid itself is the popup's content, with dialog_bg as its background, since no
        // layout is inflated.
        lv = new GridView(mContext);
        lv.setNumColumns(5);
        // At density 2.0, 18 dp padding becomes 36 px and 14 dp spacing becomes 28 px. The int
        // cast drops fractions.
        int padding_dp = (int) (18 * ConstValues.Density);
        int spacing_dp = (int) (14 * ConstValues.Density);
        lv.setPadding(padding_dp, padding_dp, padding_dp, padding_dp);
        lv.setHorizontalSpacing(spacing_dp);
        lv.setVerticalSpacing(spacing_dp);
        lv.setBackgroundColor(mContext.getResources().getColor(R.color.dialog_bg));
        lv.setCacheColorHint(Color.WHITE);
        lv.measure(0, 0);
        int[] location = new int[2];
        mView.getLocationOnScreen(location);// 获取当前控件的位置
        int mKeyboard_height = ConstValues.getIntValue(mContext, "keyboard", -1); //软键盘高度

        // This is the height between mView's top and the keyboard's top. With Screen_Height 1920,
        // a keyboard of 700 and mView at y=300 it is 920. When no keyboard height is stored, the
        // default -1 makes it 1 px more than the space to the screen bottom.
        int wintonoard_height = ConstValues.Screen_Height - mKeyboard_height - location[1];
        if (Mtype == 1) {
            pop = new PopupWindow(lv, ViewGroup.LayoutParams.MATCH_PARENT, wintonoard_height);
        } else if (Mtype == 0) {
            pop = new PopupWindow(lv, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Focus stays in the window below. The background drawable plus outside touchability lets
        // an outside touch dismiss the popup.
        pop.setFocusable(false);

        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.setOutsideTouchable(true);


        yellocolor = mContext.getResources().getColor(R.color.yellow_color);

        adapter = new SearchAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);


    }

    public void setNumColumns(int numColumns) {
        lv.setNumColumns(numColumns);
    }

    /**
     * Keeps the list by reference. Null becomes an empty list, so getCount never sees null.
     */
    public void BindData(ArrayList<T> Data) {
        mData = Data;
        if (mData == null) {
            mData = new ArrayList<T>();
        }
        adapter = new SearchAdapter();
        lv.setAdapter(adapter);
    }

    /**
     * Copies the array into a new list. A null array leaves the current data in place.
     */
    public void BindData(T[] tData) {
        if (tData != null) {
            mData = new ArrayList<T>(Arrays.asList(tData));
            BindData(mData);
        }
    }

    public void setOnClickListener(OnItemClick click) {
        listener = click;
    }

    public void show(View v) {
        if (Mtype == 1) {
            int[] location = new int[2];
            mView.getLocationOnScreen(location);// 获取当前控件的位置
            // A stored value of -1 means no keyboard height has been recorded yet, so the soft
            // keyboard is forced open for v.
            boolean opend = ConstValues.getIntValue(mContext, "keyboard", -1) == -1;
            if (opend) {

                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            }
            int mKeyboard_height = ConstValues.getIntValue(mContext, "keyboard", -1); //软键盘高度

            // Here the height runs from mView's top to the screen bottom without subtracting the
            // keyboard: mView at y=300 on a 1920 px screen gives 1620.
            mKeyboard_height = ConstValues.Screen_Height - location[1];

            pop.setHeight(mKeyboard_height);

        }
        v.setFocusable(true);
        // Both branches put the popup 5 px under v: a drop-down offset below 7.0, and absolute
        // screen y plus height plus 5 from 7.0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //7.0以下的平台上的正常情况
            pop.showAsDropDown(v, 0, 5);
        } else {
            int[] location = new int[2];
            v.getLocationOnScreen(location);// 获取当前控件的位置
            int x = location[0];
            int y = location[1];// y是距离屏幕顶端的距离
            //7.0以上的平台需要进行处理的情况
            Log.e(this.getClass().getSimpleName(), "x : " + x + ", y : " + y);
            pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, y + v.getHeight() + 5);
        }
    }

    /**
     * Same as show but flush against v. In mode 1 the height stops at the keyboard top, as in
     * InitUI.
     */
    public void show1(View v) {
        if (Mtype == 1) {
            int[] location = new int[2];
            mView.getLocationOnScreen(location);// 获取当前控件的位置
            int mKeyboard_height = ConstValues.getIntValue(mContext, "keyboard", -1); //软键盘高度
            mKeyboard_height = ConstValues.Screen_Height - mKeyboard_height - location[1]; //软键盘以上高度
            pop.setHeight(mKeyboard_height);
        }
        v.setFocusable(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //7.0以下的平台上的正常情况
            pop.showAsDropDown(v, 0, 0);
        } else {
            int[] location = new int[2];
            v.getLocationOnScreen(location);// 获取当前控件的位置
            int x = location[0];
            int y = location[1];// y是距离屏幕顶端的距离
            //7.0以上的平台需要进行处理的情况
            Log.e(this.getClass().getSimpleName(), "x : " + x + ", y : " + y);
            pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, y + v.getHeight());
        }
    }

    public void dismiss() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the element at the tapped position to the listener, then dismisses. Without a
        // listener the tap is ignored.
        if (mData != null && listener != null) {
            listener.OnClick(mData.get(position));
            dismiss();
        }
    }

    public class SearchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {

            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holder = null;
            if (convertView == null) {
                holder = new HolderView();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_spinner_item_new, parent, false);
                holder.labDate = (CustomTextView) convertView.findViewById(R.id.text1);
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }
            // Only MySearchDialog elements get a color, yellow for tag 1 and white otherwise.
            // Other types keep the cell's previous color.
            Object objtemp = mData.get(position);
            if (objtemp instanceof MySearchDialog) {
                MySearchDialog myobj = (MySearchDialog) mData.get(position);
                holder.labDate.setTextColor(myobj.getTag() == 1 ? yellocolor : Color.WHITE);
            }
            holder.labDate.setText(mData.get(position).toString());
            return convertView;
        }

        class HolderView {
            CustomTextView labDate;

        }

    }

    /**
     * Receives the element as Object, so callers cast it back to T.
     */
    public interface OnItemClick {
        public void OnClick(Object obj);
    }
}
