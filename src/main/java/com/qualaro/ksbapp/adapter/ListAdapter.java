/*
 * Shows the address-book entries that match typed text, through Android's Filter mechanism. The
 * constructor keeps the full list in mMailBookData, while the displayed list mData starts empty,
 * so no row appears until the filter has run once. performFiltering picks, on a worker thread, the
 * entries whose name, phone or address contains the text. publishResults then swaps the result
 * into mData on the UI thread and notifies the list. getView draws from mData only, so getCount
 * and the rows always agree with the last result.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.MailBook;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter<T> extends BaseAdapter implements Filterable{
    private Context mContext;
    private List<MailBook>mData=new ArrayList<>();
    /**
     * The full unfiltered list, which is kept as is and never changed by filtering.
     */
    private List<MailBook>mMailBookData=new ArrayList<>();
    private MyFilter mFilter=null;
    private EditText tbinput=null;
    /**
     * One MyFilter is created here and returned by every getFilter call.
     */
    public ListAdapter(Context context,EditText tbinput,List<MailBook>data){
        this.mContext=context;
        mFilter=new MyFilter();
        this.tbinput=tbinput;
        this.mMailBookData=data;
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public MailBook getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold holder=null;
        View view=null;
        if(convertView==null){
            holder=new ViewHold();
            view= LayoutInflater.from(mContext).inflate(R.layout.layout_spinner_item,parent,false);
            holder.tvName=view.findViewById(R.id.tvName);
            holder.tvPhone=view.findViewById(R.id.tvPhone);
            holder.tvCity=view.findViewById(R.id.tvCity);
            view.setTag(holder);

        }else{
            view=convertView;
            holder=(ViewHold)view.getTag();
        }
        MailBook mailBook=mData.get(position);
        holder.tvName.setText(mailBook.getName());
        holder.tvPhone.setText(mailBook.getPhone());
        holder.tvCity.setText(mailBook.getAddr());
        return view;
    }
    @Override
    public MyFilter getFilter() {
        return mFilter;
    }

    class ViewHold{
        TextView tvName,tvPhone,tvCity;
    }
    public class MyFilter extends Filter{
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            List<MailBook> filterData = new ArrayList<>();
            // Matches use the constraint argument. Empty text
            // matches every entry, because contains("") is true.
            String s=constraint==null?"":constraint.toString();
            if(mMailBookData.size()>0){
                for(MailBook mailBook:mMailBookData){
                    // Matching uses String.contains, so it is case-sensitive and can match
                    // anywhere in a field: the text "Road" matches an address such as "North Road"
                    // but not "north road".
                    if(mailBook.getName().contains(s)||mailBook.getPhone().contains(s)||mailBook.getAddr().contains(s)){
                        filterData.add(mailBook);
                    }
                }
                // Results are filled in only when the full list has entries; otherwise values
                // stays null and count stays 0.
                filterResults.values = filterData;
                filterResults.count =filterData.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // an empty address book yields no values; keep an empty list instead of null
            mData= results.values != null ? (List<MailBook>) results.values : new ArrayList<MailBook>();
            // A non-empty result redraws the rows. An empty one calls notifyDataSetInvalidated,
            // which tells observers the data is no longer valid.
            if (results.count>0){
                notifyDataSetChanged();
            }else {
                notifyDataSetInvalidated();
            }
        }
    }
}
