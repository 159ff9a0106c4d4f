/*
 * Binds a list of AddressInfo entries to item_home_address rows for a ListView, and recycles rows
 * through a ViewHolder kept in each row's tag. Each row shows one of two panels: the filled
 * address panel when the entry's address text is non-empty, or the add-new panel when it is empty.
 * The last row gets a marker icon and no divider, and every row after the first shows two delete
 * views. Taps are not handled here: they go to the ControlInterface that was set, as a string key
 * plus the row index, and are dropped while none is set. The list is kept by reference, so changes
 * to it show only after notifyDataSetChanged.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.AddressInfo;

import java.text.DecimalFormat;
import java.util.List;

public class HomeAddressAdapter extends BaseAdapter{
    private Context mContext;

    /**
     * Pattern "#" prints the distance with no decimal places, using DecimalFormat's default
     * half-even rounding, e.g. 12.5 gives "12" and 13.5 gives "14".
     */
    private DecimalFormat dfm = new DecimalFormat("#");
    /**
     * Shared with the caller, not copied; getCount and getView read it live.
     */
    private List<AddressInfo> dataList;
    public HomeAddressAdapter (Context context, List<AddressInfo> addresses){
        this.mContext = context;
        this.dataList = addresses;
    }

    /**
     * Receiver of row taps; it stays null until set, and while it is null every click listener
     * below does nothing.
     */
    ControlInterface controlInterface;

    public ControlInterface getControlInterface() {
        return controlInterface;
    }

    public void setControlInterface(ControlInterface controlInterface) {
        this.controlInterface = controlInterface;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final copy so the anonymous listeners can capture the position this row was bound for;
        // each binding replaces the listeners, so a recycled row reports its current index.
        final int index = position;
        ViewHolder holder;
        // Inflation and child lookups happen only for new rows; recycled rows reuse the holder
        // stored with setTag, so every later step must set both the shown and the hidden state.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_address, null);
            holder.llAddress = (LinearLayout) convertView.findViewById(R.id.llAddress);
            holder.llAddNewAddress = (LinearLayout) convertView.findViewById(R.id.llAddNewAddress);
            holder.tvDelete2 = (TextView) convertView.findViewById(R.id.tvDelete2);
            holder.tvDelete1 = (TextView) convertView.findViewById(R.id.tvDelete1);
            holder.tvLine = (TextView) convertView.findViewById(R.id.tvLine);
            holder.tvCity = (TextView) convertView.findViewById(R.id.tvCity);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            holder.tvNameInfo = (TextView) convertView.findViewById(R.id.tvNameInfo);
            holder.tvType = (TextView) convertView.findViewById(R.id.tvType);
            holder.tvAccdaishou = (TextView) convertView.findViewById(R.id.tvAccdaishou);
            holder.llDaishou = (LinearLayout) convertView.findViewById(R.id.llDaishou);
            holder.tvBack = (TextView) convertView.findViewById(R.id.tvBack);
            holder.tvUrgent = (TextView) convertView.findViewById(R.id.tvUrgent);
            holder.tvIpa = (ImageView) convertView.findViewById(R.id.tvIpa);
            holder.tvIpa2 = (ImageView) convertView.findViewById(R.id.tvIpa2);
            holder.tvgls = (TextView) convertView.findViewById(R.id.tvgls);
            holder.tvglTitle = (TextView) convertView.findViewById(R.id.tvglTitle);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tvPhone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AddressInfo addressInfo = dataList.get(position);
        // Last row: the type marker shows the xd_icon_shou drawable with no text; other rows clear
        // the background (resource 0 removes it) and show a bullet. Both image views are hidden in
        // either case.
        if (position == dataList.size() - 1) {
            holder.tvType.setBackgroundResource(R.drawable.xd_icon_shou);
            holder.tvType.setText("");
            holder.tvIpa.setVisibility(View.GONE);
            holder.tvIpa2.setVisibility(View.GONE);
        } else {
            holder.tvType.setBackgroundResource(0);
            holder.tvType.setText("•");
            holder.tvIpa2.setVisibility(View.GONE);
            holder.tvIpa.setVisibility(View.GONE);
        }
        // Distance and its title appear only for a positive distance; zero or negative hides both,
        // e.g. 3.2 shows "3".
        if (addressInfo.getDistance()>0){
            holder.tvglTitle.setVisibility(View.VISIBLE);
            holder.tvgls.setVisibility(View.VISIBLE);
            holder.tvgls.setText(dfm.format(addressInfo.getDistance()));
        }else{
            holder.tvglTitle.setVisibility(View.GONE);
            holder.tvgls.setVisibility(View.GONE);
        }
        // Row 0 never shows delete views; every later row shows both.
        if (position > 0) {
            holder.tvDelete1.setVisibility(View.VISIBLE);
            holder.tvDelete2.setVisibility(View.VISIBLE);
        } else {
            holder.tvDelete1.setVisibility(View.GONE);
            holder.tvDelete2.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty is true for null or "", so those entries fall through to the add-new
        // panel.
        if (!TextUtils.isEmpty(addressInfo.getAddress())) {
            // Joins province, city, area, street and house number with single spaces; a null part
            // appears as "null" through string concatenation.
            SpannableString ss = new SpannableString(addressInfo.getProvince() + " " + addressInfo.getCity() + " " + addressInfo.getArea() +
                    " " + addressInfo.getStreet() + " " + addressInfo.getHouseNum());
            UnderlineSpan ds = new UnderlineSpan();
            // The span runs from 0 to the full length; INCLUSIVE_EXCLUSIVE extends it to text
            // inserted at its start but not at its end.
            ss.setSpan(ds, 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//下划线
            holder.tvCity.setText(ss);
            holder.tvAddress.setText(addressInfo.getAddress());
            holder.tvNameInfo.setText(addressInfo.getName());
            holder.tvPhone.setText(addressInfo.getPhone());
            holder.llAddNewAddress.setVisibility(View.GONE);
            holder.llAddress.setVisibility(View.VISIBLE);
            // Any non-zero urgent value, negatives included, shows the urgent marker.
            if (addressInfo.getUrgent() == 0) {
                holder.tvUrgent.setVisibility(View.GONE);
            } else {
                holder.tvUrgent.setVisibility(View.VISIBLE);
            }
            // The return count is shown only when non-empty, with a fixed prefix, e.g. "2" is
            // shown as 回单:2.
            if (TextUtils.isEmpty(addressInfo.getBackqty())) {
                holder.tvBack.setVisibility(View.GONE);
            } else {
                holder.tvBack.setVisibility(View.VISIBLE);
                holder.tvBack.setText("回单:" + addressInfo.getBackqty());
            }
            // Exact comparison: only an amount of exactly zero hides the panel; any other amount
            // is shown with Java's default number-to-string conversion.
            if (addressInfo.getAccdaishou() == 0.0) {
                holder.llDaishou.setVisibility(View.GONE);
            } else {
                holder.tvAccdaishou.setText(addressInfo.getAccdaishou() + "");
                holder.llDaishou.setVisibility(View.VISIBLE);
            }

            // The divider is hidden on the last row only; the add-new branch repeats this rule, so
            // both panels treat the last row the same way.
            if (position == dataList.size() - 1) {
                holder.tvLine.setVisibility(View.GONE);
            } else {
                holder.tvLine.setVisibility(View.VISIBLE);
            }


            // Sends the key 通讯录 with this row's index to the registered receiver.
            holder.tvIpa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (controlInterface != null) {
                        controlInterface.control("通讯录", index);
                    }
                }
            });
        } else {
            // Empty entry: the add-new panel replaces the address panel, and both image views send
            // the same 通讯录 key with the row index.
            holder.llAddNewAddress.setVisibility(View.VISIBLE);
            holder.llAddress.setVisibility(View.GONE);
            if (position == dataList.size() - 1) {
                holder.tvLine.setVisibility(View.GONE);
            } else {
                holder.tvLine.setVisibility(View.VISIBLE);
            }
            holder.tvIpa2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (controlInterface != null) {
                        controlInterface.control("通讯录", index);
                    }
                }
            });
            holder.tvIpa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (controlInterface != null) {
                        controlInterface.control("通讯录", index);
                    }
                }
            });
        }
        // Both delete views send the key 删除 with the row index; on row 0 they are hidden, so no
        // tap reaches them there.
        holder.tvDelete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlInterface != null) {
                    controlInterface.control("删除", index);
                }
            }
        });
        holder.tvDelete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlInterface != null) {
                    controlInterface.control("删除", index);
                }
            }
        });

        return convertView;
    }
    /**
     * Cached child views of one row, created once per inflated row and reused through the row tag.
     */
    public class ViewHolder {
        TextView tvUrgent, tvCity, tvAddress, tvNameInfo, tvAccdaishou, tvBack, tvLine, tvDelete1, tvDelete2,tvgls,tvglTitle;
        TextView tvPhone;
        public ImageView tvIpa,tvIpa2;
        TextView tvType;

        LinearLayout llAddNewAddress;
        LinearLayout llAddress;
        LinearLayout llDaishou;
    }

    /**
     * Row-tap callback: key is one of the literal strings sent above (通讯录 or 删除), and position is
     * the row's index in the list.
     */
    public interface ControlInterface {
        void control(String key, int position);
    }
}
