/*
 * Shows DistributModel records, one row each, with the creator, the weight plus "kg", the freight
 * and the commission. Rows are reused through a ViewHolder kept as the view's tag.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.DistributModel;

import java.util.List;

public class MyDistributionAdapter extends BaseAdapter
{
    private Context mContext;
    private List<DistributModel> mdata;

    public MyDistributionAdapter(Context context, List<DistributModel> mdata)
    {
        mContext = context;
        this.mdata = mdata;
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            // The layout is inflated before the holder is filled, and the holder is then stored as
            // the tag for later reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_distribution, null);
            holder = new ViewHolder();
            holder.tv_createuser = (TextView) convertView.findViewById(R.id.tv_createuser);
            holder.tvInfo = (TextView) convertView.findViewById(R.id.tvInfo);
            holder.tvFreight = (TextView) convertView.findViewById(R.id.tvFreight);
            holder.tvFxacc = (TextView) convertView.findViewById(R.id.tvFxacc);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        DistributModel item = mdata.get(position);
        if (item != null)
        {
            holder.tv_createuser.setText(item.getCreateuser());
            // Values are appended by plain string concatenation, with no rounding or number
            // formatting. For example, weight 12.5 and freight 30 give "12.5kg" and "运费:¥30".
            holder.tvInfo.setText(item.getWeight() + "kg");
            holder.tvFreight.setText("运费:¥" + item.getFreight());
            holder.tvFxacc.setText("提成:¥" + item.getFxacc());
        }
        return convertView;
    }

    class ViewHolder
    {
        TextView tv_createuser;
        TextView tvInfo;
        TextView tvFreight;
        TextView tvFxacc;
    }
}
