/*
 * Keeps the clear icon in the right compound-drawable slot and re-checks whether it should show on
 * every text change and focus change. Touch-up inside that slot empties the text. Emptying the
 * text hides the icon through the text watcher.
 */
package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Edit text with a clear icon on the right that shows while it is focused and has text; tapping
 * the icon empties it. The icon is the layout's drawableRight, or a framework clear icon.
 */
public class WGClearEditText extends EditText {
    private Drawable mClearDrawable;

    public WGClearEditText(Context context) {
        super(context);
        init();
    }

    public WGClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Index 2 is the right-hand slot. A drawable from layout XML already has bounds.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            // setCompoundDrawables needs explicit bounds. For example, 40 px text gives a 48 px
            // square icon.
            int size = (int) (getTextSize() * 1.2f);
            mClearDrawable.setBounds(0, 0, size, size);
        }
        // A new field is not focused, so this starts with the icon hidden.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        // The left, top and bottom drawables are passed back unchanged, so only the right slot
        // changes.
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tap only counts while the icon is shown. The hit band lies between the total right
        // padding (icon plus padding) and the plain right padding. For example, width 600, total
        // right padding 80 and right padding 16 accept x between 520 and 584.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // The text watcher sees the change and hides the icon.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
