/*
 * Builds a general message dialog whose title, message, optional checkbox, body views and row of
 * buttons are filled in by the caller after construction. The constructor inflates the layout and
 * looks up the views, and InitUI turns off closing by outside touch or back key, so it closes
 * through a button press when isCancelable is true or through dismiss. Each AddButton call appends
 * a text button, with a divider before every button after the first, and a click reports the
 * dialog and the button text to an OnClickListener.
 */
package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

public class UIDialog extends Dialog
{
    private Context mContext;

    //消息控制标题，信息，内容存放，底部按钮容纳
    private TextView labTitle, labMessage;
    private LinearLayout llContent, llbottom;

    private CheckBox checkBox;

    /**
     * Decides only whether a button click dismisses the dialog; set through setCancelismiss and
     * separate from Dialog's back-key flag that InitUI clears.
     */
    boolean isCancelable = true;;

    public UIDialog(Context context, int resId)
    {
        super(context, resId);
        mContext = context;
        // This int overload is not overridden, so it replaces the window content; the View
        // overloads below instead append into llContent and so only work after InitUI has found
        // it.
        setContentView(R.layout.layout_uidialog);
        InitUI();
    }

    public UIDialog(Context context)
    {
        // Uses the DateDialog style as the theme.
        this(context, R.style.DateDialog);
    }

    private void InitUI()
    {
        labTitle = (TextView) findViewById(R.id.labTitle);
        labMessage = (TextView) findViewById(R.id.labMessage);
        llContent = (LinearLayout) findViewById(R.id.llContent);
        llbottom = (LinearLayout) findViewById(R.id.llbottom);

        checkBox =  (CheckBox)  findViewById(R.id.checkBox);
        //弹出界面不允许点外部和返回键退出
        super.setCancelable(false);
        super.setCanceledOnTouchOutside(false);
    }

    //此方法只修改消息文本的颜色。
    public void setMessageColor(int color)
    {
        //修改消息文本的颜色。
        labMessage.setTextColor(color);
    }

    @Override
    public void setTitle(CharSequence title)
    {
        // Calls super as well so the window's own title matches labTitle.
        super.setTitle(title);
        labTitle.setText(title);
    }

    //标题居左对齐
    public void setTitleGravity(){
        labTitle.setGravity(Gravity.LEFT);
    }

    public void setTitleVisibility(int visibility)
    {
        labTitle.setVisibility(visibility);
    }

    public void setVisibility(View view, int visibility)
    {
        view.setVisibility(visibility);
    }

    //设置checkbox文本并显示
    public void setCheckBoxText(String text){
        checkBox.setText(text);
        checkBox.setVisibility(View.VISIBLE);
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    /**
     * Replaces only the field; the checkbox in the layout is untouched, and later setCheckBoxText
     * calls go to the given box.
     */
    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public void setMessage(String txt)
    {
        if(txt == null)
        {
            txt = "未知的显示...";
        }
        labMessage.setText(txt);
    }



    public interface OnClickListener
    {
        /**
         * txt is the text of the button that was clicked.
         */
        void OnClick(UIDialog dialog, String txt);
    }

    public void setMessage(Spanned spanned)
    {
        if(spanned == null)
        {
            spanned = new SpannableString("未知的显示...");
        }
        labMessage.setText(spanned);
        // LinkMovementMethod lets clickable spans in the text react to taps; setMessage1 below
        // sets no movement method.
        labMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //设置文字大小
    public void setMessageSize(int size)
    {
        // The size is taken in scaled pixels (sp).
        labMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }



    public void setMessage1(SpannableString s)
    {

        if(s == null)
        {
            s = new SpannableString("未知的显示...");
        }
        labMessage.setText(s);
    }

    //显示隐藏控制
    public void setMessV(boolean value)
    {
        if(value){
            labMessage.setVisibility(View.VISIBLE);
        }else{
            labMessage.setVisibility(View.GONE);
        }
    }



    //设置文章位置
    public void setMessageLocation(int layoutRules){
        labMessage.setGravity(layoutRules);
    }

    @Override
    public void setContentView(View view)
    {
        // Appends instead of replacing, so repeated calls stack views in llContent.
        llContent.addView(view);
    }

    public void setCancelismiss(boolean isCancelable) {
        this.isCancelable = isCancelable;
    }

    @Override
    public void setContentView(View view,  ViewGroup.LayoutParams params)
    {
        llContent.addView(view, params);
    }

    public void AddButton(String btnTxt)
    {
        AddButton(btnTxt, null);
    }

    //设置为vertical垂直排列or horizo水平排列
    public void setButtonOrientation(int orientation){
        // Set this before adding buttons, since each divider's shape is chosen from the
        // orientation at the moment its button is added.
        llbottom.setOrientation(orientation);
    }

    public void AddButton(String btnTxt, final OnClickListener listener)
    {
        AddButton(btnTxt, mContext.getResources().getColor(R.color.default_black_color_1), listener);
    }

    public void AddDefaultButton(String btnTxt, final OnClickListener listener)
    {
        AddButton(btnTxt, mContext.getResources().getColor(R.color.default_blue_color), listener);
    }

    public void AddButton(String btnTxt,int mColor, final OnClickListener listener)
    {
        int mPading = mContext.getResources().getDimensionPixelSize(R.dimen.button_padding);
        TextView txtBtn = new TextView(mContext);
        // Every button gets weight 1, so buttons in the row share equal weights.
        LayoutParams mBtnLayPar = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
        txtBtn.setPadding(mPading, mPading, mPading, mPading);
        txtBtn.setLayoutParams(mBtnLayPar);
        txtBtn.setText(btnTxt);
        txtBtn.setTextSize(ConstValues.Default_TextSze);
        txtBtn.setGravity(Gravity.CENTER);
        txtBtn.setTextColor(mColor);
        txtBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.e("点击", "OnClick");
                //过滤重复点击
                if (NoDoubleClickUtils.isDoubleClick())
                    return;
                // The listener runs before any dismiss, so it can still read the checkbox or
                // content views; with isCancelable false the dialog stays open after the click.
                if (listener != null)
                    listener.OnClick(UIDialog.this, btnTxt);
                if (isCancelable)
                    UIDialog.this.dismiss();
            }
        });
        // From the second button on, a divider goes in first, so two buttons give three children:
        // button, divider, button. Its thickness is ConstValues.Density cast to int, e.g. 2.75
        // becomes 2 pixels.
        if (llbottom.getChildCount() > 0)
        {
            View s = new View(mContext);
            if (llbottom.getOrientation() == LinearLayout.HORIZONTAL)
            {
                LayoutParams lp = new LayoutParams((int) ConstValues.Density, LayoutParams.MATCH_PARENT);
                // Negative margins equal to the button padding stretch the divider past its normal
                // bounds by that amount on both sides.
                lp.topMargin = lp.bottomMargin = -mPading;
                s.setLayoutParams(lp);
            }
            else
            {
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) ConstValues.Density);
                lp.leftMargin = lp.rightMargin = -mPading;
                s.setLayoutParams(lp);
            }
            s.setBackgroundResource(R.color.freeze_table_line_bg);
            llbottom.addView(s);
        }
        llbottom.addView(txtBtn);
    }


}
