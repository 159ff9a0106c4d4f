/*
 * Static helpers that each return a new, unattached view for a key grid: a styled TextView whose
 * width and look depend on its text, an inflated cell that shows its text in one of two TextViews
 * chosen by length, and an ImageView showing the keyboard_icon_del drawable.
 */
package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;

public class ShowAddrViewUtile {

    public static TextView getTextView(Context context, String text, int num) {
        RelativeLayout.LayoutParams buttonLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayout.rightMargin = 2;
        buttonLayout.topMargin = 6;
        buttonLayout.bottomMargin = 6;
        TextView btn = new TextView(context);
        btn.setLayoutParams(buttonLayout);
        btn.setText(text);
        btn.setTextSize(22);
        btn.setGravity(Gravity.CENTER);
        // Width rules: X and Y are 200 wide and M and N are 0 wide, and both pairs are hidden
        // below; 完成 is 160; other text is 160 when it has two characters and 80 otherwise, so 删除
        // gets 160 and a single character such as A gets 80.
        if (text.equals("X") || text.equals("Y")) {
            btn.setWidth(200);
        } else if (text.equals("M") || text.equals("N")) {
            btn.setWidth(0);
        } else if (text.equals("完成")) {
            btn.setBackgroundResource(R.drawable.rectangle_blue_bg_btn3);
            btn.setTextColor(context.getResources().getColor(R.color.white));
            btn.setWidth(160);
        } else {
            if (btn.getText().toString().length() == 2) {
                btn.setWidth(160);
            } else {
                btn.setWidth(80);
            }
        }
        btn.setPadding(5, 13, 5, 13);
        // X, Y, M and N become INVISIBLE rather than GONE, so X and Y still take 200 of row space
        // as spacers; 完成 keeps the blue style set above and 删除 keeps the default look; every other
        // label gets the text_10 colour and the wireframe background.
        if (text.equals("X") || text.equals("Y") || text.equals("M") || text.equals("N")) {
            btn.setVisibility(View.INVISIBLE);
        } else if (text.equals("完成") || text.equals("删除")) {
        } else {
            btn.setTextColor(context.getResources().getColor(R.color.text_10));
            btn.setBackgroundResource(R.drawable.wireframe_y_bg6);
        }
        return btn;
    }

    public static View getView(Context context, String text, int num) {
        RelativeLayout.LayoutParams buttonLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayout.rightMargin = 2;
        buttonLayout.topMargin = 6;
        buttonLayout.bottomMargin = 6;
        View v = LayoutInflater.from(context).inflate(R.layout.addr_tv, null);
        // Two-character text goes to tv2 and anything else goes to tv1; the other TextView is left
        // as the layout defines it.
        if (text.length() == 2) {
            TextView textView = v.findViewById(R.id.tv2);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            TextView textView = v.findViewById(R.id.tv1);
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
        return v;
    }

    public static ImageView getImageView(Context context, String text, int num) {
        RelativeLayout.LayoutParams buttonLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayout.rightMargin = 2;
        buttonLayout.topMargin = 6;
        buttonLayout.bottomMargin = 6;
        ImageView btn = new ImageView(context);
        btn.setLayoutParams(buttonLayout);
        btn.setPadding(5, 8, 5, 8);
        btn.setImageResource(R.drawable.keyboard_icon_del);
        btn.setBackgroundResource(R.drawable.rectangle_del_bg_btn3);
        btn.setMinimumHeight(100);
        btn.setMinimumWidth(100);
        // Replaces the 5/8 padding set above, so each side ends up with 20.
        btn.setPadding(20, 20, 20, 20);
        return btn;
    }
}
