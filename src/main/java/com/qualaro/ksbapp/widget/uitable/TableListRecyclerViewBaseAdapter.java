/*
 * RecyclerView counterpart of the list-adapter base, holding the same rows, context, inflater,
 * checkbox-visibility flag and listener slots for subclasses, which supply the view-holder
 * creation and binding.
 */
package com.qualaro.ksbapp.widget.uitable;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.qualaro.ksbapp.model.TableRow;

import java.util.ArrayList;

public abstract class TableListRecyclerViewBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected ArrayList<TableRow> mData;
    protected Context mContext;
    /**
     * Set from the constructor's checkbox-visibility argument, not from any row's state.
     */
    protected boolean isChecked;
    protected LayoutInflater mInflater;
    protected OnTableCellClickListener listener;
    protected OnClickAnimListener mOnClickAnimListener;

    public TableListRecyclerViewBaseAdapter(Context context, boolean isCheckBoxVisible2) {
        this(context, null, isCheckBoxVisible2);
    }

    public TableListRecyclerViewBaseAdapter(Context context, ArrayList<TableRow> orderDetailRowArrayList, boolean isCheckBoxVisible2) {
        mContext = context;
        mData = orderDetailRowArrayList;
        isChecked = isCheckBoxVisible2;
        mInflater = LayoutInflater.from(mContext);
    }

    public interface OnClickAnimListener {
        void onClickAnim(View view, int position);
    }

    @Override
    public int getItemCount() {
        // A null list, such as from the two-argument constructor, counts as zero items.
        return mData == null ? 0 : mData.size();
    }

    public void setData(ArrayList<TableRow> orderDetailRowArrayList) {
        // Replaces the list reference without notifying observers; the caller triggers the
        // refresh.
        mData = orderDetailRowArrayList;
    }

    public void setListener(OnTableCellClickListener listener) {
        this.listener = listener;
    }

    public void setOnClickAnimListener(OnClickAnimListener onClickAnimListener) {
        mOnClickAnimListener = onClickAnimListener;
    }
}
