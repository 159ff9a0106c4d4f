/*
 * Binds a list of OrderInfoNew change requests to rows of an AdapterView, each row showing the
 * current order beside the requested change. getView inflates or reuses a row, caches its child
 * views in a ViewHolder kept as the row's tag, then fills every field from the order at that
 * position. Taps go to separate listener classes in this package. The phone and address listeners
 * receive the order itself, while the refuse, agree and picture listeners receive the row index
 * and report back through the OnOrderClickListener held here.
 */
package com.qualaro.ksbapp.adapter;

import static com.qualaro.ksbapp.utils.CommonUtils.orEmpty;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.OrderInfoNew;

import java.text.DecimalFormat;
import java.util.List;

public class ModificationAccListNewAdapter extends BaseAdapter {
    /**
     * Used to inflate rows. The listener classes also read it directly as the context for their
     * call and map dialogs.
     */
    Context mContext;
    /**
     * Kept by reference, not copied: every call reads the caller's list, so changes to it show up
     * after notifyDataSetChanged.
     */
    private List<OrderInfoNew> mdata;
    //不保留小数
    private DecimalFormat df1 = new DecimalFormat("#");
    //     最多保留两位小数
    private DecimalFormat df2 = new DecimalFormat("0.##");

    /**
     * getCount calls size() on this list, so a null list fails as soon as the widget asks for the
     * count.
     */
    public ModificationAccListNewAdapter(Context context, List<OrderInfoNew> mData) {
        mContext = context;
        mdata = mData;
    }

    /**
     * Package-private so the listener classes read it at tap time. A setter call made after rows
     * are shown still takes effect. While it is null, refuse, agree and picture taps do nothing.
     */
    OnOrderClickListener onOrderClickListener;

    public OnOrderClickListener getOnOrderClickListener() {
        return onOrderClickListener;
    }

    public void setOnOrderClickListener(OnOrderClickListener onOrderClickListener) {
        this.onOrderClickListener = onOrderClickListener;
    }

    /**
     * viewStr names the action: 拒绝改单 for refuse, 同意改单 for agree, 查看图片 for show picture. position
     * is the row index captured when the row was last bound.
     */
    public interface OnOrderClickListener {
        void onClickListener(String viewStr, int position);
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw order. An index outside the list throws from List.get.
        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids do not follow an order when the list is reordered.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter reports one view type, so all rows share one layout and any recycled row
        // fits any position.
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // BaseAdapter returns 0 for every position, matching the single type above.
        return super.getItemViewType(position);
    }

    /**
     * Binds one row. A recycled convertView already carries its ViewHolder in its tag; otherwise
     * the layout is inflated and the holder filled once. Rows are reused, so anything one branch
     * sets (text, visibility, listener) has to be set or cleared by the other branch as well, or
     * values from an earlier order remain. Any exception during binding is caught and printed, and
     * the row is returned as far as it got.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //创建一个缓冲容器加载数据
        ViewHolder viewHolder = null;
        try {
            //1. 复用convertView
            if (convertView != null) {
                // Relies on the setTag call at the end of the inflate branch having run when this
                // view was first created.
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                //没有历史缓存就创建一个空的容器，用来存放数据
                viewHolder = new ViewHolder();
                // Inflated with a null parent, so the root's layout_ attributes from XML are not
                // resolved against the list.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_modification_acc, null);
                //寻找 converView 身上的 控件
                viewHolder.tvOrderId = (TextView) convertView.findViewById(R.id.tvOrderId);
                viewHolder.tvOrderdate = (TextView) convertView.findViewById(R.id.tvOrderdate);
                viewHolder.tv_S_Name = (TextView) convertView.findViewById(R.id.tv_S_Name);
                viewHolder.tv_S_Tel = (TextView) convertView.findViewById(R.id.tv_S_Tel);
                viewHolder.tv_S_Addr = (TextView) convertView.findViewById(R.id.tv_S_Addr);
                viewHolder.tv_WLYQ_Addr = (TextView) convertView.findViewById(R.id.tv_WLYQ_Addr);
                viewHolder.tvGoodInfo = (TextView) convertView.findViewById(R.id.tvGoodInfo);
                viewHolder.tvAccTotal = (TextView) convertView.findViewById(R.id.tvAccTotal);
                viewHolder.tvReceivefreight = (TextView) convertView.findViewById(R.id.tvReceivefreight);
                viewHolder.tvPayType = (TextView) convertView.findViewById(R.id.tvPayType);
                viewHolder.tvAccSL = (TextView) convertView.findViewById(R.id.tvAccSL);
                viewHolder.tvAccZX = (TextView) convertView.findViewById(R.id.tvAccZX);
                viewHolder.tvOtherfee_out = (TextView) convertView.findViewById(R.id.tvOtherfee_out);
                viewHolder.tvaccdaishou = (TextView) convertView.findViewById(R.id.tvaccdaishou);
                viewHolder.tvFetch_period = (TextView) convertView.findViewById(R.id.tvFetch_period);
                viewHolder.tvWaybilltab = (TextView) convertView.findViewById(R.id.tvWaybilltab);
                viewHolder.tvRemark = (TextView) convertView.findViewById(R.id.tvRemark);
                viewHolder.tv_R_Name = (TextView) convertView.findViewById(R.id.tv_R_Name);
                viewHolder.tv_R_Tel = (TextView) convertView.findViewById(R.id.tv_R_Tel);
                viewHolder.iv_R_tel = (ImageView) convertView.findViewById(R.id.iv_R_Tel);
                viewHolder.tv_R_Addr = (TextView) convertView.findViewById(R.id.tv_R_Addr);
                viewHolder.ll_R_Addr = (LinearLayout) convertView.findViewById(R.id.ll_R_Addr);
                viewHolder.iv_R_Addr = (ImageView) convertView.findViewById(R.id.iv_R_Addr);
                viewHolder.tvBack = (TextView) convertView.findViewById(R.id.tvBack);
                viewHolder.ll_S_Addr = (LinearLayout) convertView.findViewById(R.id.ll_S_Addr);
                viewHolder.iv_S_tel = (ImageView) convertView.findViewById(R.id.iv_S_tel);
                viewHolder.llRemark = (LinearLayout) convertView.findViewById(R.id.llRemark);
                viewHolder.llWaybilltab = (LinearLayout) convertView.findViewById(R.id.llWaybilltab);
                // These lookups skip the cast because findViewById's generic return type takes the
                // field's type.
                viewHolder.tv_ys_total = convertView.findViewById(R.id.tv_ys_total);
                viewHolder.tv_new_total = convertView.findViewById(R.id.tv_new_total);
                viewHolder.tv_ys_weight = convertView.findViewById(R.id.tv_ys_weight);
                viewHolder.tv_new_weight = convertView.findViewById(R.id.tv_new_weight);
                viewHolder.tv_ys_volume = convertView.findViewById(R.id.tv_ys_volume);
                viewHolder.tv_new_volume = convertView.findViewById(R.id.tv_new_volume);
                viewHolder.tv_ys_freight = convertView.findViewById(R.id.tv_ys_freight);
                viewHolder.tv_new_freight = convertView.findViewById(R.id.tv_new_freight);
                viewHolder.tvNewAddr = convertView.findViewById(R.id.tvNewAddr);
                viewHolder.tvSJremark = convertView.findViewById(R.id.tvSJremark);
                viewHolder.tvRefuse = convertView.findViewById(R.id.tvRefuse);
                viewHolder.tvAgree = convertView.findViewById(R.id.tvAgree);
                viewHolder.tvShowPic = convertView.findViewById(R.id.tvShowPic);
                viewHolder.tv_upstairs_freight=convertView.findViewById(R.id.tv_upstairs_freight);
                viewHolder.tv_new_upstairs=convertView.findViewById(R.id.tv_new_upstairs);
                //3.存储零件到 convertView中
                convertView.setTag(viewHolder);
            }
            // Read fresh on each bind. A null entry returns the row unbound, so a recycled row
            // keeps the previous order's content.
            final OrderInfoNew oin = mdata.get(position);
            if (oin == null) {
                return convertView;
            }
            viewHolder.tvOrderId.setText(oin.getOrd_id());
            viewHolder.tvOrderdate.setText(oin.getCreate_time());
            viewHolder.tv_S_Name.setText(oin.getS_name());
            // With a sender mobile, both the number and its icon open the call dialog. Without
            // one, the text is cleared, the listener removed and the icon hidden, so a recycled
            // row keeps no old number.
            if (!TextUtils.isEmpty(oin.getS_mobile())) {
                viewHolder.tv_S_Tel.setText(oin.getS_mobile());
                viewHolder.iv_S_tel.setVisibility(View.VISIBLE);
                viewHolder.tv_S_Tel.setOnClickListener(new SPhoneClickListener(this, oin));
                viewHolder.iv_S_tel.setOnClickListener(new SPhoneIconClickListener(this, oin));
            } else {
                viewHolder.tv_S_Tel.setText("");
                viewHolder.tv_S_Tel.setOnClickListener(null);
                viewHolder.iv_S_tel.setVisibility(View.GONE);
            }
            // The dot goes right after the address part and the other parts follow with no
            // separator: address A, city C and area D give A·CD.
            String sAddrInfo = orEmpty(oin.getS_addr()) + "·" + orEmpty(oin.getS_city()) + orEmpty(oin.getS_area()) + orEmpty(oin.getS_street()) + orEmpty(oin.getS_b_no());
            if (!TextUtils.isEmpty(sAddrInfo)) {
                viewHolder.tv_S_Addr.setText(sAddrInfo);
                // The map listener holds the order itself, so it reads the sender coordinates when
                // tapped.
                viewHolder.ll_S_Addr.setOnClickListener(new SAddrMapClickListener(this, oin));
            } else {
                viewHolder.tv_S_Addr.setText("");
            }
            //物流园区
            viewHolder.tv_WLYQ_Addr.setText(oin.getCompanyname() + "·" + oin.getLogistics_park());
            //货物信息
            viewHolder.tvGoodInfo.setText(oin.getGoods_name() + " " + oin.getTotal() + "件 " + oin.getPackages() + " " + df2.format(oin.getWeight() / 1000.0d) + "吨 " + oin.getVolumn() + "方" + oin.getMaxlength());
            //费用
            viewHolder.tvAccTotal.setText("合计:" + df1.format(oin.getReceivefreight() + oin.getUpstairs_freight() + oin.getZxfreight() + oin.getOtherfee_in()));
            // The goods line above divides weight by 1000 and keeps at most two decimals: 2500
            // shows as 2.5 and 1234 as 1.23. The total sums freight, upstairs, loading and other
            // fees and rounds half-even to a whole number: 100 + 20 + 30.5 + 0 = 150.5 shows as
            // 合计:150. Freight alone uses the same rounding.
            viewHolder.tvReceivefreight.setText("运费:" + df1.format(oin.getReceivefreight()));
            // Pay type is hidden, not blanked, when empty.
            if (TextUtils.isEmpty(oin.getPay_type())) {
                viewHolder.tvPayType.setVisibility(View.GONE);
            } else {
                viewHolder.tvPayType.setVisibility(View.VISIBLE);
                viewHolder.tvPayType.setText(oin.getPay_type());
            }
            // Each fee line shows only when the value's string form parses to nonzero. Upstairs
            // freight 20 on floor 5 shows 上5楼:20, and 0 hides the line. A string that does not
            // parse throws NumberFormatException, which the outer catch takes, leaving the rest of
            // this row unbound.
            if (!TextUtils.isEmpty("" + oin.getUpstairs_freight()) && Double.parseDouble("" + oin.getUpstairs_freight()) != 0) {
                viewHolder.tvAccSL.setVisibility(View.VISIBLE);
                viewHolder.tvAccSL.setText(String.format("上%s楼:%s", oin.getFloor(), df1.format(oin.getUpstairs_freight())));
            } else {
                viewHolder.tvAccSL.setVisibility(View.GONE);
            }
            // Same rule for the loading fee: 30 shows 装卸:30.
            if (!TextUtils.isEmpty("" + oin.getZxfreight()) && Double.parseDouble("" + oin.getZxfreight()) != 0) {
                viewHolder.tvAccZX.setVisibility(View.VISIBLE);
                viewHolder.tvAccZX.setText(String.format("装卸:%s", df1.format(oin.getZxfreight())));
            } else {
                viewHolder.tvAccZX.setVisibility(View.GONE);
            }
            viewHolder.tvOtherfee_out.setVisibility(View.GONE);
            // The view named out shows the otherfee_in value, the same value counted in the total:
            // 15 shows 其他:15.
            if (!TextUtils.isEmpty("" + oin.getOtherfee_in()) && Double.parseDouble("" + oin.getOtherfee_in()) != 0) {
                viewHolder.tvOtherfee_out.setVisibility(View.VISIBLE);
                viewHolder.tvOtherfee_out.setText(String.format("其他:%s", df1.format(oin.getOtherfee_in())));
            } else {
                viewHolder.tvOtherfee_out.setVisibility(View.GONE);
            }
            // The row depends on the riders count and the remark. A positive count with a remark
            // shows a gray 2人跟车 followed by a separator and the remark. A positive count alone
            // shows only the gray part. A zero count with a remark shows the remark. Any other
            // case, including a negative count, clears and hides the row. The remark is parsed as
            // HTML, so tags inside it are rendered.
            if (oin.getOrder_car_man() > 0 && !TextUtils.isEmpty(oin.getRemark())) {
                String tips = String.format("<font color='#9AA5B5'>%s</font>%s", oin.getOrder_car_man() + "人跟车", " | " + oin.getRemark());
                viewHolder.tvRemark.setText(Html.fromHtml(tips));
                viewHolder.llRemark.setVisibility(View.VISIBLE);
            } else if (oin.getOrder_car_man() > 0 && TextUtils.isEmpty(oin.getRemark())) {
                String tips = String.format("<font color='#9AA5B5'>%s</font>", oin.getOrder_car_man() + "人跟车");
                viewHolder.tvRemark.setText(Html.fromHtml(tips));
                viewHolder.llRemark.setVisibility(View.VISIBLE);
            } else if (oin.getOrder_car_man() == 0 && !TextUtils.isEmpty(oin.getRemark())) {
                String tips = String.format("%s", oin.getRemark());
                viewHolder.tvRemark.setText(Html.fromHtml(tips));
                viewHolder.llRemark.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvRemark.setText("");
                viewHolder.llRemark.setVisibility(View.GONE);
            }
            // A zero collection amount leaves the field blank rather than showing ¥0. Otherwise ¥
            // is prefixed to the value's string form.
            if (oin.getAccdaishou() == 0) {
                viewHolder.tvaccdaishou.setText("");
            } else {
                viewHolder.tvaccdaishou.setText("¥" + oin.getAccdaishou());
            }
            // The literal 00:00:00 becomes a space and the period follows another space, so a
            // midnight timestamp shows the date, two spaces, then the period. An empty date blanks
            // the field even when a period is set.
            String time = TextUtils.isEmpty(oin.getFetch_date()) ? "" : oin.getFetch_date().replace("00:00:00", " ") + " " + oin.getFetch_period();
            viewHolder.tvFetch_period.setText(time);
            // When empty, hiding the container is enough; the earlier text stays in the hidden
            // view.
            if (!TextUtils.isEmpty(oin.getWaybilltab())) {
                viewHolder.tvWaybilltab.setText(oin.getWaybilltab());
                viewHolder.llWaybilltab.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llWaybilltab.setVisibility(View.GONE);
            }
            viewHolder.tv_R_Name.setText(oin.getR_name());
            viewHolder.tv_R_Tel.setText(oin.getR_mobile());
            // Same pattern as the sender phone: clearing the listener and hiding the icon keeps a
            // recycled row from dialing an old number.
            if (!TextUtils.isEmpty(oin.getR_mobile())) {
                viewHolder.tv_R_Tel.setText(oin.getR_mobile());
                viewHolder.iv_R_tel.setVisibility(View.VISIBLE);
                viewHolder.tv_R_Tel.setOnClickListener(new RPhoneClickListener(this, oin));
                viewHolder.iv_R_tel.setOnClickListener(new RPhoneIconClickListener(this, oin));
            } else {
                viewHolder.tv_R_Tel.setText("");
                viewHolder.tv_R_Tel.setOnClickListener(null);
                viewHolder.iv_R_tel.setVisibility(View.GONE);
            }
            String rAddrInfo = orEmpty(oin.getR_addr()) + "·" + orEmpty(oin.getR_city()) + orEmpty(oin.getR_area()) + orEmpty(oin.getR_street()) + orEmpty(oin.getR_b_no());
            // Unlike the sender, both the receiver address row and its icon get a map listener.
            if (!TextUtils.isEmpty(rAddrInfo)) {
                viewHolder.tv_R_Addr.setText(rAddrInfo);
                viewHolder.ll_R_Addr.setOnClickListener(new RAddrMapClickListener(this, oin));
                viewHolder.iv_R_Addr.setOnClickListener(new RAddrIconClickListener(this, oin));
            } else {
                viewHolder.tv_R_Addr.setText("");
            }
            // The receipt type label is shown only when a type is set.
            if (!TextUtils.isEmpty(oin.getReceipt_type())) {
                viewHolder.tvBack.setText(oin.getReceipt_type());
                viewHolder.tvBack.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvBack.setVisibility(View.GONE);
            }
            // The ys_ views show the current order and the new_ views show the apply_ request.
            // Despite their names, the weight views hold elevator or stairs, and the volume views
            // hold the floor. The apply_ strings are compared with "1", and a null value counts as
            // not "1".
            viewHolder.tv_ys_total.setText(oin.getUpstairs()==0?"不上楼":"上楼");
            viewHolder.tv_new_total.setText("1".equals(oin.getApply_upstairs())?"上楼":"不上楼");
            // The current lift state comes from isevaluate: 1 shows 电梯 and any other value shows
            // 楼梯.
            viewHolder.tv_ys_weight.setText(oin.getIsevaluate()==1?"电梯":"楼梯");
            viewHolder.tv_new_weight.setText("1".equals(oin.getApply_isElevator())?"电梯":"楼梯");
            // Floors print with a 层 suffix, so floor 5 shows 5层.
            viewHolder.tv_ys_volume.setText(oin.getFloor()+"层");
            viewHolder.tv_new_volume.setText(oin.getApply_floor()+"层");
            // These fee pairs print the raw values after ¥ without DecimalFormat, so they keep
            // whatever form the value's string conversion gives.
            viewHolder.tv_upstairs_freight.setText("¥"+oin.getUpstairs_freight());
            viewHolder.tv_new_upstairs.setText("¥"+oin.getApply_upstairs_freight());
            viewHolder.tv_ys_freight.setText("¥" + oin.getZxfreight());
            viewHolder.tv_new_freight.setText("¥" + oin.getApply_zxfreight());
            // The view named for a new address shows waitfreight as a price.
            viewHolder.tvNewAddr.setText("¥"+oin.getWaitfreight());
            viewHolder.tvSJremark.setText(oin.getGd_remark());
            // Refuse and agree capture the index, not the order. A new listener is attached on
            // every bind, so a recycled row reports its current position.
            viewHolder.tvRefuse.setOnClickListener(new RefuseClickListener(this, position));
            viewHolder.tvAgree.setOnClickListener(new AgreeClickListener(this, position));
            // The picture button appears only when picstr is non-empty. While it is hidden, its
            // old listener stays attached.
            if (TextUtils.isEmpty(oin.getPicstr())) {
                viewHolder.tvShowPic.setVisibility(View.GONE);

            } else {
                viewHolder.tvShowPic.setVisibility(View.VISIBLE);
                viewHolder.tvShowPic.setOnClickListener(new ShowPicClickListener(this, position));
            }

        } catch (Exception e) {
            // The error is only printed. The widget still gets a row, which may show part of this
            // order and part of an earlier one.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds the child views looked up once per inflated row, so a rebind skips findViewById. It is
     * stored as the row's tag. As a non-static inner class, each holder also keeps a reference to
     * the adapter.
     */
    class ViewHolder {
        public TextView tvOrderId;
        public TextView tvOrderdate;
        public TextView tv_S_Name;
        public TextView tv_S_Tel;
        public ImageView iv_S_tel;
        public TextView tv_S_Addr;
        public TextView tv_WLYQ_Addr;
        public TextView tvGoodInfo;
        public TextView tvAccTotal;
        public TextView tvReceivefreight;
        public TextView tvPayType;
        public TextView tvAccSL;
        public TextView tvAccZX;
        public TextView tvOtherfee_out;
        public TextView tvaccdaishou;
        public TextView tvFetch_period;
        public TextView tvWaybilltab;
        public TextView tvRemark;
        public TextView tv_R_Name;
        public TextView tv_R_Tel;
        public ImageView iv_R_tel;
        public TextView tv_R_Addr;
        public ImageView iv_R_Addr;
        public TextView tvBack;
        public TextView tv_ys_freight;
        public TextView tv_new_freight;
        public TextView tvNewAddr;
        public TextView tvSJremark;
        public TextView tvRefuse;
        public TextView tvAgree;
        public TextView tvShowPic;
        public LinearLayout llRemark;
        public LinearLayout llWaybilltab;
        public LinearLayout ll_S_Addr;
        public LinearLayout ll_R_Addr;
        TextView tv_ys_total;
        TextView tv_new_total;
        public TextView tv_ys_weight;
        public TextView tv_new_weight;
        public TextView tv_ys_volume;
        public TextView tv_new_volume;
        TextView tv_upstairs_freight;
        TextView tv_new_upstairs;
    }
}
