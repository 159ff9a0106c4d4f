/*
 * Shows a list of ImageInfo pictures as 50dp square thumbnails loaded with Glide, and picks each
 * image source from the entry's type. The list passed to the constructor is kept by reference, and
 * getData returns that same list to the caller.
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

public class HuiDanPhotosAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * Replaced by the constructor argument; edits made through getData change what the adapter
     * shows after notifyDataSetChanged.
     */
    private ArrayList<ImageInfo> mData = new ArrayList<>();
    private OnPhotoDeleteListener mListener;
    public HuiDanPhotosAdapter(Context context, ArrayList<ImageInfo> arrayList) {
        mContext = context;
        mData = arrayList;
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

    public ArrayList<ImageInfo> getData() {
        return this.mData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            // Inflated against the parent with attachToRoot false, so the layout's root parameters
            // apply and the ListView adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_wt_huidan_photo_item, parent, false);
            holderView.itemPhoto = (ImageView) convertView.findViewById(R.id.goods_item_photo);
            int itemWidth = (ConstValues.Screen_Width - dp2Px(20))/3;
            ViewGroup.LayoutParams lp = holderView.itemPhoto.getLayoutParams();
            // Size is set only when a row is inflated, and recycled rows keep it; e.g. 50dp at
            // density 3.0 is (int)(150 + 0.5) = 150 px.
            lp.width = dp2Px(50);
            lp.height = dp2Px(50);
            holderView.itemPhoto.setLayoutParams(lp);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        ImageInfo photoInfo = mData.get(position);
        // Type 0 is a path relative to ConstValues.WT_URL, type 1 is a path loaded as given, and
        // any other type loads the entry's resource value; ic_launcher shows while loading.
        if (photoInfo.getType() == 0) {
            Glide.with(mContext).load(ConstValues.WT_URL+photoInfo.getPath()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(holderView.itemPhoto);
        } else if (photoInfo.getType() == 1) {
            Glide.with(mContext).load(photoInfo.getPath()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(holderView.itemPhoto);
        } else {
            Glide.with(mContext).load(photoInfo.getResource()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(holderView.itemPhoto);
        }
        return convertView;
    }

    class HolderView{
        ImageView itemPhoto;
    }

    /**将dp转换px  */
    private int dp2Px(float dp) {
        // Rounds to nearest by adding 0.5 before truncating, e.g. 10dp at density 2.625 gives
        // 26.25 + 0.5 = 26.75, which becomes 26 px.
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**将px转换dp  */
    private int px2Dp(float px) {
        // Same rounding in reverse, e.g. 100px at density 2.0 gives 50 + 0.5 = 50.5, which becomes
        // 50dp.
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /**
     * Callback given the entry, its position and this adapter instance.
     */
    public interface OnPhotoDeleteListener {
        void onClickPhotoDelete(ImageInfo object, int position, HuiDanPhotosAdapter adapter);
    }

    public void setOnPhotoDeleteListener(OnPhotoDeleteListener listener) {
        this.mListener = listener;
    }
}
