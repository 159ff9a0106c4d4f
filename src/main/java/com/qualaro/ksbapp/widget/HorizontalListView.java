/*
 * Holds one horizontal LinearLayout inside the scroll view. fillViews empties it and adds one view
 * per adapter item, passing a null convertView so no view is reused. setAdapter moves the data
 * observer from the old adapter to the new one. After that, every change or invalidation of the
 * current adapter rebuilds the whole row.
 */
package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Horizontally scrolling row of an adapter's views (e.g. waybill photos). All rows are built at
 * once and rebuilt when the adapter reports a change.
 */
public class HorizontalListView extends HorizontalScrollView {
    private LinearLayout mContainer;
    private ListAdapter mAdapter;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView takes only one direct child, so every item view goes into this
        // container.
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering keeps the old adapter's later changes from rebuilding this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillViews();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    private void fillViews() {
        mContainer.removeAllViews();
        // With a null adapter the row is left empty.
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            mContainer.addView(mAdapter.getView(i, null, mContainer));
        }
    }
}
