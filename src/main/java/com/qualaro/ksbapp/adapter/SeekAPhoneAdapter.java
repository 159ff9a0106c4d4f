/*
 * Backs a phone-number suggestion list: each row shows a MailBook's phone, and the Filter narrows
 * the shown rows to entries whose phone contains the typed text. Two list fields are kept.
 * cacheDataList is the full list captured in the constructor, and filtering always searches it.
 * dataList is what the rows show, and each filter result replaces it. Filtering builds a new list
 * each time, so the caller's list is not modified by it.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.MailBook;

import java.util.ArrayList;
import java.util.List;

public class SeekAPhoneAdapter extends BaseAdapter  implements Filterable {

    private Context mContext;
    private List<MailBook> dataList;
    /**
     * Starts as the same list object as dataList; setDataList replaces only dataList, so later
     * filtering still searches this original list.
     */
    private List<MailBook> cacheDataList;


    public SeekAPhoneAdapter(Context mContext, List<MailBook> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        cacheDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null dataList reports zero rows instead of failing on size().
        if (dataList == null)
            return 0;
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_phone, null);
            viewHolder.tvPhone = view.findViewById(R.id.tvPhone);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        MailBook mailBook = dataList.get(i);
        if (mailBook != null){
            viewHolder.tvPhone.setText(mailBook.getPhone());
        }
        return view;
    }


    public List<MailBook> getDataList() {
        return dataList;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must; the next filter run replaces this
     * list again.
     */
    public void setDataList(List<MailBook> dataList) {
        this.dataList = dataList;
    }

    @Override
    public Filter getFilter() {
        Filter autoCompleteFilter = new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Filter runs performFiltering on a worker thread, so this step only reads
                // cacheDataList and builds a fresh list.
                String keyStr = charSequence.toString();
                List<MailBook> customerList = new ArrayList<>();
                // An empty key copies every entry, which restores the full list.
                if (TextUtils.isEmpty(keyStr)) {
                    customerList.addAll(cacheDataList);
                }else{
                    for(int i =0;i<cacheDataList.size();i++){
                        MailBook mailBook = cacheDataList.get(i);
                        // Plain substring match: the key "138" keeps both "13812345678" and
                        // "02138000000".
                        if (mailBook.getPhone().contains(keyStr)){
                            customerList.add(mailBook);
                        }
                    }
                }

                FilterResults results = new FilterResults();
                results.count = customerList.size();
                results.values = customerList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // publishResults runs on the UI thread, so the shown list is swapped and redrawn
                // there.
                dataList = (List<MailBook>) filterResults.values;
                notifyDataSetChanged();
            }
        };
        return autoCompleteFilter;
    }

    public class ViewHolder {
        TextView tvPhone;
    }
}
