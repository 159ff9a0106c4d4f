/*
 * Toggles whether a table column title is shown when its item in a DragTableListAdapter is tapped,
 * and redraws the holder's ivSelect icon to match. The show type flips between 0 and 1, and 0 is
 * drawn with the checked icon. onClick builds an AspectJ join point from the static part set by
 * initJoinPoints at class load and passes it to onClickAdvice. onClickAdvice logs the tap and runs
 * onClickBody only when NoDoubleClickUtils does not report a repeat click.
 */
package com.qualaro.ksbapp.widget.uitable.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.TableColTitle;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ColumnShowToggleClickListener implements View.OnClickListener
{
  private static JoinPoint.StaticPart joinPointStaticPart;
  final DragTableListAdapter adapter;
  final TableColTitle title;
  /**
   * Holder whose ivSelect icon is redrawn after each toggle; fixed at construction.
   */
  final DragTableListAdapter.DragHolder holder;
  
  static
  {
    initJoinPoints();
  }
  
  ColumnShowToggleClickListener(DragTableListAdapter adapter, TableColTitle title, DragTableListAdapter.DragHolder holder)
  {
    this.adapter = adapter;
    this.title = title;
    this.holder = holder;
  }
  
  private static void initJoinPoints()
  {
    Factory factory = new Factory("DragTableListAdapter.java", ColumnShowToggleClickListener.class);
    joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.widget.uitable.adapter.DragTableListAdapter$1", "android.view.View", "v", "", "void"), 83);
  }
  
  private static final void onClickBody(ColumnShowToggleClickListener handler, View view, JoinPoint joinPoint)
  {
    TableColTitle title = handler.title;
    // Only 0 becomes 1; any other value, including 1, becomes 0. For example 0 becomes 1 and 1
    // becomes 0, so an odd stored value such as 2 is reset to 0 by one tap.
    title.setShowType(title.getShowType() == 0 ? 1 : 0);
    // The icon is chosen from the value just written: show type 0 gives freeze_table_checked and
    // anything else gives freeze_table_normal.
    handler.holder.ivSelect.setImageResource(handler.title.getShowType() == 0 ? R.mipmap.freeze_table_checked : R.mipmap.freeze_table_normal);
  }
  
  // Click advice: logs the click and ignores rapid repeated clicks
  private static final void onClickAdvice(ColumnShowToggleClickListener handler, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint)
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
