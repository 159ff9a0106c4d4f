/*
 * Provides an abstract portrait-only base activity. Subclasses return a layout id from
 * setContentLayout, build views in InitUI and bind data in DataToUI; onCreate calls them in that
 * order, with DataToUI about 100 ms later on the UI thread. Optional title-bar views and an
 * optional toolbar are looked up once in onCreate, and the setters that use them check for null,
 * so layouts without them still work. A screenshot listener starts in onCreate, stops in onStop
 * and restarts in onRestart. The nested aspect and the two left-side click listeners drop repeated
 * taps through NoDoubleClickUtils before acting.
 */
package com.qualaro.ksbapp.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.utils.ActivityUtils;
import com.qualaro.ksbapp.utils.CommonUtils;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.ScreenShotListenManager;
import com.qualaro.ksbapp.utils.WTCPApplication;
import com.qualaro.ksbapp.widget.CustomProgressDialog;
import com.qualaro.ksbapp.widget.PushToast;

import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

public abstract class BaseActivity extends AppCompatActivity {
    private TextView tvTitleLeft;
    private TextView tvTitle;
    private TextView tvTitleRight;
    private ImageView ivTitleLeft;
    private ImageView ivTitleRight;
    private View llBaseTitle;
    private Toolbar mToolbar;
    public HandlerUtils handlerUtils;
    private TextView tvTitleLine;
    private ScreenShotListenManager screenManager;
    /**
     * Read in onCreate only after setContentLayout has run, so a subclass can set this to false
     * inside setContentLayout to skip the light status bar.
     */
    public boolean statusBarTextColorIsBlack = true;

    public TextView labBaseTitle;
    /**
     * Static, so it outlives any single instance; it is written in onStart and left unchanged by
     * onDestroy.
     */
    public static AppCompatActivity CurrentActivity;

    /**
     * 绑定当前layout界面布局；
     */
    public abstract int setContentLayout(Bundle savedInstanceState);

    /**
     * 初始化UI
     */
    public abstract void InitUI();

    /**
     * 数据绑定到UI
     */
    public abstract void DataToUI();

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The layout must be set before any findViewById below, or every lookup would return null.
        setContentView(setContentLayout(savedInstanceState));
        // Clearing the window background leaves only the layout's own backgrounds to be drawn.
        getWindow().setBackgroundDrawable(null);
        //初始化弹窗
        PushToast.getInstance().init(this);

        // This is null when the layout has no view with this id, and the methods that use mToolbar
        // check for that.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        // ShowMsg uses handlerUtils, so ShowMsg works only once onCreate has reached this line.
        handlerUtils = new HandlerUtils(this);
        ((WTCPApplication) getApplication()).setCurrentActivity(this);

        //如果有Toolbar则采用
        if (null != mToolbar) {
            // The toolbar's own title is blanked so that only labBaseTitle shows the activity
            // title.
            mToolbar.setTitle("");
            // A layout with a toolbar must also contain labBaseTitle, because it is used on the
            // next lines without a null check.
            labBaseTitle = (TextView) findViewById(R.id.labBaseTitle);
            setSupportActionBar(mToolbar);
            labBaseTitle.setText(getTitle());
            // The action bar exists at this point because setSupportActionBar has just installed
            // the toolbar as the action bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.nav_back_b));
        }

        // Each of these is null when the layout lacks it, and every title setter below checks its
        // view before using it.
        llBaseTitle = findViewById(R.id.llBaseTitle);
        tvTitleLeft = (TextView) findViewById(R.id.tvTitleLeft);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitleRight = (TextView) findViewById(R.id.tvTitleRight);
        tvTitleLine = (TextView) findViewById(R.id.tvTitleLine);
        ivTitleLeft = (ImageView) findViewById(R.id.ivTitleLeft);
        ivTitleRight = (ImageView) findViewById(R.id.ivTitleRight);

        // With the default true value, a layout that has either title style gets light status-bar
        // mode with a white colour.
        if ((null != llBaseTitle || mToolbar != null) && statusBarTextColorIsBlack) {
           CommonUtils.setStatusBarLightMode(this, getResources().getColor(R.color.white));
        }

        screenManager = ScreenShotListenManager.newInstance(this);
        // Listening starts whatever the permission state. The logging listener is attached here
        // only if write-storage permission is already granted; otherwise it is attached only
        // through onRequestPermissionsResult.
        screenManager.startListen();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            listenerScreenShot();
        }

        // InitUI runs synchronously, after all the base views have been found, so subclasses can
        // rely on the title views in it.
        InitUI();

        //延迟100ms后在主线程绑定数据
        final Timer timer = new Timer();
        // A one-shot java.util.Timer thread waits 100 ms and then posts DataToUI to the main
        // thread, where views may be changed. DataToUI therefore runs after onCreate has returned,
        // and it is still posted if the activity finishes within those 100 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling the timer inside its only task ends the timer thread once this run
                // completes.
                timer.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DataToUI();
                    }
                });
            }
        }, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 123 is handled. If the first result is denied, the permission is asked
        // for again, unless the user chose not to be asked again. An empty result array goes to the
        // else branch and attaches the listener.
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            123);
                }
            } else {
                listenerScreenShot();
            }
        }
    }

    /**
     * 监听截屏事件
     */
    protected void listenerScreenShot() {
        // The callback only writes the saved screenshot path to the debug log.
        screenManager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
            @Override
            public void onShot(String imagePath) {
                Log.d("my_main_activity", "地址是:" + imagePath);
            }
        });
    }




    /**
     * Around advice for every execution of View.OnClickListener.onClick that its pointcut matches.
     * Each click is logged, and the real handler runs only when NoDoubleClickUtils.isDoubleClick
     * returns false.
     */
    @Aspect
    public static class AspectTest {
        /**
         * The single shared instance, created in the static initializer and handed out by
         * aspectOf.
         */
        public static AspectTest ajc$perSingletonInstance = null;
        private static Throwable ajc$initFailureCause;

        static {
            // A failure while building the instance is stored instead of thrown, so class loading
            // still succeeds and aspectOf reports the cause later.
            try {
                ajc$postClinit();
            } catch (Throwable e) {
                ajc$initFailureCause = e;
            }
        }

        private static void ajc$postClinit() {
            ajc$perSingletonInstance = new AspectTest();
        }

        public static AspectTest aspectOf() {
            AspectTest aspect = ajc$perSingletonInstance;
            if (aspect == null) {
                // Thrown when construction failed; it carries the stored cause, so a click routed
                // through aspectOf fails here.
                throw new NoAspectBoundException("com.qualaro.ksbapp.base.BaseActivity$AspectTest",
                        ajc$initFailureCause);
            }
            return aspect;
        }

        public static boolean hasAspect() {
            return ajc$perSingletonInstance != null;
        }

        final String TAG = "点击";
        @Around("execution(* android.view.View.OnClickListener.onClick(..))")
        public void onClickLitener(ProceedingJoinPoint joinPoint) throws Throwable {
            Log.e(TAG, "OnClick");
            if (!NoDoubleClickUtils.isDoubleClick()) {
                // proceed is skipped for a repeated click, so the body of the original onClick
                // never runs for that tap.
                joinPoint.proceed();
            }
        }

        /**
         * Marks a click handler for the click-debounce advice; value is the interval in ms.
         */
        @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
        @java.lang.annotation.Target(java.lang.annotation.ElementType.METHOD)
        public @interface SingleClick {
            int value() default 1000;
        }
    }

    /**
     * Each call resets the configuration of the shared Resources to defaults. setToDefaults clears
     * every Configuration field, not only the font scale, and updateConfiguration applies that
     * each time, including during onCreate.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config=new Configuration();           //使用默认配置，使字体大小不随系统设置变化
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics());
        return res;
    }

    /**
     * Reads the hidden system dimen id status_bar_height by reflection and resolves it to pixels
     * through the given context. Any failure, such as a missing class or field, is printed and the
     * method returns 0, so callers must treat 0 as unknown.
     */
    public int getStateBar2(Context context) {
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            return context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 设置标题
     */
    public void setTitle(String text) {
        // A String argument selects this overload over setTitle(CharSequence), so such calls
        // change only tvTitle and leave the toolbar label and the activity title as they were.
        if (null != tvTitle) {
            tvTitle.setText(text);
        }
    }

    /**
     * 设置左侧，点击关闭页面
     */
    public void setLeftText(String text) {
        if (null != tvTitleLeft) {
            tvTitleLeft.setText(text);
            // Each call attaches a new listener, which finishes this activity unless the tap
            // counts as a double click.
            tvTitleLeft.setOnClickListener(new LeftTextClickListener(BaseActivity.this));
        }
    }

    /**
     * 设置左侧和点击事件
     */
    public void setLeftTextAndListener(String text, View.OnClickListener onClickListener) {
        if (null != tvTitleLeft) {
            tvTitleLeft.setText(text);
            tvTitleLeft.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置右侧
     */
    public void setRightText(String text) {
        if (null != tvTitleRight) {
            // Passing null removes any click listener set on the right text earlier.
            setRightTextAndListener(text, null);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window's decor view exists, and in that case
        // nothing is hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void showInput(EditText edit) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard appears only if edit is focused in an active window; SHOW_IMPLICIT marks
        // the request as one the user did not ask for explicitly.
        imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 设置右侧点击事件
     */
    public void setRightTextAndListener(String text, View.OnClickListener onClickListener) {
        if (null != tvTitleRight) {
            tvTitleRight.setText(text);
            tvTitleRight.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置左侧图标，点击关闭页面
     */
    public void setLeftImage(int resId) {
        if (null != ivTitleLeft) {
            ivTitleLeft.setImageResource(resId);
            ivTitleLeft.setOnClickListener(new LeftImageClickListener(BaseActivity.this));
        }
    }

    /**
     * 设置左侧图标和点击事件
     */
    public void setLeftImageAndListener(int resId, View.OnClickListener
            onClickListener) {
        if (null != ivTitleLeft) {
            ivTitleLeft.setImageResource(resId);
            ivTitleLeft.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置右侧图标
     */
    public void setRightImage(int resId) {
        if (null != ivTitleRight) {
            // Passing null removes any click listener set on the right image earlier.
            setivRightImageAndListener(resId, null);
        }
    }

    /**
     * 设置右侧图标和点击事件
     */
    public void setivRightImageAndListener(int resId, View.OnClickListener
            onClickListener) {
        if (null != ivTitleRight) {
            ivTitleRight.setImageResource(resId);
            ivTitleRight.setOnClickListener(onClickListener);
        }
    }

    /**
     * 显示标题下面的线条
     */
    public void showTitelLine(int visible) {
        if (null != tvTitleLine) {
            // Despite the parameter name, visible takes View.VISIBLE, INVISIBLE or GONE.
            tvTitleLine.setVisibility(visible);
        }
    }

    /**
     * msg must be non-null. A message without the marker 异常信息 is shown as it is. A marked message
     * shows a generic error whose code is the current time in milliseconds, and the same timestamp
     * prefixes the full message in a Modify/U_Upload_Msg request together with the user gid and
     * app version, so the code on screen can be matched to the uploaded text.
     */
    public void ShowMsg(String msg) {
        if (msg.indexOf("异常信息") == -1) {
            handlerUtils.ShowError(msg);
        } else {
            try {
                String timeString = System.currentTimeMillis() + "";
                handlerUtils.ShowError("数据处理出现异常\n错误代码:" + timeString);
                // An empty or null gid is sent as an empty string.
                String userId = !TextUtils.isEmpty(WTCPApplication.getUserEntity().getGid()) ? WTCPApplication.getUserEntity().getGid() : "";
                PackageInfo packageInfo = null;
                // getPackageInfo can throw NameNotFoundException. The catch below prints it, and
                // the generic error has already been shown by then.
                packageInfo = WTCPApplication.getContext().getPackageManager().getPackageInfo(WTCPApplication.getContext().getPackageName(), 0);
                String version = packageInfo.versionName;
                version = !TextUtils.isEmpty(version) ? version : "";
                JSONHelper jsonHelper = new JSONHelper("Modify", "U_Upload_Msg");
                jsonHelper.AddParams("userid", userId);
                jsonHelper.AddParams("msg", timeString + ":" + msg);
                jsonHelper.AddParams("version", version);
                // No method is called on this instance after construction, and both callbacks are
                // empty, so any result of the upload is ignored.
                new HttpUtilsNew(jsonHelper) {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult(String result, boolean isSuccess) {

                    }
                };
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void ShowMsg(String title, String msg) {
        PushToast.getInstance().createToast(title, msg, null);
    }

    public void ShowMsg(String msg, View view) {
        // Delegates to the two-string overload with an empty title.
        ShowMsg("", msg);
    }


    @Override
    protected void onStart() {
        // This runs on every start, including after onRestart, while removal from ActivityUtils
        // happens only in onDestroy.
        ActivityUtils.getInstance().Add(this);
        CurrentActivity = this;
        super.onStart();
    }

    @Override
    protected void onDestroy() {

        // Stops any shared loading dialog so that it does not stay up after this activity is
        // destroyed.
        CustomProgressDialog.stopLoading();
        ActivityUtils.getInstance().Remove(this);
        super.onDestroy();
    }

    /**
     * 恢复截屏监听
     */
    @Override
    protected void onRestart() {
        // Pairs with stopListen in onStop. The first start happens in onCreate, because onRestart
        // is not called before the first onStart.
        screenManager.startListen();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        screenManager.stopListen();
        super.onStop();
    }


    //region =====带toolbar的延申适配==============

    @Override
    public void setTitle(CharSequence title) {
        // Activity.setTitle(int) also goes through this override, so a title set from a resource
        // id reaches labBaseTitle as well.
        super.setTitle(title);
        if (null != mToolbar) {
            mToolbar.setTitle("");
            labBaseTitle.setText(title);
        }
    }

    public void setTitleBg(int color) {
        if (null != mToolbar) {
            mToolbar.setBackgroundColor(color);
        }
    }

    public void setTitleTextColor(int color) {
        if (null != mToolbar) {
            labBaseTitle.setTextColor(color);
        }
    }

    /**
     * 设置返回按钮样式
     */
    public void setHomeAsUpIndicator(int drawableResId) {
        // Requires an action bar, because getSupportActionBar is used here without a null check.
        getSupportActionBar().setHomeAsUpIndicator(drawableResId);
    }

    protected void setHomeButton(boolean on) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(on);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's navigation icon reports android.R.id.home. The activity is finished, and
        // the item is still passed to super, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    //endregion


    /**
     * 隐藏软件盘
     */
    public void hideKeyboard(View v) {
        // Uses the view's context rather than this activity, so any attached view can be passed
        // in.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    public TextView getTvTitleLeft() {
        return tvTitleLeft;
    }

    /**
     * Replacing a view here affects only later setter calls; listeners already set on the old view
     * stay in place.
     */
    public void setTvTitleLeft(TextView tvTitleLeft) {
        this.tvTitleLeft = tvTitleLeft;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    public TextView getTvTitleRight() {
        return tvTitleRight;
    }

    public void setTvTitleRight(TextView tvTitleRight) {
        this.tvTitleRight = tvTitleRight;
    }

    public ImageView getIvTitleLeft() {
        return ivTitleLeft;
    }

    public void setIvTitleLeft(ImageView ivTitleLeft) {
        this.ivTitleLeft = ivTitleLeft;
    }

    public ImageView getIvTitleRight() {
        return ivTitleRight;
    }

    public void setIvTitleRight(ImageView ivTitleRight) {
        this.ivTitleRight = ivTitleRight;
    }


    /**
     * Marks a click handler for the click-debounce advice; value is the interval in ms.
     */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
    @java.lang.annotation.Target(java.lang.annotation.ElementType.METHOD)
    public @interface SingleClick {
        int value() default 1000;
    }

    /**
     * Same debounce marker as SingleClick, under its lower-case name.
     */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
    @java.lang.annotation.Target(java.lang.annotation.ElementType.METHOD)
    public @interface onSingleClick {
        int value() default 1000;
    }

    /**
     * Marks a click handler that starts an animation, so repeated taps are dropped until it ends.
     */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
    @java.lang.annotation.Target(java.lang.annotation.ElementType.METHOD)
    public @interface AnimationSingleClickAnnotation {
    }

    /**
     * Marks an order-row click handler (call, cancel, ...) for the click-monitoring advice.
     */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
    @java.lang.annotation.Target(java.lang.annotation.ElementType.METHOD)
    public @interface LianLMonitor {
    }
}
