/*
 * Lists MailBook contacts in a RecyclerView, each row showing name, phone and a space-joined
 * address. onCreateViewHolder inflates the row layout and SimpleHolder looks up its views once;
 * onBindViewHolder fills them and hides the slide menu and divider. A tap on the row body reports
 * the MailBook and its position to the registered OnItemOperationClickListener. The open-menu
 * state lives in recyclers: menuIsOpen tests it, and closeMenu closes it and clears it.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.common.ViewHolder;
import com.qualaro.ksbapp.model.MailBook;
import com.qualaro.ksbapp.widget.SideslipRecyclerItemView;

import java.util.ArrayList;
import java.util.List;

public class CommonAdapter extends RecyclerView.Adapter<CommonAdapter.SimpleHolder> {
    private static final String TAG = "MailBookAdapter";
    ViewHolder mHolder;
    private boolean isSelect = false;
    private int mType=0;
    /**
     * Replaced by the constructor's list reference, so the caller's list is what the adapter
     * counts and binds.
     */
    private List<MailBook> mMailBookList = new ArrayList<>();
    private boolean isCanbianji=true;
    private SideslipRecyclerItemView recyclers;
    private Context mContext;

    public CommonAdapter(Context context, List<MailBook> list) {
        this.mContext = context;
        this.mMailBookList = list;
    }

    public int getmType() {
        return mType;
    }

    public Boolean menuIsOpen(){
        if (recyclers!=null){
            return true;
        }
        return false;
    }
    /**
     * Call only after menuIsOpen() returns true, since recyclers is dereferenced; afterwards
     * menuIsOpen() returns false until recyclers is set again.
     */
    public void closeMenu(){
        recyclers.closeMenu();
        recyclers=null;
    }
    /**
     * Null until set; taps on a row are ignored while it is null.
     */
    OnItemOperationClickListener onItemOperationClickListener;

    public OnItemOperationClickListener getOnItemOperationClickListener() {
        return onItemOperationClickListener;
    }

    public void setOnItemOperationClickListener(OnItemOperationClickListener onItemOperationClickListener) {
        this.onItemOperationClickListener = onItemOperationClickListener;
    }

    public interface OnItemOperationClickListener {
        void onItemClick(MailBook MailBook, int position);
    }

    @NonNull
    @Override
    public SimpleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mail_book_new, parent, false);
        return new SimpleHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final SimpleHolder holder, final int position) {
        final MailBook MailBook = mMailBookList.get(position);
        holder.nameTv.setText(MailBook.getName());
        holder.phoneTv.setText(MailBook.getPhone());
        // Six fields joined by single spaces, e.g. province A, city B, county C, street D, address
        // E and number F give "A B C D E F"; a null field prints as "null".
        holder.addressTv.setText(String.format("%s %s %s %s %s %s", MailBook.getProv(), MailBook.getCity(), MailBook.getCounty(),
                MailBook.getStreet(), MailBook.getAddr(), MailBook.getBuilding_number()));
        // The listener captures the position passed to this bind; rebinding a recycled holder
        // replaces it with one for the new position.
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemOperationClickListener != null) {
                    onItemOperationClickListener.onItemClick(MailBook, position);
                }
            }
        });
        // Hidden on every bind, so no row in this adapter shows the slide menu or the divider
        // line.
        holder.slideLl.setVisibility(View.GONE);
        holder.line.setVisibility(View.GONE);
    }


    @Override
    public int getItemCount() {
        return mMailBookList.size();
    }

    class SimpleHolder extends RecyclerView.ViewHolder {
        public TextView line;
        public TextView nameTv,deleteTv,bianjiTv,tv_idcode;
        public TextView phoneTv, addressTv,tv_mes;
        public ImageView iv_select;
        private RelativeLayout slideLl;
        public RelativeLayout  rl_main;

        public SimpleHolder(View itemView) {
            super(itemView);
            line=itemView.findViewById(R.id.line);
            nameTv = (TextView) itemView.findViewById(R.id.nameTv);
            phoneTv = (TextView) itemView.findViewById(R.id.phoneTv);
            addressTv = (TextView) itemView.findViewById(R.id.addressTv);
            tv_idcode=itemView.findViewById(R.id.tv_idcode);
            deleteTv = itemView.findViewById(R.id.deleteTv);
            bianjiTv = itemView.findViewById(R.id.bianjiTv);
            iv_select=itemView.findViewById(R.id.iv_select);
            rl_main=itemView.findViewById(R.id.rl_main);
            tv_mes=itemView.findViewById(R.id.tv_mes);
            slideLl = itemView.findViewById(R.id.slideLl);
        }
    }

    public boolean isCanbianji() {
        return isCanbianji;
    }

    public void setCanbianji(boolean canbianji) {
        isCanbianji = canbianji;
    }
}
