/*
 * Binds DriverModel entries into rows that show an avatar, the name, the vehicle model, the plate
 * number and a status label. The status label takes the green style when getChaufferstate() is 1
 * and the grey style for any other value. Rows are inflated once and reused through a ViewHolder
 * in the view's tag. The list is the caller's own and is read live on each call.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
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

import java.text.DecimalFormat;
import java.util.List;

public class DispatchDriverListAdapter extends BaseAdapter {

    private Context mContext;
    private List<DriverModel> mdata;
    private boolean isShow = false;

    public DispatchDriverListAdapter(Context context, List<DriverModel> data) {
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
        ViewHolder holder=null;
        if(view==null){
            holder=new ViewHolder();
            // Inflated with a null parent, so the root's XML layout parameters are not resolved
            // against the list.
            view=LayoutInflater.from(mContext).inflate(R.layout.item_dispatch_driver,null);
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
            // A portrait path takes priority and is loaded centre-cropped with a placeholder.
            // Without one, the first character of the name is shown as text. With neither, impic
            // stays visible and shows the placeholder.
            if (!TextUtils.isEmpty(model.getPortrait_path())) {
                holder.impic.setVisibility(View.VISIBLE);
                holder.tvNameInfo.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions();
                // centerCrop makes the portrait fill impic, and the placeholder shows while the
                // image is still loading.
                options.placeholder(R.drawable.pic_headportrait_40).centerCrop();
                Glide.with(mContext).load(model.getPortrait_path()).apply(options).into(holder.impic);
            }else{
                if(!TextUtils.isEmpty(model.getName())){
                    holder.impic.setVisibility(View.GONE);
                    holder.tvNameInfo.setVisibility(View.VISIBLE);
                    // Takes a single UTF-16 char, so a name "Ab" shows "A".
                    holder.tvNameInfo.setText(model.getName().substring(0,1));
                }else{
                    holder.impic.setVisibility(View.VISIBLE);
                    holder.tvNameInfo.setVisibility(View.GONE);
                    // Clearing cancels any Glide load still targeting a recycled impic, so a late
                    // portrait cannot replace the placeholder.
                    Glide.with(mContext).clear(holder.impic);
                    holder.impic.setImageResource(R.drawable.pic_headportrait_40);
                }
            }
            holder.tv_name.setText(model.getName());
            DecimalFormat format = new DecimalFormat("#.#");
            int chaufferstate=model.getChaufferstate();
            // Both branches set the background and the text colour, so a recycled row never keeps
            // the other state's style. A state of 0 or 2 gets grey.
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
        return view;
    }
    class ViewHolder{
        ImageView impic;
        TextView tvNameInfo;
        TextView tv_name;
        TextView vehiclemodel;
        TextView vehicleno;
        TextView tvstate;
    }
}
