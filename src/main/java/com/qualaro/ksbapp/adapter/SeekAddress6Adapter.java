/*
 * Backs a list of place search results (PoisApiModel) with one row each, showing the name with the
 * first match of `keyword` in bold blue followed by "(city)", and an address line built from the
 * city, district and street fields without repeating parts. Each row is shown normally or dimmed
 * with the tvIsin marker visible, depending on a per-item flag; `type` decides which flag is used.
 * At bind time each row's container gets a click listener built from the adapter, the position and
 * that flag. The filter does not narrow anything: it republishes a copy of the current list.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.PoisApiModel;

import java.util.ArrayList;
import java.util.List;

public class SeekAddress6Adapter extends BaseAdapter implements Filterable {
    private Context mContext;
    private List<PoisApiModel> dataList;
    /**
     * 0 makes getView use isHave() per item; any other value makes it use isIn().
     */
    private int type = 0;
    /**
     * The search text that getView highlights inside each item's name; set it before the list
     * redraws for the highlight to follow it.
     */
    private String keyword = "";
    /**
     * This class only stores this callback and hands it back through the getter; getView does not
     * call it.
     */
    ControlInterface controlInterface;

    public SeekAddress6Adapter(Context mContext, List<PoisApiModel> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // View-holder reuse: a recycled row keeps its looked-up child views in its tag, so
        // findViewById runs once per inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_map_address6, null);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            holder.tvCity = (TextView) convertView.findViewById(R.id.tvCity);
            holder.tvIsin = convertView.findViewById(R.id.tvIsin);
            holder.item_ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A position outside the current list leaves the row as it was instead of reading past the
        // list's end.
        if (position < dataList.size()) {
            PoisApiModel poisApiModel = dataList.get(position);
            if (poisApiModel != null) {
                String str = poisApiModel.getName();
                // Only the first occurrence is highlighted. If the name does not contain the
                // keyword, the title is shown as plain "name(city)".
                int intIndex = str.indexOf(keyword);
                if (intIndex < 0) {
                    holder.tvAddress.setText(poisApiModel.getName() + "(" + poisApiModel.getCityname() + ")");
                } else {
                    // The name is cut around the match and each piece is HTML-escaped, so markup
                    // characters in a name show as text. For example, name "Central Park" with
                    // keyword "Park" (index 8) becomes "Central " + bold blue "Park" + "" +
                    // "(city)".
                    String text = TextUtils.htmlEncode(str.substring(0, intIndex)) + "<font color = '#3688FF'><b>" + TextUtils.htmlEncode(str.substring(intIndex, keyword.length() + intIndex))
                            + "</b></font>" + TextUtils.htmlEncode(str.substring(intIndex + keyword.length())) + "(" + TextUtils.htmlEncode(String.valueOf(poisApiModel.getCityname())) + ")";
                    Spanned s;
                    // The two-argument Html.fromHtml exists from API 24 (N); older devices use the
                    // one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        s = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        s = Html.fromHtml(text);
                    }
                    holder.tvAddress.setText(s);
                }


                // Unlike SeekAddress5Adapter, the address line starts from the city, so it does
                // not depend on the province being present. With city "C", district "C" and
                // address "A" the contains checks give "CA".
                String Address = "";
                if (!TextUtils.isEmpty(poisApiModel.getCityname()) && !Address.contains(poisApiModel.getCityname())) {
                    Address = Address + poisApiModel.getCityname();
                }
                if (!TextUtils.isEmpty(poisApiModel.getAdname()) && !Address.contains(poisApiModel.getAdname())) {
                    Address = Address + poisApiModel.getAdname();
                }
                // An address equal to the literal "[]" is treated as having no street address and
                // is not appended.
                if (!TextUtils.isEmpty(poisApiModel.getAddress()) && !Address.contains(poisApiModel.getAddress())
                        && !poisApiModel.getAddress().equals("[]")) {
                    Address = Address + poisApiModel.getAddress();
                }
                holder.tvCity.setText(Address);
                if (type == 0) {
                    final boolean have = poisApiModel.isHave();
                    if (have) {
                        holder.tvIsin.setVisibility(View.GONE);
                        holder.tvAddress.setTextColor(Color.parseColor("#333333"));
                        // The address line is always faded ("#40333333"); only the title changes
                        // between normal "#333333" and faded, depending on the flag.
                        holder.tvCity.setTextColor(Color.parseColor("#40333333"));
                    } else {
                        holder.tvIsin.setVisibility(View.VISIBLE);
                        holder.tvAddress.setTextColor(Color.parseColor("#40333333"));
                        holder.tvCity.setTextColor(Color.parseColor("#40333333"));
                    }
                    // The listener is rebuilt on every bind, so a recycled row never keeps the
                    // position or flag of the item it showed before.
                    holder.item_ll.setOnClickListener(new SeekAddress6AreaItemClickListener(this, position, have));
                } else {
                    final boolean inLine = poisApiModel.isIn();
                    if (inLine) {
                        holder.tvIsin.setVisibility(View.GONE);
                        holder.tvAddress.setTextColor(Color.parseColor("#333333"));
                        holder.tvCity.setTextColor(Color.parseColor("#40333333"));
                    } else {
                        holder.tvIsin.setVisibility(View.VISIBLE);
                        holder.tvAddress.setTextColor(Color.parseColor("#40333333"));
                        holder.tvCity.setTextColor(Color.parseColor("#40333333"));
                    }
                    holder.item_ll.setOnClickListener(new SeekAddress6LineItemClickListener(this, position, inLine));
                }
            }
        }
        return convertView;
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
                FilterResults filterResults = new FilterResults();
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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public class ViewHolder {
        TextView tvAddress;
        TextView tvCity;
        TextView tvIsin;
        LinearLayout item_ll;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Receives a row position and that row's availability flag.
     */
    public interface ControlInterface {
        public void control(int position, boolean isIn);
    }
}
