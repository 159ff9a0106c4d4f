/*
 * Binds TableRow entries to views inflated from a layout resource, taking values from each row's
 * Tag JSONObject. mFrom and mTo are parallel arrays: the value under key mFrom[j] goes to the view
 * with id mTo[j], as text for a TextView or as an image for an ImageView. A HashMap from view id
 * to view, stored as the view's tag, avoids repeated lookups on recycled views. A check view,
 * shown only when the inherited isChecked flag is set, and a click view chosen by setOnClickID get
 * row listeners.
 */
package com.qualaro.ksbapp.widget.uitable;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.TableRow;
import com.qualaro.ksbapp.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TableListAdapter extends TableListBaseAdapter {
    private String[] mFrom;
    private int[] mTo;
    private int mResource;
    private int mCheckResid = 0;
    int mSelectICO = 0;
    private int mUnSelectICO = 0;
    /**
     * The click view is found only if its id is in mTo or equals the check id, since only those
     * ids are stored in the view map.
     */
    private int mClickResid =  R.id.tvUnit;



    public TableListAdapter(Context context, ArrayList<TableRow> mData, int resId, int[] to, String[] from, boolean MutilSelect, int checkResid, int mSelectICO, int mUnSelectICO) {
        super(context, mData, MutilSelect);
        this.mResource = resId;
        this.mTo = to;
        this.mFrom = from;
        this.mCheckResid = checkResid;
        this.mSelectICO = mSelectICO;
        this.mUnSelectICO = mUnSelectICO;
    }

    /**
     * Uses ivSelect as the check view with the freeze_table checked and normal icons, and passes
     * false for MutilSelect.
     */
    public TableListAdapter(Context context, ArrayList<TableRow> mData, int resId, int[] to, String[] from) {
        this(context, mData, resId, to, from, false, R.id.ivSelect, R.mipmap.freeze_table_checked, R.mipmap.freeze_table_normal);
    }

    public TableListAdapter(Context context, ArrayList<TableRow> mData, int resId, int[] to, String[] from, boolean MutilSelect) {
        this(context, mData, resId, to, from, MutilSelect, R.id.ivSelect, R.mipmap.freeze_table_checked, R.mipmap.freeze_table_normal);
    }


    public void setOnClickID(int resId){
        mClickResid=resId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, this.mResource);
    }

    private View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
        View view;
        View child;
        int len = this.mTo.length;
        HashMap<Integer, View> filders;

        // Each id in mTo and the check id are looked up once on inflate; ids absent from the
        // layout map to null and are skipped when binding.
        if (convertView == null) {
            filders = new HashMap<Integer, View>();
            view = this.mInflater.inflate(resource, parent, false);

            for (int j = 0; j < len; ++j) {
                child = view.findViewById(this.mTo[j]);
                filders.put(mTo[j], child);
            }
            child = view.findViewById(this.mCheckResid);
            filders.put(mCheckResid, child);

            view.setTag(filders);
        } else {
            view = convertView;
            filders = (HashMap<Integer, View>) view.getTag();
        }
        TableRow row = this.mData.get(position);

        // A null row, or a Tag that is not a JSONObject, leaves the view as inflated or recycled,
        // with no values or listeners set.
        if (row == null || row.Tag == null || !(row.Tag instanceof JSONObject)) {
            return view;
        }

        JSONObject obj = (JSONObject) row.Tag;
        for (int j = 0; j < len; ++j) {
            child = filders.get(this.mTo[j]);
            if (child != null) {
                Object stringObject = obj.get(this.mFrom[j]);
                // A missing key binds as an empty string.
                String text = stringObject == null ? "" : stringObject.toString();

                if (child instanceof TextView) {
                    // The "state" field is converted through DateUtils.Int2State before display.
                    if ((mFrom[j]).equals("state")) {
                        text = DateUtils.Int2State(text);
                    }
                    setViewText((TextView) child, text);
                } else if (child instanceof ImageView) {
                    // Either way the value's string form goes to setViewImage, which picks between
                    // a resource id and a URI.
                    if (stringObject instanceof Integer) {
                        setViewImage((ImageView) child, stringObject.toString());
                    } else {
                        setViewImage((ImageView) child, text);
                    }
                } else {
                    // Any view type other than TextView or ImageView listed in mTo stops binding
                    // with this exception.
                    throw new IllegalStateException(child.getClass().getName() + " is not a " + " view_map_address that can be bounds by this TableListAdapter");
                }
            }
        }
        if (filders.get(this.mCheckResid) != null) {
            child = filders.get(this.mCheckResid);
            // With isChecked off, the check view stays INVISIBLE and gets no listener, so it still
            // keeps its space in the layout.
            child.setVisibility(this.isChecked ? View.VISIBLE : View.INVISIBLE);
            if (this.isChecked) {
                if (child instanceof ImageView) {
                    ((ImageView) child).setImageResource(row.Selected ? this.mSelectICO : this.mUnSelectICO);
                }
                child.setOnClickListener(new TableRowCheckClickListener(this, row, position));
            }
        }
        if (filders.get(this.mClickResid) != null) {
            child = filders.get(this.mClickResid);

            child.setOnClickListener(new TableRowClickListener(this, position, row));
        }
        return view;
    }

    /**
     * Sets the value of a TextView.
     *
     * @param v     The TextView to set the value.
     * @param value The value of the TextView.
     */
    public void setViewText(TextView v, String value) {
        v.setText(value);
    }

    /**
     * Sets the value of a image in a {@link ImageView}.
     *
     * @param v     ImageView to receive an image.
     * @param value the value of the ImageView, expected to be a String
     */
    public void setViewImage(ImageView v, String value) {
        // A string of digits is used as a drawable resource id; anything else makes parseInt throw
        // and is parsed as a URI instead.
        try {
            v.setImageResource(Integer.parseInt(value));
        } catch (NumberFormatException nfe) {
            v.setImageURI(Uri.parse(value));
        }
    }

    /**
     * Every position reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }
}
