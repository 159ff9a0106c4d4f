/*
 * Lists the table column rows stored for one procedure name, lets the user reorder them by
 * dragging, and writes the new order back. DataToUI loads the rows from TableColAPP in OrderID
 * order into mData, which the drag list's adapter and the drop listener share, so a drop edits the
 * same list the save loop later walks. Saving renumbers each row by its list position inside one
 * database transaction and finishes with RESULT_OK, while the back button finishes without saving.
 */
package com.qualaro.ksbapp.widget.uitable;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.TableColTitle;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.SqliteDBAcces;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.widget.uitable.adapter.DragTableListAdapter;
import com.qualaro.ksbapp.widget.uitable.sortListView.DragSortListView;

import java.util.ArrayList;

public class AutoTableSortSettingActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llUnit;
    private TextView tvField;
    private ImageView ivBack;
    private TextView tvSave;

    private DragSortListView dragListViewImage;
    private DragTableListAdapter dragListAdapter;
    private String proName = "";
    /**
     * The only copy of the column order; the adapter, the drop listener and the save loop all read
     * it, and DataToUI replaces it with the query result.
     */
    private ArrayList<TableColTitle> mData = new ArrayList<>();

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_auto_freeze_setting_sort;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        proName = getIntent().getStringExtra("proName");
        dragListViewImage = findViewById(R.id.dragListView);
        ivBack=findViewById(R.id.ivBack);
        tvSave=findViewById(R.id.tvSave);
        tvField=findViewById(R.id.tvField);
        llUnit=findViewById(R.id.llUnit);

    }

    /**
     * Needs InitUI to have run first, since it uses the views found there. Single quotes in
     * proName are doubled before it is formatted into the SQL, so a'b is matched as a''b. A
     * missing "proName" extra gives null, which String.valueOf turns into the text null.
     */
    @Override
    public void DataToUI() {
        // 转义单引号，防止SQL注入
        mData= ConstValues.getInstance().DBAccess.Query(String.format("SELECT * FROM TableColAPP WHERE FromProc='%s'  order by OrderID ", String.valueOf(proName).replace("'", "''")), TableColTitle.class);

        dragListAdapter = new DragTableListAdapter(this, mData);
        dragListViewImage.setAdapter(dragListAdapter);
        dragListViewImage.setDropListener(onDrop);
        dragListViewImage.setDragEnabled(true);

        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    /**
     * Moves the dragged item in mData. It is removed first, so newIndexes counts positions in the
     * shortened list: for [A,B,C,D], drop(0,2) leaves [B,C,D] and then inserts A to give
     * [B,C,A,D].
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int oldIndex, int newIndexes) {
            if (oldIndex != newIndexes) {
                TableColTitle item = mData.get(oldIndex);

                mData.remove(oldIndex);
                mData.add(newIndexes, item);
                dragListAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onClick(View view) {
        Log.e("点击", "OnClick");
        // 防止双击事件
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (view==ivBack){
            finish();
        }else if(view==tvSave){
            SqliteDBAcces db = ConstValues.getInstance().DBAccess;
            db.getDatabase().beginTransaction();
            // Each column gets its list index as OrderID, so after saving the order runs from 0 to
            // size-1 with no gaps, whatever values were loaded.
            for(int i=0;i<mData.size();i++){
                TableColTitle col=mData.get(i);
                col.setOrderID(i);
                col.Update(db);
            }
            // Marking success before endTransaction makes all the updates commit together.
            db.getDatabase().setTransactionSuccessful();
            db.getDatabase().endTransaction();
            // The toast tells the user that the new header order takes effect only after reopening
            // the matching business screen.
            Toast.makeText(this,"表头重新设置后需要重新进入对应的业务界面才生效", Toast.LENGTH_LONG).show();
            setResult(RESULT_OK,new Intent());
            finish();
        }
    }

}
