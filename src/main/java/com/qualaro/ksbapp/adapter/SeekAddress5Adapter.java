/*
 * Backs a list of place search results (PoisApiModel) with one row each, showing "name(city)" and
 * an address line built from the province, city, district and street fields without repeating
 * parts. Each row is shown normally or dimmed with the tvIsin marker visible, depending on a
 * per-item flag; `type` decides which flag is used. At bind time each row's container gets a click
 * listener built from the adapter, the position and that flag. The filter does not narrow
 * anything: it republishes a copy of the current list. Two private helpers decide whether a place
 * falls inside the current allocation's lines (by matching region names) or inside any
 * allocation's fence polygons (by coordinates), reading shared state in ConstValues.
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

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.AllocationInfo;
import com.qualaro.ksbapp.model.LineInfo;
import com.qualaro.ksbapp.model.PoisApiModel;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.LineFiltrationUtil;
import com.qualaro.ksbapp.utils.Point2D;
import com.qualaro.ksbapp.utils.RailCheckUtil;

import java.util.ArrayList;
import java.util.List;

public class SeekAddress5Adapter extends BaseAdapter implements Filterable {
    private Context mContext;
    private List<PoisApiModel> dataList;
    /**
     * 0 makes getView use isHave() per item; any other value makes it use isIn().
     */
    private int type = 0;
    /**
     * This class only stores this callback and hands it back through the getter; getView does not
     * call it.
     */
    ControlInterface controlInterface;

    public SeekAddress5Adapter(Context mContext, List<PoisApiModel> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public SeekAddress5Adapter.ControlInterface getControlInterface() {
        return controlInterface;
    }

    public void setControlInterface(SeekAddress5Adapter.ControlInterface controlInterface) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // View-holder reuse: a recycled row keeps its looked-up child views in its tag, so
        // findViewById runs once per inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_map_address5, null);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            holder.tvCity = (TextView) convertView.findViewById(R.id.tvCity);
            holder.tvIsin = convertView.findViewById(R.id.tvIsin);
            holder.item_ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        PoisApiModel poisApiModel = dataList.get(position);
        if (poisApiModel != null) {
            // For example, name "Station" with city "C" shows as "Station(C)"; a null city shows
            // as "Station(null)".
            holder.tvAddress.setText(poisApiModel.getName() + "(" + poisApiModel.getCityname() + ")");
            String Address = "";
            // The address line only grows when the province is present: every later step requires
            // Address to be non-empty already, so an empty province leaves tvCity blank.
            if (!TextUtils.isEmpty(poisApiModel.getPname())) {
                Address = Address + poisApiModel.getPname();
            }
            // The contains checks stop a part being repeated. With province "P", city "P" and
            // district "D" the result is "PD"; with city "C" it is "PCD".
            if (!TextUtils.isEmpty(Address) && !TextUtils.isEmpty(poisApiModel.getCityname()) && !Address.contains(poisApiModel.getCityname())) {
                Address = Address + poisApiModel.getCityname();
            }
            if (!TextUtils.isEmpty(Address) && !TextUtils.isEmpty(poisApiModel.getAdname()) && !Address.contains(poisApiModel.getAdname())) {
                Address = Address + poisApiModel.getAdname();
            }
            // An address equal to the literal "[]" is treated as having no street address and is
            // not appended.
            if (!TextUtils.isEmpty(Address) && !TextUtils.isEmpty(poisApiModel.getAddress()) && !Address.contains(poisApiModel.getAddress())
                    && !poisApiModel.getAddress().equals("[]")) {
                Address = Address + poisApiModel.getAddress();
            }
            holder.tvCity.setText(Address);
            if (type == 0) {
                final boolean have = poisApiModel.isHave();
                if (have) {
                    holder.tvIsin.setVisibility(View.GONE);
                    // "#333333" is plain dark grey; "#40333333" is the same grey with a 0x40
                    // alpha, so rows whose flag is false look faded.
                    holder.tvAddress.setTextColor(Color.parseColor("#333333"));
                    holder.tvCity.setTextColor(Color.parseColor("#333333"));
                } else {
                    holder.tvIsin.setVisibility(View.VISIBLE);
                    holder.tvAddress.setTextColor(Color.parseColor("#40333333"));
                    holder.tvCity.setTextColor(Color.parseColor("#40333333"));
                }
                // The listener is rebuilt on every bind, so a recycled row never keeps the
                // position or flag of the item it showed before.
                holder.item_ll.setOnClickListener(new SeekAddress5AreaItemClickListener(this, position, have));
            } else {
                final boolean inLine = poisApiModel.isIn();
                if (inLine) {
                    holder.tvIsin.setVisibility(View.GONE);
                    holder.tvAddress.setTextColor(Color.parseColor("#333333"));
                    holder.tvCity.setTextColor(Color.parseColor("#333333"));
                } else {
                    holder.tvIsin.setVisibility(View.VISIBLE);
                    holder.tvAddress.setTextColor(Color.parseColor("#40333333"));
                    holder.tvCity.setTextColor(Color.parseColor("#40333333"));
                }
                holder.item_ll.setOnClickListener(new SeekAddress5LineItemClickListener(this, position, inLine));
            }
        }
        return convertView;
    }

    /**
     * Returns true if any line of the current allocation with the same center_id and a non-empty
     * province and city matches the place's region names. The loop does not stop at the first
     * match; it only ever sets the result to true.
     */
    private boolean isInLine(PoisApiModel poi) {
        boolean isInLine = false;
        if (ConstValues.lineInfosforCurrentAllocation != null) {
            for (int i = 0; i < ConstValues.lineInfosforCurrentAllocation.size(); i++) {
                LineInfo lineInfo = ConstValues.lineInfosforCurrentAllocation.get(i);
                if (lineInfo.getCenter_id().equals(ConstValues.currentAllocationInfo.getCenter_id()) && !TextUtils.isEmpty(lineInfo.getProv()) && !TextUtils.isEmpty(lineInfo.getCity())) {
                    // For places whose city name contains either of these two cities, only
                    // province+city is compared and the district is ignored. Elsewhere
                    // province+city+area must be a substring of the place's
                    // province+city+district, e.g. "PCD" contains "PC"+"D".
                    if (poi.getCityname().contains("中山市") || poi.getCityname().contains("东莞市")) {
                        if ((poi.getPname() + poi.getCityname()).contains(lineInfo.getProv() + lineInfo.getCity())) {
                            isInLine = true;
                        }
                    } else {
                        if ((poi.getPname() + poi.getCityname() + poi.getAdname()).contains(lineInfo.getProv() + lineInfo.getCity() + lineInfo.getArea())) {
                            isInLine = true;
                        }
                    }
                }
            }
        }
        return isInLine;
    }

    /**
     * Returns true if the place's coordinates fall inside any fence polygon of any allocation in
     * ConstValues.allocationInfoList.
     */
    private boolean isInGPZX(PoisApiModel poi) {
        boolean isInLine = false;
        double lat = 0;
        double lng = 0;
        if (!TextUtils.isEmpty(poi.getLocation())) {
            String[] poiLngLat = LineFiltrationUtil.getLngLat(poi.getLocation());
            // If the location does not split into exactly two parts, the point stays at (0, 0) and
            // is still tested against every polygon.
            if (poiLngLat != null && poiLngLat.length == 2) {
                lng = Double.parseDouble(poiLngLat[0]);
                lat = Double.parseDouble(poiLngLat[1]);
            }

            Point2D point2D = new Point2D();
            point2D.setX(lng);
            point2D.setY(lat);
            for (int i = 0; i < ConstValues.allocationInfoList.size(); i++) {
                AllocationInfo allocationInfo = ConstValues.allocationInfoList.get(i);
                //获取经纬度
                String centrelat = allocationInfo.getCenter_lat();
                String centrelon = allocationInfo.getCenter_lng();

                // Several polygons are packed into one string separated by ";", and each polygon's
                // values are separated by ",". Latitudes and longitudes are parallel lists matched
                // by index, e.g. lat "1,2,3;4,5,6" gives two polygons of three vertices each.
                String[] centrelat_s = centrelat.split(";");
                String[] centrelon_s = centrelon.split(";");

                for (int cs = 0; cs < centrelat_s.length; cs++) {
                    String[] fencelatSs = centrelat_s[cs].split(",");
                    String[] fencelonSs = centrelon_s[cs].split(",");
                    List<Point2D> VertextList = new ArrayList<>();
                    for (int cd = 0; cd < fencelatSs.length; cd++) {
                        Point2D point2D_ = new Point2D();
                        // Longitude is X and latitude is Y, the same axes used for the place's
                        // point above.
                        point2D_.setX(Double.parseDouble(fencelonSs[cd]));
                        point2D_.setY(Double.parseDouble(fencelatSs[cd]));
                        VertextList.add(point2D_);
                    }
                    boolean In = RailCheckUtil.isInPolygon(point2D, VertextList);
                    Log.e("isIn", "isIn" + In);
                    if (In) {
                        isInLine = true;
                        // This break only leaves the polygon loop of the current allocation; the
                        // outer loop still checks the remaining allocations, and the result stays
                        // true.
                        break;
                    }
                }
            }
        }
        return isInLine;
    }

    public List<PoisApiModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<PoisApiModel> dataList) {
        this.dataList = dataList;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // 业务：new一个FilterResults对象，用来保存查询到的结果
                FilterResults filterResults = new FilterResults();
                // 业务：new一个ArrayList来存储查询到的结果
                ArrayList<PoisApiModel> arrayList = new ArrayList<>();
                // The query text is not used: every item in the current list is copied into the
                // result, so the count always equals dataList.size().
                arrayList.addAll(dataList);
                filterResults.count = arrayList.size();
                filterResults.values = arrayList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // Replaces the backing list with the copy made in performFiltering, so any list
                // reference held from before no longer backs this adapter.
                dataList = (List<PoisApiModel>) results.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Holds the child views of one inflated row; it is stored as the row's tag.
     */
    public class ViewHolder {
        TextView tvAddress;
        TextView tvCity;
        TextView tvIsin;
        LinearLayout item_ll;
    }

    public interface ControlInterface {
        /**
         * Receives a row position and that row's availability flag.
         */
        public void control(int position, boolean isIn);
    }
}
