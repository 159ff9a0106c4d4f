/*
 * Shows a popup anchored below a given view, holding two text items and an optional top image.
 * Callers set the item texts and a listener, then call show. A click on either item passes that
 * view and its current text to the listener, then dismisses the popup.
 */
package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualaro.ksbapp.R;

public class MarkDialog implements View.OnClickListener {

    private ImageView iv_top;
    private TextView labCancel;
    private TextView labUpdate;
    private PopupWindow popupWindow;
    private Context mContext;

    public MarkDialog(Context mContext) {
        this.mContext=mContext;
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.layout_theremarks, null);
        popupWindow = new PopupWindow(this.mContext);
        popupWindow.setContentView(view);
        iv_top= (ImageView) view.findViewById(R.id.iv_top);
        labCancel= (TextView) view.findViewById(R.id.labCancel);
        labUpdate= (TextView) view.findViewById(R.id.labUpdate);
        labCancel.setOnClickListener(this);
        labUpdate.setOnClickListener(this);
        // On older platform versions, outside touches dismiss the popup only when a non-null
        // background is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
    }

    // Repeated clicks are filtered by the click aspect woven in at build time.
    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The cast holds because only the two item labels use this handler. The title is
            // whatever setItemText last set.
            listener.onClick(view, ((TextView) view).getText().toString());
        }
        // The popup dismisses even when no listener is set.
        popupWindow.dismiss();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * This stays null until setOnClickListener is called, and clicks then only dismiss the popup.
     */
    private OnClickListener listener;

    public interface OnClickListener {
        void onClick(View view, String title);
    }
    public void set3MarkViewVisibility(boolean isShow){
        // GONE, unlike INVISIBLE, frees the image's space in the layout.
        iv_top.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
    public void setItemText(String firstItem,String secondItem){
        labCancel.setText(firstItem);
        labUpdate.setText(secondItem);
    }
    public void show(View view) {
        popupWindow.showAsDropDown(view);
    }

}
