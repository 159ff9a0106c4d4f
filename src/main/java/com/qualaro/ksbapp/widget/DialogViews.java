package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/** The plain views that the dialogs built in code share: a padded white column and its 取消 / 确定 row. */
final class DialogViews {

    private DialogViews() {
    }

    static LinearLayout column(Context context) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        return root;
    }

    /** Adds the 取消 and 确定 buttons, both answering listener; returns them in that order. */
    static Button[] cancelOkRow(LinearLayout root, View.OnClickListener listener) {
        LinearLayout buttons = new LinearLayout(root.getContext());
        Button[] row = {new Button(root.getContext()), new Button(root.getContext())};
        row[0].setText("取消");
        row[1].setText("确定");
        for (Button button : row) {
            buttons.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
            button.setOnClickListener(listener);
        }
        root.addView(buttons, new LinearLayout.LayoutParams(-1, -2));
        return row;
    }
}
