/*
 * Shows a popup with two text labels next to an anchor view. Tapping either label passes that view
 * and its current text to the registered listener and then closes the popup. Callers set the
 * listener and the label texts, then call show.
 */
package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

public class MSGMarkDialog implements View.OnClickListener {
    private Context mContext;
    private PopupWindow popupWindow;
    private TextView labTop;
    private TextView labDelete;
    private OnClickListener listener;

    public MSGMarkDialog(Context context) {
        mContext = context;
        View content = LayoutInflater.from(mContext).inflate(R.layout.layout_msg_dialog, null);
        popupWindow = new PopupWindow(mContext);
        popupWindow.setContentView(content);
        labTop = (TextView) content.findViewById(R.id.labTop);
        labDelete = (TextView) content.findViewById(R.id.labDelete);
        labTop.setOnClickListener(this);
        labDelete.setOnClickListener(this);
        // A background drawable is set together with outside-touchable so that taps outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
    }

    //设置监听器
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    //设置textview 文字
    public void setItemText(String itemTOPText, String itemDeleteText) {
        labTop.setText(itemTOPText);
        labDelete.setText(itemDeleteText);
    }

    public void show(View anchor) {
        // Offsets are measured from the anchor's bottom-left corner. For a 200 by 80 anchor, the
        // popup starts 200 px to the left and 40 px up, level with the anchor's middle.
        popupWindow.showAsDropDown(anchor, -anchor.getWidth(), -anchor.getHeight() / 2);
    }

    @Override
    public void onClick(View view) {
        Log.e("点击", "OnClick");
        // 防止重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (listener != null) {
            // The cast expects only the two labels to use this listener. With no listener set, a
            // tap still closes the popup.
            listener.onClick(view, ((TextView) view).getText().toString());
        }
        popupWindow.dismiss();
    }

    public interface OnClickListener {
        void onClick(View view, String text);//接口方法里获得view和text，区别点击的是哪个view
    }
}
