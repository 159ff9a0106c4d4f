/*
 * Shows AMap PoiItem search results in a list. Each row has the POI title and a location line
 * built from its administrative parts and snippet. Rows are reused through a ViewHolder kept as
 * the view's tag. A ControlInterface callback can be stored and read back through a getter and
 * setter.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.qualaro.ksbapp.R;

import java.util.List;

public class MoreAddressAdapter extends BaseAdapter
{
    private Context mContext;
    /**
     * Held by reference, so getCount and getView always read the list's current contents.
     */
    private List<PoiItem> dataList;
    private ControlInterface controlInterface;

    /**
     * 操作接口回调
     */
    public interface ControlInterface
    {
        void control(String content, int mark);
    }

    public ControlInterface getControlInterface()
    {
        return controlInterface;
    }

    public void setControlInterface(ControlInterface controlInterface)
    {
        this.controlInterface = controlInterface;
    }


    public MoreAddressAdapter(Context context, List<PoiItem> dataList)
    {
        mContext = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount()
    {
        return dataList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        // A layout is inflated only for a new row; recycled rows bring their cached views in the
        // tag.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_map_address, null);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            holder.tvCity = (TextView) convertView.findViewById(R.id.tvCity);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        PoiItem item = dataList.get(position);
        if (item != null)
        {
            holder.tvAddress.setText(item.getTitle());
            // The parts are joined with single spaces. For example, province P, city C, district D
            // and snippet S give "P C D S". Java string concatenation renders any null part as
            // "null".
            holder.tvCity.setText(item.getProvinceName() + " " + item.getCityName() + " " + item.getAdName() + " " + item.getSnippet());
        }


        return convertView;
    }

    public class ViewHolder
    {
        /**
         * 地址
         */
        TextView tvAddress;
        /**
         * 城市
         */
        TextView tvCity;

    }
}
