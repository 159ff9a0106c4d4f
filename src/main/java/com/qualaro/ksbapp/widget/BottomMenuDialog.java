/*
 * Shows a bottom menu dialog with an optional title, a list of strings and a cancel button, and
 * reports a chosen item with its position. The constructors size and place the window and inflate
 * the layout, after which BindData fills the list and setOnListener registers the callback. A list
 * tap calls the callback if one is present and then dismisses. The cancel button goes through
 * onClick, which builds a join point from the static part made once in the class initializer and
 * hands it to onClickAdvice; that logs, asks NoDoubleClickUtils whether this is a repeat, and only
 * otherwise runs onClickBody, which dismisses.
 */
package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BottomMenuDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView lv_Menu;
    private TextView labTitle;
    private Button btnCancel;
    private ArrayList<String> mData;
    private Context mContext;
    private OnClickListener listener;
    /**
     * Built once by the static initializer and shared by every instance; each click pairs it with
     * the dialog and view in a new join point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BottomMenuDialog.java", BottomMenuDialog.class);
        //"method-execution" 代表是方法还有 "method-call"代表是调用一个方法,
        // 这里找到方法了，那其实就是找到了方法的方法体了，就是执行代码的地方。
        // 115 代表的是源文件中的行号。
        clickJoinPoint = factory.makeSJP("method-execution",  factory.makeMethodSig(
                "1", "onClick", "com.qualaro.ksbapp.widget.BottomMenuDialog", "android.view.View", "v", "", "void"), 115);
    }

    @Override
    public void onClick(View view) {
        //获取连接点上下文信息 第一个参数是StaticPart 其实就是clickJoinPoint，连接点方法信息。

        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        // The same join point object is passed both as the plain and the proceeding argument; only
        // the second is forwarded to onClickBody.
        onClickAdvice(this, view, joinPoint,  BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public BottomMenuDialog(@NonNull Context ctx) {
        super(ctx, R.style.Bottom_Menu_style);
        mContext = ctx;
        InitUI();
    }

    public BottomMenuDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        InitUI();
    }

    private void InitUI() {
        Window win = getWindow();
        // Density-scaled margin: with a density of 2.0 this gives 20 pixels of padding on the
        // left, right and bottom and none on top, so the menu sits clear of the screen edges.
        int sMargin = (int) (ConstValues.Density * 10);
        win.getDecorView().setPadding(sMargin,0,sMargin,sMargin);

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width with bottom, horizontally centred gravity pins the menu to the bottom edge;
        // the changes take effect through setAttributes.
        lp.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        win.setAttributes(lp);

        setContentView(R.layout.layout_bottom_menu);
        labTitle = findViewById(R.id.labTitle);
        lv_Menu = findViewById(R.id.lv_Menu);
        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);

        setCanceledOnTouchOutside(false);

    }

    /**
     * Replaces the stored list and binds a new ArrayAdapter that renders each string into labName
     * of the item layout; a null list is stored as null and the method returns without touching
     * the ListView. onItemClick indexes this stored list, so it must stay the adapter's list.
     */
    public void BindData(ArrayList<String> list) {
        mData = list;
        if (mData == null) return;
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, R.layout.layout_bottom_menu_item, R.id.labName, mData);
        lv_Menu.setAdapter(arrayAdapter);
        lv_Menu.setOnItemClickListener(this);
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        // A null or empty title leaves the label as it is; otherwise its height is set to wrap
        // content so the text shows at its natural height.
        if (TextUtils.isEmpty(title)) return;
        labTitle.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        labTitle.setText(title);
    }

    public void setOnListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void OnClick(String item, int i);
    }

    /**
     * Copies the array into a new ArrayList, so the list that is stored is resizable rather than
     * the fixed-size view Arrays.asList returns.
     */
    public void BindData(String[] items) {
        BindData(new ArrayList<String>(Arrays.asList(items)));
    }


    private static final void onClickBody( BottomMenuDialog bottomMenuDialog,View view, JoinPoint proceedingJoinPoint) {
        // Only the cancel button is handled; any other view reaching here is ignored.
        if (view == bottomMenuDialog.btnCancel) {
            bottomMenuDialog.dismiss();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position comes from the adapter built on mData, so it indexes the same list; the dialog
        // is dismissed whether or not a listener is set.
        if (listener!=null)
            listener.OnClick(mData.get(position), position);
        dismiss();
    }
    private static final void onClickAdvice(BottomMenuDialog bottomMenuDialog, View view, JoinPoint joinPoint,
                                            BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {

        Log.e("点击","OnClick");
        // Filters repeated taps: when NoDoubleClickUtils reports a double click, the body is
        // skipped and the dialog stays open.
        if (!NoDoubleClickUtils.isDoubleClick()){
            onClickBody(bottomMenuDialog,view,proceedingJoinPoint);

        }

    }
}
