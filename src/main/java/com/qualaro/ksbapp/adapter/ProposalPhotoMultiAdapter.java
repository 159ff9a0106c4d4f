/*
 * Mixed-row adapter for ProposalPhoto lists. It registers an add delegate for operation "1" and a
 * show delegate for operation "0", and MultiItemTypeAdapter picks a layout per item. Delete
 * callbacks set here are passed to the show delegate, since only it handles delete taps.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;

import com.qualaro.ksbapp.common.MultiItemTypeAdapter;
import com.qualaro.ksbapp.model.ProposalPhoto;

import java.util.List;

public class ProposalPhotoMultiAdapter extends MultiItemTypeAdapter<ProposalPhoto> {

    private ProposalPhotoAddDelegate proposalPhotoAddDelegate;
    private ProposalPhotoShowDelegate proposalPhotoShowDelegate;

    public ProposalPhotoMultiAdapter(Context context, List<ProposalPhoto> datas) {
        super(context, datas);

        proposalPhotoAddDelegate = new ProposalPhotoAddDelegate(context);
        proposalPhotoShowDelegate = new ProposalPhotoShowDelegate(context);
        addItemViewDelegate(proposalPhotoAddDelegate);
        addItemViewDelegate(proposalPhotoShowDelegate);
    }

    public void setOnItemDeleteChickListener(ProposalPhotoShowDelegate.OnItemDeleteChickListener onItemClickListener){
        if (proposalPhotoShowDelegate != null) {
            proposalPhotoShowDelegate.setOnItemDeleteChickListener(onItemClickListener);
        }
    }

}
