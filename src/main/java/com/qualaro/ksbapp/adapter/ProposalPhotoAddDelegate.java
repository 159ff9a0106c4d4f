/*
 * Item delegate for ProposalPhoto entries whose operation is "1". It draws a fixed layout with no
 * per-item binding and does not keep the context argument.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.common.ItemViewDelegate;
import com.qualaro.ksbapp.common.ViewHolder;
import com.qualaro.ksbapp.model.ProposalPhoto;

public class ProposalPhotoAddDelegate implements ItemViewDelegate<ProposalPhoto> {

    public ProposalPhotoAddDelegate(Context context) {

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_proposal_photo_add;
    }

    @Override
    public boolean isForViewType(ProposalPhoto item, int position) {
        // A null operation throws a NullPointerException here.
        return item.getOperation().equals("1");
    }

    @Override
    public void convert(ViewHolder holder, final ProposalPhoto photo, final int i) {

    }
}
