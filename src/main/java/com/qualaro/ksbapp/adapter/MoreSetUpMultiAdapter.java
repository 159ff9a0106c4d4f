/*
 * A settings list adapter that pairs two row delegates: one for type "0" click rows and one for
 * type "1" switch rows. Both are built with the same Context and registered in the constructor.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;

import com.qualaro.ksbapp.common.MultiItemTypeAdapter;
import com.qualaro.ksbapp.model.MoreSetUp;

import java.util.List;

public class MoreSetUpMultiAdapter extends MultiItemTypeAdapter<MoreSetUp> {
    private MoreSetUpSwitchDelegate moreSetUpSwitchDelegate;
    private MoreSetUpClickDelegate moreSetUpClickDelegate;

    public MoreSetUpMultiAdapter(Context context, List<MoreSetUp> dataList) {
        super(context, dataList);
        moreSetUpSwitchDelegate = new MoreSetUpSwitchDelegate(context);
        moreSetUpClickDelegate = new MoreSetUpClickDelegate(context);
        // The click delegate is registered first. Their type tests are disjoint, so this order
        // does not change which delegate takes a given item.
        addItemViewDelegate(moreSetUpClickDelegate);
        addItemViewDelegate(moreSetUpSwitchDelegate);
    }
}
