/*
 * Lists table column titles for a drag-and-select screen, one recycled row per title showing its
 * one-based number, its caption and a show/hide icon. Each bind attaches a click listener to the
 * icon that is built with the current title, this adapter and the row's holder. The list passed in
 * is used directly, not copied.
 */
package com.qualaro.ksbapp.widget.uitable.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.TableColTitle;

import java.util.ArrayList;

public class DragTableListAdapter extends BaseAdapter {
    /**
     * The empty default is replaced by the constructor argument, which must not be null because
     * getCount calls size on it directly.
     */
    private ArrayList<TableColTitle> mSortSelectData = new ArrayList<TableColTitle>();
    private LayoutInflater mInflater;

    public interface OnImageClickListener {
        public void onImageClick(int position, boolean selected);
    }

    public DragTableListAdapter(Context context, ArrayList<TableColTitle> data) {
        this.mSortSelectData = data;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mSortSelectData.size();
    }

    @Override
    public Object getItem(int position) {
        return mSortSelectData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow the current order of the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final DragHolder holder;
        // A new view is inflated and its children looked up once, then the holder is kept in the
        // tag so recycled views skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_drag_list_freeze, null);
            holder = new DragHolder();
            holder.llSelect = (LinearLayout) convertView
                    .findViewById(R.id.llSelect);
            holder.tvNumber = (TextView) convertView
                    .findViewById(R.id.tvNumber);
            holder.tvField = (TextView) convertView
                    .findViewById(R.id.tvField);
            holder.ivDrag = (ImageView) convertView
                    .findViewById(R.id.ivDrag);
            holder.ivSelect = (ImageView) convertView
                    .findViewById(R.id.ivSelect);
            convertView.setTag(holder);
        } else {
            holder = (DragHolder) convertView.getTag();
        }

        final TableColTitle title = mSortSelectData.get(position);
        // Numbers rows from one, zero-padded to two digits: position 0 shows "01", position 9
        // shows "10", and position 99 shows "100".
        holder.tvNumber.setText(String.format("%02d", position + 1));
        holder.tvField.setText(title.getColCaption());
        // A show type of 0 draws the checked icon; any other value draws the normal one.
        holder.ivSelect.setImageResource(title.getShowType() == 0 ? R.mipmap.freeze_table_checked
                : R.mipmap.freeze_table_normal);
        // A new listener is made on every bind, so a recycled row acts on the title now at this
        // position, not the one it first showed.
        holder.ivSelect.setOnClickListener(new ColumnShowToggleClickListener(this, title, holder));
        return convertView;
    }

    /**
     * Caches the looked-up child views of one row so rebinding only sets values.
     */
    class DragHolder {
        LinearLayout llSelect;
        TextView tvNumber;
        TextView tvField;
        ImageView ivDrag;
        ImageView ivSelect;
    }

}
