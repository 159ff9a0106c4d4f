/*
 * Builds a drop-down filter form of three rows and reports the user's choice to an
 * OnFilterClickListener. Each row has a field spinner, an operator spinner and a text box. The
 * caller constructs it with the anchor view and the field labels, then calls builder() to inflate
 * the layout and create the inner PopupWindow, then Show(). Show, clearData and onClick all use
 * views that only builder assigns. On Confirm, getCTV joins the filled rows into '@'-terminated
 * strings kept in fields, and onClick passes them to the listener before dismissing.
 */
package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.Toast;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.utils.ConstValues;

import java.util.ArrayList;

/**
 * The popup actually shown is the inner mPw that builder creates, not this PopupWindow instance
 * itself.
 */
public class FilterTmsDialog extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private View mView;
    private EditText edContent1;
    private EditText edContent2;
    private EditText edContent3;
    private Spinner cbFlied1;
    private Spinner cbFlied2;
    private Spinner cbFlied3;
    private Spinner spChar1;
    private Spinner spChar2;
    private Spinner spChar3;

    private Button btnConfirm;
    private Button btnCancel;
    private ImageView im_close;
    private OnFilterClickListener listener;
    private PopupWindow mPw;

    private ArrayList<String> mData = new ArrayList<>();

    /**
     * mData supplies the labels of the three field spinners; the list is kept as given and handed
     * to the spinner adapter in builder.
     */
    public FilterTmsDialog(Context ctx,View anchorView, ArrayList<String>mData) {
        mContext = ctx;
        mView = anchorView;
        this.mData=mData;
    }

    /**
     * Any exception is caught and only printed, so if anything throws before the popup is created
     * the return value is null.
     */
    public PopupWindow builder() {
        try {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_filter_tms_order, null);
            cbFlied1=(Spinner)view.findViewById(R.id.cbFlied1);
            cbFlied2=(Spinner)view.findViewById(R.id.cbFlied2);
            cbFlied3=(Spinner)view.findViewById(R.id.cbFlied3);
            spChar1=(Spinner)view.findViewById(R.id.spChar1);
            spChar2=(Spinner)view.findViewById(R.id.spChar2);
            spChar3=(Spinner)view.findViewById(R.id.spChar3);

            edContent1 = (EditText) view.findViewById(R.id.edContent1);
            edContent2 = (EditText) view.findViewById(R.id.edContent2);
            edContent3 = (EditText) view.findViewById(R.id.edContent3);
            btnCancel = (Button) view.findViewById(R.id.btnCancel);
            btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
            im_close=(ImageView)view.findViewById(R.id.im_close);

            im_close.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            btnConfirm.setOnClickListener(this);

            DataToUI();
            // The last argument makes the popup focusable, so the text boxes can take keyboard
            // input, and with setOutsideTouchable a touch outside dismisses it.
            mPw = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
            mPw.setOutsideTouchable(true);
            mPw.setTouchable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // 0x80000000 is black at half alpha, drawn as the popup's background.
            mPw.setBackgroundDrawable(new ColorDrawable(0x80000000));
            mPw.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPw;
    }

    private void DataToUI() {
        // All three field spinners share one adapter over mData, so their items and order are
        // identical, and index 0 is the default that clearData returns to; the operator spinners
        // get no adapter here.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.item_spinner, android.R.id.text1,mData);
        cbFlied1.setAdapter(adapter);
        cbFlied2.setAdapter(adapter);
        cbFlied3.setAdapter(adapter);

    }

    /**
     * Places the popup under the anchor view given to the constructor; builder must have run first
     * or mPw is null.
     */
    public void Show() {
        mPw.showAsDropDown(mView);
    }

    //清空数据
    public void clearData() {


        // Resets every row to its first item and empties the text boxes; the strings from the last
        // getCTV are left as they were.
        cbFlied1.setSelection(0);
        cbFlied2.setSelection(0);
        cbFlied3.setSelection(0);
        spChar1.setSelection(0);
        spChar2.setSelection(0);
        spChar3.setSelection(0);
        edContent1.setText("");
        edContent2.setText("");
        edContent3.setText("");

    }

    public void setListener(OnFilterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == btnConfirm) {
              // The first text box is required: when it is empty only a toast is shown and the
              // popup stays open, while rows two and three are optional.
              if (TextUtils.isEmpty(edContent1.getText().toString())) {
                    Toast.makeText(mContext, "第一个搜索条件为必填项", Toast.LENGTH_SHORT).show();
                } else {

                    getCTV();

                    if (listener != null) {
                        // Passes the search action label, an empty content string and the three
                        // joined strings that getCTV just built.
                        listener.OnClick("查找", "", condition, type,val);
                    }
                    mPw.dismiss();
                }

        } else if (v == btnCancel) {
            // Cancel resets the form and sends the clear action with every string empty, so the
            // listener can drop any active filter.
            clearData();
            if (listener != null) {
                listener.OnClick("清空","", "", "", "");
            }
            mPw.dismiss();

        } else if (v == im_close) {
            // The close icon only dismisses, keeping the typed values for the next Show.
            mPw.dismiss();
        }
    }

    /**
     * Output of getCTV, read by onClick; condition_str collects display labels and getCTV never
     * resets it, so it grows across confirmations.
     */
    private  String condition="";
    private  String condition_str="";
    private  String type="";
    private  String  val="";
    /**
     * A row counts only when its text box is non-empty. Its text goes to val, its operator label
     * to type, its field key from ConstValues.TmsSreachMap to condition and its field label to
     * condition_str, each followed by '@'. Example: rows one and three filled with abc and xyz and
     * row two blank give val "abc@xyz@". Segments line up by position only while every chosen
     * operator label and mapped key is non-empty, since empty ones are skipped.
     */
    public void getCTV(){
        condition="";
        type="";
        val="";

        String val1=edContent1.getText().toString();
        String val2=edContent2.getText().toString();
        String val3=edContent3.getText().toString();

        String type1="";
        String type2="";
        String type3="";

        String condition1="";
        String condition2="";
        String condition3="";

        String condition1_str="";
        String condition2_str="";
        String condition3_str="";


        if(val1!=null&&!TextUtils.isEmpty(val1)){
            val=val+val1+"@";

            type1= spChar1.getSelectedItem().toString();

            if(type1!=null&&!TextUtils.isEmpty(type1)){
                type=type+type1+"@";
            }

            condition1=cbFlied1.getSelectedItem().toString();

            if(condition1!=null&&!TextUtils.isEmpty(condition1)){
                condition1_str=condition1;
                // A label missing from the map yields null, which TextUtils.isEmpty treats as
                // empty, so this row then adds no condition segment.
                condition1=ConstValues.TmsSreachMap.get(condition1);
                if(!TextUtils.isEmpty(condition1)){ condition=condition+condition1+"@";}
                condition_str=condition_str+condition1_str+"@";
            }
        }

        if(val2!=null&&!TextUtils.isEmpty(val2)){
            val=val+val2+"@";

            type2= spChar2.getSelectedItem().toString();

            if(type2!=null&&!TextUtils.isEmpty(type2)){
                type=type+type2+"@";
            }

            condition2=cbFlied2.getSelectedItem().toString();

            if(condition2!=null&&!TextUtils.isEmpty(condition2)){
                condition2_str=condition2;
                condition2=ConstValues.TmsSreachMap.get(condition2);
                if(!TextUtils.isEmpty(condition2)){ condition=condition+condition2+"@";}
                condition_str=condition_str+condition2_str+"@";
            }
        }
        if(val3!=null&&!TextUtils.isEmpty(val3)){
            val=val+val3+"@";

            type3= spChar3.getSelectedItem().toString();

            if(type3!=null&&!TextUtils.isEmpty(type3)){
                type=type+type3+"@";
            }

            condition3=cbFlied3.getSelectedItem().toString();

            if(condition3!=null&&!TextUtils.isEmpty(condition3)){
                condition3_str=condition3;
                condition3=ConstValues.TmsSreachMap.get(condition3);
                if(!TextUtils.isEmpty(condition3)){ condition=condition+condition3+"@";}
                condition_str=condition_str+condition3_str+"@";
            }
        }


    }
    /**
     * title carries the action label, search or clear; condition, type and val are the '@'-joined
     * strings, all empty on clear.
     */
    public interface OnFilterClickListener {
       void OnClick(String title, String content, String condition, String type,String val);
    }
}
