/*
 * Feeds a sectioned city list built on the indexablerv library, with one view holder type for
 * section headers and another for city rows. The library calls the create methods to inflate the
 * index and content layouts, and the bind methods to fill a header with its index title or a row
 * with the city's getRN() text.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.ChoiceCity;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CityContactAdapter extends IndexableAdapter<ChoiceCity> {
    private LayoutInflater mInflater;

    public CityContactAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Inflating against parent with attachToRoot false keeps the layout's parameters while
        // leaving it to the RecyclerView to add the view.
        View view = mInflater.inflate(R.layout.item_index_city_contact, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_city_contact, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        // The cast holds because onCreateTitleViewHolder always returns an IndexVH.
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, ChoiceCity entity) {

        ContentVH vh = (ContentVH) holder;
        vh.tvName.setText(entity.getRN());
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvMobile;

        public ContentVH(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
