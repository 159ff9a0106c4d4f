/*
 * Shows toggleable tags (WaybilltabInfo), where type 1 means selected and any other value
 * unselected. getView paints each tag from its type. A tap flips that type in the caller's list,
 * clears the opposite tag of the "1人跟车"/"2人跟车" pair when either is selected, and notifies
 * ItemCallbackInterface for the "装卸" and "上楼" tags. It then calls notifyDataSetChanged so every
 * tag repaints. The selection state lives only in the WaybilltabInfo objects, so the caller reads
 * the choices back from its own list.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.WaybilltabInfo;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import java.util.List;

/**
 * @description: tab标签
 */

public class WaybilltabAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Shared with the caller; taps change the type of its items in place.
     */
    List<WaybilltabInfo> mDataList;
    /**
     * Must be set through setItemCallbackInterface before a "装卸" or "上楼" tag is tapped, because
     * the click handler calls it without a null check.
     */
    ItemCallbackInterface itemCallbackInterface;

    public WaybilltabAdapter(Context c, List<WaybilltabInfo> Datalist) {
        mContext = c;
        mDataList = Datalist;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root layout_ attributes of item_waybilltab are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_waybilltab, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final WaybilltabInfo info = mDataList.get(position);

        holder.tvName.setText(info.getName());
        // Type 1 draws white text on wireframe_y_bg; any other value uses stone_gray text on
        // wireframe_white_bg.
        if (info.getType() == 1) {
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvName.setBackgroundResource(R.drawable.wireframe_y_bg);
        } else {
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.stone_gray));
            holder.tvName.setBackgroundResource(R.drawable.wireframe_white_bg);
        }
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("点击", "OnClick");
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Only type 0 counts as unselected here, so a tap moves 0 to 1 and any other value
                // to 0.
                if (info.getType() == 0) {
                    info.setType(1);
                    // 1人跟车与2人跟车互斥
                    if (info.getName().equals("1人跟车")) {
                        // For example, selecting "1人跟车" sets it to 1 and every item named "2人跟车"
                        // to 0; deselecting a tag leaves its partner unchanged.
                        for (WaybilltabInfo info1 : mDataList) {
                            if (info1.getName().equals("2人跟车")) {
                                info1.setType(0);
                            }
                        }
                    } else if (info.getName().equals("2人跟车")) {
                        for (WaybilltabInfo info1 : mDataList) {
                            if (info1.getName().equals("1人跟车")) {
                                info1.setType(0);
                            }
                        }
                    }
                } else {
                    info.setType(0);
                }
                // Fires on both select and deselect, after the type has changed, so the receiver
                // sees the new state.
                if (info.getName().equals("装卸") || info.getName().equals("上楼")) {
                    itemCallbackInterface.selectItem(position);
                }
                // Repaints every row, because the tapped tag and possibly its partner have both
                // changed.
                notifyDataSetChanged();
            }
        });


        return convertView;
    }

    public class ViewHolder {
        TextView tvName;

    }

    public ItemCallbackInterface getItemCallbackInterface() {
        return itemCallbackInterface;
    }

    public void setItemCallbackInterface(ItemCallbackInterface itemCallbackInterface) {
        this.itemCallbackInterface = itemCallbackInterface;
    }

    public interface ItemCallbackInterface {
        public void selectItem(int position);
    }
}
