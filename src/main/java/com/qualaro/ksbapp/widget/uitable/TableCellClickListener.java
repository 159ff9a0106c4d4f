/*
 * Reports a tap on one table cell to the listener held by a TableAdapter. The listener receives
 * the row position, the cell's ColumIndex, the row and the cell, all captured when this object was
 * built. onClick makes an AspectJ join point from the static part that the static initializer sets
 * up, then calls onClickAdvice. onClickAdvice logs the tap and runs onClickBody only when
 * NoDoubleClickUtils does not report a repeat click.
 */
package com.qualaro.ksbapp.widget.uitable;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.TableCell;
import com.qualaro.ksbapp.model.TableRow;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TableCellClickListener implements android.view.View.OnClickListener {
    final TableAdapter adapter;
    /**
     * Row position as it was when the listener was built; it is passed on unchanged with every
     * accepted tap.
     */
    final int position;
    final TableCell cell;
    final TableRow row;

    TableCellClickListener(TableAdapter _adapter, int i, TableCell tablecell, TableRow tablerow) {
        adapter = _adapter;
        position = i;
        cell = tablecell;
        row = tablerow;
    }


    private static  final void onClickBody(TableCellClickListener binder1, View view, JoinPoint proceedingJoinPoint) {
        // adapter.listener is called here without a null check, so the adapter must have a
        // listener set before any cell can be tapped.
        binder1.adapter.listener.OnTableCellClick(binder1.position, binder1.cell.ColumIndex, binder1.row, binder1.cell);
    }
    private static  final void onClickAdvice(TableCellClickListener binder1, View view, JoinPoint proceedingJoinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint1) {
        Log.e("点击", "OnClick");
        // 防止双击事件
        boolean isDoubleClick = NoDoubleClickUtils.isDoubleClick();
        if (!isDoubleClick){
            onClickBody(binder1,view,proceedingJoinPoint1);
        }
    }

    static  {
        ajc$preClinit();
    }

    @Override
    public void onClick(View view) {
        JoinPoint tmpJoinPoint = Factory.makeJP(methodJoinPoint, this, this, view);
        onClickAdvice(
                this,
                view,
                tmpJoinPoint,
                BaseActivity.AspectTest.aspectOf(),
                ((ProceedingJoinPoint) tmpJoinPoint));
    }

    /**
     * This field has no initializer, so the value that the static block already stored through
     * ajc$preClinit is kept. If an initializer such as "= null" were added here, it would run
     * after the static block and wipe out that value.
     */
    private static JoinPoint.StaticPart methodJoinPoint;

    private static void ajc$preClinit() {
        Factory factory = new Factory("TableAdapter.java", TableCellClickListener.class);
        methodJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1",
                "onClick",
                "com.qualaro.ksbapp.widget.uitable.TableAdapter$1",
                "android.view.View",
                "view",
                "",
                "void"),
                138);
    }
}
