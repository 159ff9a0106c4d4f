/*
 * Lists map search tips and marks each one as inside or outside a service range, greying out those
 * outside and attaching a click listener that carries the row position and the result. The mode
 * field decides the test. A type of 0 tests the tip's coordinates against the delivery polygons in
 * ConstValues.allocationInfoList. Any other type tests the tip's district text against the line
 * records of the current allocation. Both tests read shared ConstValues state, so that state must
 * be filled before rows are bound.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.AllocationInfo;
import com.qualaro.ksbapp.model.LineInfo;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.Point2D;
import com.qualaro.ksbapp.utils.RailCheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置查询列表adapter
 */

public class SeekAddress3Adapter extends BaseAdapter implements Filterable {
    /**
     * Read on every getView call, so changing it only affects visible rows after
     * notifyDataSetChanged.
     */
    private int type = 0;
    private List<Tip> dataList;
    private Context mContext;

    public SeekAddress3Adapter(Context mContext, List<Tip> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    ControlInterface controlInterface;

    public ControlInterface getControlInterface() {
        return controlInterface;
    }

    public void setControlInterface(ControlInterface controlInterface) {
        this.controlInterface = controlInterface;
    }

    /**
     * The listener classes receive this adapter, and a caller-supplied implementation is reachable
     * through getControlInterface; it takes a row position and whether that tip is in range.
     */
    public interface ControlInterface {
        void control(int position, boolean isIn);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Holder pattern: the first inflation caches the child views in the tag, and recycled
        // views reuse them instead of calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_map_address3, null);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            holder.tvCity = (TextView) convertView.findViewById(R.id.tvCity);
            holder.tvIsin = (TextView) convertView.findViewById(R.id.tvIsin);
            holder.item_ll = (LinearLayout) convertView.findViewById(R.id.item_ll);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Tip tip = dataList.get(position);
        if (tip != null) {
            holder.tvAddress.setText(tip.getName());
            holder.tvCity.setText(tip.getDistrict() + " " + tip.getAddress() + " ");
            // Both branches set the visibility and both colours, so a recycled row never keeps the
            // previous row's state. #40333333 is the same grey as #333333 with alpha 0x40, about
            // 25% opacity.
            if (type == 0) {
                boolean isIn = isInGPZX(tip);

                if (isIn) {
                    holder.tvIsin.setVisibility(View.GONE);
                    holder.tvAddress.setTextColor(Color.parseColor("#333333"));
                    holder.tvCity.setTextColor(Color.parseColor("#333333"));
                } else {
                    holder.tvIsin.setVisibility(View.VISIBLE);
                    holder.tvAddress.setTextColor(Color.parseColor("#40333333"));
                    holder.tvCity.setTextColor(Color.parseColor("#40333333"));
                }
                // A new listener is built on each bind so it captures this row's current position
                // and in-range flag rather than those of a recycled row.
                holder.item_ll.setOnClickListener(new SeekAddress3AreaItemClickListener(this, position, isIn));
            } else {
                boolean isIn = isInLine(tip);

                if (isIn) {
                    holder.tvIsin.setVisibility(View.GONE);
                    holder.tvAddress.setTextColor(Color.parseColor("#333333"));
                    holder.tvCity.setTextColor(Color.parseColor("#333333"));
                } else {
                    holder.tvIsin.setVisibility(View.VISIBLE);
                    holder.tvAddress.setTextColor(Color.parseColor("#40333333"));
                    holder.tvCity.setTextColor(Color.parseColor("#40333333"));
                }
                holder.item_ll.setOnClickListener(new SeekAddress3LineItemClickListener(this, position, isIn));
            }
        }


        return convertView;
    }

    /**
     * Returns true if any line record for the current allocation's center_id, with non-empty prov
     * and city, matches the tip's district by substring. For districts containing 中山市 or 东莞市,
     * prov+city is enough. Otherwise prov+city+area must appear; for example prov 广东省, city 广州市,
     * area 天河区 requires 广东省广州市天河区. A null list gives false.
     */
    private boolean isInLine(Tip tip) {
        //判断门店线
        boolean isInLine = false;
        if (ConstValues.lineInfosforCurrentAllocation != null) {
            for (int i = 0; i < ConstValues.lineInfosforCurrentAllocation.size(); i++) {
                LineInfo lineInfo = ConstValues.lineInfosforCurrentAllocation.get(i);
                if (lineInfo.getCenter_id().equals(ConstValues.currentAllocationInfo.getCenter_id())) {
                    //当前门店所属的门店线
                    if (!TextUtils.isEmpty(lineInfo.getProv()) && !TextUtils.isEmpty(lineInfo.getCity())) {
                        if (tip.getDistrict().contains("中山市") || tip.getDistrict().contains("东莞市")) {
                            if (tip.getDistrict().contains(lineInfo.getProv() + lineInfo.getCity())) {
                                isInLine = true;
                            }
                        } else if (tip.getDistrict().contains(lineInfo.getProv() + lineInfo.getCity() + lineInfo.getArea())) {
                            isInLine = true;
                        }
                    }
                }
            }
        }
        return isInLine;
    }

    /**
     * Returns false when the tip has no point. Otherwise x is longitude and y is latitude,
     * matching the vertex convention below.
     */
    private boolean isInGPZX(Tip tip) {
        //判断是否在购配中心配送范围
        boolean isIn = false;
        //获得当前点所在购配中心
        LatLonPoint latLonPoint = tip.getPoint();

        if (latLonPoint != null) {
            Point2D point2D = new Point2D();

            point2D.setX(tip.getPoint().getLongitude());
            point2D.setY(tip.getPoint().getLatitude());

            for (int i = 0; i < ConstValues.allocationInfoList.size(); i++) {
                AllocationInfo allocationInfo = ConstValues.allocationInfoList.get(i);
                String center_lat = allocationInfo.getCenter_lat();
                String center_lng = allocationInfo.getCenter_lng();
                // Polygons are separated by ';' and vertices by ','. The j-th lat group pairs with
                // the j-th lng group, and the k-th values pair too. For example, lat "1,2,3;4,5,6"
                // with lng "7,8,9;10,11,12" gives two triangles, the first with vertices (7,1),
                // (8,2), (9,3). Fewer lng entries than lat entries throws
                // ArrayIndexOutOfBoundsException, and non-numeric text throws
                // NumberFormatException.
                String[] lat1 = center_lat.split("\\;");
                String[] lng1 = center_lng.split("\\;");

                for (int j = 0; j < lat1.length; j++) {
                    String[] lat = lat1[j].split("\\,");
                    String[] lng = lng1[j].split("\\,");
                    List<Point2D> points = new ArrayList<Point2D>();
                    for (int k = 0; k < lat.length; k++) {
                        Point2D p1 = new Point2D();

                        p1.setX(Double.parseDouble(lng[k]));//x对应经度
                        p1.setY(Double.parseDouble(lat[k]));//y对应纬度
                        points.add(p1);
                    }

                    //判断坐标点在多边形内
                    boolean inPolygon = RailCheckUtil.isInPolygon(point2D, points);
                    Log.e("isIn", "isIn" + inPolygon);
                    if (inPolygon) {
                        isIn = true;
                        // Leaves only the polygon loop for this allocation; the outer loop keeps
                        // testing the others, but isIn stays true.
                        break;
                    }

                }
            }
        }
        return isIn;
    }

    public List<Tip> getDataList() {
        return dataList;
    }

    /**
     * Does not refresh the list; call notifyDataSetChanged afterwards.
     */
    public void setDataList(List<Tip> dataList) {
        this.dataList = dataList;
    }

    public class ViewHolder {
        TextView tvAddress;
        TextView tvCity;
        TextView tvIsin;
        LinearLayout item_ll;
    }

    @Override
    public Filter getFilter() {

        // performFiltering runs on a worker thread and copies every current tip, ignoring the
        // constraint text. publishResults runs on the UI thread and swaps in that copy. After a
        // filter pass, the adapter holds its own list, so later edits to the list the caller
        // passed in no longer show.
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // 更新数据源
                ArrayList<Tip> list = new ArrayList<Tip>();
                list.addAll(dataList);

                FilterResults results = new FilterResults();
                results.count = list.size();
                results.values = list;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                dataList = (List<Tip>) results.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    public int getType() {
        return type;
    }

    /**
     * Only 0 selects the polygon test; every other value selects the line test.
     */
    public void setType(int type) {
        this.type = type;
    }
}
