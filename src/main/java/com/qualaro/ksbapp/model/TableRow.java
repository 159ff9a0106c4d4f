/*
 * Holds one table row as an ordered list of TableCell objects, along with row index, size,
 * background color, name, tag and a selection flag. Cells are appended in column order and read
 * back by position.
 */
package com.qualaro.ksbapp.model;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;

//数据之行
public class TableRow implements Serializable {
    public int RowIndex = 0;
    public int Width = 40;
    public int Heigth = 40;
    public int BG_Color = Color.WHITE;
    public String Name="";
    public ArrayList<TableCell> Colums = new ArrayList<>();
    public Object Tag;
    public boolean Selected = false;

    public void AddColum(TableCell cell)
    {
        this.Colums.add(cell);
    }
    public void AddColums(ArrayList<TableCell> oth)
    {
        this.Colums.addAll(oth);
    }
    /**
     * Throws IndexOutOfBoundsException when Index is negative or not below Count().
     */
    public TableCell getCell(int Index)
    {
        return this.Colums.get(Index);
    }
    public int Count()
    {
        return this.Colums.size();
    }
}
