package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Asks for the reason of an order cancellation and hands the typed reason to the
 * OnDialogListener when confirmed; an empty reason is refused with a toast.
 */
public class CancelOrderDialog extends Dialog implements View.OnClickListener {
    private EditText etReason;
    private Button btnCancel, btnOK;
    private OnDialogListener listener;

    public interface OnDialogListener {
        void OnDialogCommitListener(String resultStr);
    }

    public CancelOrderDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText("取消订单");
        title.setTextSize(18);
        root.addView(title);
        etReason = new EditText(context);
        etReason.setHint("请输入取消原因");
        etReason.setMinLines(3);
        root.addView(etReason, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout buttons = new LinearLayout(context);
        btnCancel = new Button(context);
        btnCancel.setText("取消");
        btnOK = new Button(context);
        btnOK.setText("确定");
        buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(btnOK, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(-1, -2));
        btnCancel.setOnClickListener(this);
        btnOK.setOnClickListener(this);
        setContentView(root);
    }

    public void setListener(OnDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == btnOK) {
            String reason = etReason.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                Toast.makeText(getContext(), "请输入取消原因", Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                listener.OnDialogCommitListener(reason);
            }
        }
        dismiss();
    }
}
