/*
 * Writes each ChoiceCity's getRN() value into the cityTextTv view of the row layout given to the
 * base constructor along with the list.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.common.ViewHolder;
import com.qualaro.ksbapp.model.ChoiceCity;

import java.util.List;

public class CityHistoryAdapter extends com.qualaro.ksbapp.common.CommonAdapter<ChoiceCity> {



    public CityHistoryAdapter(Context context, int layoutId, List<ChoiceCity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, ChoiceCity choiceCity, int position) {
        holder.setText(R.id.cityTextTv, choiceCity.getRN());
    }
}
