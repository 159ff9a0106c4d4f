/*
 * Builds its layout in code: a title, a three-line reason field and the shared cancel/OK row, with
 * this dialog handling both buttons. A non-blank reason on OK goes to the listener before the
 * dialog closes. A blank one keeps the dialog open, and cancel just closes it.
 */
package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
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
        LinearLayout root = DialogViews.column(context);
        TextView title = new TextView(context);
        title.setText("取消订单");
        title.setTextSize(18);
        root.addView(title);
        etReason = new EditText(context);
        etReason.setHint("请输入取消原因");
        etReason.setMinLines(3);
        root.addView(etReason, new LinearLayout.LayoutParams(-1, -2));
        Button[] row = DialogViews.cancelOkRow(root, this);
        btnCancel = row[0];
        btnOK = row[1];
        setContentView(root);
    }

    public void setListener(OnDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == btnOK) {
            // Trimming makes whitespace-only input count as empty, so it is refused.
            String reason = etReason.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                Toast.makeText(getContext(), "请输入取消原因", Toast.LENGTH_SHORT).show();
                // Returning skips dismiss, leaving the dialog open for the user to type a reason.
                return;
            }
            if (listener != null) {
                listener.OnDialogCommitListener(reason);
            }
        }
        // Reached by cancel and by a valid OK; a null listener still lets the dialog close.
        dismiss();
    }
}
