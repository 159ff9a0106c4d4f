/*
 * Supplies the rows of a list widget from a list of NetInfo records. Each row shows the site name,
 * an address joined from getSheng, getCity, getArea, getTown and getWebaddress, and a type image.
 * getView inflates item_net only when no recycled view is passed in, caches its child views in a
 * ViewHolder stored as the view's tag, and rebinds the data on every call. The call and navigation
 * areas get click listeners built from this adapter and the record or address. A ControlInterface
 * callback can be stored and read through the getter and setter.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.NetInfo;

import java.util.List;

public class NetInfoAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes the caller makes to this list are what getCount and getView
     * read.
     */
    private List<NetInfo> list;
    Context mContext;
    private ControlInterface controlInterface;

    public NetInfoAdapter(Context context, List<NetInfo> orderList) {
        this.list = orderList;
        this.mContext = context;

    }

    /**
     * @function: 获取列表项的个数
     */
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * @function: 获取集合中的列表项
     */
    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position serves as the row id, so an id follows the row slot, not the record.
        return position;
    }

    /**
     * @function: 绘制并返回列表的一个列表项
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // With a null convertView the layout is inflated and its children looked up once, and
        // later calls reuse them through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            //获取将要绘制的列表项的View
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_net, null);

            /**得到各个控件的对象*/
            holder.tvNetName = (TextView) convertView.findViewById(R.id.tvNetName);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.ivType = (ImageView) convertView.findViewById(R.id.ivType);
            holder.llCall = (LinearLayout) convertView.findViewById(R.id.llCall);
            holder.llNavigation = (LinearLayout) convertView.findViewById(R.id.llNavigation);

            //为View设置标签
            convertView.setTag(holder);
        } else {
            //取出保存的标签
            holder = (ViewHolder) convertView.getTag();
        }
        // When the entry is null, the view is returned without rebinding and keeps whatever
        // content it already had.
        final NetInfo netInfo = list.get(position);
        if (netInfo != null) {

            holder.tvNetName.setText(netInfo.getSite());
            // The parts are joined with no separators, so "A", "B", "C", "D", "E" gives "ABCDE". A
            // null part appears as the text "null".
            final String address = netInfo.getSheng() + netInfo.getCity() + netInfo.getArea() + netInfo.getTown() + netInfo.getWebaddress();
            holder.tvAddress.setText(netInfo.getSheng() + netInfo.getCity() + netInfo.getArea() + netInfo.getTown() + netInfo.getWebaddress());
            // Type 0 picks the first drawable, and any other value picks the second.
            if (netInfo.getType() == 0) {
                holder.ivType.setImageResource(R.drawable.page_ydxq_pic_fahuowangdian);
            } else {
                holder.ivType.setImageResource(R.drawable.page_ydxq_pic_daohuowangdian);

            }
            //拨打电话
            holder.llCall.setOnClickListener(new NetInfoCallClickListener(this, netInfo));
            //导航
            holder.llNavigation.setOnClickListener(new NetInfoNavigationClickListener(this, address));
        }

        return convertView;
    }

    public ControlInterface getControlInterface() {
        return controlInterface;
    }

    public void setControlInterface(ControlInterface controlInterface) {
        this.controlInterface = controlInterface;
    }

    /**
     * 创建一个内部类：ViewHolder
     */
    class ViewHolder {
        TextView tvNetName;
        TextView tvAddress;
        TextView tvTime;
        ImageView ivType;
        LinearLayout llCall;
        LinearLayout llNavigation;

    }

    public interface ControlInterface {
        void deleteChecked(int position);
    }
}
