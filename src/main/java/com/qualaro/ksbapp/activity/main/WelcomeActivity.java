package com.qualaro.ksbapp.activity.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.utils.ActivityUtils;
import com.qualaro.ksbapp.utils.CommonUtils;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.PermissionRequest;
import com.qualaro.ksbapp.utils.SqliteDBAcces;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.utils.helper.DbManger;
import com.qualaro.ksbapp.widget.UIDialog;
import com.yanzhenjie.permission.AndPermission;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends AppCompatActivity {

    private TextView tvVersion, tv;
    /**
     * Set only in res() when permissions are missing, so onRestart can re-check them; it stays
     * null when permissions were already granted at the first check.
     */
    private PermissionRequest permissionRequest;
    private HandlerUtils handlerUtils;
    private boolean isOk = false;
    private int loinType = -1;
    private static final String TAG = "WelcomeActivity";
    private ImageView imageView;
    private LinearLayout ll;
    /**
     * Holds the pending delayed route. It is null until one is scheduled, which lets onRestart
     * avoid scheduling a second one, and onDestroy cancels it so the task cannot start an activity
     * after this screen is gone.
     */
    private Timer splashTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_welcome);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        ConstValues.InitParams(WelcomeActivity.this);
        // Reads the debug flag from stored settings, defaulting to false, after InitParams has
        // run.
        ConstValues.setIsOpenDebug(ConstValues.getBooleanValue(this, "IsOpenDebug", false));

        handlerUtils = new HandlerUtils(this);
        tvVersion = (TextView) findViewById(R.id.tvVersion);
        tv = findViewById(R.id.tv);
        imageView = findViewById(R.id.imageView);
        // For example, a version code of 12 is shown as "版本号 V12 Beta".
        tvVersion.setText("版本号 V" + ConstValues.getVersionCode(this) + " Beta");

        Calendar calendar = Calendar.getInstance();

        // The end year comes from the device clock, so the range always ends at the current
        // calendar year.
        tv.setText("Copyright©2002-" + calendar.get(Calendar.YEAR));
        ll = findViewById(R.id.ll);

        // The image view stays invisible. The loaded picture is shown as the background of ll by
        // the listener below, while Glide still uses imageView as its load target.
        imageView.setVisibility(View.INVISIBLE);
        try {
            String url = ConstValues.getValue(this, "StartPage");
            // An empty or missing "StartPage" value skips the network load and uses the bundled
            // default background.
            if (!(TextUtils.isEmpty(url))) {
                Glide.with(this).load(url).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves Glide's normal failure handling for the target in
                        // place after the fallback background is set.
                        ll.setBackgroundResource(R.drawable.defoult);
                        return false;
                    }

                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        // The load finishes asynchronously, so the activity may already be
                        // destroyed; the background is set only while it is still alive.
                        if (!ActivityUtils.isDestroy(WelcomeActivity.this)) {
                            ll.setBackground(resource);
                        }
                        return false;
                    }
                }).into(imageView);
            } else {
                ll.setBackgroundResource(R.drawable.defoult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // On first launch the permission flow is deferred until the agree button is pressed; on
        // later launches res() runs at once.
        if (CommonUtils.isFirstStart(this)) {
            final UIDialog uiDialog = new UIDialog(this);
            uiDialog.setTitle("个人信息保护指引");
            String content = "1、你可以查看完整版《用户协议》和《隐私协议》以便了解我们收集、使用、共享、存储信息的情况，以及对信息的保护措施。\n" +
                    "2、在软件使用时，我们会收集，使用设备标识信息用于推荐.\n" +
                    "3、我们可能会申请位置权限，用于帮助系统的定位实时发布订单。\n" +
                    "4、我们可能会申请电话权限，用于帮助用户联系货主等功能。\n" +
                    "5、我们可能会申请相机权限，用于帮助用户上传货物图片功能。\n" +
                    "\n" +
                    "如果你同意，请点击同意按钮以接受我们的服务。";
            // Each span's bounds come from indexOf on a marker string, so the marker must appear
            // verbatim in content. For example, "《用户协议》" is 6 characters, so its span covers
            // indexOf to indexOf + 6.
            SpannableString spannableString = new SpannableString(content);
            String content1 = "《用户协议》";
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    CommonUtils.openSettingWebView(WelcomeActivity.this, "http://wbps.app.example:9078/MySeting/UserProtocolC", "用户协议");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Keeps the clickable text without an underline; its red colour comes from the
                    // separate ForegroundColorSpan over the same range.
                    ds.setUnderlineText(false);
                }
            }, content.indexOf(content1), content.indexOf(content1) + content1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), content.indexOf(content1), content.indexOf(content1) + content1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            String content2 = "《隐私协议》";
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    CommonUtils.openSettingWebView(WelcomeActivity.this, "https://wx.app.example/ksb_Statement.html", "隐私政策");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, content.indexOf(content2), content.indexOf(content2) + content2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), content.indexOf(content2), content.indexOf(content2) + content2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            uiDialog.setMessageColor(getResources().getColor(R.color.text_10));
            uiDialog.setMessage(spannableString);
            uiDialog.setMessageSize(14);
            uiDialog.setCancelismiss(false);

            uiDialog.AddButton("拒绝", new UIDialog.OnClickListener() {
                @Override
                public void OnClick(UIDialog dialog, String btnText) {
                    // Rejecting closes the screen without saving the consent flag.
                    finish();
                    dialog.dismiss();
                }
            });

            uiDialog.AddDefaultButton("同意", new UIDialog.OnClickListener() {
                @Override
                public void OnClick(UIDialog dialog, String btnText) {
                    // Stores false under "FIRSTStart1" before res() runs, so permission checks and
                    // routing start only after consent.
                    ConstValues.SaveValue(WelcomeActivity.this, "FIRSTStart1", false);
                    res();
                    dialog.dismiss();
                }
            });
            uiDialog.show();
        } else {
            res();
        }

    }

    /**
     * Checks permissions and chooses one of two paths. If they are already granted, it opens the
     * database now and schedules a 3 s route. If not, it keeps the request in a field and asks for
     * the permissions, and the callback decides what follows.
     */
    private void res() {
        final PermissionRequest mPermissionRequest = new PermissionRequest(this, new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful(List<String> allPermissions) {
                // Reached after the user grants the prompt. Here the database is opened inside the
                // delayed runnable, not before scheduling as in the already-granted branch.
                splashTimer = new Timer();
                splashTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the timer's background thread, so the database work
                        // and navigation are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String username = ConstValues.getValue(WelcomeActivity.this, "loginMb");
                                String password = ConstValues.getValue(WelcomeActivity.this, "password");
                                ConstValues.database = new SqliteDBAcces(SQLiteDatabase.openOrCreateDatabase(ConstValues.RootPath + "/wtcp.db", null));
                                DbManger.onCreate(ConstValues.database.getDatabase(), "History_Data");
                                // Routing rule: when both "loginMb" and "password" are non-empty,
                                // open MainNewActivity; when either is empty, go() opens
                                // LoginActivity and finishes.
                                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                                    Intent intent = new Intent(WelcomeActivity.this,
                                            MainNewActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    go();
                                }
                            }
                        });
                    }
                }, 3000);
            }

            @Override
            public void onFailure(List<String> allPermissions) {
                // Permanently denied permissions get the settings dialog with request code 100,
                // and cancelling it closes this screen. If the user goes to settings, onRestart
                // re-checks on return because permissionRequest was stored before request().
                if (AndPermission.hasAlwaysDeniedPermission(WelcomeActivity.this,
                        allPermissions)) {
                    AndPermission.defaultSettingDialog(WelcomeActivity.this, 100)
                            .setNegativeButton("取消",new DialogInterface.OnClickListener(){

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .show();
                } else {
                    // Denied without a permanent refusal: the screen simply closes.
                    WelcomeActivity.this.finish();
                }
            }
        });
        if (mPermissionRequest.hasPermission()) {
            // Opened before scheduling, so ConstValues.database is ready during the 3 s wait.
            ConstValues.database = new SqliteDBAcces(SQLiteDatabase.openOrCreateDatabase(ConstValues.RootPath + "/wtcp.db", null));
            DbManger.onCreate(ConstValues.database.getDatabase(), "History_Data");
            splashTimer = new Timer();
            splashTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String username = ConstValues.getValue(WelcomeActivity.this, "loginMb");
                            String password = ConstValues.getValue(WelcomeActivity.this, "password");
                            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                                Intent intent = new Intent(WelcomeActivity.this,
                                        MainNewActivity.class);
                                startActivity(intent);
                            } else {
                                go();
                            }
                            finish();
                        }
                    });
                }
            }, 3000);
        } else {
            // Assigned before request() so that onRestart can find the pending request after the
            // user returns from another screen.
            permissionRequest = mPermissionRequest;
            mPermissionRequest.request();
        }
    }

    /**
     * Sends the user to the login screen and removes the welcome screen from the back stack.
     */
    private void go() {
        Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The timer is still null if no route was scheduled, for example while the consent dialog
        // is open or permissions are pending.
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Re-checks permissions on return only when permissionRequest is set and no splash timer is
     * pending, for example after a visit to the settings screen.
     */
    @Override
    protected void onRestart() {
        if (permissionRequest != null && splashTimer == null) {
            if (permissionRequest.hasPermission()) {
                // Uses a 1 s delay instead of the 3 s splash wait. The database is opened here, as
                // the permission callback that opens it did not run.
                ConstValues.database = new SqliteDBAcces(SQLiteDatabase.openOrCreateDatabase(ConstValues.RootPath + "/wtcp.db", null));
                DbManger.onCreate(ConstValues.database.getDatabase(), "History_Data");
                splashTimer = new Timer();
                splashTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String username = ConstValues.getValue(WelcomeActivity.this, "loginMb");
                                String password = ConstValues.getValue(WelcomeActivity.this, "password");
                                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                                    Intent intent = new Intent(WelcomeActivity.this,
                                            MainNewActivity.class);
                                    startActivity(intent);
                                } else {
                                    go();
                                }
                                finish();
                            }
                        });
                    }
                }, 1000);
            } else {
                // Still missing: ask again. splashTimer stays null, so the next restart repeats
                // this check.
                permissionRequest.request();
            }
        }
        super.onRestart();
    }
}
