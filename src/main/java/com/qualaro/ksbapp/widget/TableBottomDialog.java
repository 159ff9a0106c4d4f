/*
 * Bottom-anchored dialog that shows selected table rows in a UITable and lets the user take rows
 * out of the table, or put them back, by clicking them. Rows taken out are gathered in
 * mRemoveData, which showTable clears and the dismiss listener hands to OnRefectClickListener.
 * Callers set rows with setData and a listener with setOnRefectClickListener before calling
 * showTable, because the dismiss callback calls the listener directly.
 */
package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.common.ParabolaUtils;
import com.qualaro.ksbapp.model.TableCell;
import com.qualaro.ksbapp.model.TableRow;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.TableUtilsNew;
import com.qualaro.ksbapp.widget.uitable.OnTableCellClickListener;

import java.util.ArrayList;

public class TableBottomDialog extends Dialog implements OnTableCellClickListener {
    private UITable lltable;
    private TextView lab_title;
    private ImageView iv_close;
    /**
     * Rows to display; null until setData is called.
     */
    private ArrayList<TableRow> mSelectRows = null;
    private TableRow mHeadTitle = null;
    private OnRefectClickListener mListener;
    private LinearLayout mainRel;
    private boolean isAnimator;
    private Context mContext;
    /**
     * Rows removed during the current showing; reused across showings rather than replaced.
     */
    private ArrayList<TableRow> mRemoveData = new ArrayList<>();

    public interface OnRefectClickListener {
        void onRefectTable(ArrayList<TableRow> delData);
    }

    public void setOnRefectClickListener(OnRefectClickListener listener) {
        this.mListener = listener;
    }

    public TableBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.setContentView(R.layout.layout_table_bottom);
        initUI();
    }


    /**
     * Window is full width and 60% of screen height, for example 1200 px when Screen_Height is
     * 2000. mContext is assigned only in this constructor.
     */
    public TableBottomDialog(@NonNull Context context) {
        this(context, R.style.TableBottomDialog);
        this.mContext = context;
        this.setCanceledOnTouchOutside(true);
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int)(ConstValues.Screen_Height * 0.6));
        this.getWindow().setWindowAnimations(R.style.PopupAnimation);
    }

    private void initUI() {
        lltable = this.findViewById(R.id.uiTable);
        mainRel = this.findViewById(R.id.mainRel);
        iv_close = this.findViewById(R.id.iv_close);
        lab_title = this.findViewById(R.id.lab_title);
        // The dialog itself receives cell clicks and handles them in OnTableCellClick.
        lltable.setTableCellClickListener(this);
        lltable.setCheckgetResource(R.mipmap.icon_delete, R.mipmap.freeze_table_normal);
        lltable.setChecked(true);
        lltable.setOnClickAnimator(false);
        lltable.setShowSearch(false);
        lltable.setShowConfirm(false);
        iv_close.setOnClickListener(new CloseClickListener(this));
        // Runs on every close, whether from the close icon or a touch outside, so the removed rows
        // are always reported.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mListener.onRefectTable(mRemoveData);
            }
        });
    }

    public void setData(ArrayList<TableRow> selectRows, TableRow headTitle, boolean isSubmit) {
        mSelectRows = selectRows;
        mHeadTitle = headTitle;
        // isSubmit decides whether removal clicks play the parabola animation.
        isAnimator = isSubmit;
    }

    public void showTable() {
        // Cleared first so that rows removed in an earlier showing are not reported again.
        mRemoveData.clear();
        lltable.Clear();
        lltable.BindData(mSelectRows, mHeadTitle, TableUtilsNew.GetBottomTotlal(mSelectRows, mHeadTitle), false);
        lltable.ShowData(false);
        this.show();
    }

    @Override
    public void OnTableCellClick(int rowIndex, int columnIndex, TableRow row, TableCell cell) {
        // Only clicks with column index -1 are handled; clicks on any other column are ignored.
        if (columnIndex == -1) {
            if (isAnimator) {
                // The child index is the row index minus the first visible position, because the
                // frozen list keeps children only for visible rows; row 12 with position 10 first
                // visible is child 2.
                ParabolaUtils.moveToIcon(mContext, lltable.lv_Frozen.getChildAt(rowIndex - lltable.lv_Frozen.getFirstVisiblePosition()),
                        new int[]{(int) (ConstValues.Screen_Width * 0.3), 0}, mainRel, R.mipmap.icon_delete);
            }
            // An unselected row is removed and recorded, and a selected one is restored and
            // dropped from mRemoveData, so two toggles of the same row leave nothing recorded.
            if (!row.Selected) {
                lltable.RemoveRow(row);
                lltable.notifyDataSetChanged();
                mRemoveData.add(row);
            } else {
                lltable.AddRow(row);
                lltable.setAddRemovedata(row);
                lltable.notifyDataSetChanged();
                mRemoveData.remove(row);
            }
        }
    }
}
