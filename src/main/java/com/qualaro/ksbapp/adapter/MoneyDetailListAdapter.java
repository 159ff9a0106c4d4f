/*
 * Turns a list of MoneyRecordInfo records into ListView rows, one row per record. Each row shows
 * the item type, a signed amount, the order date, an optional waybill id and a status label.
 * getView reuses rows through a ViewHolder kept as the view's tag. It then picks the amount sign,
 * the icon and the status visibility from the record's account type. The last row shows a bottom
 * footer in place of its divider, but only when the list holds more than seven records.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.MoneyRecordInfo;

import java.util.List;

public class MoneyDetailListAdapter extends BaseAdapter
{
    private Context mContext;
    /**
     * Held by reference, so later changes to this list are what getCount and getView see.
     */
    private List<MoneyRecordInfo> mdata;
    private boolean isShow = false;

    public MoneyDetailListAdapter(Context context, List<MoneyRecordInfo> mdata)
    {
        mContext = context;
        this.mdata = mdata;
    }

    public void showCheck(boolean isShow)
    {
        this.isShow = isShow;
    }

    @Override
    public int getCount()
    {
        return mdata.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mdata.get(position);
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
        // A layout is inflated only when no recycled row is offered; a recycled row already
        // carries its holder in the tag set below.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_money_detail_item, null);
            holder.llbottom = (LinearLayout) convertView.findViewById(R.id.llbottom);
            holder.line = (TextView) convertView.findViewById(R.id.line);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_sjname = (TextView) convertView.findViewById(R.id.tv_sjname);
            holder.tv_orderdate = (TextView) convertView.findViewById(R.id.tv_orderdate);
            holder.tv_accfs = (TextView) convertView.findViewById(R.id.tv_accfs);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_ord_id = (TextView) convertView.findViewById(R.id.tv_ord_id);
            holder.ivMoneyIcon = (ImageView) convertView.findViewById(R.id.ivMoneyIcon);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        MoneyRecordInfo item = mdata.get(position);
        if (item != null)
        {
            // Three cases follow. "收入" gets a "+" prefix and hides the status. "支出" gets a "-"
            // prefix. Any other value is drawn like "支出" but always hides the status. For example,
            // acctype "支出", xmtype "提现", txresult "0" and accfs "50" give "-50" with the status
            // shown.
            String acctype = item.getAcctype();
            String xmType = item.getXmtype();
            holder.tv_type.setText(xmType);
            if (acctype.equals("收入"))
            {
                holder.tv_accfs.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.tv_accfs.setText("+" + item.getAccfs());
                // Every branch sets the amount text, the icon and the status visibility, because a
                // recycled row would otherwise keep the previous record's state.
                holder.tv_status.setVisibility(View.GONE);
                holder.ivMoneyIcon.setImageResource(R.drawable.my_icon_qbmx_yf);
            } else if (acctype.equals("支出"))
            {
                holder.tv_accfs.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.tv_accfs.setText("-" + item.getAccfs());
                holder.ivMoneyIcon.setImageResource(R.drawable.my_icon_qbmx_dd);
                // The status label appears only for an expense whose txresult is "0" and whose
                // type is "提现".
                if (item.getTxresult().equals("0") && xmType.equals("提现"))
                {
                    holder.tv_status.setVisibility(View.VISIBLE);
                } else
                {
                    holder.tv_status.setVisibility(View.GONE);
                }
            } else
            {
                holder.ivMoneyIcon.setImageResource(R.drawable.my_icon_qbmx_dd);
                holder.tv_accfs.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.tv_accfs.setText("-" + item.getAccfs());
                holder.tv_status.setVisibility(View.GONE);
            }

            // TextUtils.isEmpty treats null and "" alike, so both hide the waybill line.
            if (!TextUtils.isEmpty(item.getOrd_id()))
            {
                holder.tv_ord_id.setVisibility(View.VISIBLE);
                holder.tv_ord_id.setText("-运单号:" + item.getOrd_id());
            } else
            {
                holder.tv_ord_id.setVisibility(View.GONE);
            }

            // A new listener is attached on each bind and replaces the one from the row's previous
            // position.
            holder.tv_status.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // click logging and double-click filtering are woven in by BaseActivity.AspectTest
                }
            });
            holder.tv_orderdate.setText(item.getOrderdate());
        }
        // This sits outside the null check, so footer and divider are set for every row. With 8
        // records, position 7 shows llbottom and hides line. With 7 records, no row shows the
        // footer.
        if (position == mdata.size() - 1 && mdata.size() > 7)
        {
            holder.llbottom.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.GONE);
        } else
        {
            holder.llbottom.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);

        }
        return convertView;
    }

    class ViewHolder
    {
        TextView tv_type;
        TextView tv_sjname;
        TextView tv_orderdate;
        TextView tv_accfs;
        TextView tv_status;
        TextView line;
        LinearLayout llbottom;
        TextView tv_ord_id;
        ImageView ivMoneyIcon;
    }
}
