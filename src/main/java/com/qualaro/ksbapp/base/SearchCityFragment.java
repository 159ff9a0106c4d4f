/*
 * Builds its view in code: a white FrameLayout holding a RecyclerView and a centred empty-state
 * TextView. bindDatas and bindQueryText store their input and call filter, which rebuilds mResults
 * and refreshes the list only once the view exists. Because onCreateView also calls filter at its
 * end, data or a query bound before the view is created still shows up. The inner adapter reads
 * mResults directly, so its positions always index that list.
 */
package com.qualaro.ksbapp.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.common.OnChoiceCityResultListener;
import com.qualaro.ksbapp.model.ChoiceCity;

import java.util.ArrayList;
import java.util.List;

/**
 * City search results inside ChoiceAddressActivity: lists the bound cities whose name (RN) or
 * pinyin (RP) contains the query, and reports a tapped city to the OnChoiceCityResultListener.
 */
public class SearchCityFragment extends Fragment {
    /**
     * Holds a copy of the bound list, so later changes to the caller's list do not change the
     * search set until bindDatas is called again.
     */
    private final List<ChoiceCity> mDatas = new ArrayList<>();
    /**
     * Backs ResultAdapter: every adapter position is an index into this list, which filter
     * rebuilds from mDatas.
     */
    private final List<ChoiceCity> mResults = new ArrayList<>();
    private OnChoiceCityResultListener mListener;
    private RecyclerView mRecyclerView;
    private TextView mEmptyTv;
    /**
     * Kept trimmed and lowercased; an empty value means no query, which shows no results and hides
     * the empty text.
     */
    private String mQueryText = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(0xFFFFFFFF);
        // Taps on empty space must not reach the list underneath.
        root.setClickable(true);
        mRecyclerView = new RecyclerView(inflater.getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mRecyclerView.setAdapter(new ResultAdapter());
        // -1 is MATCH_PARENT here and -2 below is WRAP_CONTENT, so the empty text sits over the
        // top of the list.
        root.addView(mRecyclerView, new ViewGroup.LayoutParams(-1, -1));
        mEmptyTv = new TextView(inflater.getContext());
        mEmptyTv.setText("抱歉，暂时没有找到相关城市");
        mEmptyTv.setGravity(Gravity.CENTER);
        mEmptyTv.setPadding(0, 60, 0, 0);
        root.addView(mEmptyTv, new ViewGroup.LayoutParams(-1, -2));
        // Applies any cities or query bound before the view existed.
        filter();
        return root;
    }

    public void setOnChoiceCityResultListener(OnChoiceCityResultListener listener) {
        mListener = listener;
    }

    /**
     * Sets the cities to search in.
     */
    public void bindDatas(List<ChoiceCity> datas) {
        // datas must be non-null; the old cities are dropped before the new ones are added.
        mDatas.clear();
        mDatas.addAll(datas);
        filter();
    }

    public void bindQueryText(String queryText) {
        // For example " BeiJing " becomes "beijing", while null or blank input becomes "" and
        // clears the results.
        mQueryText = queryText == null ? "" : queryText.trim().toLowerCase();
        filter();
    }

    private void filter() {
        mResults.clear();
        // An empty query leaves mResults empty instead of listing every city.
        if (!TextUtils.isEmpty(mQueryText)) {
            for (ChoiceCity city : mDatas) {
                // Both sides are lowercased, so the query "shang" matches a pinyin of "Shanghai";
                // getRN and getRP must not return null.
                if (city.getRN().toLowerCase().contains(mQueryText) || city.getRP().toLowerCase().contains(mQueryText)) {
                    mResults.add(city);
                }
            }
        }
        // Before onCreateView runs, mRecyclerView is null and only mResults is updated; mEmptyTv
        // is created in the same method, so this check covers both views.
        if (mRecyclerView != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
            // The empty text shows only when a non-empty query matched nothing.
            mEmptyTv.setVisibility(mResults.isEmpty() && !TextUtils.isEmpty(mQueryText) ? View.VISIBLE : View.GONE);
        }
    }

    private class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it still matches mResults after a
                    // refilter; NO_POSITION means the row is no longer in the adapter.
                    int position = holder.getAdapterPosition();
                    if (mListener != null && position != RecyclerView.NO_POSITION) {
                        ChoiceCity city = mResults.get(position);
                        mListener.onChoiceCityResult(city.getResultType(), city.getRN(), city);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(mResults.get(position).getRN());
        }

        @Override
        public int getItemCount() {
            return mResults.size();
        }
    }
}
