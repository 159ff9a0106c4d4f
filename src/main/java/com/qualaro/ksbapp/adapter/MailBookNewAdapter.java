/*
 * Binds a list of MailBook contacts into RecyclerView rows showing name, phone, a space-joined
 * address and an optional ID code, plus a select icon and edit/delete controls. onCreateViewHolder
 * inflates one row per holder. onBindViewHolder fills that row and sends each click to a single
 * OnItemOperationClickListener, passing the bound MailBook and its position. The adapter keeps no
 * selection state of its own: the select icon follows each MailBook's def field, and the
 * isCanbianji flag decides whether the slideLl area is shown.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class MailBookNewAdapter extends RecyclerView.Adapter<MailBookNewAdapter.SimpleHolder> {
    private static final String TAG = "MailBookAdapter";
    OnItemOperationClickListener onItemOperationClickListener;
    private boolean isSelect = false;
    private Context mContext;
    private int mType = 0;
    /**
     * Replaced by the constructor argument, so the adapter reads the caller's list itself rather
     * than a copy. It must not be null, since getItemCount calls size() on it.
     */
    private List<MailBook> mMailBookList = new ArrayList<>();
    /**
     * Read on every bind to show or hide slideLl, and true until setCanbianji changes it.
     */
    private boolean isCanbianji=true;
    /**
     * While non-null, menuIsOpen reports a side menu as open; closeMenu sets it back to null.
     */
    private SideslipRecyclerItemView recyclers;

    public MailBookNewAdapter(Context context, List<MailBook> addressedBeens) {
        mContext = context;
        mMailBookList = addressedBeens;
    }
    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public Boolean menuIsOpen(){
        if(recyclers !=null){
            return true;
        }
        return false;
    }
    /**
     * Precondition: menuIsOpen() must be true, because recyclers is dereferenced without a null
     * check. Afterwards menuIsOpen() returns false.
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

    @NonNull
    @Override
    public SimpleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_mail_book_new, parent, false);
        return new SimpleHolder(v);
    }
    ViewHolder mHolder;
    @Override
    public void onBindViewHolder(@NonNull final SimpleHolder holder, final int position) {
        // position is captured as final here, so every listener set below reports the position as
        // of this bind, together with the same MailBook.
        final MailBook mailBook = mMailBookList.get(position);
        holder.nameTv.setText(mailBook.getName());
        holder.phoneTv.setText(mailBook.getPhone());
        // Joins six fields with single spaces in a fixed order. String.format prints a null field
        // as the text "null".
        holder.addressTv.setText(String.format("%s %s %s %s %s %s", mailBook.getProv(), mailBook.getCity(), mailBook.getCounty(), mailBook.getStreet(), mailBook.getAddr(), mailBook.getBuilding_number()));
        // TextUtils.isEmpty treats null and "" alike, so both hide the ID line. The VISIBLE branch
        // is needed because a recycled holder may arrive with it hidden.
        if (TextUtils.isEmpty(mailBook.getIdcode())) {
            holder.tv_idcode.setVisibility(View.GONE);
        } else {
            holder.tv_idcode.setVisibility(View.VISIBLE);
            holder.tv_idcode.setText(mailBook.getIdcode());
        }

        //是否显示单选框
        holder.iv_select.setVisibility(View.VISIBLE);

        holder.tv_mes.setVisibility(View.VISIBLE);
            // def 1 shows icon_xz_20; any other value, such as 0, shows icon_xz_o_n_20.
            if (mailBook.getDef() == 1) {
                holder.iv_select.setImageResource(R.drawable.icon_xz_20);
            } else {
                holder.iv_select.setImageResource(R.drawable.icon_xz_o_n_20);
            }
            // Both branches run on every bind, so a recycled row never keeps an older visibility.
            // A change to isCanbianji only shows once rows rebind.
            if (isCanbianji){
                holder.slideLl.setVisibility(View.VISIBLE);
            }else {
                holder.slideLl.setVisibility(View.GONE);
            }

        // Listeners are replaced on each bind, so a recycled holder never fires for the MailBook
        // it showed before.
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemOperationClickListener != null) {
                    onItemOperationClickListener.onDeleteClick(mailBook, position);
                }
            }
        });

        //编辑
        holder.bianjiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemOperationClickListener != null) {
                    onItemOperationClickListener.onBianjiClick(mailBook, position);
                }
            }
        });
        //单选
        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a MailBook with def 0 triggers onSelectClick. Tapping a row whose def is 1,
                // or any other value, does nothing.
                if (mailBook.getDef() == 0)
                    if (onItemOperationClickListener != null) {
                        onItemOperationClickListener.onSelectClick(mailBook, position);
                    }
            }
        });
        //item点击
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemOperationClickListener != null) {
                        onItemOperationClickListener.onItemClick(mailBook, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMailBookList.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind reuses these
     * references.
     */
    class SimpleHolder extends RecyclerView.ViewHolder {
        public TextView nameTv;
        public TextView phoneTv;
        public TextView addressTv;
        public TextView tv_idcode;
        public TextView deleteTv, bianjiTv, tv_mes;
        public ImageView iv_select;
        public RelativeLayout rl_main;
        private RelativeLayout slideLl;
        public SimpleHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.nameTv);
            phoneTv = (TextView) itemView.findViewById(R.id.phoneTv);
            addressTv = (TextView) itemView.findViewById(R.id.addressTv);
            tv_idcode = (TextView) itemView.findViewById(R.id.tv_idcode);
            deleteTv = (TextView) itemView.findViewById(R.id.deleteTv);
            bianjiTv = (TextView) itemView.findViewById(R.id.bianjiTv);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            rl_main = (RelativeLayout) itemView.findViewById(R.id.rl_main);
            tv_mes = (TextView) itemView.findViewById(R.id.tv_mes);
            slideLl=(RelativeLayout)itemView.findViewById(R.id.slideLl);

        }
    }


    /**
     * 点击事件回调接口
     */
    public interface OnItemOperationClickListener {
        /**
         * 删除收件人
         *
         * @param mailBook
         * @param position
         */
        void onDeleteClick(MailBook mailBook, int position);

        /**
         * 编辑收件人
         *
         * @param mailBook
         * @param position
         */
        void onBianjiClick(MailBook mailBook, int position);

        /**
         * 设置单选框
         *
         * @param mailBook
         * @param position
         */
        void onSelectClick(MailBook mailBook, int position);

        /**
         * item点击监听
         *
         * @param mailBook
         * @param position
         */
        void onItemClick(MailBook mailBook, int position);
    }

    public boolean isCanbianji() {
        return isCanbianji;
    }

    /**
     * Applies to rows bound afterwards; rows already on screen keep their slideLl state until they
     * rebind.
     */
    public void setCanbianji(boolean canbianji) {
        isCanbianji = canbianji;
    }
}
