/*
 * Shows ImageInfo entries as square photo cells, each with a delete button that reports to an
 * optional listener. getView inflates a cell only when no recycled view is given. It sets the
 * photo size from the screen width, caches both ImageViews in a HolderView tag, and then picks the
 * image source from the entry's type. The list passed to the constructor is kept as the same
 * object, so getData hands callers that list to change before the view is refreshed.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.util.Log;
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
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import java.util.ArrayList;

public class Custom2photoAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Replaced by the constructor argument. getCount, getItem and the delete callback all read
     * this list live.
     */
    ArrayList<ImageInfo> mData = new ArrayList<>();

    public Custom2photoAdapter(Context context, ArrayList<ImageInfo> data) {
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
        HolderView holderView = null;

        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_diver_photo_item, parent, false);
            holderView.itemPhoto = (ImageView) convertView.findViewById(R.id.goods_item_photo);
            holderView.itemDelete = (ImageView) convertView.findViewById(R.id.goods_item_delete);
            // Two cells share the screen width after 60 dp of margins. A 1080 px screen at density
            // 3 gives (1080 - 180) / 2 = 450 px for both sides.
            int item_width = (ConstValues.Screen_Width - dp2Px(60)) / 2;
            ViewGroup.LayoutParams lp = holderView.itemPhoto.getLayoutParams();
            lp.width = item_width;
            lp.height = item_width;
            holderView.itemPhoto.setLayoutParams(lp);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        ImageInfo photoInfo = mData.get(position);

        // Type 0 is a path appended to ConstValues.WT_URL, and type 1 is a path loaded as it
        // stands. Any other type loads the drawable id returned by getResource.
        if (photoInfo.getType() == 0) {
            Glide.with(mContext).load(ConstValues.WT_URL + mData.get(position).getPath()).
                    apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(holderView.itemPhoto);
        } else if (photoInfo.getType() == 1) {
            Glide.with(mContext).load(mData.get(position).getPath()).
                    apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(holderView.itemPhoto);
        } else {
            Glide.with(mContext).load(Integer.valueOf(mData.get(position).getResource())).
                    apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(holderView.itemPhoto);
        }

        // A new listener is set on every bind, so a recycled cell reports the position it was last
        // bound to. Clicks rejected by NoDoubleClickUtils, or made while no listener is set, do
        // nothing.
        holderView.itemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("点击","OnClick");
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (mListener != null) {
                        mListener.onClickPhotoDelete(mData.get(position), position, Custom2photoAdapter.this);
                    }
                }
            }
        });
        //设置为默认图片时，没有删除功能
        if (photoInfo.getType() == 2) {
            holderView.itemDelete.setVisibility(View.GONE );
        } else {
            holderView.itemDelete.setVisibility(View.VISIBLE);

        }
        return convertView;
    }
    /**
     * Adds 0.5 before truncating to round to the nearest pixel. 60 dp at density 2.75 gives 165.0
     * + 0.5, which becomes 165.
     */
    private int dp2Px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;

        return (int) (dpValue * scale + 0.5f);
    }

    private int px2Dp(float pxValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    class HolderView {
        ImageView itemDelete;
        ImageView itemPhoto;
    }

    /**
     * Set through setOnPhotoDeleteListener. While it is null, delete taps are ignored.
     */
    OnPhotoDeleteListener mListener;

    public void setOnPhotoDeleteListener(OnPhotoDeleteListener listener) {
        mListener = listener;
    }

    /**
     * Receives the tapped entry, its position and this adapter, so the handler can change the list
     * from getData and refresh the adapter itself.
     */
    public interface OnPhotoDeleteListener {
        void onClickPhotoDelete(ImageInfo info, int pos, Custom2photoAdapter adapter);
    }
}
