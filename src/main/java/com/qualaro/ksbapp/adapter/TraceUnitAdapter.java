/*
 * Feeds a list of TraceUnit tracking steps into a ListView, one ViewItem row per step. getView
 * builds a ViewItem only when no convertView is offered and otherwise reuses the old one. In both
 * cases update rewrites that row's views from the step at the given position. update splits
 * op_date into a month-day label and an hour-minute label and shows op_tips. It marks the entry at
 * position 0 with a green color and its own icon, and hides the connector line on the last entry.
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
import com.qualaro.ksbapp.model.TraceUnit;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TraceUnitAdapter  extends BaseAdapter {
    Context context;
    List<TraceUnit> shipperList = null;
    int max = 0;

    public TraceUnitAdapter(Context context, List<TraceUnit> shipperList) {
        this.context = context;
        this.shipperList = shipperList;

    }


    public int getCount() {
        return shipperList.size();
    }


    public Object getItem(int position) {
        return shipperList.get(position);
    }


    /**
     * A LinearLayout wrapper that holds the inflated traceview layout and references to its
     * children, so a reused row can be refilled without further lookups.
     */
    class ViewItem extends LinearLayout {
        Context context;
        TextView billdate,billdate2;
        TextView content;
        View line_v;
        ImageView ivICon;
        View vView;
        private final TextView remark;

        public ViewItem(Context context, int position) {
            super(context);
            this.context = context;
            // With a null root, the layout_ attributes on traceview's root are not applied, and
            // addView below gives it the wrapper's default params.
            View view = LayoutInflater.from(context).inflate(R.layout.traceview, null);
            billdate = (TextView) view.findViewById(R.id.billdate);
            billdate2 = (TextView) view.findViewById(R.id.billdate2);
            content = (TextView) view.findViewById(R.id.content);
            line_v =(View)view.findViewById(R.id.line_v);
            remark = (TextView) view.findViewById(R.id.remark);
            ivICon = (ImageView) view.findViewById(R.id.ivICon);
            vView = (View)view.findViewById(R.id.vView);

            addView(view);

        }

        public void update(TraceUnit shipper, int position) {
            try {
                // Parsing needs op_date in exactly the yyyy-MM-dd HH:mm form; any other text, or
                // null, leaves lentime null.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");


                Date lentime = null;
                try {

                    lentime = sdf.parse(shipper.getOp_date());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // If parsing failed, lentime is null and format throws. The exception is caught
                // here, and the two date views are cleared.
                try {
                    // One parsed time feeds two labels: month-day here, and hour-minute with a
                    // trailing space in billdate2.
                    SimpleDateFormat time = new SimpleDateFormat("MM-dd");
                    billdate.setText(time.format(lentime));
                    SimpleDateFormat time2 = new SimpleDateFormat("HH:mm ");
                    billdate2 .setText(time2.format(lentime));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    billdate.setText("");
                    billdate2.setText("");
                }
                content.setText(shipper.getOp_tips());
                remark.setText("");

                // Each branch sets the text color, the icon and vView's visibility, so a reused
                // row never keeps the first entry's styling.
                if (position == 0) {
                    content.setTextColor(content.getResources().getColor(R.color.colorGreenPrimaryDark));
                    ivICon.setBackgroundResource(R.drawable.icon_ydxx_yiqianshou);
                    vView.setVisibility(View.GONE);
                } else {
                    content.setTextColor(content.getResources().getColor(R.color.hui));
                    ivICon.setBackgroundResource(R.drawable.icon_ydxx_o);
                    vView.setVisibility(View.VISIBLE);
                }

                // shipperList.size() is read at bind time, so "last" is judged against the list's
                // current length.
                if(position == shipperList.size()-1){
                    line_v.setVisibility(View.GONE);
                }else{
                    line_v.setVisibility(View.VISIBLE);
                }


            } catch (Exception ex) {
                // Any other failure while binding, such as a resource lookup, is printed, and the
                // row keeps whatever was set before the failure.
                ex.printStackTrace();
            }
        }

    }
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null list yields no row view.
        if ( shipperList == null)
            return null;



        // Both branches call update, so a new row and a reused row are filled the same way.
        if (convertView == null) {
            convertView = new ViewItem(context, position);
            ((ViewItem) convertView).update(shipperList.get(position), position);
        } else
            ((ViewItem) convertView).update(shipperList.get(position), position);



        return convertView;
    }

    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }



}
