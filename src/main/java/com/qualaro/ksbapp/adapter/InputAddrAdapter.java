/*
 * Fills a RecyclerView with address strings, one item_addr row per entry, and hides any row whose
 * string is empty. Each row's TextView is found once, when its AddrHolder is created.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualaro.ksbapp.R;

import java.util.List;

public class InputAddrAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<String> dataList;
    public InputAddrAdapter(Context context, List<String>list){
        this.mContext=context;
        this.dataList=list;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent without being attached, because RecyclerView adds
        // it to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_addr, parent, false);
        return new AddrHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast cannot fail, because onCreateViewHolder creates only AddrHolder instances.
        AddrHolder addrHolder=(AddrHolder)holder;
        // An empty string collapses its row with GONE. The else branch sets VISIBLE again, because
        // a recycled holder may still be hidden from an earlier empty entry.
        if(TextUtils.isEmpty(dataList.get(position))){
            addrHolder.textView.setVisibility(View.GONE);
        }else{
            addrHolder.textView.setVisibility(View.VISIBLE);
            addrHolder.textView.setText(dataList.get(position));
        }
    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }
    class AddrHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public AddrHolder(@NonNull View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.tvAddr);
        }
    }
}
