/*
 * Shows a full-width dialog where the user picks a sort field and up to three filter rows (field,
 * operator, value), then hands the result to a registered listener as five strings. Clicks enter
 * through onClick, which builds an AspectJ join point and passes it to handleClickWithLog; that
 * logs, drops repeated clicks and calls handleClick. handleClick sets sequ and sequ_type for the
 * sort buttons, calls getCTV to rebuild condition, type and val from the three rows, notifies the
 * listener and dismisses. These strings live on the instance, so values left by one press are
 * still present on the next.
 */
package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.TableCell;
import com.qualaro.ksbapp.model.TableRow;
import com.qualaro.ksbapp.utils.CommonUtils;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TmsFilterDialog extends Dialog implements View.OnClickListener
{
    private Context mContext;

    private Button btnAsc;
    private Button btnDesc;
    private Button btnCancel;
    private Button btnConfirm;

    /**
     * Receives the sort field key, the sort direction, and the '@'-joined condition keys,
     * operators and values that getCTV builds.
     */
    public interface OnClickListener
    {
        void OnClick(String sequ,String sequ_type,String condition,String type,String val);
    }

    //声明控件
    private Spinner cbFlied, cbFlied1, cbFlied2,cbFlied3;

    /**
     * spChar1..3 give the operator and edContent1..3 the value for filter rows 1..3; cbFlied picks
     * the sort field and cbFlied1..3 the filter fields.
     */
    private Spinner spChar1,spChar2,spChar3;

    private EditText edContent1, edContent2,edContent3;

    /**
     * Stays null until setOnClicklinstener is called; clicks still run and dismiss the dialog
     * without notifying anyone.
     */
    private TmsFilterDialog.OnClickListener listener;
    private ArrayList<String> mData = new ArrayList<>();  //条件数据
    private TableRow mHeadTitle;        //标题数据

    //筛选拼接
    private String condition = "";
    private String condition_str = "";
    /**
     * condition, type and val are cleared and rebuilt by every getCTV call as lists in which each
     * segment ends in '@'.
     */
    private String type = "";
    private String val = "";
    //排序类型（升序：ASC 降序：DSC）
    private String sequ_type = "";
    //排序数据字段
    private String sequ = "";

    //筛选条件判空
    public TmsFilterDialog(@NonNull Context context, int themeResId, ArrayList<String> mData)
    {
        // The layout is set before the empty-data check, so it is always shown; with null or empty
        // mData the views are never looked up and no click listener is attached, so the buttons do
        // nothing and getCTV or resetDialog must not be called.
        super(context, themeResId);
        mContext = context;
        this.mData = mData;

        setContentView(R.layout.dialog_filter_table);
        if (this.mData==null||this.mData.size() == 0)
        {
            return;
        }
        InitUI();
        DataToUI();
    }

    public TmsFilterDialog(@NonNull Context context, ArrayList<String> mData)
    {
        // Uses the FiltrateDialog style as the theme.
        this(context, R.style.FiltrateDialog,mData);
    }

    private void InitUI()
    {
        //设置Dialog的宽度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Stretches the dialog to the full screen width reported by CommonUtils.
        lp.width = CommonUtils.getScreenWidth(mContext);
        getWindow().setAttributes(lp);
        //获取控件
        cbFlied = (Spinner) this.findViewById(R.id.cbFlied);
        cbFlied1 = (Spinner) this.findViewById(R.id.cbFlied1);
        cbFlied2 = (Spinner) this.findViewById(R.id.cbFlied2);
        cbFlied3 = (Spinner) this.findViewById(R.id.cbFlied3);

        spChar1 = (Spinner) this.findViewById(R.id.spChar1);
        spChar2 = (Spinner) this.findViewById(R.id.spChar2);
        spChar3 = (Spinner) this.findViewById(R.id.spChar3);

        edContent1 = (EditText) this.findViewById(R.id.edContent1);
        edContent2 = (EditText) this.findViewById(R.id.edContent2);
        edContent3 = (EditText) this.findViewById(R.id.edContent3);



        btnAsc = (Button) this.findViewById(R.id.btnAsc);
        btnDesc = (Button) this.findViewById(R.id.btnDesc);
        btnCancel = (Button) this.findViewById(R.id.btnCancel);
        btnConfirm = (Button) this.findViewById(R.id.btnConfirm);
        //添加监听事件
        btnAsc.setOnClickListener(this);
        btnDesc.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

    }

    private void DataToUI()
    {
        //数据绑定
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(mContext, R.layout.item_spinner, android.R.id.text1, mData);
        cbFlied.setAdapter(arrayAdapter);
        cbFlied1.setAdapter(arrayAdapter);
        cbFlied2.setAdapter(arrayAdapter);
        cbFlied3.setAdapter(arrayAdapter);

    }

    public void setOnClicklinstener(OnClickListener listener)
    {
        this.listener = listener;
    }

    private void handleClick(View v)
    {
        if (v == btnAsc)
        {
            // The sort key is cbFlied's display text mapped through ConstValues.TmsSreachMap; when
            // there is no mapping, sequ stays empty while sequ_type is still set to "ASC".
            sequ = "";
            sequ_type = "";
            String text = (String) cbFlied.getSelectedItem();
            String key = ConstValues.TmsSreachMap.get(text);
            if (!TextUtils.isEmpty(key))
                sequ = key;
            sequ_type = "ASC";
            getCTV();
            if (listener != null)
            {
                if (listener == null) return;
                listener.OnClick(sequ, sequ_type, condition,type,val);
            }
        }
        else if (v == btnDesc)
        {
            sequ = "";
            sequ_type = "";
            String text = (String) cbFlied.getSelectedItem();
            String key = ConstValues.TmsSreachMap.get(text);
            if (!TextUtils.isEmpty(key))
                sequ = key;
            // Same steps as the ascending branch; only the direction string differs.
            sequ_type = "DSC";
            getCTV();
            if (listener != null)
            {
                if (listener == null) return;
                listener.OnClick(sequ, sequ_type, condition,type,val);
            }
        }
        else if (v == btnConfirm)
        {
            // Confirm requires the first value box; when it is empty a toast shows and the method
            // returns before dismiss, so the dialog stays open. Confirm leaves sequ and sequ_type
            // alone, so it sends whatever the last sort press stored.
            if (TextUtils.isEmpty(edContent1.getText().toString())) {
                Toast.makeText(mContext, "第一个搜索条件为必填项", Toast.LENGTH_SHORT).show();
                return;
            }
            getCTV();
            if (listener != null)
                listener.OnClick(sequ, sequ_type, condition,type,val);
        }

            // Reached after the sort, confirm and cancel branches alike, so each of those presses
            // closes the dialog.
            dismiss();
    }

    /**
     * Builds a map for one filter row; returns null when the trimmed value is blank unless the
     * operator is "为空", which needs no value. It stores the column index read from the selected
     * item as a TableCell, the operator, the field text and the trimmed value.
     */
    private HashMap<String, String> getWhere(Spinner spDbName, Spinner spWhere, EditText edContent)
    {
        String where = spWhere.getSelectedItem().toString();
        if (TextUtils.isEmpty(edContent.getText().toString().trim()) && !where.equals("为空"))
            return null;
        HashMap<String, String> map = new HashMap<>();
        //在mHeadTitle里面的位置
        map.put("index", "" + ((TableCell) spDbName.getSelectedItem()).ColumIndex);
        map.put("where", where);
        map.put("dbname", spDbName.getSelectedItem().toString());
        map.put("content", edContent.getText().toString().trim());
        return map;
    }





    /**
     * A row counts only when its value box is non-empty (untrimmed, so spaces count). Example: row
     * 1 value "a", operator ">", field mapping to "f"; row 2 empty; row 3 value "b", operator "<",
     * field with no mapping: val becomes "a@b@", type ">@<@", condition "f@".
     */
    public void getCTV(){
        condition = "";
        type = "";
        val = "";
        String tv1 = edContent1.getText().toString();
        String tv2 = edContent2.getText().toString();
        String tv3 = edContent3.getText().toString();

        //**************************第一个筛选条件不为空**********************************************
            if(tv1!=null && !TextUtils.isEmpty(tv1)){
                val += tv1 + "@";
                String txtChar1 = spChar1.getSelectedItem().toString();
                if(txtChar1!=null && !TextUtils.isEmpty(txtChar1)){
                    type += txtChar1 + "@";
                }


                // condition gets a segment only when the field text maps to a key, whereas val and
                // type are appended regardless, so their segment counts can differ.
                String text1 = cbFlied1.getSelectedItem().toString();
                if(text1!=null && !TextUtils.isEmpty(text1)){
                    String key1 = ConstValues.TmsSreachMap.get(text1);
                    if (!TextUtils.isEmpty(key1)) {
                        condition += key1 + "@";
                    }
                    condition_str += text1 + "@";
                }
            }
            //**********************第一个筛选条件结束*************************************************

        //**************************第二个筛选条件不为空**********************************************
            if(tv2!=null && !TextUtils.isEmpty(tv2)){
                val += tv2 + "@";
                String txtChar2 = spChar2.getSelectedItem().toString();
                if(txtChar2!=null && !TextUtils.isEmpty(txtChar2)){
                    type += txtChar2 + "@";
                }

                String text2 = cbFlied2.getSelectedItem().toString();
                if(text2!=null && !TextUtils.isEmpty(text2)){
                    String key2 = ConstValues.TmsSreachMap.get(text2);
                    if (!TextUtils.isEmpty(key2))
                        condition += key2 + "@";
                    condition_str += text2 + "@";
                }
            }
            //**********************第二个筛选条件结束*************************************************

        //**************************第三个筛选条件不为空**********************************************
            if(tv3!=null && !TextUtils.isEmpty(tv3)){
                val += tv3 + "@";
                String txtChar3 = spChar3.getSelectedItem().toString();
                if(txtChar3!=null && !TextUtils.isEmpty(txtChar3)){
                    type += txtChar3 + "@";
                }

                String text3 = cbFlied3.getSelectedItem().toString();
                if(text3!=null && !TextUtils.isEmpty(text3)){
                    String key3 = ConstValues.TmsSreachMap.get(text3);
                    if (!TextUtils.isEmpty(key3))
                        condition += key3 + "@";
                    condition_str += text3 + "@";
                }
            }
            //**********************第三个筛选条件结束*************************************************


    }

    /**
     * Puts every spinner back to position 0 and clears the three value boxes; sequ, sequ_type and
     * the built strings keep their values until the next sort press or getCTV call.
     */
    public void resetDialog() {

        cbFlied.setSelection(0);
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


    //点击切面：记录日志并过滤重复点击

    static {
        // Runs at class load, before any click, so the join-point static part is ready; the field
        // declared below has no initializer, so this assignment is not overwritten.
        initJoinPoints();
    }
    private static JoinPoint.StaticPart onClickJoinPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("TmsFilterDialog.java", TmsFilterDialog.class);
        // Describes onClick(View) of this class as a method-execution join point.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.widget.TmsFilterDialog", "android.view.View", "v", "", "void"), 134);
    }
    @Override
    public void onClick(View v) {
        // Each click builds a join point with this dialog as both this and target and the view as
        // argument, then hands it with the aspect from BaseActivity.AspectTest.aspectOf() to the
        // advice.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        TmsFilterDialog.onClick_aroundBody1$advice(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void handleClickWithLog(TmsFilterDialog dialog, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        // When NoDoubleClickUtils reports a repeat click it is ignored and the dialog stays open;
        // otherwise handleClick runs.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            dialog.handleClick(view);
        }
    }

    private static final void onClick_aroundBody1$advice(TmsFilterDialog dialog, View v, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint joinPoint1) {
        // Forwards the proceeding join point in both join-point slots; handleClickWithLog reads
        // neither.
        handleClickWithLog(dialog, v, joinPoint1, aspectTest, joinPoint1);
    }
}
