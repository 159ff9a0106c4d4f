/*
 * Drives a RecyclerView that shows several row layouts from one list. For each position,
 * getItemViewType asks the registered delegates in the order they were added and returns the index
 * of the first one that accepts the item. onCreateViewHolder uses that index to inflate the same
 * delegate's layout and attaches the row's click handlers once. onBindViewHolder reads the
 * holder's view type and hands the item back to that delegate. The order in which delegates are
 * added decides which one wins when several accept an item.
 */
package com.qualaro.ksbapp.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with several row types: each item is drawn by the first added
 * ItemViewDelegate whose isForViewType accepts it; the delegate's index is the view type.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    /**
     * A delegate's place in this list is its view type number. The list is only ever appended to,
     * so a number keeps pointing at the same delegate.
     */
    private final List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    /**
     * Row click callbacks with the clicked view, its holder and the adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * datas may be null; getItemCount then reports 0, so no row is created or bound.
     */
    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * Returns this so registrations can be chained. The first delegate added gets view type 0, the
     * second gets 1, and so on.
     */
    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with delegates [A, B] that both accept an item, the result is 0, because the
        // loop stops at the first match.
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(mDatas.get(position), position)) {
                return i;
            }
        }
        // An item that no delegate accepts is treated as an error rather than given a default row.
        throw new IllegalArgumentException("No ItemViewDelegate matches position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the delegate index chosen in getItemViewType, so the layout inflated here
        // belongs to the delegate that accepted the item.
        final ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, mDelegates.get(viewType).getItemViewLayoutId());
        // The listeners are set once per created holder, not on every bind. They read the position
        // at click time, because a recycled holder may by then show a different item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // The listener field is read when the click happens, so a listener set after the
                // rows exist still receives clicks. NO_POSITION, for a row being removed or
                // pending layout, drops the click.
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                // Returns false, leaving the long press unconsumed, when there is no listener or
                // no valid position; otherwise the listener's answer decides.
                return mOnItemClickListener != null && position != RecyclerView.NO_POSITION
                        && mOnItemClickListener.onItemLongClick(v, holder, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Finds the delegate from the holder's view type instead of asking the delegates again, so
        // binding always goes to the delegate that chose the layout.
        mDelegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Replaces the shown list with datas and redraws.
     */
    public void refreshDate(List<T> datas) {
        // Keeps the given list itself, not a copy; later changes to that list appear only after
        // another notify call.
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
