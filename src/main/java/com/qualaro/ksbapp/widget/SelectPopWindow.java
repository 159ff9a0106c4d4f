/*
 * Shows a drop-down list of five fixed labels under an anchor view and reports the picked label
 * with a sort direction. The six-argument constructor only stores its arguments. builder()
 * inflates the list, selects the entry equal to sort, creates and shows the inner window mPw, and
 * changes the label's icon. Show() and Dismiss() act on mPw, so they do nothing before builder()
 * has run.
 */
package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.Sort2Adapter;

import java.util.ArrayList;
import java.util.List;

public class SelectPopWindow extends CoutPopWindow {
    private Sort2Adapter adapter;
    private List<String> mData = new ArrayList<>();
    /**
     * Inner window created in builder(); stays null if builder() has not run or failed before
     * creating it.
     */
    CoutPopWindow mPw;
    private View mView;
    private ListView lv;
    private int selectIndex;
    private ChooseSortInterface chooseSortInterface;
    private String sort;
    private Context mContext;
    private boolean isAscending;
    private TextView sortLabel;

    public SelectPopWindow(Context context) {
        super(context);
    }

    public SelectPopWindow(Context context, View view, TextView sortLabel, String sort, boolean isAscending, ChooseSortInterface chooseSortInterface) {
        super(context);
        this.mContext = context;
        this.mView = view;
        this.sort = sort;
        this.isAscending = isAscending;
        this.sortLabel = sortLabel;
        this.chooseSortInterface = chooseSortInterface;
    }

    /**
     * Returns mPw, or null when an exception stops it before mPw is created; exceptions are
     * printed, not thrown.
     */
    public CoutPopWindow builder() {
        try {
            View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_select_sort, null);

            mData.add("全部");
            mData.add("运费");
            mData.add("充值");
            mData.add("提现");
            mData.add("优惠券返现");

            // The last match wins; with no match, selectIndex keeps its earlier value, 0 on a
            // fresh instance.
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).equals(sort)) {
                    selectIndex = i;
                }
            }

            lv = (ListView) view.findViewById(R.id.lv);
            adapter = new Sort2Adapter(mContext, mData);

            adapter.setSelectIndex(selectIndex);

            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Example: selectIndex 2, isAscending true; tapping row 2 calls choose(label
                    // 2, false), tapping row 4 instead sets selectIndex 4 and calls choose(label
                    // 4, true).
                    if (position == selectIndex) {
                        isAscending = !isAscending;
                    } else {
                        isAscending = true;
                        selectIndex = position;
                    }

                    chooseSortInterface.choose(mData.get(selectIndex), isAscending);
                    mPw.dismiss();
                }
            });

            // Focusable (true) so the window receives input; sortLabel is also handed to the inner
            // window.
            mPw = new CoutPopWindow(mContext, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true, sortLabel);

            mPw.setOutsideTouchable(true);
            mPw.setTouchable(true);

            // Taps on the root layout outside the rows close the window without calling the
            // callback.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPw.dismiss();
                }
            });

            mPw.update();

            Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.icon_up2_16);
            // setCompoundDrawables draws nothing for a drawable without bounds, so they are set
            // from its minimum size first.
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            sortLabel.setCompoundDrawables(null, null, drawable1, null);

            mPw.showAsDropDown(mView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPw;
    }

    /**
     * 弹窗正在显示时将其关闭
     */
    public void Show() {

        if (mPw != null) {
            if (mPw.isShowing()) {
                mPw.dismiss();
            }
        }
    }

    /**
     * 关闭弹窗
     */
    public void Dismiss() {

        if (mPw != null) {
            mPw.dismiss();
        }
    }

    /**
     * Called once per row tap with the label and new direction, just before the window closes.
     */
    public interface ChooseSortInterface {
        void choose(String sort, boolean isAscending);
    }
}
