/*
 * Backs a list of phone-number entries (ChildPhone) with one recycled row per entry, caching each
 * row's child views in a ViewHolder stored as the row's tag. A row shows the number and a filled
 * or empty icon depending on whether the entry is the default. The first row offers edit, while
 * every later row offers delete. Taps on the icon, edit and delete are filtered through
 * NoDoubleClickUtils and passed, with the row position, to the onChliePhoneClick listener set via
 * setChileCliclk. The adapter never changes the list itself, so the owner updates the data and
 * refreshes after handling a callback.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.ChildPhone;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import java.util.List;

/**
 * 用户手机号列表
 */
public class UserPhoneListViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Receives row actions; it stays null until setChileCliclk is called, and taps are ignored
     * while it is null.
     */
    onChliePhoneClick chliePhoneClick;
    /**
     * Stored by reference, not copied, so changes the caller makes show up after the next refresh.
     */
    private List<ChildPhone> data;

    public UserPhoneListViewAdapter(List<ChildPhone> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * May be called before or after rows are drawn, because the click handlers read this field at
     * tap time.
     */
    public void setChileCliclk(onChliePhoneClick chliePhoneClick) {
        this.chliePhoneClick = chliePhoneClick;
    }

    /**
     * 返回要显示的条目数量
     */
    @Override
    public int getCount() {
        // Follows the list size directly, so the list must be non-null.
        return this.data.size();
    }

    /**
     * 获取数据
     */
    @Override
    public Object getItem(int position) {
        return this.data.get(position);
    }

    /**
     * 获取条目ID
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an item's ID shifts when earlier items are inserted
        // or removed.
        return position;
    }

    /**
     * 核心方法，显示与位置对应的数据
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder viewHolder;
            // Only a new row inflates the layout and looks up its six child views; a recycled row
            // gets its holder back from the tag.
            if (convertView == null) {
                // attachToRoot false: the parent supplies layout params, but the ListView adds the
                // row itself.
                convertView = LayoutInflater.from(this.context).inflate(R.layout.layout_user_phone_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.chbRead = (ImageView) convertView.findViewById(R.id.chbRead);
                viewHolder.tv_phonenum = (TextView) convertView.findViewById(R.id.tv_phonenum);
                viewHolder.tv_user = (TextView) convertView.findViewById(R.id.tv_user);
                viewHolder.tv_redact = (TextView) convertView.findViewById(R.id.tv_redact);
                viewHolder.tv_line = (TextView) convertView.findViewById(R.id.tv_line);
                viewHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (this.data.size() > 0) {
                ChildPhone item = this.data.get(position);
                // is_default 1 gives the filled icon and shows tv_user; any other value gives the
                // empty icon and INVISIBLE, which keeps the space. Both branches set every view
                // they touch, so a recycled row keeps no state from its previous item.
                if (item.getIs_default() == 1) {
                    viewHolder.tv_phonenum.setText(item.getMb());
                    viewHolder.chbRead.setBackgroundResource(R.drawable.icon_xz_o_y_20);
                    viewHolder.tv_user.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.chbRead.setBackgroundResource(R.drawable.icon_xz_o_n_20);
                    viewHolder.tv_phonenum.setText(item.getMb());
                    viewHolder.tv_user.setVisibility(View.INVISIBLE);
                }
                // With three numbers, row 0 shows only edit, and rows 1 and 2 show only delete;
                // tv_line is hidden in both branches.
                if (position == 0) {
                    viewHolder.tv_line.setVisibility(View.GONE);
                    viewHolder.tv_delete.setVisibility(View.GONE);
                    viewHolder.tv_redact.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_line.setVisibility(View.GONE);
                    viewHolder.tv_delete.setVisibility(View.VISIBLE);
                    viewHolder.tv_redact.setVisibility(View.GONE);
                }
            }
            // Listeners are set again on every bind, so the captured position matches the item now
            // shown in the row rather than the one the recycled view last held.
            viewHolder.chbRead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("点击", "OnClick");
                    // Taps that NoDoubleClickUtils reports as double clicks are dropped before the
                    // listener is called.
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    if (chliePhoneClick != null) {
                        chliePhoneClick.onChliePhoneCheckBox(position);
                    }
                }
            });
            viewHolder.tv_redact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("点击", "OnClick");
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    if (chliePhoneClick != null) {
                        chliePhoneClick.onChliePhoneRedact(position);
                    }

                }
            });
            viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("点击", "OnClick");
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    if (chliePhoneClick != null) {
                        chliePhoneClick.onChliePhoneDelete(position);
                    }

                }
            });
            return convertView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private class ViewHolder {
        ImageView chbRead;
        TextView tv_phonenum;
        TextView tv_user;
        TextView tv_redact;
        TextView tv_delete;
        TextView tv_line;
    }

    /**
     * Each method receives the position of the tapped row, which indexes the same list passed to
     * the constructor.
     */
    public interface onChliePhoneClick {
        //是否默认
        public void onChliePhoneCheckBox(int position);

        //去修改
        public void onChliePhoneRedact(int position);

        //删除
        public void onChliePhoneDelete(int position);
    }

}
