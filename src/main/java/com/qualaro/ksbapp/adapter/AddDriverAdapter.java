/*
 * Displays driver entries, each with an avatar, name, vehicle model and plate, and either a login
 * button or a status marker. getView reuses recycled rows through a tag-stored holder and rebinds
 * every field from the DriverModel at that position. A click on a row's login button goes to the
 * one listener registered through setOnClickListener, which receives only the row position.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.DriverModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class AddDriverAdapter extends BaseAdapter {
    private Context mContext;
    private List<DriverModel> mdata;
    /**
     * Null until setOnClickListener is called; login clicks are ignored while it is null.
     */
    onAddDiverListener listener;

    public void setOnClickListener(onAddDiverListener listener) {
        this.listener = listener;
    }

    /**
     * Called on a login-button click; position is the adapter index of the row and can be passed
     * to getItem.
     */
    public interface onAddDiverListener {
        void onAddDiverListener(int position);
    }

    public AddDriverAdapter(Context mContext, List<DriverModel> mdata) {
        this.mContext = mContext;
        this.mdata = mdata;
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

    class ViewHolder {
        TextView vehicleno;
        TextView vehiclemodel;
        TextView tv_name;
        TextView tvNameInfo;
        Button btnLogin;
        RoundedImageView impic;
        TextView isin;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (null == view) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_add_diver_item, null);
            viewHolder.vehicleno = view.findViewById(R.id.vehicleno);
            viewHolder.vehiclemodel = view.findViewById(R.id.vehiclemodel);
            viewHolder.tv_name = view.findViewById(R.id.tv_name);
            viewHolder.tvNameInfo = view.findViewById(R.id.tvNameInfo);
            viewHolder.btnLogin =  view.findViewById(R.id.btnLogin);
            viewHolder.impic = view.findViewById(R.id.impic);
            viewHolder.isin = view.findViewById(R.id.isin);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();

        }
        if (mdata.size()>0){
            DriverModel d=mdata.get(i);
            // The avatar source is chosen in order: portrait image, then the name's first
            // character, then the image view showing the default portrait.
            if (!TextUtils.isEmpty(d.getPortrait_path())){
                // Visibility is set in every branch because a recycled row may still show the
                // other avatar form from its previous driver.
                viewHolder.impic.setVisibility(View.VISIBLE);
                viewHolder.tvNameInfo.setVisibility(View.GONE);
                // The placeholder is shown until Glide finishes loading the portrait path.
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.pic_headportrait_40);
                Glide.with(mContext).load(d.getPortrait_path()).apply(options).into(viewHolder.impic);
            }else {
                if (!TextUtils.isEmpty(d.getName())){
                    viewHolder.impic.setVisibility(View.GONE);
                    viewHolder.tvNameInfo.setVisibility(View.VISIBLE);
                    // Shows only the first character, e.g. the name "Abc" gives "A"; the isEmpty
                    // check above keeps substring from failing on an empty name.
                    viewHolder.tvNameInfo.setText(d.getName().substring(0,1));
                }else {
                    viewHolder.impic.setVisibility(View.VISIBLE);
                    viewHolder.tvNameInfo.setVisibility(View.GONE);
                    // Clearing cancels any portrait load still pending for this recycled view, so
                    // it cannot replace the default image set next.
                    Glide.with(mContext).clear(viewHolder.impic);
                    viewHolder.impic.setImageResource(R.drawable.pic_headportrait_40);
                }
            }
            // Only the exact value "0" shows the login button; any other value shows the isin
            // marker instead.
            if (d.getIsin().equals("0")){
                viewHolder.isin.setVisibility(View.GONE);
                viewHolder.btnLogin.setVisibility(View.VISIBLE);
            }else {
                viewHolder.isin.setVisibility(View.VISIBLE);
                viewHolder.btnLogin.setVisibility(View.GONE);
            }
            viewHolder.tv_name.setText(d.getName());
            viewHolder.vehiclemodel.setText(d.getVehiclemodel());
            viewHolder.vehicleno.setText(d.getVehicleno());
            // A new listener is attached on each bind so the captured index i matches the driver
            // now shown in this row.
            viewHolder.btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAddDiverListener(i);
                    }
                }
            });
        }

        return view;
    }
}
