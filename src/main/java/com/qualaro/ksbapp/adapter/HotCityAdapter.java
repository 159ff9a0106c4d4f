/*
 * Fills the cityTextTv view of each row in the given layout with the city entry's RN text, through
 * the shared CommonAdapter holder.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.common.CommonAdapter;
import com.qualaro.ksbapp.common.ViewHolder;
import com.qualaro.ksbapp.model.ChoiceCity;

import java.util.List;

public class HotCityAdapter extends CommonAdapter<ChoiceCity>{
    public HotCityAdapter(Context context, int layoutId, List<ChoiceCity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, ChoiceCity choiceCity, int positon) {
        holder.setText(R.id.cityTextTv,choiceCity.getRN());
    }
}
