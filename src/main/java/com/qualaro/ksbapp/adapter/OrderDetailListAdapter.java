/*
 * Binds a list of OrderItem rows to item_order_detail_list views in one of two modes, chosen by
 * the type field. With type 0, each row shows its own item's address under a 装货地 or 目的地 label.
 * With any other type, each row shows a full detail card: row i shows the element after it, and
 * the last row wraps to element 0, so destinations come first and the loading point comes last.
 * The loading row reads order-wide extras (goods total, riders, remark, requirement flags) from
 * the OrderModel given at construction. Destination rows read each item's collection amount,
 * receipt, urgency and sign state. Call setType before the list draws, since getView reads it on
 * every bind.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.base.PreViewActivity;
import com.qualaro.ksbapp.model.ImageInfo;
import com.qualaro.ksbapp.model.OrderItem;
import com.qualaro.ksbapp.model.OrderModel;
import com.qualaro.ksbapp.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailListAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Held by reference rather than copied, so the caller's later edits to the same list appear
     * after notifyDataSetChanged.
     */
    private List<OrderItem> mdata;
    private ControlInterface controlInterface;
    //参数
    private OrderModel mOrderModel;

    public OrderDetailListAdapter(Context context, List<OrderItem> data, OrderModel orderModel) {
        mContext = context;
        mdata = data;
        mOrderModel = orderModel;
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public Object getItem(int i) {
        return mdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public ControlInterface getControlInterface() {
        return controlInterface;
    }

    public void setControlInterface(ControlInterface controlInterface) {
        this.controlInterface = controlInterface;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A fresh image list is made for each bind; the grid click listener below captures it, so
        // the preview opens the images of the row that was last bound to that grid.
        ArrayList<ImageInfo> mImgs = new ArrayList<>();
        if (view == null) {
            holder = new ViewHolder();
            // With a null parent the inflater does not apply the root's layout params from the
            // XML.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_order_detail_list, null);
            holder.llNewOrder = (LinearLayout) view.findViewById(R.id.llNewOrder);
            holder.rlOrderInfo = (RelativeLayout) view.findViewById(R.id.rlOrderInfo);
            holder.tvType = (TextView) view.findViewById(R.id.tvType);
            holder.tvAddress = (TextView) view.findViewById(R.id.tvAddress);
            holder.tvOrderType = (TextView) view.findViewById(R.id.tvOrderType);
            holder.tvOrderId = (TextView) view.findViewById(R.id.tvOrderId);
            holder.tvOrderdate = (TextView) view.findViewById(R.id.tvOrderdate);
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.tvTel = (TextView) view.findViewById(R.id.tvTel);
            holder.tvRadd = (TextView) view.findViewById(R.id.tvRadd);
            holder.tvaccdaishou = (TextView) view.findViewById(R.id.tvaccdaishou);
            holder.tvBack = (TextView) view.findViewById(R.id.tvBack);
            holder.tvUrgent = (TextView) view.findViewById(R.id.tvUrgent);
            holder.tvLine = (TextView) view.findViewById(R.id.tvLine);
            holder.daishoustate = view.findViewById(R.id.daishoustate);
            holder.ivSignState = (ImageView) view.findViewById(R.id.ivSignState);
            holder.tvMsg = (TextView) view.findViewById(R.id.tvMsg);
            holder.llAdditional_req = (LinearLayout) view.findViewById(R.id.llAdditional_req);
            holder.tvAdditional_req = (TextView) view.findViewById(R.id.tvAdditional_req);
            holder.tvRemark = (TextView) view.findViewById(R.id.etRemark);
            holder.llRemark = (LinearLayout) view.findViewById(R.id.llRemark);
            holder.ll_sign = (LinearLayout) view.findViewById(R.id.ll_sign);
            holder.gvhuidan = (GridView) view.findViewById(R.id.gvhuidan);
            holder.tvspace = (TextView) view.findViewById(R.id.tvspace);
            holder.imsjcall = (ImageView) view.findViewById(R.id.imsjcall);
            // Storing the holder as the tag lets later binds skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final OrderItem item;
        // Detail mode shows the list rotated by one: row i binds element i+1, and the last row
        // binds element 0. With three elements, rows 0, 1 and 2 bind elements 1, 2 and 0, labelled
        // 目的地1, 目的地2 and 装货地.
        if (i == mdata.size() - 1) {
            item = mdata.get(0);
        } else {
            item = mdata.get(i + 1);
        }
        // Type 0 shows only the compact address layout and hides the detail card; any other value
        // does the reverse.
        if (type == 0) {
            holder.llNewOrder.setVisibility(View.VISIBLE);
            holder.rlOrderInfo.setVisibility(View.GONE);
            OrderItem rowItem = mdata.get(i);
            // The parts are joined with no separator in the order city, area, street, number,
            // addr; detail rows below put number after addr instead.
            holder.tvAddress.setText(rowItem.getR_city() + rowItem.getR_area() + rowItem.getR_street() + rowItem.getR_number() +
                    rowItem.getR_addr());
            // In this layout the address and the label follow the row position, not the shifted
            // item. Row 0 is 装货地 and row 2 is 目的地2.
            if (i == 0) {
                holder.tvType.setText("装货地");
                holder.tvType.setBackgroundResource(R.drawable.rectangle_right_blue_bg2);
            } else {
                holder.tvType.setText("目的地" + i);
                holder.tvType.setBackgroundResource(R.drawable.rectangle_yellow_bg);
            }
        } else {
            holder.llNewOrder.setVisibility(View.GONE);
            holder.rlOrderInfo.setVisibility(View.VISIBLE);

            // The last row holds element 0, the loading point, so it hides the destination-only
            // line and badges and shows the order-wide data instead.
            if (i == mdata.size() - 1) {
                holder.tvOrderType.setText("装货地");
                holder.tvOrderType.setBackgroundResource(R.drawable.rectangle_right_blue_bg2);
                holder.tvLine.setVisibility(View.GONE);
                holder.tvMsg.setText("发货信息");
                holder.tvBack.setVisibility(View.GONE); //回单
                holder.tvUrgent.setVisibility(View.GONE); //紧急件
                holder.daishoustate.setVisibility(View.GONE); //代收款状态
                String s;
                //拍照回单 小推车 返程
                holder.llAdditional_req.setVisibility(View.VISIBLE);
                holder.ivSignState.setVisibility(View.GONE); //签收件隐藏
                //获取需求
                holder.tvAdditional_req.setText(item.getAdditional_req());

                // The goods total shows only when positive, and a whole value prints with a
                // decimal, e.g. 12 gives 合计:¥12.0. Zero clears the text, which also wipes an
                // amount a recycled destination row left behind.
                if (mOrderModel.getCol_of_goods() > 0) {
                    double yunFee = mOrderModel.getCol_of_goods();
                    holder.tvaccdaishou.setText("合计:¥"+yunFee);
                } else {
                    holder.tvaccdaishou.setText("");
                }
                //跟车人数及备注
                if (mOrderModel.getOrder_car_man() > 0 && !TextUtils.isEmpty(mOrderModel.getRemark())) {
                    holder.llRemark.setVisibility(View.VISIBLE);
                    s = "<font color='#9AA5B5'>%s</font>%s";
                    s = String.format(s, mOrderModel.getOrder_car_man() + "人跟车", " | " + mOrderModel.getRemark());
                    // Html.fromHtml renders the font tag as grey text; the remark goes through the
                    // same parse, so any markup inside it is interpreted rather than shown.
                    holder.tvRemark.setText(Html.fromHtml(s));
                } else if (mOrderModel.getOrder_car_man() > 0) {
                    holder.llRemark.setVisibility(View.VISIBLE);
                    s = "<font color='#9AA5B5'>%s</font>";
                    s = String.format(s, mOrderModel.getOrder_car_man() + "人跟车");
                    holder.tvRemark.setText(Html.fromHtml(s));
                } else if (!TextUtils.isEmpty(mOrderModel.getRemark())) {
                    holder.llRemark.setVisibility(View.VISIBLE);
                    s = "%s";
                    s = String.format(s, mOrderModel.getRemark() + "");
                    holder.tvRemark.setText(Html.fromHtml(s));
                } else {
                    //为空隐藏
                    holder.llRemark.setVisibility(View.GONE);
                }

                //返程
                if (mOrderModel.getIsback() > 0) {
                    holder.llAdditional_req.setVisibility(View.VISIBLE);
                    String s1 = holder.tvAdditional_req.getText().toString();
                    holder.tvAdditional_req.setText(s1 + "返程");
                } else if (TextUtils.isEmpty(holder.tvAdditional_req.getText())) {
                    holder.llAdditional_req.setVisibility(View.GONE);
                }

                //小推车
                if (mOrderModel.getWheelbarrow() > 0) {
                    holder.llAdditional_req.setVisibility(View.VISIBLE);
                    String s1 = holder.tvAdditional_req.getText().toString();
                    holder.tvAdditional_req.setText(s1 + "  小推车");
                } else if (TextUtils.isEmpty(holder.tvAdditional_req.getText())) {
                    holder.llAdditional_req.setVisibility(View.GONE);
                }
                //拍照回单
                if (mOrderModel.getPic_receipt() > 0) {
                    holder.llAdditional_req.setVisibility(View.VISIBLE);
                    String s1 = holder.tvAdditional_req.getText().toString();
                    holder.tvAdditional_req.setText(s1 + "  拍照回单");
                } else if (TextUtils.isEmpty(holder.tvAdditional_req.getText())) {
                    holder.llAdditional_req.setVisibility(View.GONE);
                }
                //携带纸质回单
                if (mOrderModel.getPaper_receipt() > 0) {
                    holder.llAdditional_req.setVisibility(View.VISIBLE);
                    String s1 = holder.tvAdditional_req.getText().toString();
                    holder.tvAdditional_req.setText(s1 + "  纸质回单");
                } else if (TextUtils.isEmpty(holder.tvAdditional_req.getText())) {
                    holder.llAdditional_req.setVisibility(View.GONE);
                }

            } else {
                // Destination rows hide the two loading-only blocks because a recycled view may
                // have shown them.
                holder.llAdditional_req.setVisibility(View.GONE);
                holder.llRemark.setVisibility(View.GONE);
                // The label uses i+1 because row i binds element i+1, so row 0 reads 目的地1.
                holder.tvOrderType.setText("目的地" + (i + 1));
                holder.tvMsg.setText("收货信息");
                holder.tvOrderType.setBackgroundResource(R.drawable.rectangle_yellow_bg);
                //目的地
                holder.tvLine.setVisibility(View.VISIBLE);
                // A collection amount of 0 hides the payment badge. Otherwise signstate "0" shows
                // 未结 in red and "1" shows 已结 in green. getSignstate() must not return null for
                // destination rows, since equals is called on it.
                if (item.getAccdaishou() == 0) {
                    holder.tvaccdaishou.setText("");
                    holder.daishoustate.setVisibility(View.GONE);
                } else {
                    holder.tvaccdaishou.setText("¥" + item.getAccdaishou());

                    holder.daishoustate.setVisibility(View.VISIBLE);
                    if(item.getSignstate().equals("0")) {
                        holder.daishoustate.setText("未结");
                        holder.daishoustate.setTextColor(mContext.getResources().getColor(R.color.red4));//颜色
                        holder.daishoustate.setBackgroundResource(R.drawable.rectangle_blue_bg_red);//背景
                    }
                    else if(item.getSignstate().equals("1"))
                    {
                        holder.daishoustate.setText("已结");
                        holder.daishoustate.setTextColor(mContext.getResources().getColor(R.color.rz_success_color));
                        holder.daishoustate.setBackgroundResource(R.drawable.rectangle_blue_bg_green);//背景
                    }
                }
                // The receipt and urgent badges appear only when the item has a non-empty receipt
                // value or a non-zero urgent flag.
                if (TextUtils.isEmpty(item.getReceipt())) {
                    holder.tvBack.setVisibility(View.GONE);
                } else {
                    holder.tvBack.setVisibility(View.VISIBLE);
                }
                if (item.getUrgent() == 0) {
                    holder.tvUrgent.setVisibility(View.GONE);
                } else {
                    holder.tvUrgent.setVisibility(View.VISIBLE);
                }
                //签收状态
                if (item.getSignstate().equals("0")) {
                    holder.ivSignState.setVisibility(View.GONE);
                } else if (!item.getSignstate().equals("0")) {
                    holder.ivSignState.setVisibility(View.VISIBLE);
                }
            }

            // Both row kinds take the order id, date, name, phone and address from the rotated
            // item, not from element i.
            holder.tvOrderId.setText(item.getGoods_group_id());
            holder.tvOrderdate.setText(item.getOrderdate());
            holder.tvName.setText(item.getR_name());
            // An empty phone number hides the number, the call icon and the spacer together.
            if (!TextUtils.isEmpty(item.getR_mobile())) {
                holder.tvTel.setVisibility(View.VISIBLE);
                holder.imsjcall.setVisibility(View.VISIBLE);
                holder.tvspace.setVisibility(View.VISIBLE);
                holder.tvTel.setText(item.getR_mobile());
            } else {
                holder.tvTel.setVisibility(View.GONE);
                holder.imsjcall.setVisibility(View.GONE);
                holder.tvspace.setVisibility(View.GONE);
            }
            // Here the number follows addr, the reverse of the order used in the type 0 layout.
            holder.tvRadd.setText(item.getR_city() + item.getR_area() + item.getR_street() + item.getR_addr() +
                    item.getR_number());
            if (!TextUtils.isEmpty(item.getPicpath())) {
                holder.ll_sign.setVisibility(View.VISIBLE);
                if (item.getPicpath().contains("@")) {
                    mImgs.clear();
                    String pics[] = item.getPicpath().split("@");
                    if (pics.length > 0) {
                        for (int j = 0; j < pics.length; j++) {
                            mImgs.add(new ImageInfo(pics[j], 1));
                        }
                    }
                } else {
                    mImgs.add(new ImageInfo(item.getPicpath(), 1));
                }
                // A new grid adapter is set on every bind, so the grid shows this row's images
                // rather than those of a recycled row.
                HuiDanPhotosAdapter photosAdapter = new HuiDanPhotosAdapter(mContext, mImgs);
                holder.gvhuidan.setAdapter(photosAdapter);
                holder.gvhuidan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(mContext, PreViewActivity.class);
                        // This i is the tapped grid cell, not the list row; together with the full
                        // list it lets the preview open at that image.
                        intent.putExtra("index", i);
                        intent.putExtra("imglist", mImgs);
                        intent.putExtra("Title", "图片预览");
                        mContext.startActivity(intent);
                    }
                });

            } else {
                holder.ll_sign.setVisibility(View.GONE);
            }

            // The listeners are reattached on each bind so they capture this row's item and dial
            // its number, not that of a row previously bound to the view.
            holder.tvTel.setOnClickListener(new View.OnClickListener() {
                @BaseActivity.onSingleClick()
                @Override
                public void onClick(View view) {
                    CommonUtils.showCallPhoneDialog(mContext, "", item.getR_mobile());
                }
            });

            holder.imsjcall.setOnClickListener(new View.OnClickListener() {
                @BaseActivity.onSingleClick()
                @Override
                public void onClick(View view) {
                    CommonUtils.showCallPhoneDialog(mContext, "", item.getR_mobile());
                }
            });
        }
        return view;
    }


    /**
     * Caches the child views of one inflated row; it is created once per inflation and read back
     * from the view tag on reuse.
     */
    class ViewHolder {
        private LinearLayout llNewOrder;
        private RelativeLayout rlOrderInfo;

        private TextView tvType; //装货地 目的地1
        private TextView tvAddress; //地址
        private TextView tvOrderType; //目的地1
        private TextView tvOrderId;
        private TextView tvOrderdate;
        private TextView tvName;
        private TextView tvTel;
        private TextView tvRadd;
        private TextView tvaccdaishou;
        private TextView tvspace;

        private TextView tvBack, tvUrgent;

        private TextView tvLine;
        private TextView daishoustate;

        private ImageView ivSignState;
        private ImageView imsjcall;


        private TextView tvMsg;
        private LinearLayout llAdditional_req;
        private TextView tvAdditional_req;
        private TextView tvRemark;
        private LinearLayout llRemark;//跟车备注

        private LinearLayout ll_sign;
        private GridView gvhuidan;

    }

    private int type = 0; //0 显示新订单地址 其他显示订单详情

    public int getType() {
        return type;
    }

    /**
     * Only stores the mode; rows already on screen keep their layout until they are bound again,
     * e.g. after notifyDataSetChanged.
     */
    public void setType(int type) {
        this.type = type;
    }

    public interface ControlInterface {

        void control(String str, int flag);
    }

}
