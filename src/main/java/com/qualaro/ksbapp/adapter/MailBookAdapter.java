/*
 * Binds address-book entries to rows that can slide sideways to show "to top" and delete buttons.
 * At most one row's menu is kept open. Each row reports itself through onMenuIsOpen when its menu
 * opens, and the adapter stores it in recyclers. When a touch starts or moves on a different row,
 * onDownOrMove closes the stored row. Taps on a row's content, top button and delete button each
 * get a listener built with that row's entry and position.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.common.ViewHolder;
import com.qualaro.ksbapp.model.MailBook;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.DisplayUtil;
import com.qualaro.ksbapp.widget.SideslipRecyclerItemView;

import java.util.ArrayList;
import java.util.List;

public class MailBookAdapter extends RecyclerView.Adapter<MailBookAdapter.SimpleHolder> implements SideslipRecyclerItemView.onSlidingButtonListener {
    private static final String TAG = "MailBookAdapter";
    private Context mContext;
    private List<MailBook> mMailBookList = new ArrayList<>();
    ViewHolder mHolder;
    OnItemOperationClickListener onItemOperationClickListener;
    /**
     * Row whose sliding menu is open now, or null when none is open.
     */
    private SideslipRecyclerItemView recyclers;

    public MailBookAdapter(Context mContext, List<MailBook> mailBookList) {
        this.mContext = mContext;
        this.mMailBookList = mailBookList;
    }

    public Boolean menuIsOpen() {
        if (recyclers != null) {
            return true;
        }
        return false;
    }

    /**
     * Precondition: call only while menuIsOpen() is true, because a null recyclers would throw
     * here. It clears the field so the next check reports the menu as closed.
     */
    public void closeMenu() {
        recyclers.closeMenu();
        recyclers = null;
    }

    public interface OnItemOperationClickListener {
        void onItemClick(MailBook mailBook, int position);

        void onBuildTopClick(MailBook mailBook, int position);

        void onDeleteClick(MailBook mailBook, int position);
    }

    public OnItemOperationClickListener getOnItemOperationClickListener() {
        return onItemOperationClickListener;
    }

    public void setOnItemOperationClickListener(OnItemOperationClickListener onItemOperationClickListener) {
        this.onItemOperationClickListener = onItemOperationClickListener;
    }

    @NonNull
    @Override
    public SimpleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_mail_book, parent, false);
        return new SimpleHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull final SimpleHolder holder, final int position) {
        // position is the index at bind time; the list must be rebound after items are moved or
        // removed, or the listeners below keep stale positions.
        final MailBook mailBook = mMailBookList.get(position);
        holder.nameTv.setText(mailBook.getName());
        holder.phoneTv.setText(mailBook.getPhone());
        // Each part is separated by one space, e.g. "P C X S A 5"; a null part prints as "null"
        // through String.format.
        holder.addressTv.setText(String.format("%s %s %s %s %s %s", mailBook.getProv(),
                mailBook.getCity(), mailBook.getCounty(), mailBook.getStreet(),
                mailBook.getAddr(), mailBook.getBuilding_number()));
        //内容布局的宽为屏幕宽度减去24dp
        holder.leftContentLl.getLayoutParams().width = ConstValues.Screen_Width - DisplayUtil.dip2px(mContext, 24);
        holder.leftContentLl.setOnClickListener(new MailBookItemClickListener(this, mailBook, position));
        holder.toTopTv.setOnClickListener(new MailBookTopClickListener(this, mailBook, position));
        holder.deleteTv.setOnClickListener(new MailBookDeleteClickListener(this, mailBook, position));

    }

    @Override
    public int getItemCount() {
        return mMailBookList.size();
    }

    @Override
    public void onMenuIsOpen(View view) {
        // A row calls this when its menu slides open, making it the one row tracked as open.
        recyclers = (SideslipRecyclerItemView) view;
    }

    @Override
    public void onDownOrMove(SideslipRecyclerItemView slidingButtonView) {
        // Touching the row that is already open leaves its menu alone; touching any other row
        // closes the open menu first.
        if (menuIsOpen()) {
            if (recyclers != slidingButtonView) {
                closeMenu();
            }
        }
    }

    class SimpleHolder extends RecyclerView.ViewHolder {

        public TextView nameTv;
        public TextView phoneTv;
        public TextView addressTv;
        public TextView toTopTv;
        public TextView deleteTv;
        public LinearLayout leftContentLl;

        public SimpleHolder(View rootView) {
            super(rootView);
            nameTv = (TextView) rootView.findViewById(R.id.nameTv);
            phoneTv = (TextView) rootView.findViewById(R.id.phoneTv);
            addressTv = (TextView) rootView.findViewById(R.id.addressTv);
            toTopTv = (TextView) rootView.findViewById(R.id.toTopTv);
            deleteTv = (TextView) rootView.findViewById(R.id.deleteTv);
            leftContentLl = (LinearLayout) rootView.findViewById(R.id.leftContentLl);
            ((SideslipRecyclerItemView) rootView).setSlidingButtonListener(MailBookAdapter.this);
        }
    }
}
