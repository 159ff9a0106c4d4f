/*
 * Handles a tap on a requirement row by flipping that item's selection flag and refreshing the
 * adapter, which redraws the icon through getView.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.model.RequirementInfo;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

class RequirementItemClickListener implements View.OnClickListener {

    final RequirementAdapter adapter;
    final  RequirementInfo requirementInfo;

    RequirementItemClickListener(RequirementAdapter adapter,RequirementInfo requirementInfo){
        this.adapter = adapter;
        this.requirementInfo = requirementInfo;
    }

    @Override
    public void onClick(View view) {
        Log.e("点击", "OnClick");
        // When isDoubleClick returns true, the tap is dropped and nothing changes.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            if (requirementInfo.isSelect()){
                requirementInfo.setSelect(false);
            }else{
                requirementInfo.setSelect(true);
            }
            // Changing the model alone does not update the visible icon, so the adapter must be
            // told to rebind its rows.
            adapter.notifyDataSetChanged();
        }
    }
}
