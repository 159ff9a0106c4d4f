/*
 * Shows a drop-down list of nine fixed sort labels below an anchor view, with the current label
 * and direction passed to the adapter, and reports the choice through ChooseSortInterface. The
 * constructor only stores its arguments. builder() resolves the starting index, creates the inner
 * PopupWindow mPw, shows it and returns it. Display and dismissal go through mPw, not this
 * instance.
 */
package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.SortAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectSortPopWindow extends PopupWindow {
    private Context mContext;
    private List<String> mData = new ArrayList<>();
    PopupWindow mPw;
    private View mView;
    private ListView lv;
    private int selectIndex;
    private ChooseSortInterface chooseSortInterface;
    private String sort;
    private SortAdapter adapter;
    private boolean isAscending;

    public SelectSortPopWindow(Context context, View view, String sort, boolean isAscending, ChooseSortInterface chooseSortInterface) {
        this.mContext = context;
        this.mView = view;
        this.sort = sort;
        this.isAscending = isAscending;
        this.chooseSortInterface = chooseSortInterface;
    }

    /**
     * Returns mPw, or null when an exception is raised before mPw is created; exceptions are
     * printed and swallowed.
     */
    public PopupWindow builder() {
        try {
            View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_select_sort, null);

            mData.add("默认排序");
            mData.add("按开单日期排序");
            mData.add("按运单号排序");
            mData.add("按货号排序");
            mData.add("按收货人排序");
            mData.add("按收货人电话排序");
            mData.add("按品名排序");
            mData.add("按地址排序");
            mData.add("按提付排序");


            // A null or empty sort falls back to the first label, so index 0 is selected.
            if (TextUtils.isEmpty(sort)) {
                sort = "默认排序";
            }

            // An unknown label matches nothing and leaves selectIndex unchanged, 0 on a fresh
            // instance.
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).equals(sort)) {
                    selectIndex = i;
                }
            }

            lv = (ListView) view.findViewById(R.id.lv);
            adapter = new SortAdapter(mContext, mData);

            adapter.setSelectIndex(selectIndex);
            // Unlike SelectPopWindow, the adapter here also receives the direction.
            adapter.setAscending(isAscending);

            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Re-tapping the selected row flips the direction; another row becomes
                    // selected and starts ascending. Example: index 3 with isAscending false,
                    // tapping row 5 reports (label 5, true).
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

            mPw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            mPw.setOutsideTouchable(true);
            mPw.setTouchable(true);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPw.dismiss();
                }
            });

            // ARGB with alpha 0x80 gives a half-transparent black backdrop; a background drawable
            // is also what lets outside touches dismiss a PopupWindow on older Android versions.
            mPw.setBackgroundDrawable(new ColorDrawable(0x80000000));
            mPw.update();
            mPw.showAsDropDown(mView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPw;
    }


    /**
     * Same contract as SelectPopWindow's interface, but a separate type, so a listener for one
     * cannot be passed to the other.
     */
    public interface ChooseSortInterface {
        void choose(String sort, boolean isAscending);
    }
}
