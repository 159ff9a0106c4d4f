/*
 * Builds a filter-and-sort dialog for a paged table from the column cells of a TableRow. The
 * constructor sets the layout, and only when the row has at least one column does it look up the
 * widgets and fill four column spinners from one shared adapter. With a null or empty row the
 * widgets stay unset, which is why resetDialog checks for null. The sort buttons and the confirm
 * button report through a single OnClickListener callback: sorting passes a column and a
 * direction, while confirming passes up to three where-conditions as string maps.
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

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.TableCell;
import com.qualaro.ksbapp.model.TableRow;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import java.util.ArrayList;
import java.util.HashMap;

/*
分页表格筛选的控件
 */
public class FilterDialog extends Dialog implements View.OnClickListener {

    public FilterDialog(@NonNull Context context, int themeResId, TableRow table) {
        super(context, themeResId);
        mContext = context;
        mHeadTitle = table;
        setContentView(R.layout.dialog_filter_table);

        // This early return leaves every widget field null and registers no click handlers.
        if (mHeadTitle == null || mHeadTitle.Count() == 0) return;

        InitUI();
        DataToUI();


    }

    public FilterDialog(@NonNull Context context, TableRow table) {
        // Uses the FiltrateDialog style as the theme.
        this(context, R.style.FiltrateDialog, table);
    }


    private TableRow mHeadTitle;
    /**
     * Holds the header cells; its initialiser runs before the constructor body, so the list
     * already exists when DataToUI fills it.
     */
    private ArrayList<TableCell> mData = new ArrayList<>();
    private Context mContext;

    private Button btnAsc;
    private Button btnDesc;
    private Button btnCancel;
    private Button btnConfirm;
    /**
     * cbFlied picks the sort column; cbFlied1 to cbFlied3, spChar1 to spChar3 and edContent1 to
     * edContent3 form the three filter rows, matched by their number.
     */
    private Spinner cbFlied;
    private Spinner cbFlied1;
    private Spinner cbFlied2;
    private Spinner cbFlied3;
    private Spinner spChar1;
    private Spinner spChar2;
    private Spinner spChar3;
    private EditText edContent1;
    private EditText edContent2;
    private EditText edContent3;

    private FilterDialog.OnClickListener listener;

    private void InitUI() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Stretches the dialog to the stored screen width.
        params.width = ConstValues.Screen_Width;
        getWindow().setAttributes(params);

        cbFlied = findViewById(R.id.cbFlied);
        cbFlied1 = findViewById(R.id.cbFlied1);
        cbFlied2 = findViewById(R.id.cbFlied2);
        cbFlied3 = findViewById(R.id.cbFlied3);
        spChar1 = findViewById(R.id.spChar1);
        spChar2 = findViewById(R.id.spChar2);
        spChar3 = findViewById(R.id.spChar3);

        edContent1 = findViewById(R.id.edContent1);
        edContent2 = findViewById(R.id.edContent2);
        edContent3 = findViewById(R.id.edContent3);

        btnAsc = findViewById(R.id.btnAsc);
        btnDesc = findViewById(R.id.btnDesc);
        btnCancel = findViewById(R.id.btnCancel);
        btnConfirm = findViewById(R.id.btnConfirm);

        btnAsc.setOnClickListener(this);
        btnDesc.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    private void DataToUI() {
        for (TableCell cell : mHeadTitle.Colums) {
            mData.add(cell);
        }

        // One adapter feeds all four column spinners; ArrayAdapter shows each TableCell through
        // its toString, and getWhere stores that same text as dbname.
        ArrayAdapter<TableCell> adapter = new ArrayAdapter(mContext, R.layout.item_spinner, android.R.id.text1, mData);

        cbFlied.setAdapter(adapter);
        cbFlied1.setAdapter(adapter);
        cbFlied2.setAdapter(adapter);
        cbFlied3.setAdapter(adapter);

    }


    public void setOnClicklinstener(FilterDialog.OnClickListener listener) {
        this.listener = listener;

    }

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        // 防止重复点击
        if (NoDoubleClickUtils.isDoubleClick()) return;

        if (v == btnAsc || v == btnDesc) {
            // On the sort path the list is empty, and the column's Value and ColumIndex are sent
            // with isAsc set to true for btnAsc and false for btnDesc.
            TableCell mTable = (TableCell) cbFlied.getSelectedItem();

            if (listener != null)
                listener.OnClick(new ArrayList<>(), mTable.Value, mTable.ColumIndex, (v == btnAsc));
        }


        if (v == btnConfirm) {
            // The first text field must not be empty; if it is, a message is shown through
            // mContext, which has to be a BaseActivity, and the dialog stays open.
            if (TextUtils.isEmpty(edContent1.getText().toString())) {
                ((BaseActivity) mContext).ShowMsg("第一个搜索条件为必填项");
                return;
            }
            ArrayList<HashMap<String, String>> WhereList = new ArrayList<>();

            //第1个条件
            HashMap<String, String> map = getWhere(cbFlied1, spChar1, edContent1);
            if (map != null) WhereList.add(map);

            //第2个条件
            map = getWhere(cbFlied2, spChar2, edContent2);
            if (map != null) WhereList.add(map);
            //第3个条件
            map = getWhere(cbFlied3, spChar3, edContent3);
            if (map != null) WhereList.add(map);

            // On the filter path the sort arguments are filled with empty text, 0 and false.
            if (listener != null) listener.OnClick(WhereList, "", 0, false);

        }

        // Every button reaches this line, so sort, cancel and a valid confirm all close the
        // dialog.
        dismiss();
    }

    private HashMap<String, String> getWhere(Spinner cb, Spinner sp, EditText edContent) {
        String where = sp.getSelectedItem().toString();
        // A row whose trimmed content is blank counts only when its operator is the 为空 entry,
        // which needs no value.
        if (TextUtils.isEmpty(edContent.getText().toString().trim()) && (!where.equals("为空"))) {
            //内容列为空，且不等于为空时跳过
            return null;
        }
        // Each map has four string keys: index holds the column index as text, where the operator
        // text, dbname the column's display text, and content the trimmed input.
        HashMap<String, String> item = new HashMap<>();
        item.put("index", "" + ((TableCell) cb.getSelectedItem()).ColumIndex);
        item.put("where", where);
        item.put("dbname", cb.getSelectedItem().toString());
        item.put("content", edContent.getText().toString().trim());
        return item;
    }

    public interface OnClickListener{
        void OnClick(ArrayList<HashMap<String, String>> whereList, String msg, int index, boolean isAsc);
    }


    /**
     * 重置筛选控件
     */
    public void resetDialog() {
        // The widgets are null when the constructor returned early, so there is nothing to reset.
        if (cbFlied == null) return;

        // Selects the first entry of every spinner and clears all three text fields.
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
}
