/*
 * Toggles the selected state of a TableListAdapter row when its check control is tapped. It then
 * lets the adapter play its click animation with mSelectICO on the tapped view and reports the tap
 * to the adapter's listener, using column -1 and the row's first cell. Either callback is skipped
 * when its listener is null. onClick builds an AspectJ join point and passes it to onClickAdvice,
 * which runs onClickBody only when NoDoubleClickUtils does not report a repeat click.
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

class TableRowCheckClickListener implements android.view.View.OnClickListener {
    final TableListAdapter adapter;
    final TableRow row;
    final int position;

    TableRowCheckClickListener(TableListAdapter _adapter, TableRow tablerow, int i) {
        adapter = _adapter;
        row = tablerow;
        position = i;
    }
    private static  final void onClickBody(TableRowCheckClickListener binder1, View v, JoinPoint proceedingJoinPoint) {
        // Flipped before either callback runs, so both the animation and the listener see the new
        // state; a tap dropped as a repeat leaves Selected unchanged.
        binder1.row.Selected = !binder1.row.Selected;
        if (binder1.adapter.mOnClickAnimListener!=null){
            binder1.adapter.mOnClickAnimListener.onClickAnim(v,binder1.adapter.mSelectICO);
        }
        if (binder1.adapter.listener != null) {
            // Passes -1 as the column where TableRowClickListener passes 0 for the same row, so a
            // listener can tell a check toggle apart from a plain row tap.
            binder1.adapter.listener.OnTableCellClick(binder1.position, -1, binder1.row, binder1.row.getCell(0));
        }
    }
    private static  final void onClickAdvice(TableRowCheckClickListener binder1, View view, JoinPoint proceedingJoinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint1) {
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
     * Declared without an initializer after the static block, so the value that ajc$preClinit
     * stores is kept. An added "= null" would run later and clear it.
     */
    private static JoinPoint.StaticPart methodJoinPoint;

    private static void ajc$preClinit() {
        Factory factory = new Factory("TableListAdapter.java", TableRowCheckClickListener.class);
        methodJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1",
                "onClick",
                "com.qualaro.ksbapp.widget.uitable.TableListAdapter$1",
                "android.view.View",
                "v",
                "",
                "void"),
                154);
    }
}
