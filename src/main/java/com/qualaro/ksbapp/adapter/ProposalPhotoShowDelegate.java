/*
 * Draws ProposalPhoto entries whose operation is "0". Glide loads the photo path into showPhotoIv,
 * and taps on photoDeleteIv report the photo and its position to an optional
 * OnItemDeleteChickListener. The listener is read at tap time, so it can be set after rows are
 * bound.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.common.ItemViewDelegate;
import com.qualaro.ksbapp.common.ViewHolder;
import com.qualaro.ksbapp.model.ProposalPhoto;

public class ProposalPhotoShowDelegate implements ItemViewDelegate<ProposalPhoto> {

    Context mContext;
    OnItemDeleteChickListener onItemDeleteChickListener;

    public interface OnItemDeleteChickListener{
        public void onPhotoDelete(ProposalPhoto photo, int i);
    }

    public ProposalPhotoShowDelegate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_proposal_photo_show;
    }

    @Override
    public boolean isForViewType(ProposalPhoto item, int position) {
        // Together with the add delegate's test for "1", this string decides which of the two
        // layouts an item uses.
        return item.getOperation().equals("0");
    }

    @Override
    public void convert(ViewHolder holder, final ProposalPhoto photo, final int i) {
        Glide.with(mContext).load(photo.getPhotoPath()).into(holder.getImageView(R.id.showPhotoIv));
        // Bound again on each convert, so a reused row reports its current photo and position.
        holder.setOnClickListener(R.id.photoDeleteIv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (onItemDeleteChickListener != null) {
                    onItemDeleteChickListener.onPhotoDelete(photo, i);
                }
            }
        });
    }

    public OnItemDeleteChickListener getOnItemDeleteChickListener() {
        return onItemDeleteChickListener;
    }

    public void setOnItemDeleteChickListener(OnItemDeleteChickListener onItemDeleteChickListener) {
        this.onItemDeleteChickListener = onItemDeleteChickListener;
    }
}
