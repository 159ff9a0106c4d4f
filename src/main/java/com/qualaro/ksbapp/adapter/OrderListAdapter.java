/*
 * Binds a list of orders to the rows of an Android ListView. Each row shows the vehicle type, a
 * status badge, the creation time, the freight, the first and last stop from the order's item
 * list, and a collapsible nested list of the stops in between. Row views are recycled through a
 * ViewHolder kept in the view's tag, so every bind sets text, visibility and click handlers again.
 * The constructor's type picks which action buttons appear, and isAll decides whether the last row
 * shows its footer. Clicks go to an OnOrderClickListener with the row position and, for stop
 * clicks, an index into that order's item list.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.OrderItem;
import com.qualaro.ksbapp.model.OrderModel;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Stored by reference, not copied, so later changes the caller makes to this list appear after
     * notifyDataSetChanged.
     */
    private List<OrderModel> mdata;
    /**
     * May stay null; every forwarding click handler checks it before calling.
     */
    OnOrderClickListener listener;
    /**
     * One field for the whole adapter, not one per row, so it holds the state of whichever row was
     * toggled last.
     */
    boolean isopen = false;
    /**
     * Selects the button set in getView: 0 shows pay, 1 and 2 hide the button bar, 3 depends on
     * the evaluation flag, 4 shows reorder.
     */
    private int type = 0;//判断类型
    /**
     * When true, the last row shows its llbottom footer; no other row ever does.
     */
    private boolean isAll = false;

    public OrderListAdapter(Context mContext, List<OrderModel> mdata, int type) {
        this.mContext = mContext;
        this.mdata = mdata;
        this.type = type;
    }

    public boolean isAll() {
        return isAll;
    }

    public void setAll(boolean all) {
        isAll = all;
    }

    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // May be zero; getView also checks for an empty list before reading a row.
        return mdata.size();
    }

    @Override
    public Object getItem(int i) {
        return mdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so ids are not stable when the list changes.
        return i;
    }


    public interface OnOrderClickListener {
        /**
         * sub is 0 for the start stop or the whole row, -1 for the end stop, and k >= 1 for item k
         * of the order's full item list.
         */
        void onClickListener(int position, int sub);

        void onEvaluateClickListener(int position);

        void onAgainClickListener(int position);

        void onToPayClickListener(int position);
    }

    @Override
    public View getView(int mainposition, View view, ViewGroup viewGroup) {
        // A null view means a fresh inflate; otherwise the holder cached in the tag is reused and
        // every field below is set again.
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_order_item, null);
            holder.tvcartype = view.findViewById(R.id.tvcartype);
            holder.iv_open = view.findViewById(R.id.iv_open);
            holder.ll_open = view.findViewById(R.id.ll_open);
            holder.divider = view.findViewById(R.id.divider);
            holder.llbottom = view.findViewById(R.id.llbottom);
            holder.tvlinebottom = view.findViewById(R.id.tvlinebottom);
            holder.llbtn = view.findViewById(R.id.llbtn);
            holder.btnevaluate = view.findViewById(R.id.btnevaluate);
            holder.btnagain = view.findViewById(R.id.btnagain);
            holder.lv_initem = view.findViewById(R.id.lv_initem);
            holder.tv_bsite = view.findViewById(R.id.tv_bsite);
            holder.tv_esite = view.findViewById(R.id.tv_esite);
            holder.tvstatus = view.findViewById(R.id.tvstatus);
            holder.tvtime = view.findViewById(R.id.tvtime);
            holder.tvacctotal = view.findViewById(R.id.tvacctotal);
            holder.tvbno = view.findViewById(R.id.tvbno);
            holder.tveno = view.findViewById(R.id.tveno);
            holder.llmain = view.findViewById(R.id.llmain);
            holder.btntopay = view.findViewById(R.id.btntopay);
            holder.iv_ypj = view.findViewById(R.id.iv_ypj);
            // Caching the looked-up child views avoids repeated findViewById calls each time the
            // row is recycled.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Guards the get below so an empty list never causes an index error.
        if (mdata.size() > 0) {
//            编辑数据
            OrderModel model = mdata.get(mainposition);
            List<OrderItem> itemList = model.getItemList();
            // Works on a copy so that dropping the end stops leaves the model's own item list
            // unchanged.
            List<OrderItem> itemList2 = new ArrayList<>();
            itemList2.clear();
            itemList2.addAll(itemList);
            // Only stops between the first and the last go into the nested list. With four stops
            // A, B, C, D the nested list shows B and C.
            if (itemList2.size() > 2) {
                itemList2.remove(0);
                itemList2.remove(itemList2.size() - 1);
                OrderListItemAdapter adapter = new OrderListItemAdapter(mContext, itemList2);
                holder.lv_initem.setAdapter(adapter);
                holder.ll_open.setVisibility(View.VISIBLE);//显示可展开栏
            } else {//如果只有起始止点  隐藏展开按钮
                // INVISIBLE still keeps the space of the expand bar, and the nested list is hidden
                // so a recycled row shows no stale stops.
                holder.ll_open.setVisibility(View.INVISIBLE);
                holder.lv_initem.setVisibility(View.GONE);
            }
            ListView lv_initem = holder.lv_initem;
//            如果订单数大于2  显示历史订单按钮显示不同
            if (mainposition == mdata.size() - 1 && mainposition >= 2) {//最后一条数据
                holder.llbottom.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
            } else if (mainposition == mdata.size() - 1) {//订单数小于3
                holder.llbottom.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            } else {//其余订单
                holder.llbottom.setVisibility(View.GONE);
                holder.divider.setVisibility(View.VISIBLE);
            }

            // This block runs last and sets both views on every row, so it decides the final
            // footer and divider state.
            if (isAll && mainposition == mdata.size() - 1) {//最后一条数据
                holder.llbottom.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.llbottom.setVisibility(View.GONE);
                holder.divider.setVisibility(View.VISIBLE);
            }

            // A local copy of the position that the click handlers below capture.
            int finalMainposition = mainposition;
            holder.tvcartype.setText(model.getVehicletype());//用的是车型
            // The server text stays for any state code not matched below; codes 0 to 5 and 999
            // replace it with a fixed label and a colored background.
            holder.tvstatus.setText(model.getOrderstatus());

            if (model.getOrderstate() == 0) {//待付款
                holder.tvstatus.setText("待付款");
                holder.tvstatus.setBackgroundResource(R.drawable.rectangle_blue_bg);
            } else if (model.getOrderstate() == 1) {//已受理
                holder.tvstatus.setText("已受理");
                holder.tvstatus.setBackgroundResource(R.drawable.rectangle_cambridge_blue2_bg);
            } else if (model.getOrderstate() == 2) {//已派车
                holder.tvstatus.setText("已派车");

                holder.tvstatus.setBackgroundResource(R.drawable.rectangle_cambridge_blue2_bg);
            } else if (model.getOrderstate() == 5) {//已接单
                holder.tvstatus.setText("已接单");
                holder.tvstatus.setBackgroundResource(R.drawable.rectangle_blue_bg);
            } else if (model.getOrderstate() == 3) {//已装货
                holder.tvstatus.setText("已装货");
                holder.tvstatus.setBackgroundResource(R.drawable.rectangle_yellow_bg);
            } else if (model.getOrderstate() == 4) {//已完成
                holder.tvstatus.setText("已完成");
                holder.tvstatus.setBackgroundResource(R.drawable.rectangle_reseda_bg);
            } else if (model.getOrderstate() == 999) {//已取消
                holder.tvstatus.setText("已取消");
                holder.tvstatus.setBackgroundResource(R.drawable.rectangle_red_bg);
            }
            holder.tvtime.setText(model.getCreate_time());
            // A null or empty freight hides the field; otherwise it is shown after a yen sign.
            if (!TextUtils.isEmpty(model.getFreight())) {
                holder.tvacctotal.setVisibility(View.VISIBLE);
                holder.tvacctotal.setText("¥" + model.getFreight());
            } else {
                holder.tvacctotal.setVisibility(View.GONE);
            }

            // The start line uses the first item and the end line uses the last item; with only
            // one item both show the same stop. Each address is the street part, a dot, then
            // province, city and area.
            if (itemList.size() > 0) {
                String s1 = itemList.get(0).getR_addr() + "." + itemList.get(0).getR_province() + itemList.get(0).getR_city() + itemList.get(0).getR_area();
                holder.tv_bsite.setText(s1);
                holder.tvbno.setText(itemList.get(0).getGoods_group_id());

                String s2 = itemList.get(itemList.size() - 1).getR_addr() + "." + itemList.get(itemList.size() - 1).getR_province() + itemList.get(itemList.size() - 1).getR_city() +
                        itemList.get(itemList.size() - 1).getR_area();
                holder.tv_esite.setText(s2);
                holder.tveno.setText(itemList.get(itemList.size() - 1).getGoods_group_id());
            }

//            根据列表类型不同显示不同按钮
            if (type == 0) {
                holder.tvlinebottom.setVisibility(View.VISIBLE);
                holder.llbtn.setVisibility(View.VISIBLE);
                holder.btnevaluate.setVisibility(View.GONE);
                holder.btnagain.setVisibility(View.GONE);
                holder.btntopay.setVisibility(View.VISIBLE);
            } else if (type == 1) {
                holder.tvlinebottom.setVisibility(View.GONE);
                holder.llbtn.setVisibility(View.GONE);
            } else if (type == 2) {
                holder.tvlinebottom.setVisibility(View.GONE);
                holder.llbtn.setVisibility(View.GONE);
            } else if (type == 3) {
                // An isevaluate value of 0 shows the evaluate button; any other value hides the
                // bar and shows the iv_ypj mark.
                if (model.getIsevaluate() == 0) {//未评价

                    holder.tvlinebottom.setVisibility(View.VISIBLE);
                    holder.llbtn.setVisibility(View.VISIBLE);
                    holder.btnevaluate.setVisibility(View.VISIBLE);
                    holder.btnagain.setVisibility(View.GONE);
                    holder.btntopay.setVisibility(View.GONE);
                    holder.iv_ypj.setVisibility(View.GONE);
                } else {//已评价
                    holder.tvlinebottom.setVisibility(View.GONE);
                    holder.llbtn.setVisibility(View.GONE);
                    holder.iv_ypj.setVisibility(View.VISIBLE);
                }
            } else if (type == 4) {//显示再来一单
                holder.tvlinebottom.setVisibility(View.VISIBLE);
                holder.llbtn.setVisibility(View.VISIBLE);
                holder.btnevaluate.setVisibility(View.GONE);
                holder.btnagain.setVisibility(View.VISIBLE);
                holder.btntopay.setVisibility(View.GONE);
            }

            // Handlers are attached again on every bind because a recycled view may still carry
            // the handlers of an earlier position. A repeat tap caught by isDoubleClick is
            // dropped.
            holder.btnevaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("点击", "OnClick");
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onEvaluateClickListener(finalMainposition);
                    }
                }
            });
            holder.btnagain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("点击", "OnClick");
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onAgainClickListener(finalMainposition);
                    }
                }
            });
//            去支付
            holder.btntopay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("点击", "OnClick");
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onToPayClickListener(finalMainposition);
                    }
                }
            });

            // Held in a local variable so the anonymous handler can capture it.
            ImageView iv_open = holder.iv_open;
            holder.ll_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("点击", "OnClick");
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    // The toggle is based on the nested list's current visibility: a hidden list
                    // is shown with the down icon, and a visible list is hidden with the up icon.
                    if (lv_initem.getVisibility() != View.VISIBLE) {
                        iv_open.setBackgroundResource(R.drawable.icon_down_12);
                        lv_initem.setVisibility(View.VISIBLE);
                        isopen = true;
                    } else {
                        iv_open.setBackgroundResource(R.drawable.icon_up_12);
                        lv_initem.setVisibility(View.GONE);
                        isopen = false;
                    }
                }
            });

            // A tap on the start address reports sub 0, the same value a tap on the whole row
            // reports.
            holder.tv_bsite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("点击", "OnClick");
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onClickListener(finalMainposition, 0);
                    }
                }
            });
            // A tap anywhere on the main row area also reports sub 0, so a listener cannot tell it
            // apart from a start-address tap.
            holder.llmain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("点击", "OnClick");
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onClickListener(finalMainposition, 0);
                    }
                }
            });
            // A tap on the end address reports sub -1 rather than an index, so the listener must
            // map it to the last item itself.
            holder.tv_esite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("点击", "OnClick");
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onClickListener(finalMainposition, -1);
                    }
                }
            });

            // Nested row 0 is the item list's second entry, because the first stop was removed, so
            // 1 is added. Example: with stops A, B, C, D, tapping C at nested position 1 reports
            // sub 2.
            lv_initem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        listener.onClickListener(finalMainposition, position + 1);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Holds the child views of one inflated row. It is created once per inflate and reused for
     * every later bind of that row.
     */
    class ViewHolder {
        TextView tvcartype;
        ImageView iv_open;
        TextView divider;
        LinearLayout llbottom;
        LinearLayout ll_open;
        TextView tvlinebottom;
        LinearLayout llbtn;
        TextView btnevaluate;
        TextView btnagain;
        ListView lv_initem;

        LinearLayout llmain;
        TextView tv_bsite;
        TextView tv_esite;
        TextView tvstatus;
        TextView tvtime;
        TextView tvacctotal;
        TextView tvbno;
        TextView tveno;
        TextView btntopay;
        ImageView iv_ypj;
    }
}
