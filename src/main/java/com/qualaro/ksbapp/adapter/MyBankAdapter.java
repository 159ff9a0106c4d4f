/*
 * Lists BankChoice cards. Each row shows a logo loaded by Glide, the bank name and a label built
 * from the last four characters of the bank code. Only the row whose position equals checkIndex
 * gets the selected icon; every other row gets the unselected one. checkIndex starts at -1, so no
 * row is marked until setCheckIndex is called. Rows are reused through a ViewHolder kept as the
 * view's tag.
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
import com.qualaro.ksbapp.model.BankChoice;

import java.util.List;

public class MyBankAdapter extends BaseAdapter
{
    private Context mContext;
    private List<BankChoice> mdata;
    /**
     * -1 matches no position, because positions start at 0.
     */
    private int checkIndex = -1;

    public MyBankAdapter(Context context, List<BankChoice> mdata)
    {
        mContext = context;
        this.mdata = mdata;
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
        // Any exception while binding is printed, and convertView is returned as it stands at that
        // point.
        try
        {
            ViewHolder holder;
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_my_bank_list_item, null);
                holder.iv_banklogo = (ImageView) convertView.findViewById(R.id.iv_banklogo);
                holder.tv_bankid = (TextView) convertView.findViewById(R.id.tv_bankid);
                holder.tv_bankname = (TextView) convertView.findViewById(R.id.tv_bankname);
                holder.ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
                convertView.setTag(holder);
            } else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            BankChoice item = mdata.get(position);
            if (item != null)
            {
                RequestOptions requestOptions = new RequestOptions();
                // my_bankcard shows in the ImageView until Glide delivers the loaded picture.
                requestOptions.placeholder(R.drawable.my_bankcard);
                Glide.with(mContext).load(item.getBankpic()).apply(requestOptions).into(holder.iv_banklogo);
                holder.tv_bankname.setText(item.getBankname());
                String bankid;
                // Codes shorter than four characters are shown whole. For example, "123" stays
                // "123", while "6222021234567890" (length 16) gives substring(12) = "7890" and the
                // label "尾号7890银行卡".
                if (item.getBankcode().length() < 4)
                {
                    bankid = item.getBankcode();
                } else
                {
                    int length = item.getBankcode().length();
                    bankid = item.getBankcode().substring(length - 4);
                }
                holder.tv_bankid.setText("尾号" + bankid + "银行卡");
                // Both branches set an icon, so a recycled row never keeps the previous row's
                // mark.
                if (checkIndex == position)
                {
                    holder.ivCheck.setImageResource(R.drawable.icon_xz_o_y_20);
                } else
                {
                    holder.ivCheck.setImageResource(R.drawable.icon_xz_o_n_20);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return convertView;

    }

    public int getCheckIndex()
    {
        return checkIndex;
    }

    /**
     * Only stores the index. The mark moves when rows are next bound, and a value outside
     * 0..count-1 marks no row.
     */
    public void setCheckIndex(int checkIndex)
    {
        this.checkIndex = checkIndex;
    }

    class ViewHolder
    {
        ImageView iv_banklogo;
        TextView tv_bankid;
        TextView tv_bankname;
        ImageView ivCheck;
    }
}
