/*
 * Shows ImageInfo items as square photo cells, each with a delete button. getView inflates a cell
 * once, sizes the photo to a quarter of the screen width less a margin, and keeps the child views
 * in a HolderView tag for reuse. The item's type picks the image source for Glide, and type 2 also
 * hides the delete button. Delete taps go to the listener from setOnPhotoDeleteListener, with the
 * item, its position and this adapter, so the receiver can change the list and refresh.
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

public class PhotosAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this with the caller's list, so the caller and the adapter share
     * one list. Changes made through getData show only after notifyDataSetChanged.
     */
    ArrayList<ImageInfo> mData = new ArrayList<>();
    OnPhotoDeleteListener mListener;


    public PhotosAdapter(Context context, ArrayList<ImageInfo> data) {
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
        return 0;
    }

    public ArrayList<ImageInfo> getData() {
        return mData;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HolderView holder;
        if (convertView == null) {
            holder = new HolderView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_wt_photo_item, parent, false);
            holder.itemPhoto = convertView.findViewById(R.id.goods_item_photo);
            holder.itemDelete = convertView.findViewById(R.id.goods_item_delete);
            // Sizing runs only when a new cell is inflated, and recycled cells keep it. With a
            // 1080 px screen width and density 3.0, dp2Px(20) is 60, so each side is (1080 - 60) /
            // 4 = 255 px.
            int width = (ConstValues.Screen_Width - dp2Px(20)) / 4;
            ViewGroup.LayoutParams params = holder.itemPhoto.getLayoutParams();
            params.width = width;
            params.height = width;
            holder.itemPhoto.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        ImageInfo bean = mData.get(position);
        //判断是否是默认图片
       if (bean.getType()==0){
           Glide.with(mContext).load(ConstValues.WT_URL + bean.getPath()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(holder.itemPhoto);
        }else if (bean.getType()==1){
           Glide.with(mContext).load(bean.getPath()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(holder.itemPhoto);
       }else {
           Glide.with(mContext).load(bean.getResource()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(holder.itemPhoto);
       }
      // The listener is set again on every bind because cells are recycled. It captures this
      // call's position and reads the item from mData only when tapped.
      holder.itemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickPhotoDelete(mData.get(position),position,PhotosAdapter.this);
                }
            }
        });

        // Both branches set visibility, so a cell recycled from a type 2 item does not keep the
        // button hidden.
        if(bean.getType()==2){
            holder.itemDelete.setVisibility(View.GONE);
        }else{
            holder.itemDelete.setVisibility(View.VISIBLE);
        }

        return convertView;
    }



    /**
     * dp转px
     */
    private int dp2Px(float dipValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 7 dp at density 1.5 is 10.5
        // px, which becomes 11.
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * px转dp
     */
    private int px2Dp(float pxValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public void setOnPhotoDeleteListener(OnPhotoDeleteListener listener) {
        mListener = listener;
    }

    class HolderView {
        ImageView itemDelete;
        ImageView itemPhoto;
    }

    public interface OnPhotoDeleteListener {
        void onClickPhotoDelete(ImageInfo bean,int index,PhotosAdapter adapter);
    }
}
