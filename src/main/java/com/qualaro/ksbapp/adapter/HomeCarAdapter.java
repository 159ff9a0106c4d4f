/*
 * Binds CarInfo entries to item_home_car rows, each showing a vehicle picture loaded by Glide and
 * the vehicle type name. Child views are cached in a ViewHolder kept in the row tag, and the list
 * is held by reference, not copied.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.CarInfo;

import java.util.List;

public class HomeCarAdapter extends BaseAdapter {
    private Context mContext;
    private List<CarInfo> dataList;

    public HomeCarAdapter(Context context, List<CarInfo> carInfos) {
        this.mContext = context;
        this.dataList = carInfos;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_car, null);
            holder.tvCarName = (TextView) convertView.findViewById(R.id.tvCarName);
            holder.ivCar = (ImageView) convertView.findViewById(R.id.ivCar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CarInfo carInfo = dataList.get(position);
        // A null entry is skipped, so a recycled row keeps its previous picture and text.
        if (carInfo != null) {
            // A picture path containing "http" anywhere is used as is; any other path gets a fixed
            // host prefix, e.g. "a/b.png" becomes that prefix followed by "a/b.png". getPic must
            // not be null here. The pic_car_01 drawable shows until loading finishes.
            Glide.with(mContext).
                    load(carInfo.getPic().contains("http")?carInfo.getPic():"http://files.example:8030/" + carInfo.getPic()).apply(RequestOptions.placeholderOf(R.drawable.pic_car_01)).into(holder.ivCar);
            holder.tvCarName.setText(carInfo.getVehicletype());
        }
        return convertView;
    }

    public class ViewHolder {
        TextView tvCarName;
        ImageView ivCar;
    }
}
