/*
 * Wraps one inflated row and serves its child views by id from a cache that is filled on first
 * lookup, so later binds of a recycled row skip the tree search. Every setter goes through getView
 * and returns the holder, so calls can be chained inside a convert step. The context given at
 * creation is used only to resolve colour resources.
 */
package com.qualaro.ksbapp.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for CommonAdapter and ItemViewDelegate rows: finds child views by id once, caches them,
 * and offers id-based setters.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    /**
     * Inflates with attachToRoot false: the parent supplies the layout params, while RecyclerView
     * attaches the row itself.
     */
    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    /**
     * The cast is unchecked, so asking for the wrong view class fails with ClassCastException at
     * the caller's assignment, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // A null here also covers an id that was stored as null, so an id missing from the layout
        // is searched for again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public RecyclerView getRecyclerView(int viewId) {
        return getView(viewId);
    }

    public ViewHolder setText(int viewId, String text) {
        getTextView(viewId).setText(text);
        return this;
    }

    /**
     * Takes styled text, so spans such as colours are kept, which the String overload cannot
     * carry.
     */
    public ViewHolder setText2(int viewId, SpannableStringBuilder text) {
        getTextView(viewId).setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        getTextView(viewId).setTextColor(color);
        return this;
    }

    /**
     * colorRes is a resource id resolved through the stored context, unlike setTextColor, which
     * takes a ready colour value.
     */
    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        getTextView(viewId).setTextColor(mContext.getResources().getColor(colorRes));
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        getImageView(viewId).setImageResource(resId);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // false means GONE, so the hidden view also gives up its space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
