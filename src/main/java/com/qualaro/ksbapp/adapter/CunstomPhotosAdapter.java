/*
 * Shows a grid of photo thumbnails, choosing the image source from each ImageInfo's type code.
 * getView reuses rows through a HolderView tag. It loads the image with Glide and shows or hides a
 * delete badge, also by type. Tapping the badge passes the item, its position and this adapter to
 * a registered OnPhotoDeleteListener. That lets the caller edit the list returned by getData and
 * refresh.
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
import com.qualaro.ksbapp.utils.ConstValues;

import java.util.ArrayList;

public class CunstomPhotosAdapter extends BaseAdapter {
    private Context   mContext;
    /**
     * May stay null; delete taps are then ignored.
     */
    OnPhotoDeleteListener mListener;

    /**
     * The empty default is replaced by the constructor argument, which is kept by reference.
     */
    ArrayList<ImageInfo> mData = new ArrayList<>();

    public CunstomPhotosAdapter(Context context, ArrayList<ImageInfo> data) {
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
        // Every row reports id 0.
        return 0;
    }

    /**
     * Returns the same list the adapter renders, not a copy, so changes made through it show on
     * the next refresh.
     */
    public ArrayList<ImageInfo> getData() {
        return mData;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holder;
        if (convertView == null) {
            holder = new HolderView();
            // Inflating with the parent but attachToRoot false gives the row layout params from
            // the parent without adding it to the parent.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_custom_photo_item, parent, false);
            holder.itemPhoto = (ImageView) convertView.findViewById(R.id.goods_item_photo);
            holder.itemDelete = (ImageView) convertView.findViewById(R.id.goods_item_delete);
            int width = ConstValues.Screen_Width;
            int itemWidth = (width - dp2Px(20)) / 3;
            ViewGroup.LayoutParams layoutParams = holder.itemPhoto.getLayoutParams();
            // Sizes are applied only when a row is first inflated; recycled rows keep them. At
            // density 2.0, 64 dp becomes 64*2+0.5 = 128.5, which is truncated to 128 px.
            layoutParams.width = dp2Px(64);
            layoutParams.height = dp2Px(64);
            holder.itemPhoto.setLayoutParams(layoutParams);

            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        ImageInfo info = mData.get(position);

        //type 0,网络地址，1，本地地址，2，本地资源
        if (info.getType()==0){
            // Type 0 paths are relative, so WT_URL is prepended. The placeholder shows while the
            // image loads.
            Glide.with(mContext).load(ConstValues.WT_URL + info.getPath()).apply(RequestOptions.placeholderOf(R.mipmap.ic_logo2)).into(holder.itemPhoto);
        }else if (info.getType()==1||info.getType()==3){
            // Types 1, 3 and 9 load the path as given, with no prefix.
            Glide.with(mContext).load( info.getPath()).apply(RequestOptions.placeholderOf(R.mipmap.ic_logo2)).into(holder.itemPhoto);
        }else if (info.getType()==9){
            Glide.with(mContext).load( info.getPath()).apply(RequestOptions.placeholderOf(R.mipmap.ic_logo2)).into(holder.itemPhoto);
        }else {
            // Every other type, including 2, loads from getResource instead of a path.
            Glide.with(mContext).load(info.getResource()).apply(RequestOptions.placeholderOf(R.mipmap.ic_logo2)).into(holder.itemPhoto);
        }



        // position is fixed at bind time, but the item is looked up in mData when the tap happens.
        // The adapter is passed along so the handler can modify the list and refresh.
        holder.itemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickPhotoDelete(mData.get(position), position, CunstomPhotosAdapter.this);
                }
            }
        });

        //type 0,网络地址，1，本地地址，2，本地资源
        if (info.getType()==2){
            holder.itemDelete.setVisibility(View.GONE);
        }else if (info.getType()==1){
            holder.itemDelete.setVisibility(View.VISIBLE);
        }else if (info.getType()==3){
            holder.itemDelete.setVisibility(View.GONE);
        } else {
            holder.itemDelete.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private int dp2Px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. For
        // example, 10 dp at density 1.75 gives 17.5+0.5 = 18 px.
        return (int) (dpValue * scale + 0.5f);
    }

    private int px2Dp(float pxValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // The inverse conversion with the same rounding. For example, 18 px at density 1.75 gives
        // 10.29+0.5, which truncates to 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public interface OnPhotoDeleteListener {
        /**
         * Receives the tapped item, its bind-time position and the adapter that showed it.
         */
        void onClickPhotoDelete(ImageInfo photoInfo, int position, CunstomPhotosAdapter adapter);
    }

    public void setOnPhotoDeleteListener(OnPhotoDeleteListener listener) {
        mListener = listener;
    }

    class HolderView {
        ImageView itemPhoto;
        ImageView itemDelete;
    }
}
