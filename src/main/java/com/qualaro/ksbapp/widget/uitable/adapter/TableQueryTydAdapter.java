/*
 * Fills each row of a list with one waybill-style JSON record: the base adapter supplies mContext
 * and mData, onCreateViewHolder inflates item_unit_home into a MyViewHolder, and onBindViewHolder
 * reads the row's Tag as a JSONObject to set texts, badge colours and visibilities. Click
 * listeners are built on every bind from this adapter and the current record, so a recycled row's
 * clicks follow the record now shown in it. An OnClickListent callback is held in a field for
 * other code to set and read.
 */
package com.qualaro.ksbapp.widget.uitable.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.widget.uitable.TableListRecyclerViewBaseAdapter;

public class TableQueryTydAdapter extends TableListRecyclerViewBaseAdapter {

    /**
     * Context and the isSelect flag go straight to the base adapter; this class does not read
     * isSelect itself.
     */
    public TableQueryTydAdapter(Context mContext, boolean isSelect) {
        super(mContext, isSelect);
    }




    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_* attributes on the item layout's root are
        // not applied, so the row takes the RecyclerView's default layout params.
        View view= View.inflate(mContext, R.layout.item_unit_home,null);
        return new MyViewHolder(view);
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder holder1 = (MyViewHolder)holder;
            // Each item's Tag must be a JSONObject, or this cast throws ClassCastException.
            final JSONObject object= (JSONObject) mData.get(position).Tag;
            // A missing key gives null from getString, which string concatenation prints as
            // "null". For example, companyid "A1" and unit "B2" display as "A1-B2".
            holder1.labUnit.setText(object.getString("companyid")+"-"+object.getString("unit"));
            // New listener objects are created on every bind, each holding the current record
            // rather than the one the recycled holder last showed.
            holder1.labUnit.setOnClickListener(new TydUnitQuickFindClickListener(this, object));
            holder1.llmain.setOnClickListener(new TydRowQuickFindClickListener(this, object));


            // A non-empty state is shown as a badge. Each of the seven listed states picks its own
            // background drawable. Any other value shows its text, but this method does not change
            // the background. An empty or absent state hides the badge.
            if (object.containsKey("state")) {
                String state= object.getString("state");
                if (!TextUtils.isEmpty(state)){
                    holder1.labType.setText(state);
                    holder1.labType.setVisibility(View.VISIBLE);
                    if(state.equals("待装车")) {
                        holder1.labType.setBackgroundResource(R.drawable.rectangle_blue_bg);
                    }else if(state.equals("已签收")) {
                        holder1.labType.setBackgroundResource(R.drawable.rectangle_reseda_bg);
                    }else if(state.equals("开单入库")) {
                        holder1.labType.setBackgroundResource(R.drawable.rectangle_cambridge_blue_bg);
                    }else if(state.equals("在途中")) {
                        holder1.labType.setBackgroundResource(R.drawable.rectangle_violet_bg);
                    }else if(state.equals("已到达")) {
                        holder1.labType.setBackgroundResource(R.drawable.rectangle_cambridge_blue2_bg);
                    }else if(state.equals("待提货")) {
                        holder1.labType.setBackgroundResource(R.drawable.rectangle_yellow_bg);
                    }else if(state.equals("待签收")) {
                        holder1.labType.setBackgroundResource(R.drawable.rectangle_violet2_bg);
                    }

                }else{
                    holder1.labType.setVisibility(View.GONE);
                }
            }else{
                holder1.labType.setVisibility(View.GONE);
            }
            if (object.containsKey("bsite")) {
                String bsite= object.getString("bsite");
                holder1.labBsite.setText(bsite);
            }else{
                holder1.labBsite.setText("");
            }
            if (object.containsKey("esite")) {
                String esite= object.getString("esite");
                holder1.labEsite.setText(esite);
            }else{
                holder1.labEsite.setText("");
            }
            if (object.containsKey("product")) {
                String product= object.getString("product");
                holder1.labProduct.setText(product);
            }else{
                holder1.labProduct.setText("");
            }
            if (object.containsKey("qty")) {
                String qty= object.getString("qty");
                // The count gets the unit suffix 件, so qty "3" displays as "3件".
                holder1.labQTY.setText(qty+"件");
            }else{
                holder1.labQTY.setText("");
            }
            if (object.containsKey("consignee")) {
                String consignee= object.getString("consignee");
                holder1.labConsignee.setText(consignee);
            }else{
                holder1.labConsignee.setText("");
            }
            // backqty only switches labBackremark visibility and never sets its text. An absent
            // key hides it.
            if (object.containsKey("backqty")) {
                if (TextUtils.isEmpty(object.getString("backqty"))){
                    holder1.labBackremark.setVisibility(View.GONE);
                }else{
                    holder1.labBackremark.setVisibility(View.VISIBLE);
                }
            }else{
                holder1.labBackremark.setVisibility(View.GONE);
            }
            // cygsname and billdate are cleared when absent, so a reused view does not keep the
            // previous row's text. bsite, esite, product, qty and consignee are cleared the same
            // way above.
            if (object.containsKey("cygsname")) {
                String cygsname= object.getString("cygsname");
                holder1.labCompany.setText(cygsname);
            }else{
                holder1.labCompany.setText("");
            }
            if (object.containsKey("billdate")) {
                String billdate= object.getString("billdate");
                holder1.labBilldate.setText(billdate);
            }else{
                holder1.labBilldate.setText("");
            }
            // The row and value appear only when accarrived parses to a number above zero. For
            // example, "12.5" shows 12.5, while "0" or an empty string hides both. A non-numeric
            // value makes Double.parseDouble throw NumberFormatException during binding.
            if (object.containsKey("accarrived")) {
                String accarrived= object.getString("accarrived");
                holder1.llAccType.setVisibility(View.VISIBLE);
                holder1.labAcctrans.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(accarrived)&& Double.parseDouble(accarrived)>0)
                    holder1.labAcctrans.setText(accarrived);
                else{
                    holder1.llAccType.setVisibility(View.GONE);
                    holder1.labAcctrans.setVisibility(View.GONE);
                }

            }else{
                holder1.llAccType.setVisibility(View.GONE);
                holder1.labAcctrans.setText("0");
            }

            // Same rule as accarrived, but only the llAccdaishou container is shown or hidden.
            // labAccdaishou keeps its own visibility and is only written when the value is
            // positive.
            if (object.containsKey("accdaishou")) {
                String accdaishou= object.getString("accdaishou");
                holder1.llAccdaishou.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(accdaishou)&& Double.parseDouble(accdaishou)>0)
                    holder1.labAccdaishou.setText(accdaishou);
                else{
                    holder1.llAccdaishou.setVisibility(View.GONE);
                    holder1.llAccdaishou.setVisibility(View.GONE);
                }

            }else{
                holder1.llAccdaishou.setVisibility(View.GONE);
                holder1.labAccdaishou.setText("0");
            }
            // The location row and its listener appear only for state 已装车. That value is not among
            // the badge states above, so its badge keeps whatever background it already had. In
            // every other case the row is hidden and no listener is attached.
            if (object.containsKey("state")) {

                if ("已装车".equals(object.getString("state"))){
                    holder1.llLocation.setVisibility(View.VISIBLE);
                    holder1.llLocation.setOnClickListener(new TydLocateClickListener(this, object));
                }else{
                    holder1.llLocation.setVisibility(View.GONE);

                }
            }else{
                holder1.llLocation.setVisibility(View.GONE);

            }


        }
    }

    /**
     * Stays null until setOnClickListent is called. Within this class it is only stored and
     * returned by the accessors below.
     */
    OnClickListent onClickListent;

    public OnClickListent getOnClickListent() {
        return onClickListent;
    }

    public void setOnClickListent(OnClickListent onClickListent) {
        this.onClickListent = onClickListent;
    }

    /**
     * Callback shape taking two strings, a unit and a type.
     */
    public interface OnClickListent{
        void onClick(String unit,String type);
    }



    /**
     * Holds references to the item's views, looked up once when the holder is created so binding
     * does not search the view tree again. Every id must exist in item_unit_home; a missing one
     * leaves its field null, and binding then fails with NullPointerException.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        /**
         * Text fields written in onBindViewHolder. labBackremark is only shown or hidden there,
         * never given text.
         */
        TextView labUnit,labType,labBsite,labEsite,labProduct,labQTY,labConsignee,labBackremark,labCompany,labBilldate,labAcctrans;
        TextView labAccdaishou;
        /**
         * Containers whose visibility onBindViewHolder controls. llmain and llLocation also
         * receive click listeners.
         */
        LinearLayout llLocation,llmain,llAccdaishou,llAccType;

        public MyViewHolder(View itemView) {
            super(itemView);
            labUnit = (TextView) itemView.findViewById(R.id.labUnit);
            labType = (TextView) itemView.findViewById(R.id.labType);
            labBsite = (TextView) itemView.findViewById(R.id.labBsite);
            labEsite = (TextView) itemView.findViewById(R.id.labEsite);
            labProduct = (TextView) itemView.findViewById(R.id.labProduct);
            labQTY = (TextView) itemView.findViewById(R.id.labQTY);
            labConsignee = (TextView) itemView.findViewById(R.id.labConsignee);
            labBackremark = (TextView) itemView.findViewById(R.id.labBackremark);
            labCompany = (TextView) itemView.findViewById(R.id.labCompany);
            labBilldate = (TextView) itemView.findViewById(R.id.labBilldate);
            labAcctrans = (TextView) itemView.findViewById(R.id.labAcctrans);
            labAccdaishou = (TextView) itemView.findViewById(R.id.labAccdaishou);
            llLocation = (LinearLayout) itemView.findViewById(R.id.llLocation);
            llmain = (LinearLayout) itemView.findViewById(R.id.llmain);
            llAccdaishou = (LinearLayout) itemView.findViewById(R.id.llAccdaishou);
            llAccType = (LinearLayout) itemView.findViewById(R.id.llAccType);


        }
    }
}
