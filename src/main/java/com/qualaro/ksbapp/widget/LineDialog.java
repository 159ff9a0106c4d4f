/*
 * Builds a form in code: a title, single-line city, area/county and street fields, and the shared
 * cancel/OK row, with this dialog handling both buttons. setAddr can preload the fields. On OK the
 * trimmed texts go to the interface unchecked, so they may be empty. Every click closes the
 * dialog.
 */
package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Edits the city, area and street of a line's receiving address and hands them to the
 * LineControlInterface when confirmed.
 */
public class LineDialog extends Dialog implements View.OnClickListener {
    private EditText etCity, etArea, etStreet;
    private Button btnCancel, btnOK;
    private LineControlInterface lineControlInterface;

    public interface LineControlInterface {
        void control(String city, String area, String street);
    }

    public LineDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = DialogViews.column(context);
        TextView title = new TextView(context);
        title.setText("收货地址");
        title.setTextSize(18);
        root.addView(title);
        // Fields are added in this order, so the form reads city, area, street above the buttons.
        etCity = addField(root, "市");
        etArea = addField(root, "区/县");
        etStreet = addField(root, "街道");
        Button[] row = DialogViews.cancelOkRow(root, this);
        btnCancel = row[0];
        btnOK = row[1];
        setContentView(root);
    }

    /**
     * getContext is usable here because super(context) has already run; each field is full width
     * and single-line.
     */
    private EditText addField(LinearLayout root, String hint) {
        EditText editText = new EditText(getContext());
        editText.setHint(hint);
        editText.setSingleLine(true);
        root.addView(editText, new LinearLayout.LayoutParams(-1, -2));
        return editText;
    }

    /**
     * Fills the fields with the current address.
     */
    public void setAddr(String city, String area, String street) {
        // Can be called before show, since the constructor creates the fields; a null argument
        // leaves that field empty.
        etCity.setText(city);
        etArea.setText(area);
        etStreet.setText(street);
    }

    public void setLineControlInterface(LineControlInterface lineControlInterface) {
        this.lineControlInterface = lineControlInterface;
    }

    @Override
    public void onClick(View v) {
        // A null interface skips the callback, but the dialog still closes below.
        if (v == btnOK && lineControlInterface != null) {
            lineControlInterface.control(etCity.getText().toString().trim(), etArea.getText().toString().trim(),
                    etStreet.getText().toString().trim());
        }
        dismiss();
    }
}
