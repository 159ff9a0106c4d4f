/*
 * Shows a bottom-anchored, full-width dialog where the user types length, width, height and an
 * optional piece count, and works out a volume into tvResult as they type. Each of the four fields
 * has its own TextWatcher. The watcher re-reads all the fields, multiplies them, divides by
 * 1,000,000 and writes the value with an "m³" suffix, also storing it in the public mResult.
 * show() brings up the soft keyboard on the length field after a short delay. The save button
 * hands the displayed number, unit stripped, to the listener set with setClicklistener and then
 * dismisses. clear() empties the inputs in an order that relies on those watchers firing.
 */
package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义警告框
 */

public class MyAlertDialog extends Dialog {
    private Button btn_save, btn_pos;
    private LinearLayout lLayout_bg;
    private TextView txt_title, tvResult;
    private Display display;
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;
    private boolean showAddBtn = false;
    private EditText etLong, etWide, etHigh, etNum;
    private RelativeLayout rlayLV;
    /**
     * Last parsed sizes; the watchers write them only once all three size fields are non-empty and
     * parse.
     */
    private Double mLong = 0.0, mWide = 0.0, mHigh = 0.0;
    /**
     * Last parsed count; it is updated only on the multiplied path, so it can keep an old value
     * after the count field is emptied.
     */
    private int mNum = 0;
    /**
     * Last computed volume before formatting. Callers can read it, but clear() does not reset it,
     * so it can lag behind an emptied tvResult.
     */
    public Double mResult = 0.0;
    private Context context;
    /**
     * Receives the save callback; it may stay null, in which case save only dismisses.
     */
    private OnClickListener mOnClickListener;
    private MyAlertDialog MyContext;
    public ArrayList<HashMap<String, Object>> mArrayList = new ArrayList<>();
    /**
     * Allows at most one fractional digit and prints no trailing zero, so 3.0 shows as "3" and 1.5
     * as "1.5".
     */
    private DecimalFormat df = new DecimalFormat("#.#");

    public MyAlertDialog(Context context) {
        // Uses the app's action-sheet style when no theme is given.
        this(context, R.style.ActionSheetDialogStyle);
    }

    public MyAlertDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // The layout must be set before initUI(), since every findViewById there looks views up in
        // it.
        setContentView(R.layout.my_view_alertdialog);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//宽度充满屏幕
        getWindow().setGravity(Gravity.BOTTOM);//设置弹出的位置
        MyContext = this;
        initUI();
    }

    /**
     * Binds the views, attaches one recompute watcher per input and gives each button a click
     * handler. It is called once from the constructor; a second call would add a second set of
     * watchers on top of the first.
     */
    public void initUI() {
        lLayout_bg = (LinearLayout) findViewById(R.id.lLayout_bg);
        txt_title = (TextView) findViewById(R.id.txt_title);
        btn_pos = (Button) findViewById(R.id.btn_pos);
        btn_save = (Button) findViewById(R.id.btn_save);
        etLong = (EditText) findViewById(R.id.etLong);
        etWide = (EditText) findViewById(R.id.etWide);
        etHigh = (EditText) findViewById(R.id.etHigh);
        etNum = (EditText) findViewById(R.id.etNum);
        tvResult = (TextView) findViewById(R.id.tvResult);
        rlayLV = (RelativeLayout) findViewById(R.id.rlayLV);
        // Length watcher. It needs width and height already filled and recomputes on every change,
        // reading the field's text rather than the charSequence argument.
        etLong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any parse failure is caught, such as "1.2." or a count too large for an int.
                // In that case mResult keeps its previous value and tvResult is cleared.
                try {
                    // Emptying this field clears tvResult and returns.
                    if (MyAlertDialog.this.etLong.getText().toString().length() <= 0) {
                        MyAlertDialog.this.tvResult.setText("");
                        return;
                    }
                    // A leading dot is rejected: a toast shows and the field is emptied. That
                    // setText re-enters this watcher, which takes the empty branch and clears
                    // tvResult.
                    if (MyAlertDialog.this.etLong.getText().toString().substring(0, 1).equals(".")) {
                        Toast.makeText(MyAlertDialog.this.context, "输入规则不正确", Toast.LENGTH_SHORT).show();
                        MyAlertDialog.this.etLong.setText("");
                        return;
                    }
                    //主动触发计算
                    if (MyAlertDialog.this.etWide.getText().toString().equals("") || MyAlertDialog.this.etHigh.getText().toString().equals(""))
                        return;
                    // Only an empty count or the exact text "0" means a single piece. Text such as
                    // "00" goes to the path below, parses to 0 and gives a volume of 0.
                    if (MyAlertDialog.this.etNum.getText().toString().equals("") || MyAlertDialog.this.etNum.getText().toString().equals("0")) {
                        MyAlertDialog.this.mLong = Double.parseDouble(MyAlertDialog.this.etLong.getText().toString());
                        MyAlertDialog.this.mWide = Double.parseDouble(MyAlertDialog.this.etWide.getText().toString());
                        MyAlertDialog.this.mHigh = Double.parseDouble(MyAlertDialog.this.etHigh.getText().toString());
                        // The product is divided by 1,000,000 before being labelled m³. For
                        // example, 150, 100 and 100 give 1,500,000 / 1,000,000 = 1.5, shown as
                        // "1.5m³".
                        MyAlertDialog.this.mResult = MyAlertDialog.this.mLong * MyAlertDialog.this.mWide * MyAlertDialog.this.mHigh / 1000000;
                        String result = ("" + df.format(MyAlertDialog.this.mResult));
                        MyAlertDialog.this.tvResult.setText(result + "m³");
                        return;
                    }
                    // With a count the pieces are multiplied in: 150, 100, 100 and count 2 give
                    // 3,000,000 / 1,000,000 = 3, shown as "3m³".
                    MyAlertDialog.this.mLong = Double.parseDouble(MyAlertDialog.this.etLong.getText().toString());
                    MyAlertDialog.this.mWide = Double.parseDouble(MyAlertDialog.this.etWide.getText().toString());
                    MyAlertDialog.this.mHigh = Double.parseDouble(MyAlertDialog.this.etHigh.getText().toString());
                    MyAlertDialog.this.mNum = Integer.parseInt(MyAlertDialog.this.etNum.getText().toString());
                    MyAlertDialog.this.mResult = (MyAlertDialog.this.mLong * MyAlertDialog.this.mWide * MyAlertDialog.this.mHigh * MyAlertDialog.this.mNum) / 1000000;
                    String setVolume_result = ("" + df.format(MyAlertDialog.this.mResult));
                    MyAlertDialog.this.tvResult.setText(setVolume_result + "m³");
                } catch (Exception ex) {
                    MyAlertDialog.this.tvResult.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Width watcher: the same steps as the length watcher, with the leading-dot check on width
        // and with length and height required.
        etWide.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    if (MyAlertDialog.this.etWide.getText().toString().length() <= 0) {
                        MyAlertDialog.this.tvResult.setText("");
                        return;
                    }
                    if (MyAlertDialog.this.etWide.getText().toString().substring(0, 1).equals(".")) {
                        Toast.makeText(MyAlertDialog.this.context, "输入规则不正确", Toast.LENGTH_SHORT).show();
                        MyAlertDialog.this.etWide.setText("");
                        return;
                    }
                    //主动触发计算
                    if (MyAlertDialog.this.etLong.getText().toString().equals("") || MyAlertDialog.this.etHigh.getText().toString().equals(""))
                        return;
                    if (MyAlertDialog.this.etNum.getText().toString().equals("") || MyAlertDialog.this.etNum.getText().toString().equals("0")) {
                        MyAlertDialog.this.mLong = Double.parseDouble(MyAlertDialog.this.etLong.getText().toString());
                        MyAlertDialog.this.mWide = Double.parseDouble(MyAlertDialog.this.etWide.getText().toString());
                        MyAlertDialog.this.mHigh = Double.parseDouble(MyAlertDialog.this.etHigh.getText().toString());
                        MyAlertDialog.this.mResult = MyAlertDialog.this.mLong * MyAlertDialog.this.mWide * MyAlertDialog.this.mHigh / 1000000;
                        String result = ("" + df.format(MyAlertDialog.this.mResult));
                        MyAlertDialog.this.tvResult.setText(result + "m³");
                        return;
                    }
                    MyAlertDialog.this.mLong = Double.parseDouble(MyAlertDialog.this.etLong.getText().toString());
                    MyAlertDialog.this.mWide = Double.parseDouble(MyAlertDialog.this.etWide.getText().toString());
                    MyAlertDialog.this.mHigh = Double.parseDouble(MyAlertDialog.this.etHigh.getText().toString());
                    MyAlertDialog.this.mNum = Integer.parseInt(MyAlertDialog.this.etNum.getText().toString());
                    MyAlertDialog.this.mResult = (MyAlertDialog.this.mLong * MyAlertDialog.this.mWide * MyAlertDialog.this.mHigh * MyAlertDialog.this.mNum) / 1000000;
                    String setVolume_result = ("" + df.format(MyAlertDialog.this.mResult));
                    MyAlertDialog.this.tvResult.setText(setVolume_result + "m³");
                } catch (Exception ex) {
                    MyAlertDialog.this.tvResult.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Height watcher: the same steps, with length and width required.
        etHigh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    if (MyAlertDialog.this.etHigh.getText().toString().length() <= 0) {
                        MyAlertDialog.this.tvResult.setText("");
                        return;
                    }
                    if (MyAlertDialog.this.etHigh.getText().toString().substring(0, 1).equals(".")) {
                        Toast.makeText(MyAlertDialog.this.context, "输入规则不正确", Toast.LENGTH_SHORT).show();
                        MyAlertDialog.this.etHigh.setText("");
                        return;
                    }
                    //主动触发计算
                    if (MyAlertDialog.this.etLong.getText().toString().equals("") || MyAlertDialog.this.etWide.getText().toString().equals(""))
                        return;
                    if (MyAlertDialog.this.etNum.getText().toString().equals("") || MyAlertDialog.this.etNum.getText().toString().equals("0")) {
                        MyAlertDialog.this.mLong = Double.parseDouble(MyAlertDialog.this.etLong.getText().toString());
                        MyAlertDialog.this.mWide = Double.parseDouble(MyAlertDialog.this.etWide.getText().toString());
                        MyAlertDialog.this.mHigh = Double.parseDouble(MyAlertDialog.this.etHigh.getText().toString());
                        MyAlertDialog.this.mResult = MyAlertDialog.this.mLong * MyAlertDialog.this.mWide * MyAlertDialog.this.mHigh / 1000000;
                        String result = ("" + df.format(MyAlertDialog.this.mResult));
                        MyAlertDialog.this.tvResult.setText(result + "m³");
                        return;
                    }
                    MyAlertDialog.this.mLong = Double.parseDouble(MyAlertDialog.this.etLong.getText().toString());
                    MyAlertDialog.this.mWide = Double.parseDouble(MyAlertDialog.this.etWide.getText().toString());
                    MyAlertDialog.this.mHigh = Double.parseDouble(MyAlertDialog.this.etHigh.getText().toString());
                    MyAlertDialog.this.mNum = Integer.parseInt(MyAlertDialog.this.etNum.getText().toString());
                    MyAlertDialog.this.mResult = (MyAlertDialog.this.mLong * MyAlertDialog.this.mWide * MyAlertDialog.this.mHigh * MyAlertDialog.this.mNum) / 1000000;
                    String setVolume_result = ("" + df.format(MyAlertDialog.this.mResult));
                    MyAlertDialog.this.tvResult.setText(setVolume_result + "m³");
                } catch (Exception ex) {
                    MyAlertDialog.this.tvResult.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Count watcher: it has no empty check of its own. Emptying the count therefore recomputes
        // a one-piece volume, when the three sizes are filled, instead of clearing the result.
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The count field has no leading-dot check. A "." or a decimal count fails
                // parseInt and the catch clears the result.
                try {
                    //主动触发计算
                    if (MyAlertDialog.this.etLong.getText().toString().equals("") || MyAlertDialog.this.etWide.getText().toString().equals("") || MyAlertDialog.this.etHigh.getText().toString().equals(""))
                        return;
                    // Same branch as in the size watchers: an empty count or "0" falls back to
                    // length × width × height.
                    if (MyAlertDialog.this.etNum.getText().toString().equals("") || MyAlertDialog.this.etNum.getText().toString().equals("0")) {
                        MyAlertDialog.this.mLong = Double.parseDouble(MyAlertDialog.this.etLong.getText().toString());
                        MyAlertDialog.this.mWide = Double.parseDouble(MyAlertDialog.this.etWide.getText().toString());
                        MyAlertDialog.this.mHigh = Double.parseDouble(MyAlertDialog.this.etHigh.getText().toString());
                        MyAlertDialog.this.mResult = MyAlertDialog.this.mLong * MyAlertDialog.this.mWide * MyAlertDialog.this.mHigh / 1000000;
                        String result = ("" + df.format(MyAlertDialog.this.mResult));
                        MyAlertDialog.this.tvResult.setText(result + "m³");
                        return;
                    }
                    MyAlertDialog.this.mLong = Double.parseDouble(MyAlertDialog.this.etLong.getText().toString());
                    MyAlertDialog.this.mWide = Double.parseDouble(MyAlertDialog.this.etWide.getText().toString());
                    MyAlertDialog.this.mHigh = Double.parseDouble(MyAlertDialog.this.etHigh.getText().toString());
                    MyAlertDialog.this.mNum = Integer.parseInt(MyAlertDialog.this.etNum.getText().toString());
                    MyAlertDialog.this.mResult = (MyAlertDialog.this.mLong * MyAlertDialog.this.mWide * MyAlertDialog.this.mHigh * MyAlertDialog.this.mNum) / 1000000;
                    String setVolume_result = ("" + df.format(MyAlertDialog.this.mResult));
                    MyAlertDialog.this.tvResult.setText(setVolume_result + "m³");
                } catch (Exception ex) {
                    MyAlertDialog.this.tvResult.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Each button gets its own ClickListener instance; onClick tells them apart by view id.
        btn_pos.setOnClickListener(new ClickListener());
        btn_save.setOnClickListener(new ClickListener());


    }

    /**
     * Stores the single save callback; a later call replaces the earlier one.
     */
    public void setClicklistener(OnClickListener clicklistener) {
        this.mOnClickListener = clicklistener;
    }

    @Override
    public void show() {
        // The dialog is shown first so that etLong is attached before the delayed focus request.
        super.show();
        //延迟500毫秒，使用Timer，TimerTask()执行run中的弹出键盘方法
        final Timer timer = new Timer();
        // Runs once after 500 ms on the Timer's background thread.
        timer.schedule(new TimerTask() {
            public void run() {
                // cancel() inside run ends the timer thread after this single run. The work is
                // then posted to the UI thread, because views may only be changed there. The cast
                // needs the dialog's context to be a BaseActivity, or it throws on the timer
                // thread.
                timer.cancel();
                ((BaseActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Focus goes to the length field first so the keyboard types into it.
                        etLong.requestFocus();
                        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                                .showSoftInput(etLong, 0);
                    }
                });
            }
        }, 500);
    }

    //清除数据
    public void clear() {
        // Each setText fires that field's watcher. Clearing the count first while the sizes are
        // still filled recomputes a one-piece result. The later calls clear tvResult as they
        // empty the sizes.
        etNum.setText("");
        etHigh.setText("");
        etWide.setText("");
        etLong.setText("");
        tvResult.setText("");
    }

    /**
     * Callback for the save button. result is the shown volume text without "m³", such as "1.5",
     * or an empty string when nothing has been computed.
     */
    public interface OnClickListener {
        void onSave(String result);
    }

    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.e("点击", "OnClick");
            // 防止重复点击
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.btn_pos:
                    // The close button only dismisses; no callback fires.
                    MyAlertDialog.this.dismiss();
                    break;
                case R.id.btn_save:
                    if (MyAlertDialog.this.mOnClickListener != null) {
                        // The value passed is the display text, so it carries the "#.#" rounding
                        // rather than the full mResult.
                        MyAlertDialog.this.mOnClickListener.onSave(MyAlertDialog.this.tvResult.getText().toString().replace("m³", ""));
                    }
                    // Dismisses whether or not a listener is set.
                    MyAlertDialog.this.dismiss();
                    break;
                default:
                    break;
            }
        }
    }
}
