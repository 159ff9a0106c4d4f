/*
 * Adjusts an Activity window's status bar: its background colour, its translucency, and whether
 * its icons and text are drawn dark. The path is chosen by API level: from 21 the window's own
 * status bar colour is set, while on 19 and 20 a coloured View of status bar height is added to
 * the decor view and the content gets a matching top margin. Below 19 the colour and translucency
 * calls change nothing. Dark icons use the system light-status-bar flag from 23; otherwise MIUI
 * and then Flyme window flags are tried by reflection, and each is skipped when its vendor class
 * or field is absent. Two view tags mark the added View and the shifted content, so repeated calls
 * do not stack them.
 */
package com.qualaro.ksbapp.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏工具类
 */
public class StatusBarUtil {

    /**
     * Source-only marker on the type parameter of setStatusBarFontIconDark; it enforces no value
     * set, and the values it acts on are the three constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ViewType {
    }

    public static final int TYPE_MIUI = 0;
    public static final int TYPE_FLYME = 1;
    /**
     * Selects the system light-status-bar flag, which needs API 23.
     */
    public static final int TYPE_M = 3;//6.0+

    //设置状态栏颜色
    public static void setStatusBarColor(final AppCompatActivity activity, final int colorId) {
        // colorId is used directly as an ARGB colour, not as a resource id. From 21 the change is
        // posted to the main thread 100 ms later, so it lands after window changes made
        // synchronously in the same call chain.
        if (Build.VERSION.SDK_INT >= 21) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Window window = activity.getWindow();
                    // The translucent flag is cleared and the draw-system-bar-backgrounds flag is
                    // set, because setStatusBarColor has no visible effect without them.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(colorId);
                }
            }, 100);
        } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            Window window = activity.getWindow();
            // Java binds & before |, so this equals flags | FLAG_FULLSCREEN, and the check below
            // holds exactly when FLAG_FULLSCREEN is already set: flags 0x400 gives 0x400 and
            // returns, while flags 0 gives 0x400 and continues.
            int newStatusInt = activity.getWindow().getAttributes().flags
                    & ~WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            //如果已是全屏状态,则直接退出
            if (activity.getWindow().getAttributes().flags == newStatusInt) {
                return;
            }
            // On 19 and 20 the bar can only be made translucent, so its colour comes from a View
            // drawn under it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup contentView = ((ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT));
            View contentChild = contentView.getChildAt(0);
            final int statusBarHeight = getStatusBarHeight(activity);
            // Removing the previous fake View first keeps a single coloured View in the decor view
            // however often this runs.
            removeFakeStatusBarViewIfExist(activity);
            addFakeStatusBarView(activity, colorId, statusBarHeight);
            // The content moves down by the bar height so the fake View does not cover it; the tag
            // check inside applies this only once per content view.
            addMarginTopToContentChild(contentChild, statusBarHeight);
            if (contentChild != null) {
                // fitsSystemWindows is switched off because the margin already reserves the bar's
                // space.
                ViewCompat.setFitsSystemWindows(contentChild, false);
            }
        }
    }

    //沉浸式状态栏
    public static void transportStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Translucent navigation is added only when isHaveNavigationBar reports no navigation
            // bar.
            if (!isHaveNavigationBar(activity)) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    public static boolean isHaveNavigationBar(Activity activity) {
        boolean hasNavigationBar = false;

        Resources rs = activity.getResources();
        // The framework boolean config_showNavigationBar gives the default; a missing resource
        // leaves false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if(id > 0){
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // The qemu.hw.mainkeys system property, read through the hidden SystemProperties
            // class, overrides it: "1" means hardware keys and no bar, "0" forces a bar, and any
            // other value or a reflection failure keeps the resource value.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if("1".equals(navBarOverride)){
                hasNavigationBar = false;
            }else if("0".equals(navBarOverride)){
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }

    private static final String TAG_FAKE_STATUS_BAR_VIEW = "statusBarView";
    /**
     * Tag values that mark the added status bar View and a content view that already got its
     * margin.
     */
    private static final String TAG_MARGIN_ADDED = "marginAdded";

    private static void addMarginTopToContentChild(View contentChild, int statusBarHeight) {
        if (contentChild == null) {
            return;
        }
        // Repeat calls stop here, so the margin is added once; setting the tag below replaces any
        // tag the content view had.
        if (TAG_MARGIN_ADDED.equals(contentChild.getTag())) {
            return;
        }
        // The cast needs the content child to sit in a FrameLayout, as in the window's content
        // frame; e.g. topMargin 0 with a 72 px bar becomes 72.
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
        lp.topMargin += statusBarHeight;
        contentChild.setLayoutParams(lp);
        contentChild.setTag(TAG_MARGIN_ADDED);
    }

    private static View addFakeStatusBarView(Activity activity, int statusBarColor, int statusBarHeight) {
        final ViewGroup decorViewGroup = (ViewGroup) activity.getWindow().getDecorView();
        View statusBarView = new View(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight);
        lp.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(lp);
        statusBarView.setBackgroundColor(statusBarColor);
        statusBarView.setTag(TAG_FAKE_STATUS_BAR_VIEW);
        // As the last child added, the View draws above the content at the top of the decor view.
        decorViewGroup.addView(statusBarView);
        return statusBarView;
    }

    private static void removeFakeStatusBarViewIfExist(Activity activity) {
        ViewGroup decorViewGroup = (ViewGroup) activity.getWindow().getDecorView();
        View fakeView = decorViewGroup.findViewWithTag(TAG_FAKE_STATUS_BAR_VIEW);
        if (fakeView != null) {
            decorViewGroup.removeView(fakeView);
        }
    }

    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // Gives 0 when the framework dimension is not found; the fake View then has zero height
        // and the margin stays unchanged.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @TargetApi(19)
    public static void setTranslucentStatus(Activity activity) {
        // From 21 the decor view is laid out fullscreen and stable with a transparent bar colour,
        // so content starts at the top of the screen under the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //5.0以前就算有设置,状态栏也是透明的.
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 更改状态栏图标、文字颜色
     *
     * @param isFontColorDark true 为黑色
     */
    public static void setImmersiveStatusBar(Activity activity, boolean isFontColorDark) {
        // Translucency is applied for both values; dark text is set only when isFontColorDark is
        // true, and false leaves any dark mode already set in place.
        setTranslucentStatus(activity);
        if (isFontColorDark) {
            if (Build.VERSION.SDK_INT >= 23) {
                setStatusBarFontIconDark(activity, TYPE_M);
            } else if (MIUISetStatusBarLightMode(activity, isFontColorDark)) {
                setStatusBarFontIconDark(activity, TYPE_MIUI);
            } else if (FlymeSetStatusBarLightMode(activity, isFontColorDark)) {
                setStatusBarFontIconDark(activity, TYPE_FLYME);
            }
        }
    }


    // MIUI 状态栏深色模式
    private static boolean MIUISetStatusBarLightMode(Activity activity, boolean dark) {
        boolean result = true;
        Window window = activity.getWindow();
        Class clazz = window.getClass();
        try {
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The flag value is read from the vendor class at runtime; on other systems
            // Class.forName throws, and the method returns false.
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask: with dark the masked bit is set, otherwise
            // the value 0 clears it.
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    // Flyme 状态栏深色模式
    private static boolean FlymeSetStatusBarLightMode(Activity activity, boolean dark) {
        boolean result = true;
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The dark-icon bit is a static field, hence the null receiver; meizuFlags is read
            // from the window's current attributes.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The changed flags take effect only once setAttributes hands the params back to the
            // window.
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 设置 MIUI 或FlymeUI 或 默认UI 模式
     */
    public static void setStatusBarFontIconDark(Activity activity, @ViewType int type) {
        // Values other than the three constants do nothing.
        switch (type) {
            case TYPE_MIUI:
                setMiuiUI(activity, true);
                break;
            case TYPE_FLYME:
                setFlymeUI(activity, true);
                break;
            case TYPE_M:
                setCommonUI(activity);
                break;
        }
    }

    /**
     * 6.0以上,状态栏修改
     */
    public static void setCommonUI(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This replaces the whole visibility value, so LAYOUT_STABLE from setTranslucentStatus
            // is dropped while LAYOUT_FULLSCREEN is kept.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Flyme LightStatusBar修改
     *
     * @param dark 状态栏字体是深色
     */
    public static void setFlymeUI(Activity activity, boolean dark) {
        // Same bit handling as FlymeSetStatusBarLightMode, but errors are only printed and no
        // result is reported.
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Miui LightStatusBar修改
     *
     * @param dark 状态栏字体是深色
     */
    public static void setMiuiUI(Activity activity, boolean dark) {
        try {
            Window window = activity.getWindow();
            Class clazz = activity.getWindow().getClass();
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // Same flag lookup as MIUISetStatusBarLightMode; failures are printed and ignored.
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            //开启
            if (dark) {
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            } else {//清除
                extraFlagField.invoke(window, 0, darkModeFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
