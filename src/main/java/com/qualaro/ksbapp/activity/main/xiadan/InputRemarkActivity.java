/*
 * Collects a free-text remark for an order and returns it to the calling screen. InitUI finds the
 * text field and counter, and DataToUI keeps the counter showing the current length against 200.
 * The btnOk button returns the text as the "remark" extra and closes the screen.
 */
package com.qualaro.ksbapp.activity.main.xiadan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.StatusBarUtil;

/*
输入备注
 */
public class InputRemarkActivity extends BaseActivity {
    EditText etRemark;
    private TextView tvNum;

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("额外要求");
        setLeftImage(R.drawable.nav_close);
        etRemark = findViewById(R.id.etRemark);
        tvNum = findViewById(R.id.tvNum);
    }

    @Override
    public void DataToUI() {
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The count is the total text length after each edit, not just the change. For
                // example, typing five characters shows "5/200".
                String s = etRemark.getText().toString();
                tvNum.setText(s.length() + "/200");
            }
        });
        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The text is returned even when empty, so the caller gets an empty string rather
                // than no remark extra.
                intent.putExtra("remark", etRemark.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_input_remark;
    }
}
