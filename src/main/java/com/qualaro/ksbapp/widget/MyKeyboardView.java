/*
 * Draws a KeyboardView's keys itself in place of the default look. Cancel keys get their own
 * background plus their icon. Every other key gets a state-aware background and its label, drawn
 * slightly larger than the base class's label size, which is read by reflection.
 */
package com.qualaro.ksbapp.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;

import com.qualaro.ksbapp.R;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 自定义键盘类
 */
public class MyKeyboardView extends KeyboardView {
    private Paint paint = new Paint();
    private Rect bounds;
    private Context context;

    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        bounds = new Rect();
        this.context = context;
    }

    /**
     * 动态绘制键盘的颜色
     *
     * @param canvas
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onDraw(Canvas canvas) {
        // There is no super call, so only what this loop draws appears; a non-cancel key without a
        // label gets only its background.
        List<Keyboard.Key> keys = getKeyboard().getKeys();
        for (Keyboard.Key key : keys) {
            if (key.codes[0] != Keyboard.KEYCODE_CANCEL) {
                drawBackground(R.drawable.selector_key, canvas, key);
                drawText(canvas, key);
            } else {
                drawSpecialKey(canvas, key);
            }
        }
    }

    /**
     * 绘制特殊按钮（关闭）
     *
     * @param canvas
     * @param key
     */
    private void drawSpecialKey(Canvas canvas, Keyboard.Key key) {
        if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
            drawBackground(R.drawable.selector_key1, canvas, key);
            // Centres the icon, then moves its left and top edges in by 8 px while the right and
            // bottom stay put. For example, on a 100 px key a 40 px icon spans x+38 to x+70, which
            // is 32 px wide.
            key.icon.setBounds(
                    key.x + (key.width - key.icon.getIntrinsicWidth()) / 2 + 8,
                    key.y + (key.height - key.icon.getIntrinsicHeight()) / 2 + 8,
                    key.x + (key.width - key.icon.getIntrinsicWidth()) / 2 + key.icon.getIntrinsicWidth(),
                    key.y + (key.height - key.icon.getIntrinsicHeight()) / 2 + key.icon.getIntrinsicHeight());
            key.icon.draw(canvas);
        }
    }

    /**
     * 绘制按钮背景
     *
     * @param drawableId
     * @param canvas
     * @param key
     */
    private void drawBackground(@DrawableRes int drawableId, Canvas canvas, Keyboard.Key key) {
        Drawable npd = context.getResources().getDrawable(drawableId);
        int[] drawableState = key.getCurrentDrawableState();
        // Keys whose first code is 0 are drawn without the key's current pressed or checked state.
        if (key.codes[0] != 0) {
            npd.setState(drawableState);
        }
        // Insets only the left and top by 15 px, which leaves a gap between neighbouring keys.
        npd.setBounds(key.x + 15, key.y + 15, key.x
                + key.width, key.y + key.height);
        npd.draw(canvas);
    }

    @TargetApi(19)
    private void drawText(Canvas canvas, Keyboard.Key key) {
        if (key.label != null) {
            String label = key.label.toString();
            Field field;
            try {
                // 通过反射读取 KeyboardView 的标签字号
                field = KeyboardView.class.getDeclaredField("mLabelTextSize");
                field.setAccessible(true);
                int labelTextSize = (int) field.get(this);
                paint.setTextSize(labelTextSize + 5);
                paint.setTypeface(Typeface.DEFAULT);
                paint.getTextBounds(label, 0, label.length(), bounds);
                // The baseline sits half the text height below the key centre, which centres the
                // text roughly. Both coordinates are shifted 5 px toward the inset background.
                canvas.drawText(label, key.x + key.width / 2 + 5, key.y + key.height / 2 + bounds.height() / 2 + 5, paint);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
