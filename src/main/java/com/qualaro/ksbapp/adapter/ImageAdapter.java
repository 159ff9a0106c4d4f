/*
 * Supplies rows for an AdapterView that shows one image per ImageInfo, loading each image from its
 * path with Glide and showing the launcher icon as a placeholder until the load finishes. Each row
 * is inflated once, and its ImageView is kept in a HolderView stored as the row's tag, so recycled
 * rows skip the lookup. The list given to the constructor is kept as is rather than copied, and
 * getData returns that same list, so changes made through it appear once the adapter is notified.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {
    private Context mContext;
    private List<ImageInfo>mData=new ArrayList<>();
    public ImageAdapter(Context context,List<ImageInfo>data){
        this.mContext=context;
        // The caller's list replaces the empty default list, so this adapter and the caller share
        // one list.
        this.mData=data;
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    public List<ImageInfo> getData(){
        return  mData;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder=null;
        View view=null;
        // A null convertView means no row can be reused: inflate against the parent without
        // attaching it, so the row still gets the parent's layout params.
        if(convertView==null){
            holder=new HolderView();
            view= LayoutInflater.from(mContext).inflate(R.layout.item_image,parent,false);
            holder.imageView=view.findViewById(R.id.imageView);
            view.setTag(holder);
        }else{
            view=convertView;
            holder=(HolderView) view.getTag();
        }
        ImageInfo imageInfo=mData.get(position);
        // Each bind starts a new Glide request into the row's ImageView; Glide clears any earlier
        // request on that view, so a recycled row does not show a late-arriving old image.
        Glide.with(mContext).load(imageInfo.getPath()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(holder.imageView);
        return view;
    }
    class HolderView{
        ImageView imageView;
    }

}
