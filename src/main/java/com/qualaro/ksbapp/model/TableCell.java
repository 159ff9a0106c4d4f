/*
 * Describes one cell of an on-screen table as a serializable set of public fields: the shown text,
 * the database field it maps to, a summary flag, colors, text size, position, layout size,
 * gravity, edit type and strike-through flag. The shorter constructors chain into the four- and
 * six-argument forms, so any field they don't take keeps its declared default: black text on
 * white, label type, wrap-content width and match-parent height. toString returns the cell text,
 * so a cell prints as its value.
 */
package com.qualaro.ksbapp.model;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.qualaro.ksbapp.utils.ConstValues;

import java.io.Serializable;

//表格的单元格
public class TableCell implements Serializable {
    /**
     * Starts as an empty string, so toString on a cell built with no arguments returns "" rather
     * than null.
     */
    public String Value ="";
    public String DBField="";//对应数据库字段名
    public String AllowSummary="";//允许统计
    public int TextColor = Color.BLACK;
    public int BG_Color = Color.WHITE;
    public float TextSize = ConstValues.M_TextSze;
    public int RowIndex = 0;
    public int ColumIndex = 0;
    public int Width = LinearLayout.LayoutParams.WRAP_CONTENT;
    public int Heigth = LinearLayout.LayoutParams.MATCH_PARENT;
    public int Text_Gravity = Gravity.CENTER;
    public boolean IsNumber = false;
    public Object Tag;
    public CELLTYPE CellType = CELLTYPE.label;
    public boolean Selected = false;
    public boolean isUnderline = false;
    public boolean isDelete = false;//默认false,如果为true，则为删除线
    public enum CELLTYPE{
        label,Check,Edit
    }

    public TableCell()
    {

    }

    public TableCell(String value,String DBField, int textColor, int bgColor)
    {
        this.Value = value;
        this.DBField = DBField;
        this.TextColor = textColor;
        this.BG_Color = bgColor;
    }
    public TableCell(String value,String DBField,String AllowSummary, int textColor, int bgColor)
    {
        this.Value = value;
        this.DBField = DBField;
        this.AllowSummary = AllowSummary;
        this.TextColor = textColor;
        this.BG_Color = bgColor;
    }

    public TableCell(String value,String DBField,String AllowSummary, int ColIndex, int textColor, int bgColor)
    {
        this.Value = value;
        this.DBField = DBField;
        this.AllowSummary = AllowSummary;
        this.TextColor = textColor;
        this.BG_Color = bgColor;
        this.ColumIndex = ColIndex;
    }
    public TableCell(String value,String DBField, boolean isNumber,CELLTYPE cellType,int TextColor,int bgColor)
    {
        this.Value = value;
        this.DBField = DBField;
        this.TextColor = TextColor;
        this.BG_Color = bgColor;
        this.IsNumber = isNumber;
        this.CellType = cellType;
    }
    /**
     * Chains through the two-string form into the four-argument one, so new TableCell("5") has an
     * empty DBField, black text and a white background.
     */
    public TableCell(String value)
    {
        this(value,"");
    }
    /**
     * isDelete is set after the chain returns, because none of the delegated constructors take it.
     */
    public TableCell(String value,boolean isDelete)
    {
        this(value,"");
        this.isDelete = isDelete;
    }
    public TableCell(String value,String DBField)
    {
       this(value,DBField,Color.BLACK,Color.WHITE);
    }

    /**
     * Always yields a label cell; Check or Edit cells need the six-argument form.
     */
    public TableCell(String value, String DBField, boolean isNumber, int TextColor, int bgColor)
    {
        this(value,DBField,isNumber,CELLTYPE.label,TextColor,bgColor);
    }

    @Override
    public String toString() {
        return this.Value;
    }
}
