package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Text item adapter for WheelView. Each item is inflated from itemResource; its text goes into the
 * TextView itemTextResource (or the item root when that is 0). The item at currentIndex starts at
 * maxsize sp and the others at minsize sp; every text view made is kept in getTestViews() so
 * callers can resize them after scrolling.
 */
public abstract class AbstractWheelTextAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResource;
    protected int itemTextResource;
    private int currentIndex;
    private int maxsize;
    private int minsize;
    private final ArrayList<View> arrayList = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentIndex, int maxsize, int minsize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxsize = maxsize;
        this.minsize = minsize;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public ArrayList<View> getTestViews() {
        return arrayList;
    }

    /**
     * Returns the view of item index, reusing cachedView when given.
     */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = cachedView;
        TextView textView;
        if (view == null) {
            view = inflater.inflate(itemResource, parent, false);
            textView = itemTextResource == 0 ? (TextView) view : (TextView) view.findViewById(itemTextResource);
            textView.setTextSize(index == currentIndex ? maxsize : minsize);
            arrayList.add(textView);
        } else {
            textView = itemTextResource == 0 ? (TextView) view : (TextView) view.findViewById(itemTextResource);
        }
        textView.setText(getItemText(index));
        return view;
    }
}
