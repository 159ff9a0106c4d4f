/*
 * Bottom-anchored dialog offering two choices taken from its layout's text views plus a cancel
 * button. The constructor sets the content view before InitUI(), so the views exist when InitUI()
 * looks them up and wires the window and clicks. Tapping a choice sends that view's current text
 * to the registered listener, if any, then closes the dialog; cancel only closes it.
 */
package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.AccItemAdapter;

public class SexBottomDialog extends Dialog {

    private Context mContext;
    private RelativeLayout rv_top_main;
    private ListView lvacc;
    private AccItemAdapter accItemAdapter;
    private TextView tv_cancel;
    TextView tvman;
    TextView tvwoman;
    onSexClickListener listener;

    public SexBottomDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public SexBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // Must come before InitUI(): findViewById there returns null until the layout is inflated.
        setContentView(R.layout.layout_sex_bottom_dialog);
        InitUI();

    }

    private void InitUI() {
        // Outside touches do not close it; closing is left to the buttons and the back key.
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.BOTTOM);
        // Full width and content height, so the sheet spans the bottom edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.PopupAnimation);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvman = (TextView) findViewById(R.id.tvman);
        tvwoman = (TextView) findViewById(R.id.tvwoman);

        tvman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The view's displayed text is reported, so the value follows the layout
                    // string rather than a constant.
                    listener.onSexClickListener(tvman.getText().toString());
                }
                dismiss();
            }
        });

        tvwoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSexClickListener(tvwoman.getText().toString());
                }
                dismiss();
            }
        });
    }

    /**
     * May be set after construction; until then, taps still close the dialog but report nothing.
     */
    public void setOnSexClickListener(onSexClickListener listener) {
        this.listener = listener;
    }

    public interface onSexClickListener {
        void onSexClickListener(String sex);
    }

}
