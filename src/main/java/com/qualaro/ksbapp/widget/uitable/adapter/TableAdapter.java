/*
 * Draws a scrolling table whose rows are horizontal LinearLayouts with one TextView per label
 * column, sized from a header row. Each holder builds its TextViews on first bind, and later binds
 * only restyle and refill them. A row's background is chosen from its selection state, its own
 * color or alternating striping, and each cell may override it. When a cell listener is set, each
 * label cell gets a click handler carrying the position, cell and row.
 */
package com.qualaro.ksbapp.widget.uitable.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.TableCell;
import com.qualaro.ksbapp.model.TableRow;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.widget.uitable.OnTableCellClickListener;

import java.util.ArrayList;

public class TableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<TableRow> mData;
    OnTableCellClickListener listener;
    /**
     * Scratch value rewritten on every bind; only the current bind's result is meaningful.
     */
    private int BG_Color = 1;
    private int SelectBg_Color = 1;

    /**
     * Half the screen density, in pixels, used as the right margin between cells.
     */
    private int padding = (int) ConstValues.Density / 2;
    private TableRow mHeadTitle;
    private int RigltBGColor = 0;
    private int LineColor;
    /**
     * Vertical padding inside each cell, distinct from the margin above.
     */
    private int Padding;


    public TableAdapter(Context mContext, TableRow mHeadTitle, ArrayList<TableRow> mData, int lineColor, int cellPadding) {
        this.mContext = mContext;
        this.mData = mData;
        this.mHeadTitle = mHeadTitle;
        SelectBg_Color = this.mContext.getResources().getColor(R.color.freeze_table_item_select_bg);
        RigltBGColor = this.mContext.getResources().getColor(R.color.freeze_table_right_bg);
        LineColor = lineColor;
        Padding = cellPadding;
    }

    public void setCellListener(OnTableCellClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //这个表格使用嵌套渲染实现，LinearLayout
        View view = View.inflate(mContext, R.layout.layout_linearlayout, null);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        TableRow row = mData.get(position);
        MyViewHolder holder = (MyViewHolder) holder1;
        //这个表格使用嵌套渲染实现，LinearLayout
        if (holder.layout == null) {
            holder.layout = holder.itemView.findViewById(R.id.ll);
            holder.layout.setOrientation(LinearLayout.HORIZONTAL);
            TextView tv;
            TableCell cell;
            int colum = row.Count();
            LinearLayout.LayoutParams params;
            // Column 0 is skipped here and in binding, so child i-1 holds the TextView for column
            // i.
            for (int i = 1; i < colum; i++) {
                cell = mHeadTitle.getCell(i);
                if (cell.CellType == TableCell.CELLTYPE.label) {
                    tv = new TextView(mContext);
                    params = new LinearLayout.LayoutParams(cell.Width, cell.Heigth);
                    params.setMargins(0, 0, padding, 0);
                    tv.setSingleLine();
                    tv.setLayoutParams(params);
                    holder.layout.addView(tv);
                }
            }
        }

        TableCell tablecell;
        // Priority is selected, then the row's own color, then striping; in the last branch the
        // row color is -1, so even positions get -1 (opaque white as an ARGB int) and odd
        // positions get the right-area color.
        if (row.Selected) {
            BG_Color = SelectBg_Color;
        } else if (row.BG_Color != -1) {
            BG_Color = row.BG_Color;
        } else {
            BG_Color = position % 2 == 0 ? row.BG_Color : RigltBGColor;
        }
        for (int i = 1; i < row.Count();i++) {
            tablecell=row.getCell(i);
            if (tablecell.CellType == TableCell.CELLTYPE.label) {
                TextView tv = (TextView) holder.layout.getChildAt(i-1);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
                params.setMargins(0, 0, padding, 0);
                tv.setLayoutParams(params);
                tv.setTextColor(tablecell.TextColor);
                tv.setPadding(0, Padding, 0, Padding);
                // A cell color of -1 means no override, so the row background chosen above shows
                // through.
                tv.setBackgroundColor(tablecell.BG_Color == -1 ? BG_Color : tablecell.BG_Color);
                tv.setText(tablecell.Value);
                tv.setGravity(tablecell.Text_Gravity);
                // Text size comes from the header cell, so every row in a column shares one size.
                float f=mHeadTitle.getCell(i).TextSize;
                tv.setTextSize(f);
                // The handler is attached only if a listener is already set at bind time; rows
                // bound earlier get one only when rebound.
                if(listener!=null){
                    tv.setOnClickListener(new TableCellClickListener(this, position, tablecell, row));
                }
            }
        }

        // The gaps left by each cell's right margin let this color show through as grid lines
        // between cells.
        holder.layout.setBackgroundColor(LineColor);

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Stays null until the first bind, which uses that null check to build the cells only
         * once.
         */
        private LinearLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
