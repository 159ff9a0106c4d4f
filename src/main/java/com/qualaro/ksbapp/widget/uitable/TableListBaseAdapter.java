/*
 * Abstract ListView adapter that keeps table rows, the context and its inflater, a
 * checkbox-visibility flag and two listener slots, all protected for subclasses to read when they
 * build each row in getView. The row list may be null: getCount then reports zero, so the list
 * stays empty until setData supplies rows.
 */
package com.qualaro.ksbapp.widget.uitable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qualaro.ksbapp.model.TableRow;

import java.util.ArrayList;

public abstract class TableListBaseAdapter extends BaseAdapter {
    protected ArrayList<TableRow> mData;
    protected Context mContext;
    /**
     * Holds the constructor's checkbox-visibility flag, not a per-row checked state.
     */
    protected boolean isChecked;
    protected LayoutInflater mInflater;
    protected OnTableCellClickListener listener;
    protected OnClickAnimListener mOnClickAnimListener;

    public TableListBaseAdapter(Context context, boolean isCheckBoxVisible2) {
        this(context, null, isCheckBoxVisible2);
    }

    public TableListBaseAdapter(Context context, ArrayList<TableRow> orderDetailRowArrayList, boolean isCheckBoxVisible2) {
        mContext = context;
        mData = orderDetailRowArrayList;
        isChecked = isCheckBoxVisible2;
        mInflater = LayoutInflater.from(mContext);
    }
    public interface OnClickAnimListener {
        void onClickAnim(View view, int position);
    }

    public void setData(ArrayList<TableRow> orderDetailRowArrayList){
        // Only swaps the reference; the adapter is not notified here, so the caller must refresh
        // the view.
        mData=orderDetailRowArrayList;
    }

    public void setListener(OnTableCellClickListener listener) {
        this.listener=listener;
    }

    @Override
    public int getCount() {
        return mData==null?0:mData.size();
    }

    @Override
    public TableRow getItem(int position) {
        // No null or range check, so call only for positions below getCount.
        return mData.get(position);
    }

    public void setOnClickAnimListener(OnClickAnimListener onClickAnimListener){
        mOnClickAnimListener=onClickAnimListener;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
