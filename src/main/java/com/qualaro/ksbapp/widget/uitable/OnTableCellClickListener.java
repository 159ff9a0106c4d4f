/*
 * Declares the callback that TableAdapter accepts through setCellListener, taking two int indexes,
 * a TableRow and a TableCell.
 */
package com.qualaro.ksbapp.widget.uitable;

import com.qualaro.ksbapp.model.TableCell;
import com.qualaro.ksbapp.model.TableRow;

public interface OnTableCellClickListener {
    /**
     * @param Index   唯一索引ID
     */
    void OnTableCellClick(int Index,int colmIndex, TableRow tableRow, TableCell cell);
}
