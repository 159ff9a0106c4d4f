/*
 * Feeds a list widget from a list of bank models: counts and lookups read that list directly, and
 * each row is one built-in text line set to the model's bank name.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualaro.ksbapp.model.Bankmodel;

import java.util.List;

/**
 * Bank picker rows: one line per Bankmodel showing its bank name. The list is kept by reference.
 */
public class BankChoiceAdapter extends BaseAdapter {
    private Context mContext;
    private List<Bankmodel> mData;

    public BankChoiceAdapter(Context context, List<Bankmodel> data) {
        mContext = context;
        mData = data;
    }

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
        // The row index is the id, so an id follows the position, not the bank, if the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null view inflates a new row; a recycled one is reused, and its text is reset
        // below either way.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mData.get(position).getBankname());
        return convertView;
    }
}
