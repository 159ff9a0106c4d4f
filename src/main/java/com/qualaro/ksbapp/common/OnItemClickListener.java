package com.qualaro.ksbapp.common;

import android.view.View;
import android.view.ViewGroup;

/**
 * Row click callbacks of CommonAdapter, handing over the row's data item.
 */
public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T data, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T data, int position);
}
