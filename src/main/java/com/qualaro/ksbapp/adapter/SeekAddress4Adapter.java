/*
 * Shows map POI search results as list rows, each with a title, a merged region line and an
 * in-range mark. What counts as in range depends on type. With 0, the POI's coordinates are tested
 * against the polygons in ConstValues.allocationInfoList. With any other value, its province, city
 * and district text is matched against ConstValues.lineInfosforCurrentAllocation for the current
 * allocation's center. Out-of-range rows are dimmed and show tvIsin, and a tap passes the row
 * position and that range result to the registered ControlInterface.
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

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.AllocationInfo;
import com.qualaro.ksbapp.model.LineInfo;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.Point2D;
import com.qualaro.ksbapp.utils.RailCheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads shared static state in ConstValues on every bind, so each row reflects whatever ranges are
 * loaded at the moment it is drawn.
 */
public class SeekAddress4Adapter extends BaseAdapter implements Filterable {

    /**
     * Kept by reference, so rows read the caller's own list; after replacing it through
     * setDataList, call notifyDataSetChanged to redraw.
     */
    private List<PoiItem> dataList;
    private int type=0;//0：按业务中心范围判断，其他：按线路判断

    public SeekAddress4Adapter(
            Context context, List<PoiItem> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    private Context mContext;

    /**
     * Receives row taps; while it is null, taps do nothing.
     */
    ControlInterface controlInterface;

    public ControlInterface getControlInterface() {
        return controlInterface;
    }

    public void setControlInterface(ControlInterface controlInterface) {
        this.controlInterface = controlInterface;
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
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a view is inflated and its children looked up only once, then cached
        // as a ViewHolder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_map_address3, null);

            holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            holder.tvCity = (TextView) convertView.findViewById(R.id.tvCity);
            holder.tvIsin=convertView.findViewById(R.id.tvIsin);
            holder.item_ll=convertView.findViewById(R.id.item_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoiItem item = dataList.get(position);
        if (item != null) {
            holder.tvAddress.setText(item.getTitle());
            // Replaces the text set just above, so the title shows with the city in parentheses,
            // as in Title(City).
            holder.tvAddress.setText(item.getTitle()+"("+item.getCityName()+")");
            // Parts are appended only when region is already non-empty and does not contain them
            // yet, so province 广东省, city 广州市 and district 天河区 give 广东省广州市天河区, while an empty
            // province leaves the whole line empty.
            String region = "";
            if (!TextUtils.isEmpty(item.getProvinceName())) {
                region = item.getProvinceName();
            }
            if (!TextUtils.isEmpty(region) && !TextUtils.isEmpty(item.getCityName()) && !region.contains(item.getCityName())) {
                region += item.getCityName();
            }
            if (!TextUtils.isEmpty(region) && !TextUtils.isEmpty(item.getAdName()) && !region.contains(item.getAdName())) {
                region += item.getAdName();
            }

            // A snippet of exactly "[]" is skipped.
            if (!TextUtils.isEmpty(region) && !TextUtils.isEmpty(item.getSnippet()) && !region.contains(item.getSnippet())&&!item.getSnippet().equals("[]")) {
                region += item.getSnippet();
            }

            holder.tvCity.setText(region);

           if (type==0){
               // Computed once per bind and captured, so a tap reports the range result from when
               // the row was drawn.
               final boolean inGPZX = isInGPZX(item);
               if (inGPZX) {
                   holder.tvIsin.setVisibility(View.GONE);
                   holder.tvAddress.setTextColor(Color.parseColor("#333333"));
                   holder.tvCity.setTextColor(Color.parseColor("#333333"));
               } else {
                   holder.tvIsin.setVisibility(View.VISIBLE);
                   // ARGB with alpha 0x40, about 25% opacity, which dims the out-of-range row.
                   holder.tvAddress.setTextColor(Color.parseColor("#40333333"));
                   holder.tvCity.setTextColor(Color.parseColor("#40333333"));
               }

               // Set again on every bind, so a recycled view does not keep an earlier row's
               // position.
               holder.item_ll.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {

                       Log.e("点击","OnClick");

                       // Repeat taps caught by NoDoubleClickUtils are dropped before the callback
                       // runs.
                       if (NoDoubleClickUtils.isDoubleClick()){
                           return;
                       }

                       if (controlInterface!=null){
                           controlInterface.control(position,inGPZX);
                       }

                   }
               });
           }else {

               // Same display and click handling as the branch above, but the range result comes
               // from line matching instead of polygons.
               final boolean inGPZX = isInLine(item);
               if (inGPZX) {
                   holder.tvIsin.setVisibility(View.GONE);
                   holder.tvAddress.setTextColor(Color.parseColor("#333333"));
                   holder.tvCity.setTextColor(Color.parseColor("#333333"));

               } else {
                   holder.tvIsin.setVisibility(View.VISIBLE);
                   holder.tvAddress.setTextColor(Color.parseColor("#40333333"));
                   holder.tvCity.setTextColor(Color.parseColor("#40333333"));
               }

               holder.item_ll.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {

                       Log.e("点击","OnClick");

                       if (NoDoubleClickUtils.isDoubleClick()){
                           return;
                       }

                       if (controlInterface!=null) {
                           controlInterface.control(position, inGPZX);
                       }
                   }
               });

           }
        }

        return convertView;
    }

    /**
     * 判断当前点位是否在业务中心下的线路可揽派范围内
     * @param item poi
     * @return 是否在范围内
     */
    private boolean isInLine(PoiItem item) {
        // The flag is only ever set to true, so one matching line is enough; a null line list
        // gives false.
        boolean flag=false;
        if (ConstValues.lineInfosforCurrentAllocation!=null){
            for (int i=0;i<ConstValues.lineInfosforCurrentAllocation.size();i++){
                LineInfo currentLineInfo=ConstValues.lineInfosforCurrentAllocation.get(i);

                // Only lines whose center id matches the current allocation and that have both a
                // province and a city take part.
                if (currentLineInfo.getCenter_id().equals(ConstValues.currentAllocationInfo.getCenter_id())&&!TextUtils.isEmpty(currentLineInfo.getProv())&&!TextUtils.isEmpty(currentLineInfo.getCity()))
                {

                    // 中山市、东莞市只比较省市
                    if (item.getCityName().contains("中山市")||item.getCityName().contains("东莞市")){

                        // For these two cities the district is ignored: a line 广东省+东莞市 matches any
                        // POI in 广东省东莞市.
                        if ((item.getProvinceName()+item.getCityName()).contains(currentLineInfo.getProv()+currentLineInfo.getCity())){
                            flag=true;
                        }


                    }else {
                        String address2=item.getProvinceName()+item.getCityName()+item.getAdName();

                        // Plain substring test: a line 广东省+广州市+天河区 matches a POI whose province,
                        // city and district join to 广东省广州市天河区.
                        String address=currentLineInfo.getProv()+currentLineInfo.getCity()+currentLineInfo.getArea();

                        if (address2.contains(address)) {

                           flag=true;

                        }

                    }

                }
            }
        }

        return flag;
    }

    public class ViewHolder {
        TextView tvAddress;
        TextView tvCity;
        TextView tvIsin;
        LinearLayout item_ll;
    }

    /**
     * A POI without a LatLonPoint is reported as out of range.
     */
    private boolean isInGPZX(PoiItem poiItem) {

        boolean isIn = false;

        if (poiItem.getLatLonPoint()!=null){
            // x holds longitude and y latitude, the same order used for the polygon points below.
            Point2D jING = new Point2D();
            jING.setX(poiItem.getLatLonPoint().getLongitude());
            jING.setY(poiItem.getLatLonPoint().getLatitude());

            // When no ranges are loaded, every POI counts as in range.
            if (ConstValues.allocationInfoList == null || ConstValues.allocationInfoList.size() == 0) {
                isIn = true;
            } else {

                for (int i = 0; i < ConstValues.allocationInfoList.size(); i++) {
                    AllocationInfo allocationInfo = ConstValues.allocationInfoList.get(i);

                    // 多段范围以";"分隔
                    String[] split = allocationInfo.getCenter_lat().split(";");// 维度
                    // Latitude and longitude strings must split into the same number of ";"
                    // segments, or split1[k] goes past the array's end.
                    String[] split1 = allocationInfo.getCenter_lng().split(";");// 经度


                    for (int k = 0; k < split.length; k++) {

                        String[] split2 = split[k].split(",");
                        String[] split3 = split1[k].split(",");


                        List<Point2D> points2DArrayList = new ArrayList<>();

                        // Zips the comma lists pairwise up to the shorter one, so lat
                        // "30.1,30.2,30.3" and lng "120.1,120.2,120.3" give points (120.1,30.1),
                        // (120.2,30.2) and (120.3,30.3); non-numeric text throws
                        // NumberFormatException.
                        for (int j = 0; j < Math.min(split2.length, split3.length); j++) {

                            Point2D jing = new Point2D();
                            jing.setX(Double.parseDouble(split3[j]));
                            jing.setY(Double.parseDouble(split2[j]));
                            points2DArrayList.add(jing);
                        }

                        boolean inPolygon = RailCheckUtil.isInPolygon(jING, points2DArrayList);

                        Log.e("isIn", "isIn" + inPolygon);

                        if (inPolygon) {

                            isIn = true;
                            // Leaves only the segment loop; the remaining centers are still
                            // checked, but isIn cannot be reset to false.
                            break;

                        }
                    }


                }
            }

        }
        return isIn;
    }

    /**
     * Same check as the PoiItem version, reading coordinates from Tip.getPoint.
     */
    private boolean isInGPZX(Tip poiItem) {

        boolean isIn = false;

        if (poiItem.getPoint()!=null){
            Point2D jING = new Point2D();
            jING.setX(poiItem.getPoint().getLongitude());
            jING.setY(poiItem.getPoint().getLatitude());

            if (ConstValues.allocationInfoList == null || ConstValues.allocationInfoList.size() == 0) {
                isIn = true;
            } else {

                for (int i = 0; i < ConstValues.allocationInfoList.size(); i++) {
                    AllocationInfo allocationInfo = ConstValues.allocationInfoList.get(i);

                    // 多段范围以";"分隔
                    String[] split = allocationInfo.getCenter_lat().split(";");// 维度
                    String[] split1 = allocationInfo.getCenter_lng().split(";");// 经度


                    for (int k = 0; k < split.length; k++) {

                        String[] split2 = split[k].split(",");
                        String[] split3 = split1[k].split(",");


                        List<Point2D> points2DArrayList = new ArrayList<>();

                        for (int j = 0; j < Math.min(split2.length, split3.length); j++) {

                            Point2D jing = new Point2D();
                            jing.setX(Double.parseDouble(split3[j]));
                            jing.setY(Double.parseDouble(split2[j]));
                            points2DArrayList.add(jing);
                        }

                        boolean inPolygon = RailCheckUtil.isInPolygon(jING, points2DArrayList);

                        Log.e("isIn", "isIn" + inPolygon);

                        if (inPolygon) {

                            isIn = true;
                            break;

                        }
                    }


                }
            }

        }
        return isIn;
    }


    public List<PoiItem> getDataList() {
        return dataList;
    }

    public void setDataList(List<PoiItem> dataList) {
        this.dataList = dataList;
    }

    public interface ControlInterface{

        /**
         * Gets the tapped row's position and the range result computed when that row was bound.
         */
        public void control(int position, boolean isIn);

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The constraint is ignored: every item is copied into a new list.
                ArrayList<PoiItem> filterList = new ArrayList<PoiItem>();
                filterList.addAll(dataList);
                FilterResults results = new FilterResults();
                results.count = filterList.size();
                results.values = filterList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Afterwards dataList points at the filter's copy, no longer at the list the
                // caller supplied.
                dataList = (List<PoiItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        // Does not redraw; the new mode applies to rows bound from then on.
        this.type = type;
    }
}
