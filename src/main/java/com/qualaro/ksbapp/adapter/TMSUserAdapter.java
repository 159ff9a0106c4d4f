/*
 * Binds TMSUserModel records to rows showing site name, user name, user id and site code, with a
 * switch image reflecting the canlogin value. Tapping the switch reports the label "控制登录" together
 * with the row position through ControlInterface. The adapter never flips the image itself: the
 * host has to update the model and refresh the list for the switch to change.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.TMSUserModel;

import java.util.List;

public class TMSUserAdapter extends BaseAdapter {

    private Context mContext;
    private List<TMSUserModel> mData;
    /**
     * Package-private and may be null; taps are then ignored.
     */
    ControlInterface controlInterface;

    public TMSUserAdapter(Context context, List<TMSUserModel> datas) {
        mContext = context;
        mData = datas;
    }

    public ControlInterface getControlInterface() {
        return controlInterface;
    }

    public void setControlInterface(
            ControlInterface controlInterface) {
        this.controlInterface = controlInterface;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_tms_user, null);
            holder.tvUsername = (TextView) view.findViewById(R.id.tvUsername);//用户名
            holder.tvLoginsite = (TextView) view.findViewById(R.id.tvLoginsite);//网点名称
            holder.tvUserid = (TextView) view.findViewById(R.id.tvUserid);
            holder.tvLoginwebid = (TextView) view.findViewById(R.id.tvLoginwebid);
            holder.ivCanlogin = (ImageView) view.findViewById(R.id.ivCanlogin);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        TMSUserModel model = mData.get(position);
        // A null model skips all binding, so the row keeps the texts, image and click listener of
        // its previous use.
        if (model != null) {
            /**
             * 网点名称
             */
            holder.tvLoginsite.setText(model.getLoginsite());
            /**
             * 用户名
             */
            holder.tvUsername.setText(model.getUsername());
            holder.tvUserid.setText(model.getUserid());
            /**
             * 网点代码
             */
            holder.tvLoginwebid.setText(model.getLoginwebid());
            /**
             * 是否可登录
             */
            if(model.getCanlogin() == 0){
                holder.ivCanlogin.setImageResource(R.drawable.icon_switch_off);
            }else{
                holder.ivCanlogin.setImageResource(R.drawable.icon_switch_on);
            }

            // A new listener is set on each bind so that it captures the current position,
            // replacing the one left from the row's earlier position; without this a recycled row
            // would report the wrong index.
            holder.ivCanlogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(controlInterface != null) {
                        controlInterface.control("控制登录", position);
                    }
                }
            });

        }

        return view;
    }


    class ViewHolder {
        TextView tvUsername;
        TextView tvLoginsite;
        TextView tvUserid;
        TextView tvLoginwebid;
        ImageView ivCanlogin;

    }

    /**
     * Callback for row actions: method is an action label and index is the adapter position of the
     * row tapped.
     */
    public interface ControlInterface {
        public void control(String method, int index);
    }
}
