/*
 * Reports a tap on one table cell to the listener of a TableAdapter in the adapter package. It
 * passes the row position, the cell's ColumIndex, the row and the cell, all captured at
 * construction. onClick builds an AspectJ join point from the static part that initJoinPoints sets
 * when the class loads, and calls onClickAdvice. onClickAdvice logs the tap and runs onClickBody
 * only when NoDoubleClickUtils does not report a repeat click, so a fast double tap reports the
 * cell once.
 */
package com.qualaro.ksbapp.widget.uitable.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.TableCell;
import com.qualaro.ksbapp.model.TableRow;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TableCellClickListener implements View.OnClickListener
{
  private static JoinPoint.StaticPart joinPointStaticPart;
  final TableAdapter adapter;
  /**
   * Row position as it was when the listener was built; passed on unchanged with every accepted
   * tap.
   */
  final int position;
  final TableCell cell;
  final TableRow row;
  
  static
  {
    initJoinPoints();
  }
  
  TableCellClickListener(TableAdapter adapter, int position, TableCell cell, TableRow row)
  {
    this.adapter = adapter;
    this.position = position;
    this.cell = cell;
    this.row = row;
  }
  
  private static void initJoinPoints()
  {
    Factory factory = new Factory("TableAdapter.java", TableCellClickListener.class);
    joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.widget.uitable.adapter.TableAdapter$1", "android.view.View", "view", "", "void"), 131);
  }
  
  private static final void onClickBody(TableCellClickListener handler, View view, JoinPoint joinPoint)
  {
    // adapter.listener is called without a null check, so a listener must be set on the adapter
    // before any cell is tapped.
    handler.adapter.listener.OnTableCellClick(handler.position, handler.cell.ColumIndex, handler.row, handler.cell);
  }
  
  // Click advice: logs the click and ignores rapid repeated clicks
  private static final void onClickAdvice(TableCellClickListener handler, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint)
  {
    Log.e("\u70b9\u51fb", "OnClick");
    if (!NoDoubleClickUtils.isDoubleClick()) {
      onClickBody(handler, view, proceedingJoinPoint);
    }
  }
  
  public void onClick(View view)
  {
    JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
    onClickAdvice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint)joinPoint);
  }
}
