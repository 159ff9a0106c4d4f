/*
 * Shows a centered, full-width dialog holding a ListView backed by an AccItemAdapter over a list
 * of strings. The constructor inflates the layout first, and then InitUI sets the window's
 * placement and animation and turns off cancel on outside touch. InitUI then gives the top
 * container view a listener constructed with this dialog and binds the adapter to the list.
 */
package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.AccItemAdapter;

import java.util.ArrayList;

public class PiaoTopDialog extends Dialog {
    private Context mContext;

    private RelativeLayout rv_top_main;
    private ListView lvacc;
    private AccItemAdapter accItemAdapter;

    public PiaoTopDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public PiaoTopDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        setContentView(R.layout.layout_piao_top_dialog);
        InitUI();
    }


    private void InitUI() {
        setCanceledOnTouchOutside(false);
        // 设置窗口大小及位置
        final Window dialogWindow = getWindow();
        // The dialog is centered on screen, while its width still fills the screen.
        dialogWindow.setGravity(Gravity.CENTER);
        //设置窗口宽度为充满全屏
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置窗口高度为包裹内容
        //设置弹窗动画
        dialogWindow.setWindowAnimations(R.style.PopupAnimation);

        rv_top_main = findViewById(R.id.rv_top_main);

        lvacc = (ListView) findViewById(R.id.lvacc);

        rv_top_main.setOnClickListener(new PiaoTopDismissClickListener(this));

        // The adapter starts over an empty list.
        ArrayList<String> accList = new ArrayList<>();
        accItemAdapter = new AccItemAdapter(mContext, accList);
        lvacc.setAdapter(accItemAdapter);
    }

}
