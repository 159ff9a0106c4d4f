/*
 * Binds DriverModel entries into layout_my_driver_item rows that show an avatar, the name, the
 * vehicle model, the plate number and a status label. The status label is green for state 1 and
 * grey for any other value. The portrait is loaded with only a placeholder and no crop. All
 * binding sits inside a try that catches Resources.NotFoundException. A missing colour or drawable
 * then prints a stack trace, and the view is returned as far as it was bound.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.DriverModel;

import java.util.List;

public class DriverListAdapter extends BaseAdapter {

    private Context mContext;
    private List<DriverModel> mdata;
    private boolean isShow = false;

    public DriverListAdapter(Context context, List<DriverModel> data) {
        mContext = context;
        mdata = data;
    }

    public void showCheck(boolean isShow) {
        this.isShow = isShow;
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public Object getItem(int i) {
        return mdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
    // Only Resources.NotFoundException is caught. Other exceptions, such as a ClassCastException
    // from the tag, still propagate.
    try{
        ViewHolder holder=null;
        if(view==null){
            holder=new ViewHolder();
            // Inflated with a null parent, so the root's XML layout parameters are not applied.
            view=LayoutInflater.from(mContext).inflate(R.layout.layout_my_driver_item,null);
            holder.impic=(ImageView)view.findViewById(R.id.impic);
            holder.tvNameInfo=(TextView)view.findViewById(R.id.tvNameInfo);
            holder.tv_name=(TextView)view.findViewById(R.id.tv_name);
            holder.vehiclemodel=(TextView)view.findViewById(R.id.vehiclemodel);
            holder.vehicleno=(TextView)view.findViewById(R.id.vehicleno);
            holder.tvstate=(TextView)view.findViewById(R.id.tvstate);
            view.setTag(holder);

        }else{
            holder=(ViewHolder)view.getTag();
        }
        // With an empty list, the view is returned without being bound.
        if(mdata.size()>0){
            DriverModel model=mdata.get(i);
            // A portrait path takes priority. Otherwise the first character of the name is shown,
            // and with neither, impic stays visible and shows the placeholder.
            if (!TextUtils.isEmpty(model.getPortrait_path())) {
                holder.impic.setVisibility(View.VISIBLE);
                holder.tvNameInfo.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.pic_headportrait_40);
                Glide.with(mContext).load(model.getPortrait_path()).apply(options).into(holder.impic);
            }else{
                if(!TextUtils.isEmpty(model.getName())){
                    holder.impic.setVisibility(View.GONE);
                    holder.tvNameInfo.setVisibility(View.VISIBLE);
                    // Takes only the first UTF-16 char, so a name "Ab" shows "A".
                    holder.tvNameInfo.setText(model.getName().substring(0,1));
                }else{
                    holder.impic.setVisibility(View.VISIBLE);
                    holder.tvNameInfo.setVisibility(View.GONE);
                    // Cancels any Glide load still bound to a recycled impic before the
                    // placeholder is set, so a late portrait cannot overwrite it.
                    Glide.with(mContext).clear(holder.impic);
                    holder.impic.setImageResource(R.drawable.pic_headportrait_40);
                }
            }
            holder.tv_name.setText(model.getName());
            int chaufferstate=model.getChaufferstate();
            // Both branches reset the background and the text colour, so a reused row does not
            // keep the other state's look. A state of 0 or 2 shows grey.
            if(chaufferstate == 1 ){
                holder.tvstate.setBackgroundResource(R.drawable.rectangle_blue_bg_green);
                holder.tvstate.setTextColor(mContext.getResources().getColor(R.color.green2));

            }else{
                holder.tvstate.setBackgroundResource(R.drawable.rectangle_blue_bg_hui);
                holder.tvstate.setTextColor(mContext.getResources().getColor(R.color.line2));
            }
            holder.vehiclemodel.setText(model.getVehiclemodel());
            holder.vehicleno.setText(model.getVehicleno());
        }
    }catch (Resources.NotFoundException e){
        e.printStackTrace();
    }
        // Also reached after the catch, returning whatever view had been assigned by then.
        return view;
    }
    class ViewHolder{
        ImageView impic;
        TextView tvNameInfo;
        TextView tv_name;
        TextView vehiclemodel;
        TextView vehicleno;
        TextView tvstate;//司机状态
    }
}
