/*
 * Construction searches the inflated marker layout once for a TextView and keeps it. Each
 * refreshContent then passes the entry's x, cut to an int, and that same view to the callback,
 * before MarkerView's own refresh.
 */
package com.qualaro.ksbapp.widget.chart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Chart marker built from a layout; before each show the UpdateInterface fills the layout's first
 * TextView for the selected point's x index.
 */
public class MyMarkerView extends MarkerView {
    private final TextView txtDate;
    private final UpdateInterface updateInterface;

    public interface UpdateInterface {
        void update(int markerIndex, TextView txtDate);
    }

    public MyMarkerView(Context context, int layoutResource, UpdateInterface updateInterface) {
        super(context, layoutResource);
        this.updateInterface = updateInterface;
        txtDate = findTextView(this);
    }

    /**
     * Depth-first search: the root wins if it is a TextView, then children are searched in order.
     * Null comes back when the layout has none, and the callback then receives null as txtDate.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (updateInterface != null) {
            // The cast truncates, so x 3.7 gives index 3. The callback runs before super so the
            // new text exists when the marker is laid out.
            updateInterface.update((int) e.getX(), txtDate);
        }
        super.refreshContent(e, highlight);
    }
}
