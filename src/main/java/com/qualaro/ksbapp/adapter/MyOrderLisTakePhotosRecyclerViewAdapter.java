/*
 * Shows a list of photo orders as one inflated item_order_list_takephotos row per element of the
 * caller's list, which the adapter holds by reference rather than copying. onBindViewHolder fills
 * a MyTVHolder from an OrderTakePhotos and shows the button row only for the unfinished state. It
 * also attaches fresh click listeners: CallPhoneClickListener and CallIconClickListener for the
 * sender number, and CancelOrderClickListener for the cancel button. Those listeners read this
 * adapter's package-level mContext and controlInterface fields, so whatever was set through
 * setControlInterface receives the cancel requests.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.OrderTakePhotos;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class MyOrderLisTakePhotosRecyclerViewAdapter extends RecyclerView.Adapter<MyOrderLisTakePhotosRecyclerViewAdapter.MyTVHolder> {
    /**
     * Package-private so the click listeners can pass it to CommonUtils.showCallPhoneDialog; it is
     * also the source of the LayoutInflater.
     */
    Context mContext;
    private List<OrderTakePhotos> mdata;
    private LayoutInflater mLayoutInflater;

    private DecimalFormat df1 = new DecimalFormat("#");
    private DecimalFormat df2 = new DecimalFormat("0.#");
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private int mainatate;
    /**
     * May be null; CancelOrderClickListener checks for null before calling control.
     */
    ControlInterface controlInterface;

    public ControlInterface getControlInterface() {
        return controlInterface;
    }

    public void setControlInterface(ControlInterface controlInterface) {
        this.controlInterface = controlInterface;
    }

    public MyOrderLisTakePhotosRecyclerViewAdapter(Context context, List<OrderTakePhotos> data, int mainatate) {
        this.mContext = context;
        // Not copied, so getItemCount and binding always read the caller's current list; a
        // RecyclerView notify call is still needed to redraw after the caller changes it.
        this.mdata = data;
        this.mainatate = mainatate;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    @NonNull
    @Override
    public MyTVHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_order_list_takephotos, parent, false);
        return new MyTVHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyTVHolder holder, int position) {

        // A null entry leaves the recycled row showing whatever was bound to it before.
        final OrderTakePhotos order = mdata.get(position);
        if (order != null) {
            holder.tvOrderId.setText(order.getOrderno());
            holder.tvOrderdate.setText(order.getCreate_time());
            holder.tvState.setText(order.getState());
            // Compared as an exact string; any other state, including an empty one, hides llbtn.
            if (order.getState().equals("未完成")){
                holder.llbtn.setVisibility(View.VISIBLE);
                holder.tvCancel.setText("取消下单");
            }else
            {
                holder.llbtn.setVisibility(View.GONE);
            }
            //寄项信息S发件人
            holder.tv_S_Name.setText(order.getS_name());
            if (!TextUtils.isEmpty(order.getS_mobile())) {
                holder.tv_S_Tel.setText(order.getS_mobile());
                holder.iv_S_tel.setVisibility(View.VISIBLE);
                // New listeners are created on every bind and replace the ones a recycled holder
                // carried from its previous order.
                holder.tv_S_Tel.setOnClickListener(new CallPhoneClickListener(this, order));
                holder.iv_S_tel.setOnClickListener(new CallIconClickListener(this, order));
            } else {
                holder.tv_S_Tel.setText("");
                // Clears the text listener left by an earlier bind; the icon keeps its old
                // listener but is hidden.
                holder.tv_S_Tel.setOnClickListener(null);
                holder.iv_S_tel.setVisibility(View.GONE);
            }
            // String concatenation turns any null part into the text null; e.g. addr "A", number
            // "3", city "C" and empty area and street give "A·3\nC".
            String address_info = order.getS_addr() + "·" + order.getS_number() +
                    "\n" + order.getS_city() + order.getS_area() + order.getS_street();
            if (!TextUtils.isEmpty(address_info)) {
                holder.tv_S_Addr.setText(address_info);
            } else {
                holder.tv_S_Addr.setText("");
            }

            holder.tvRemark.setText(order.getRemark());

            // position is the bind-time index, passed through to ControlInterface.control when the
            // row is cancelled.
            holder.tvCancel.setOnClickListener(new CancelOrderClickListener(this, order, position));


        }

    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    // region MyTVHolder 下单列表中拍照下单
    /**
     * MyTVHolder 下单列表中拍照下单
     */
    class MyTVHolder extends RecyclerView.ViewHolder {
        TextView tvOrderId, tvOrderdate, tv_S_Name, tv_S_Tel, tv_S_Addr,
                tvState, tvCancel, tvRemark, tvLine;
        ImageView iv_S_tel;
        LinearLayout ll_S_Addr, llbtn;

        MyTVHolder(@NonNull View itemView) {
            super(itemView);
            //下单信息
            tvOrderId = itemView.findViewById(R.id.tvOrderId);
            tvOrderdate = itemView.findViewById(R.id.tvOrderdate);
            tv_S_Name = itemView.findViewById(R.id.tv_S_Name);
            tv_S_Tel = itemView.findViewById(R.id.tv_S_Tel);
            tv_S_Addr = itemView.findViewById(R.id.tv_S_Addr);
            iv_S_tel = itemView.findViewById(R.id.iv_S_tel);
            tvState = itemView.findViewById(R.id.tvState);
            llbtn = itemView.findViewById(R.id.llbtn);
            // The cancel text view is looked up under the id tvPrint.
            tvCancel = itemView.findViewById(R.id.tvPrint);
            tvRemark = itemView.findViewById(R.id.tvRemark);
        }
    }
    // endregion


    public interface ControlInterface {
        /**
         * Callback for row actions; the cancel listener calls it with a controlType string, the
         * order number, an empty userId and the row position.
         */
        void control(String controlType, String orderNo,String userId, int position);
    }

}
