/*
 * Shows a list of items as a grid of labels in a PopupWindow near an anchor view, and hands the
 * tapped item to a listener. The constructor inflates the layout and builds the popup once.
 * BindData swaps the backing list and installs a fresh SearchAdapter, which reads mData on every
 * call. The show variants only position the existing popup. A tap goes through onItemClick to
 * OnItemClick.OnClick and then closes the popup, so setOnClickListener must be called first or
 * taps are ignored and the popup stays open.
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
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.MySearchDialog;
import com.qualaro.ksbapp.utils.ConstValues;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressWarnings("ALL")
public class CSSearch2Dialog<T> implements AdapterView.OnItemClickListener {
    private PopupWindow pop;
    private GridView lv;
    private SearchAdapter adapter;
    private ArrayList<T> mData;
    private View mView;
    private Context mContext;
    /**
     * Only the initializer sets Mtype, so it stays 0 in this class and InitUI builds a
     * wrap-content popup.
     */
    private int Mtype = 0;
    private int Mtype1 = 0;//0显示左侧图标，非0显示右侧图标
    private OnItemClick listener;
    /**
     * Text color for MySearchDialog items whose tag is 1, resolved once in InitUI so getView does
     * not look it up for every cell.
     */
    private int yellocolor;

    private ImageView iv_left;
    private ImageView iv_right;

    /**
     * view is kept as mView, and InitUI reads its on-screen position during construction.
     */
    public CSSearch2Dialog(Context context, View view, int mtype1) {
        lv = null;
        adapter = null;
        // Starts with an empty list so the adapter set in InitUI reports zero cells until BindData
        // is called.
        mData = new ArrayList<T>();
        this.mContext = context;
        this.mView = view;
        this.Mtype1 = mtype1;
        InitUI();
    }

    @SuppressLint("NewApi")
    private void InitUI() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_css_dialog, null);
        lv = (GridView) v.findViewById(R.id.lv);
        lv.setNumColumns(5);
        // Sizes are given in dp and scaled by ConstValues.Density. At density 3.0, 16 dp padding
        // becomes 48 px and 10 dp spacing becomes 30 px. The int cast truncates, so density 2.75
        // gives 44 and 27.
        int padding_dp = (int) (16 * ConstValues.Density);
        int spacing_dp = (int) (10 * ConstValues.Density);
        lv.setPadding(padding_dp, padding_dp, padding_dp, padding_dp);
        lv.setHorizontalSpacing(spacing_dp);
        lv.setVerticalSpacing(spacing_dp);
        lv.setCacheColorHint(Color.WHITE);
        // Measuring with 0,0 (unspecified) lets the grid compute a size before it is attached to
        // any window.
        lv.measure(0, 0);
        int[] location = new int[2];
        mView.getLocationOnScreen(location);// 获取当前控件的位置
        int mKeyboard_height = ConstValues.getIntValue(mContext, "keyboard", -1); //软键盘高度

        int wintonoard_height = ConstValues.Screen_Height - mKeyboard_height - location[1];
        if (Mtype == 1) {
            pop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, wintonoard_height);
        } else if (Mtype == 0) {
            pop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A non-focusable popup leaves input focus in the window beneath, so a text field under it
        // keeps receiving typing while the grid is shown.
        pop.setFocusable(false);

        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.setOutsideTouchable(true);


        yellocolor = mContext.getResources().getColor(R.color.yellow_color);

        adapter = new SearchAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        iv_left = (ImageView) v.findViewById(R.id.iv_left);
        iv_right = (ImageView) v.findViewById(R.id.iv_right);


        // INVISIBLE rather than GONE keeps the hidden icon's space in the layout.
        if (Mtype1 == 0) {
            iv_left.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.INVISIBLE);
        } else {
            iv_right.setVisibility(View.VISIBLE);
            iv_left.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Overrides the five columns set in InitUI, and can be called at any time after construction.
     */
    public void setNumColumns(int numColumns) {
        lv.setNumColumns(numColumns);
    }

    /**
     * The list is kept by reference, not copied. A null list becomes an empty one, so getCount and
     * onItemClick never see null. Installing a new adapter rather than notifying the old one makes
     * the grid rebuild every cell.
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
     * Copies the array into a new ArrayList and delegates to the list overload. A null array is
     * ignored and the previously bound data stays.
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

    /**
     * Below Android 7.0 the drop-down is raised by v's height, so the popup's top lines up with
     * v's top and covers v. From 7.0 it is placed by screen coordinates 5 px under v: v at y=400
     * with height 100 puts the popup top at 505.
     */
    public void show(View v) {
        if (Mtype == 1) {
            int[] location = new int[2];
            mView.getLocationOnScreen(location);// 获取当前控件的位置
            boolean opend = ConstValues.getIntValue(mContext, "keyboard", -1) == -1;
            if (opend) {

                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            }
            int mKeyboard_height = ConstValues.getIntValue(mContext, "keyboard", -1); //软键盘高度

            mKeyboard_height = ConstValues.Screen_Height - location[1];

            pop.setHeight(mKeyboard_height);

        }
        v.setFocusable(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //7.0以下的平台上的正常情况
            pop.showAsDropDown(v, 0, -v.getHeight());
        } else {
            int[] location = new int[2];
            v.getLocationOnScreen(location);// 获取当前控件的位置
            int x = location[0];
            int y = location[1];// y是距离屏幕顶端的距离
            //7.0以上的平台需要进行处理的情况
            Log.e("app11", "x : " + x + ", y : " + y);
            Log.e("app11", "" + (v.getHeight() + y + 5));
            Log.e("app11", "" + pop.getHeight());
            // Here the measured height h is only logged; show2 uses the same measurement to place
            // the popup.
            pop.getContentView().measure(0, 0);// 这里注意了，你要手动调用contentView的measure方法，否则当前窗口未初始化的时候，contentView的对应参数都是默认值
            int h = pop.getContentView().getMeasuredHeight();
            Log.e("app11", "h=" + h);
            pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, y + v.getHeight() + 5);
        }
    }

    //显示在上方
    public void show2(View v) {
        if (Mtype == 1) {
            int[] location = new int[2];
            mView.getLocationOnScreen(location);// 获取当前控件的位置
            boolean opend = ConstValues.getIntValue(mContext, "keyboard", -1) == -1;
            if (opend) {

                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            }
            int mKeyboard_height = ConstValues.getIntValue(mContext, "keyboard", -1); //软键盘高度

            mKeyboard_height = ConstValues.Screen_Height - location[1];

            pop.setHeight(mKeyboard_height);

        }
        v.setFocusable(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //7.0以下的平台上的正常情况
            pop.showAsDropDown(v, 0, -v.getHeight());
        } else {
            int[] location = new int[2];
            v.getLocationOnScreen(location);// 获取当前控件的位置
            int x = location[0];
            int y = location[1];// y是距离屏幕顶端的距离
            //7.0以上的平台需要进行处理的情况
            Log.e("app11", "x : " + x + ", y : " + y);
            Log.e("app11", "" + (v.getHeight() + y + 5));
            Log.e("app11", "" + pop.getHeight());
            pop.getContentView().measure(0, 0);// 这里注意了，你要手动调用contentView的measure方法，否则当前窗口未初始化的时候，contentView的对应参数都是默认值
            int h = pop.getContentView().getMeasuredHeight();
            Log.e("app11", "h=" + h);
            // Places the popup above v from 7.0 on, counting from the top of the screen. With v at
            // y=800, height 100 and measured content height 300, yy = 800 - 100 - 600 = 100. Below
            // 7.0 this method behaves like show(View).
            int yy = y - v.getHeight() - h * 2;
            pop.showAtLocation(v, Gravity.TOP, 0, yy);


        }
    }

    /**
     * Like show(View) except that the caller supplies the vertical offset. Below 7.0 the popup
     * drops 5 px below v's bottom. From 7.0 its top is at v's screen y plus lastY plus 5, so
     * passing v's height as lastY gives the same spot as show(View).
     */
    public void show(View v, int lastY) {
        if (Mtype == 1) {
            int[] location = new int[2];
            mView.getLocationOnScreen(location);// 获取当前控件的位置
            boolean opend = ConstValues.getIntValue(mContext, "keyboard", -1) == -1;
            if (opend) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            }
            int mKeyboard_height = ConstValues.getIntValue(mContext, "keyboard", -1); //软键盘高度
            mKeyboard_height = ConstValues.Screen_Height - location[1];
            pop.setHeight(mKeyboard_height);
        }
        v.setFocusable(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            pop.showAsDropDown(v, 0, 5);
        } else {
            int[] location = new int[2];
            v.getLocationOnScreen(location);// 获取当前控件的位置
            int x = location[0];
            int y = location[1];// y是距离屏幕顶端的距离
            Log.e("app11", "x : " + x + ", y : " + y);
            Log.e("app11", "" + (v.getHeight() + y + 5));

            pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, y + lastY + 5);
        }
    }

    /**
     * Places the popup flush against v with no gap, using drop-down offset 0 below 7.0 and y plus
     * v's height from 7.0.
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

    /**
     * Does nothing when the popup is already hidden, so onItemClick and outside callers can both
     * call it.
     */
    public void dismiss() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    /**
     * Returns false instead of failing when no popup exists.
     */
    public boolean isShowing() {
        if (pop != null) {
            return pop.isShowing();
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The element at the tapped grid position goes to the listener before the popup closes.
        // With no listener set, the tap does nothing and the popup stays open.
        if (mData != null && listener != null) {
            listener.OnClick(mData.get(position));
            dismiss();
        }
    }

    /**
     * Reads the outer mData on every call, so it reflects the list bound most recently. As an
     * inner class it uses the dialog's mContext and yellocolor.
     */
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

            // Every item reports id 0, so onItemClick relies on position, not id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holder = null;
            // A new cell is inflated only when convertView is null. Its text view is cached in the
            // tag so recycled cells skip findViewById.
            if (convertView == null) {
                holder = new HolderView();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_spinner_item_new, parent, false);
                holder.labDate = (CustomTextView) convertView.findViewById(R.id.text1);
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }
            Object objtemp = mData.get(position);
            // Only MySearchDialog items set a color: tag 1 gives yellow and anything else gives
            // white. Other element types keep whatever color the cell already had, including one
            // left by a recycled cell.
            if (objtemp instanceof MySearchDialog) {
                MySearchDialog myobj = (MySearchDialog) mData.get(position);
                holder.labDate.setTextColor(myobj.getTag() == 1 ? yellocolor : Color.WHITE);
            }
            // The label is the element's toString().
            holder.labDate.setText(mData.get(position).toString());
            return convertView;
        }

        class HolderView {
            CustomTextView labDate;

        }

    }

    /**
     * Receives the raw element from the bound list as Object, so the caller casts it back to T.
     */
    public interface OnItemClick {
        public void OnClick(Object obj);
    }

}
