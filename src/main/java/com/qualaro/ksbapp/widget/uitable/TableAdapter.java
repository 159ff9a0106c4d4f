/*
 * Adapter that draws each TableRow as a horizontal line of single-line TextViews. Column widths,
 * heights and text sizes come from the header row, while text, colors and gravity come from each
 * data row's cells; column 0 is never drawn. Each cell gets a right margin, so the row's LineColor
 * background shows between cells as grid lines. The BG_Color field is overwritten for every row
 * drawn and holds that row's fallback background.
 */
package com.qualaro.ksbapp.widget.uitable;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.TableCell;
import com.qualaro.ksbapp.model.TableRow;
import com.qualaro.ksbapp.utils.ConstValues;

import java.util.ArrayList;

/**
 * 表格的数据适配器
 */
public class TableAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<TableRow> mData;
    private TableRow mHeadTitle;
    private int BG_Color = 1;
    private int SelectBg_Color = 1;

    /**
     * Half the screen density, cast to whole pixels; used as the right margin between cells,
     * separate from Padding, the vertical text padding.
     */
    private int padding = (int) ConstValues.Density / 2;
    private int RigltBGColor = 0;
    private int LineColor = 0;
    private int Padding = 0;

    public TableAdapter(Context _Context, TableRow headTitle, ArrayList<TableRow> _Data,int LineColor,int Padding) {
        mContext = _Context;
        mData = _Data;
        mHeadTitle = headTitle;
        SelectBg_Color = mContext.getResources().getColor(R.color.freeze_table_item_select_bg);
        RigltBGColor = mContext.getResources().getColor(R.color.freeze_table_right_bg);
        this.LineColor=LineColor;
        this.Padding=Padding;
    }

    public void setCellListener(OnTableCellClickListener listener) {
        this.listener = listener;
    }

    OnTableCellClickListener listener;

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LinearLayout row = null;

        final TableRow temptablerow = mData.get(position);

        // A new row view gets one TextView for each header label cell from 1 to count-1; count
        // comes from the row being drawn, and recycled views keep the TextViews they were built
        // with.
        if (convertView == null) {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);

            int count = temptablerow.Count();
            for (int i = 1; i < count; i++) {
                TableCell cell = mHeadTitle.getCell(i);
                if (cell.CellType == TableCell.CELLTYPE.label) {
                    TextView tv = new TextView(mContext);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(cell.Width, cell.Heigth);
                    param.setMargins(0, 0, padding, 0);
                    tv.setSingleLine();
                    tv.setLayoutParams(param);
                    row.addView(tv);
                }

            }
            convertView = row;
            convertView.setTag(row);
        } else {
            row = (LinearLayout) convertView.getTag();
        }

        // Selected rows use the select color and rows with their own BG_Color use it. Otherwise
        // even positions take the row's value -1, which as an ARGB int is opaque white, and odd
        // positions take the freeze_table_right_bg color.
        if (temptablerow.Selected) {
            this.BG_Color = SelectBg_Color;
        } else {
            if (temptablerow.BG_Color != -1) {
                this.BG_Color = temptablerow.BG_Color;
            } else {
                this.BG_Color=position % 2 ==0 ? temptablerow.BG_Color : RigltBGColor;
            }
        }

        for (int i = 1; i < temptablerow.Count(); i++) {
            TableCell cell = temptablerow.getCell(i);

            if (cell.CellType == TableCell.CELLTYPE.label) {
                // Child i-1 holds column i because column 0 is skipped.
                TextView tv = (TextView) row.getChildAt(i - 1);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tv.getLayoutParams();
                param.setMargins(0, 0, padding, 0);
                tv.setLayoutParams(param);
                tv.setTextColor(cell.TextColor);
                tv.setPadding(0,this.Padding,0,this.Padding);
                // A cell color of -1 falls back to the row color chosen above.
                tv.setBackgroundColor(cell.BG_Color != -1 ? cell.BG_Color : this.BG_Color);
                tv.setText(cell.Value);
                tv.setGravity(cell.Text_Gravity);
                tv.setTextSize(mHeadTitle.getCell(i).TextSize);

                if (listener != null) {
                    // A new listener is attached on each bind, so a recycled TextView reports the
                    // current position and cell.
                    tv.setOnClickListener(new TableCellClickListener(this, position, cell, temptablerow));
                }
            }
        }
        row.setBackgroundColor(this.LineColor);
        return convertView;
    }

}
