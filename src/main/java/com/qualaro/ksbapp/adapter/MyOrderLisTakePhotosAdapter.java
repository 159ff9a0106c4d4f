/*
 * Binds a list of photo-order rows into recycled views for an Android list, one OrderTakePhotos
 * item per row. getView fills the row's text from the bean, shows a call button that opens a phone
 * dialog when a mobile number exists, and shows a cancel button only for one literal state value.
 * The cancel click is passed to the ControlInterface set through setControlInterface, so the host
 * screen must register it before cancelling can do anything.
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
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.OrderTakePhotos;
import com.qualaro.ksbapp.utils.CommonUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class MyOrderLisTakePhotosAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Held by reference, so getCount and getView read the caller's current list contents on every
     * call.
     */
    private List<OrderTakePhotos> mdata;
    private int mainatate;
    private DecimalFormat df1 = new DecimalFormat("#");//设置保留位数
    private DecimalFormat df2 = new DecimalFormat("0.#");//设置保留位数
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public MyOrderLisTakePhotosAdapter (Context mContext, List<OrderTakePhotos> mdata, int mainatate) {
        this.mContext = mContext;
        this.mdata = mdata;
        this.mainatate = mainatate;

    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an order when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        try {
            ViewHolder viewHolder = null;
            // A null view means the list has no recycled row to reuse, so the layout is inflated
            // and its child views are looked up once and cached in a ViewHolder.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_order_list_takephotos, null);
                viewHolder.tvOrderId = (TextView) view.findViewById(R.id.tvOrderId);
                viewHolder.tvOrderdate = (TextView) view.findViewById(R.id.tvOrderdate);
                viewHolder.tv_S_Name = (TextView) view.findViewById(R.id.tv_S_Name);
                viewHolder.tv_S_Tel = (TextView) view.findViewById(R.id.tv_S_Tel);
                viewHolder.tv_S_Addr = (TextView) view.findViewById(R.id.tv_S_Addr);
                viewHolder.iv_S_tel=(ImageView)view.findViewById(R.id.iv_S_tel);
                viewHolder.tvState = (TextView) view.findViewById(R.id.tvState);
                viewHolder.llbtn = (LinearLayout) view.findViewById(R.id.llbtn);
                viewHolder.tvCancel = (TextView) view.findViewById(R.id.tvPrint);
                viewHolder.tvRemark = (TextView) view.findViewById(R.id.tvRemark);
                // Storing the holder as the tag lets later calls on the else branch skip every
                // findViewById lookup.
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Position is final so the click listeners below capture the row index they were bound
            // with.
            final OrderTakePhotos bean = mdata.get(position);

            if (bean != null) {

                viewHolder.tvOrderId.setText(bean.getOrderno());
                viewHolder.tvOrderdate.setText(bean.getCreate_time());
                viewHolder.tvState.setText(bean.getState());
                // A null state throws here, and the catch at the end returns the row with only the
                // fields set before this point.
                if (bean.getState().equals("未完成")) {
                    viewHolder.llbtn.setVisibility(View.VISIBLE);
                    // Only the label is set here; the button's listener is attached further down
                    // for every state.
                    viewHolder.tvCancel.setText("取消下单");
                } else {
                    viewHolder.llbtn.setVisibility(View.GONE);
                }


                viewHolder.tv_S_Name.setText(bean.getS_name());
                // Rows are recycled, so both branches set text, visibility and listener; otherwise
                // a row without a number could keep a previous order's number and click action.
                if (!TextUtils.isEmpty(bean.getS_mobile())) {
                    viewHolder.tv_S_Tel.setText(bean.getS_mobile());
                    viewHolder.iv_S_tel.setVisibility(View.VISIBLE);
                    viewHolder.tv_S_Tel.setOnClickListener(new View.OnClickListener() {
                        // the click aspect logs the click and drops double clicks
                        @BaseActivity.LianLMonitor
                        @Override
                        public void onClick(View v) {
                            // The number is wrapped in a font tag with a colour value, and the
                            // dialog helper receives both this markup string and the plain number.
                            String ms1 = "是否拨打电话" + String.format("<font color='#3688FF'>%s</font>", bean.getS_mobile());
                            CommonUtils.showCallPhoneDialog(mContext, ms1, bean.getS_mobile());
                        }
                    });

                    viewHolder.iv_S_tel.setOnClickListener(new View.OnClickListener() {
                        @BaseActivity.LianLMonitor
                        @Override
                        public void onClick(View v) {
                            String ms1 = "是否拨打电话" + String.format("<font color='#3688FF'>%s</font>", bean.getS_mobile());
                            CommonUtils.showCallPhoneDialog(mContext, ms1, bean.getS_mobile());
                        }
                    });
                } else {
                    // Clearing the listener stops a reused row from dialling the number of
                    // whatever order it showed before.
                    viewHolder.tv_S_Tel.setText("");
                    viewHolder.tv_S_Tel.setOnClickListener(null);
                    viewHolder.iv_S_tel.setVisibility(View.GONE);
                    viewHolder.iv_S_tel.setOnClickListener(null);
                }
                String address = bean.getS_addr() + "·" + bean.getS_number() + "\n" + bean.getS_city() + bean.getS_area() +bean.getS_street();
                if (!TextUtils.isEmpty(address)) {
                    viewHolder.tv_S_Addr.setText(address);
                } else {
                    viewHolder.tv_S_Addr.setText("");
                }
                viewHolder.tvRemark.setText(bean.getRemark());
                // The listener is replaced on every bind, so a recycled row reports its current
                // order number and position, not stale ones.
                viewHolder.tvCancel.setOnClickListener(new View.OnClickListener() {
                    @BaseActivity.LianLMonitor
                    @Override
                    public void onClick(View v) {
                        // With no interface registered the click is silently ignored.
                        if (controlInterface != null) {
                            // Passes a fixed action text, the order number, an empty order type
                            // and the row position.
                            controlInterface.control("取消拍照下单", bean.getOrderno(), "", position);
                        }
                    }
                });

            }

        } catch (Exception ex) {
            // Any exception while binding is printed and the row is still returned, so a bad item
            // shows partly filled instead of crashing the list.
            ex.printStackTrace();

        }

        return view;
    }


    /**
     * 控制接口
     */
    public interface ControlInterface {
        /**
         * Gets an action text, an order number, an order type and the row position of the clicked
         * item.
         */
        void control(String code, String orderno, String ordernotype, int ptr);
    }

    /**
     * @param controlInterface
     */
    public void setControlInterface(ControlInterface controlInterface) {
        this.controlInterface = controlInterface;

    }

    public ControlInterface getControlInterface() {
        return controlInterface;
    }

    ControlInterface controlInterface;

    /**
     * Caches a row's child views so a reused row can be rebound without searching its layout
     * again.
     */
    class ViewHolder {
        TextView tvLine;
        TextView tvOrderId, tvOrderdate, tv_S_Addr, tv_S_Name, tv_S_Tel;
        TextView tvRemark, tvState, tvCancel;
        LinearLayout ll_S_Addr, llbtn;
        ImageView  iv_S_tel;
    }

}
