/*
 * Shows a list of MailBook address records in a RecyclerView, one row per entry, each inflated
 * from the item_map_address6 layout. Binding fills two text lines per row and wires a row click
 * that passes the record and its position to an optional OnItemOperationClickListener. A separate
 * pair of methods reports on and closes a SideslipRecyclerItemView menu held in recyclers.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.common.ViewHolder;
import com.qualaro.ksbapp.model.MailBook;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.widget.SideslipRecyclerItemView;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.SimpleHolder> {
    private static final String TAG = "MailBookAdapter";
    private boolean isSelect = false;
    OnItemOperationClickListener onItemOperationClickListener;
    private int mType = 0;
    private Context mContext;
    private List<MailBook> mMailBookList = new ArrayList<>();
    private SideslipRecyclerItemView recyclers;
    private boolean isCanbianji = true;
    ViewHolder mHolder;

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    /**
     * Reports an open menu only by whether recyclers is non-null, and closeMenu sets it back to
     * null, so the two calls stay consistent.
     */
    public Boolean menuIsOpen() {
        if (recyclers != null) {
            return true;
        }
        return false;
    }

    /**
     * Call this only after menuIsOpen returns true, because recyclers is dereferenced before it is
     * cleared.
     */
    public void closeMenu() {
        recyclers.closeMenu();
        recyclers = null;
    }

    public OnItemOperationClickListener getOnItemOperationClickListener() {
        return onItemOperationClickListener;
    }

    public void setOnItemOperationClickListener(OnItemOperationClickListener onItemOperationClickListener) {
        this.onItemOperationClickListener = onItemOperationClickListener;
    }

    /**
     * The given list replaces the empty default and is kept by reference, so the caller's later
     * changes show up once the adapter is notified; getItemCount calls size() on it, so it must
     * not be null.
     */
    public HistoryAdapter(Context context, List<MailBook> mailBookList) {
        mContext = context;
        mMailBookList = mailBookList;
    }

    public interface OnItemOperationClickListener {
        void onItemClick(MailBook mailBook, int position);
    }

    @NonNull
    @Override
    public SimpleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_map_address6, parent, false);
        return new SimpleHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleHolder holder, final int position) {
        // For example, addr "Gate 3" and city "Hangzhou" give "Gate 3(Hangzhou)". The second line
        // joins province, city, county, street and house number with no separators, and a null
        // part appears as the text "null".
        final MailBook mailBook = mMailBookList.get(position);
        holder.tvAddress.setText(mailBook.getAddr() + "(" + mailBook.getCity() + ")");
        holder.tvCity.setText(mailBook.getProv() + mailBook.getCity() + mailBook.getCounty() + mailBook.getStreet() + mailBook.getHouseNum());
        holder.item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("点击", "OnClick");
                // ignore rapid repeated clicks
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (onItemOperationClickListener != null)
                        onItemOperationClickListener.onItemClick(mailBook, position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mMailBookList.size();
    }

    class SimpleHolder extends RecyclerView.ViewHolder {
        TextView tvAddress;
        TextView tvCity;
        TextView tvIsin;
        LinearLayout item_ll;

        public SimpleHolder(View itemView) {
            super(itemView);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvCity = itemView.findViewById(R.id.tvCity);
            tvIsin = itemView.findViewById(R.id.tvIsin);
            item_ll = itemView.findViewById(R.id.item_ll);
        }
    }
}
