/*
 * Finishes an action mode when a view is clicked, but routes the click through the AspectTest
 * aspect instead of calling finish directly. The static initializer builds a join point
 * description once, then onClick makes a join point from it, packs the listener, view and join
 * point into a closure, and passes that closure to the aspect's onClickLitener.
 */
package android.support.v7.widget;

import android.support.v7.view.ActionMode;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ActionBarContextView$1
  implements View.OnClickListener
{
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final ActionBarContextView this$0;
  final ActionMode val$mode;
  
  static
  {
    // This must run at class load because onClick reads ajc$tjp_0 to build each join point.
    ajc$preClinit();
  }
  
  private static void ajc$preClinit()
  {
    Factory factory;
    ajc$tjp_0 = (factory = new Factory("ActionBarContextView.java", ActionBarContextView$1.class))
      .makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "android.support.v7.widget.ActionBarContextView$1",
          "android.view.View", "v", "", "void"), 173);
  }
  
  ActionBarContextView$1(ActionBarContextView view, ActionMode mode)
  {
    this$0 = view;
    val$mode = mode;
  }
  
  // Original click body, invoked through the aspect closure.
  static final void onClick_aroundBody0(ActionBarContextView$1 listener, View view, JoinPoint point)
  {
    // Ends the mode captured when the listener was constructed.
    listener.val$mode.finish();
  }
  
  public void onClick(View view)
  {
    try
    {
      JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
      BaseActivity.AspectTest aspect = BaseActivity.AspectTest.aspectOf();
      Object[] state = { this, view, point };
      aspect.onClickLitener(new ActionBarContextView$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable undeclared$)
    {
      // Any throwable from the advice, checked or not, leaves unchanged rather than wrapped.
      throw rethrow$(undeclared$);
    }
  }
  
  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
  {
    // The generic cast is unchecked, so checked throwables pass without a throws clause.
    throw (T) thrown;
  }
}
