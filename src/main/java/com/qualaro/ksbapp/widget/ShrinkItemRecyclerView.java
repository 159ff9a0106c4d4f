/*
 * A compound view that inflates its own layout into this RelativeLayout and shows the hours 1:00
 * through 24:00 in a six-column grid backed by ShrinkTextAdapter, switching between two states
 * through its own clicks. The constructor's order matters: initView fills the hour list and finds
 * the views before initData hands that list to the adapter. Tapping spreadIv reveals closeLl and
 * passes true to the adapter's setItemShow, while tapping closeLl hides it and passes false; each
 * tap then refreshes the adapter with the same list.
 */
package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.ShrinkTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShrinkItemRecyclerView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private RecyclerView shrinkRecyclerView;

    private ImageView spreadIv;
    private TextView closeTv;
    private LinearLayout closeLl;
    private ShrinkTextAdapter shrinkTextAdapter;

    private List<String> mTimeList = new ArrayList<>();

    public ShrinkItemRecyclerView(Context context) {
        this(context, null);
    }

    public ShrinkItemRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShrinkItemRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
        initData();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_shirnk_item_view, this);
        shrinkRecyclerView = findViewById(R.id.shrinkRecyclerView);
        spreadIv = findViewById(R.id.spreadIv);
        closeTv = findViewById(R.id.closeTv);
        closeLl = findViewById(R.id.closeLl);
        // Six spans per row, so the 24 labels fill four rows of six when all are shown.
        shrinkRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 6));
        for (int i = 0; i < 24; i++) {
            // i + 1 maps i = 0 to 1:00 and i = 23 to 24:00, with no leading zero.
            String temp = (i + 1) + ":00";
            mTimeList.add(temp);
        }
        spreadIv.setOnClickListener(this);
        closeLl.setOnClickListener(this);
    }

    private void initData() {
        if (shrinkTextAdapter == null) {
            shrinkTextAdapter = new ShrinkTextAdapter(mContext, R.layout.item_shirnk_text, mTimeList);
            shrinkRecyclerView.setAdapter(shrinkTextAdapter);
        } else {
            shrinkTextAdapter.notifyDataSetChanged();
        }
    }

    // Click logging and double-click filtering are woven in by BaseActivity.AspectTest.
    @Override
    public void onClick(View v) {
        // Compared by identity with the views found in initView; a click from any other view does
        // nothing.
        if (v == spreadIv) {
            if (shrinkTextAdapter != null) {
                closeLl.setVisibility(View.VISIBLE);
                shrinkTextAdapter.setItemShow(true);
                shrinkTextAdapter.refreshDate(mTimeList);
                shrinkTextAdapter.notifyDataSetChanged();
            }
            Toast.makeText(mContext, "展开", Toast.LENGTH_SHORT).show();
        } else if (v == closeLl) {
            if (shrinkTextAdapter != null) {
                closeLl.setVisibility(View.GONE);
                shrinkTextAdapter.setItemShow(false);
                shrinkTextAdapter.refreshDate(mTimeList);
                shrinkTextAdapter.notifyDataSetChanged();
            }
            Toast.makeText(mContext, "收缩", Toast.LENGTH_SHORT).show();
        }
    }
}
