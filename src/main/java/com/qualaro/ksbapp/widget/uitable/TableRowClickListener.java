/*
 * Reports a tap on a whole TableListAdapter row. It first runs the adapter's click animation with
 * mSelectICO on the tapped view, then passes the position, column 0, the row and its first cell to
 * the adapter's listener. Either callback is skipped when its listener is null. Unlike
 * TableRowCheckClickListener, it leaves row.Selected as it is. onClick wraps the tap in an AspectJ
 * join point for onClickAdvice, which calls onClickBody only when NoDoubleClickUtils does not
 * report a repeat click.
 */
package com.qualaro.ksbapp.widget.uitable;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.TableRow;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TableRowClickListener implements android.view.View.OnClickListener {
    final TableListAdapter adapter;
    final int position;
    final TableRow row;

    TableRowClickListener(TableListAdapter _adapter, int i, TableRow tablerow) {
        adapter = _adapter;
        position = i;
        row = tablerow;
    }

    private static  final void onClickBody(TableRowClickListener binder2, View view, JoinPoint proceedingJoinPoint) {
        // The animation starts before the listener is told, so work the listener does follows the
        // animation's start.
        if (binder2.adapter.mOnClickAnimListener!=null){
            binder2.adapter.mOnClickAnimListener.onClickAnim(view,binder2.adapter.mSelectICO);
        }

        if(binder2.adapter.listener!=null){
            // Column 0 here, against -1 from TableRowCheckClickListener, lets a shared listener
            // tell a row tap apart from a check toggle.
            binder2.adapter.listener.OnTableCellClick(binder2.position, 0, binder2.row, binder2.row.getCell(0));
        }
    }
    private static  final void onClickAdvice(TableRowClickListener binder2, View view, JoinPoint proceedingJoinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint1) {
        Log.e("点击", "OnClick");
        // 防止双击事件
        boolean isDoubleClick = NoDoubleClickUtils.isDoubleClick();
        if (!isDoubleClick){
            onClickBody(binder2,view,proceedingJoinPoint1);
        }
    }

    static  {
        ajc$preClinit();
    }

    @Override
    public void onClick(View v) {
        JoinPoint tmpJoinPoint = Factory.makeJP(methodJoinPoint, this, this, v);
        onClickAdvice(
                this,
                v,
                tmpJoinPoint,
                BaseActivity.AspectTest.aspectOf(),
                ((ProceedingJoinPoint) tmpJoinPoint));
    }

    /**
     * Declared without an initializer after the static block, so it keeps what ajc$preClinit
     * stores. Adding an initializer here would overwrite that value after the static block has
     * run.
     */
    private static JoinPoint.StaticPart methodJoinPoint;

    private static void ajc$preClinit() {
        Factory factory = new Factory("TableListAdapter.java", TableRowClickListener.class);
        methodJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1",
                "onClick",
                "com.qualaro.ksbapp.widget.uitable.TableListAdapter$2",
                "android.view.View",
                "v",
                "",
                "void"),
                172);
    }
}
