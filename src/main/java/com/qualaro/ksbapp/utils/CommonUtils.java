/*
 * Static helpers for an Android app, in three groups: confirmation dialogs that lead on to
 * dialing, texting, map navigation, chat or location settings; status-bar colouring across API
 * levels and vendor window flags; and app-update checking, photo capture and pick intents, bitmap
 * downsampling and small conversions. setStatusBarLightMode is the entry point for status-bar
 * work. It first tries two reflection-based vendor hooks and then picks a path by SDK level. On
 * API 19–20 that path makes the bar translucent, adds a coloured placeholder view and shifts the
 * content down. The placeholder and the shifted content child are marked with view tags, so
 * repeated calls do not stack views or margins. A delayed retry runs on the shared static
 * delayedHandler.
 */
package com.qualaro.ksbapp.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.user.SettingWebActivity;
import com.qualaro.ksbapp.model.VersionEntity;
import com.qualaro.ksbapp.update.AppUpdate;
import com.qualaro.ksbapp.widget.UIDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class CommonUtils {

    private static final String TAG = "CommonUtils";
    private static final String TAG_FAKE_STATUS_BAR_VIEW = "statusBarView";
    private static final String TAG_MARGIN_ADDED = "marginAdded";
    /**
     * Main-looper handler, created again on each setStatusBarColor call and used only for the
     * single delayed padding retry.
     */
    private static Handler delayedHandler;
    /**
     * Request codes that openTakeOrChoicePhotoActivity passes to startActivityForResult, so the
     * caller's result handler can tell a camera shot from a gallery pick.
     */
    public static int ACTIVITY_REQUEST_CODE_CHOICE = 1234;
    public static int ACTIVITY_REQUEST_CODE_TAKE = 4321;

    /**
     * Same bit as the framework's View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (API 23), which asks the
     * system to draw dark status-bar icons on a light bar.
     */
    public final static int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 0x00002000;
    /**
     * Asks for confirmation before dialing. An empty des gets a default prompt, and text
     * containing a font tag is rendered as HTML so its coloured parts show. The phone number is
     * used only when the confirm button is pressed.
     */
    public static void showCallPhoneDialog(final Context context, String des,final String phone){
        if (TextUtils.isEmpty(des)){
            des="是否拨打电话 ?";
        }
        UIDialog dialog = new UIDialog(context);
        if(des.contains("<font")){
            dialog.setMessage(Html.fromHtml(des));
        }else {
            dialog.setMessage(des);
        }
        dialog.AddButton("取消");
        dialog.AddButton("确定", new UIDialog.OnClickListener() {
            @Override
            public void OnClick(UIDialog DialogObj, String Text) {
                callPhone(context, phone);
            }
        });
        dialog.show();
    }



    /**
     * Reads a vendor-only flag constant and flags field from WindowManager.LayoutParams by
     * reflection, then sets or clears that bit. On a framework without these fields,
     * getDeclaredField throws, the exception is printed and false is returned, which lets
     * setStatusBarLightMode fall through to the standard path.
     */
    private static boolean FlymeSetStatusBarLightMode(Activity activity, boolean dark) {
        boolean result = false;
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag constant is a static field, so no instance is passed.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                // Clearing with the inverted bit leaves the other bits of the vendor flags
                // untouched.
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The changed params take effect only once they are written back to the window.
            activity.getWindow().setAttributes(lp);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Loads a vendor LayoutParams class by name, reads its dark-mode flag and calls the window's
     * setExtraFlags(value, mask). With darkmode the bit is set; otherwise 0 is written under the
     * same mask. A missing class, field or method ends in false.
     */
    private static boolean MIUISetStatusBarLightMode(Activity activity, boolean darkmode) {
        boolean result = false;
        Class clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The mask is the flag itself, so only that one bit of the extra flags changes.
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Does nothing below API 19. If a vendor hook succeeds, the bar is coloured by level: white
     * with the light flag on 23+ (color is ignored there), color directly on 21–22, and the
     * translucent-bar emulation on 19–20. If both hooks fail, only API 23+ changes anything,
     * getting the light flag and colorPrimary_gray.
     */
    public static void setStatusBarLightMode(Activity mActivity, int color) {

        if (Build.VERSION.SDK_INT >= 19) {

            // With short-circuit ||, the second vendor hook runs only when the first returns
            // false.
            if (MIUISetStatusBarLightMode(mActivity, true) || FlymeSetStatusBarLightMode(mActivity, true)) {
                if (Build.VERSION.SDK_INT >= 23) {
                    setStatusBarColorGreaterThan23(mActivity);
                } else if (Build.VERSION.SDK_INT >= 21) {
                    mActivity.getWindow().setStatusBarColor(color);
                } else if (Build.VERSION.SDK_INT >= 19) {
                    setStatusBarColor(mActivity, color);
                }
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    mActivity.getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    mActivity.getWindow().setStatusBarColor(mActivity.getResources().getColor(R.color.colorPrimary_gray));
                    ViewGroup contentView = ((ViewGroup) mActivity.getWindow().findViewById(Window.ID_ANDROID_CONTENT));
                    View mChildView = contentView.getChildAt(0);
                    // Letting the first content child fit system windows gives it top padding for
                    // the bar, so content is not drawn under it. requestApplyInsets makes this
                    // take effect on a view that is already laid out.
                    if (mChildView != null) {
                        ViewCompat.setFitsSystemWindows(mChildView, true);
                        ViewCompat.requestApplyInsets(mChildView);
                    }
                }
            }
        }

    }

    /**
     * Same steps as the API 23+ fallback in setStatusBarLightMode, but with a white bar colour.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void setStatusBarColorGreaterThan23(Activity mActivity) {
        mActivity.getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mActivity.getWindow().setStatusBarColor(mActivity.getResources().getColor(R.color.white));
        ViewGroup contentView = ((ViewGroup) mActivity.getWindow().findViewById(Window.ID_ANDROID_CONTENT));
        View mChildView = contentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, true);
            ViewCompat.requestApplyInsets(mChildView);
        }

    }

    
    /**
     * Emulates a coloured status bar on API 19–20. It makes the real bar translucent, lays a
     * tagged view of status-bar height and the given colour at the top of the decor view, and
     * pushes the content down by that height. Full-screen windows are left alone.
     */
    @SuppressLint("NewApi")
    private static void setStatusBarColor(Activity mActivity, int color) {
        delayedHandler =new Handler(Looper.getMainLooper());

        Window window = mActivity.getWindow();

        // OR-ing in FLAG_FULLSCREEN leaves the flags unchanged only if that bit was already set
        // (for example 0x400 | 0x400 == 0x400). So a window that is already full screen, with no
        // visible bar, returns early.
        int flag = mActivity.getWindow().getAttributes().flags;
        int visibility = flag | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (mActivity.getWindow().getAttributes().flags == visibility)
            return;
        // set transparent bar and make it on the root view
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        int statusBarHeight = getStatusBarHeight(mActivity);
        View mChildView = ((ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT)).getChildAt(0);
        final int statusValue = statusBarHeight;
        // Removing an earlier placeholder first stops repeated calls from stacking views.
        removeFakeStatusBarViewIfExist(mActivity);
        addFakeStatusBarView(mActivity, color, statusBarHeight);
        addMarginTopToContentChild(mChildView, statusBarHeight);

        // The top margin already makes room for the bar, so fitting system windows is turned off
        // to avoid adding the bar height a second time.
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
        }
        final Activity activity = mActivity;
        // retry after a delay when the action bar padding could not be applied yet
        if (delayedSetContentTopPadding(mActivity, statusBarHeight)) {
            delayedHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    delayedSetContentTopPadding(activity, statusValue);
                }
            }, 200);
        }

    }

    /**
     * Looks up the framework dimen status_bar_height by name. When no such resource exists,
     * getIdentifier gives 0 and the height stays 0, so callers add no offset.
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * @param activity the activity
     */
    private static void removeFakeStatusBarViewIfExist(Activity activity) {
        ViewGroup contentLayout = (ViewGroup) activity.getWindow().getDecorView();
        // findViewWithTag searches the whole decor tree and returns the first match. Each add is
        // preceded by this removal, so at most one placeholder is present.
        View fakeView = contentLayout.findViewWithTag(TAG_FAKE_STATUS_BAR_VIEW);
        if (fakeView != null) {
            contentLayout.removeView(fakeView);
        }
    }

    /**
     * add fake status view in the decor view (on top)
     *
     * @return fake status view
     */
    private static View addFakeStatusBarView(Activity activity, int color, int statusBarHeight) {
        ViewGroup contentLayout = (ViewGroup) activity.getWindow().getDecorView();
        View statusBarView = new View(activity);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        // Gravity TOP works because the decor view is a FrameLayout, which these params assume.
        params.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        statusBarView.setTag(TAG_FAKE_STATUS_BAR_VIEW);
        // Added last among the decor children, so it draws above the content.
        contentLayout.addView(statusBarView);
        return statusBarView;
    }

    /**
     * Adds the bar height to the child's top margin only once. The tag marks the child, so a
     * second call keeps the margin as it is; for example 0 + 63 px stays 63 rather than becoming
     * 126. A null child is skipped. The cast assumes the child sits in the FrameLayout content
     * root, and any earlier tag on the child is replaced.
     */
    private static void addMarginTopToContentChild(View mContentChild, int statusBarHeight) {

        if (mContentChild == null) {
            return;
        }
        if (!TAG_MARGIN_ADDED.equals(mContentChild.getTag())) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentChild.getLayoutParams();

            lp.topMargin += statusBarHeight;
            mContentChild.setLayoutParams(lp);
            mContentChild.setTag(TAG_MARGIN_ADDED);
        }
    }

    /**
     * Set the padding top value of ContentView if is actionbar visible
     * 
     * @return false if the padding was applied; true if it still has to be done
     */
    private static boolean delayedSetContentTopPadding(Activity mActivity, int statusBarHeight) {

        // Finds the action bar by the id name action_bar in the app's own package. A bar without
        // that resource id counts as not found.
        View view =
                mActivity.findViewById(mActivity.getResources().getIdentifier("action_bar", "id", mActivity.getPackageName()));
        if (view != null) {
            TypedValue tv = new TypedValue();
            // actionBarSize is resolved through the current theme. For example, 56 dp at density 3
            // gives 168 px, so the padding becomes 168 + statusBarHeight.
            if (mActivity.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
                int actionBarHeight =
                        TypedValue.complexToDimensionPixelSize(tv.data, mActivity.getResources().getDisplayMetrics());

                setContentTopPadding(mActivity, actionBarHeight + statusBarHeight);
                return false;
            }
        }
        return true;
    }

    /**
     * Overwrites all four paddings of the content root: top gets paddingTop and the other three
     * become 0.
     */
    private static void setContentTopPadding(Activity mActivity, int paddingTop) {
        ViewGroup contentLayout = (ViewGroup) mActivity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        contentLayout.setPadding(0, paddingTop, 0, 0);
    }


    /**
     * Confirms, then hands pro, lat and lng unchanged to LocationUtil.invokingGDForLatLng. An
     * empty des gets a default prompt.
     */
    public static void showMapDialog(final Context context,String des,final String pro,final String lat,final String lng) {
        if (TextUtils.isEmpty(des)){
            des="是否打开高德导航?";
        }
        UIDialog dialog = new UIDialog(context);
        dialog.setMessage(des);
        dialog.AddButton("取消");
        dialog.AddButton("确定", new UIDialog.OnClickListener() {
            @Override
            public void OnClick(UIDialog DialogObj, String Text) {
                LocationUtil.invokingGDForLatLng(pro,lat, lng,context);
            }
        });
        dialog.show();
    }
    
    /**
     * Opens the dialer with the number filled in. ACTION_DIAL needs no call permission, and the
     * user still has to press call. A null or empty number shows a toast instead, and any failure
     * to start the dialer shows a toast with the exception message.
     */
    public static void callPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "拨打的号码有误...", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            Intent intent=new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:"+phone));
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "拨打电话有误..."+e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Confirms with a default prompt when des is empty, then opens a messaging app addressed to
     * phone with msgBody prefilled.
     */
    public static void showSmsDialog(final Context context, String des,final String phone,final String msgBody){
        if (TextUtils.isEmpty(des)){
            des="是否发送短信 ?";
        }
        UIDialog dialog = new UIDialog(context);
        dialog.setMessage(des);
        dialog.AddButton("取消");
        dialog.AddButton("确定", new UIDialog.OnClickListener() {
            @Override
            public void OnClick(UIDialog DialogObj, String Text) {
                sendSmsWithBody(context, phone, msgBody);
            }
        });
        dialog.show();
    }

    /**
     * The smsto: URI carries the recipient and the sms_body extra carries the prefilled text. If
     * no app handles ACTION_SENDTO, a toast is shown instead.
     */
    public static void sendSmsWithBody(Context context,String phone,String msgBody){
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:"+phone));
        intent.putExtra("sms_body", msgBody);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "发送短信有误..."+e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * Builds a Query helper for QSP_GET_VERISION_APP_Ex with ConstValues.APKName and hands it to
     * an HttpUtilsNew. Its onResult compares the first returned version number with the installed
     * code: a newer number starts AppUpdate. Otherwise it offers to switch on GPS and, when
     * isshowip is true, asks whether to update anyway. A failed call or an empty list does
     * nothing, and parse errors are only printed.
     */
    public static void CheckAppUpdate(final Context context,final boolean isshowip) {
        JSONHelper helper = new JSONHelper("Query", "QSP_GET_VERISION_APP_Ex");
        helper.AddParams("appname", ConstValues.APKName);
        new HttpUtilsNew(helper) {
            @SuppressWarnings("unchecked")
            @Override
            public void onResult(String result, boolean success) {
                if (success) {
                    try {
                        List<VersionEntity> list = null;
                        // The reply is parsed as a JSON array of VersionEntity, and only the first
                        // element is used.
                        list = JSON.parseArray(result, VersionEntity.class);
                        if (list.size() > 0) {
                            final VersionEntity versionEntity = list.get(0);
                            // For example, server 12 against installed 11 starts the update, while
                            // 11 against 11 takes the else branch.
                            if (versionEntity.getVerision() > ConstValues.getVersionCode(context)) {

                                showAppUpdate(context, "0", "更新", versionEntity);
                            } else {
                                // The GPS prompt and the "already latest" dialog can both be
                                // shown, one after the other.
                                checkAndOpenGPSShow(context);
                                if (isshowip) {
                                    UIDialog dialog = new UIDialog(context);
                                    dialog.setMessage("已经是最新版本了...是否还要继续更新?");
                                    dialog.AddButton("取消");
                                    dialog.AddButton("更新", Color.BLACK, new UIDialog.OnClickListener() {
                                        @Override
                                        public void OnClick(UIDialog DialogObj, String Text) {

                                            showAppUpdate(context, "0", "更新", versionEntity);

                                        }
                                    });
                                    dialog.show();
                                }
                            }

                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                        }

                    }
                }
            }
        };
    }
    /**
     * Gets the AppUpdate instance for this context, needlogin flag and version record, assigns its
     * UpdateInfo text, then calls CheckUpdate.
     */
    private static void showAppUpdate(final Context context, String needlogin,
                                      String updateinfo, final VersionEntity versionEntity) {
        AppUpdate Update = AppUpdate.getInstance(context, needlogin,versionEntity);
        Update.UpdateInfo = updateinfo;
        Update.CheckUpdate();

    }
    
    /**
     * Offers camera or gallery. The camera choice writes to cameraSavePath and uses
     * ACTIVITY_REQUEST_CODE_TAKE; the gallery choice uses ACTIVITY_REQUEST_CODE_CHOICE. Tapping
     * outside closes the dialog without starting either.
     */
    public static void openTakeOrChoicePhotoActivity(final AppCompatActivity activity,final File cameraSavePath){
        UIDialog dialog=new UIDialog(activity);
        dialog.setMessage("请选择添加图片的方式!");
        dialog.setCanceledOnTouchOutside(true);
        dialog.AddButton("手机拍照", new UIDialog.OnClickListener() {
            @Override
            public void OnClick(UIDialog DialogObj, String Text) {
                openTakePhotoActivity(activity, ACTIVITY_REQUEST_CODE_TAKE,cameraSavePath);
            }
        });
        dialog.AddButton("相册选择", new UIDialog.OnClickListener() {
            @Override
            public void OnClick(UIDialog DialogObj, String Text) {
                openChoicePhotoActivity(activity, ACTIVITY_REQUEST_CODE_CHOICE);
            }
        });
        dialog.show();
    }

    public static void openTakePhotoActivity(AppCompatActivity activity,int requestCode,File cameraSavePath){
        Intent takeIntent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            imageUri= FileProvider.getUriForFile(activity,"com.qualaro.ksbapp.fileprovider",cameraSavePath);
            takeIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else {
            imageUri=Uri.fromFile(cameraSavePath);
        }
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
        activity.startActivityForResult(takeIntent,requestCode);
    }


    public static void openChoicePhotoActivity(AppCompatActivity activity,int requestCode){
        Intent intent = new Intent();
        intent.setType("image/*");
        String action;
        if (Build.VERSION.SDK_INT <19){
            action=Intent.ACTION_GET_CONTENT;
        }else {
            action=Intent.ACTION_OPEN_DOCUMENT;
        }
        intent.setAction(action);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Shows des as given, with no default prompt, and on confirm passes qq to customerServiceQQ.
     */
    public static void openCustomerServiceQQ(final Context context,String des,final String qq){
        UIDialog dialog = new UIDialog(context);
        dialog.setMessage(des);
        dialog.AddButton("取消");
        dialog.AddButton("确定", new UIDialog.OnClickListener() {
            @Override
            public void OnClick(UIDialog DialogObj, String Text) {
                customerServiceQQ(context,qq);
            }
        });
        dialog.show();
    }

    /**
     * Builds a chat URI with qq as the uin and starts it only when one of the two checked packages
     * is installed and some activity resolves the intent. If neither package is present, a toast
     * is shown; if the intent does not resolve, nothing happens.
     */
    private static void customerServiceQQ(Context context,String qq){
        boolean qqClientIsAvailable=isQQClientAvailable(context);
        if (qqClientIsAvailable){
            String url="mqqwpa://im/chat?chat_type=wpa&uin="+qq;
            Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (isValidIntent(context,intent)){
                context.startActivity(intent);
            }
        }else {
            Toast.makeText(context,"未安装QQ",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Scans every installed package for either of two package names, ignoring case, and returns
     * true on the first match. A null list returns false.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if(pinfo != null){
            for(int i=0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                if(pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断有没有应用程序接受该意图
     */
    public static boolean isValidIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // An empty list means startActivity would throw ActivityNotFoundException for this intent.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        return !activities.isEmpty();
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, so positive values round
     * to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px. A null
     * context returns 0.
     */
    public static int dp2px(Context context, float dpValue) {
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public  static int getScreenWidth(Context context){
        return context==null?0:context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Checks only the GPS provider, so a device with network location only reports false.
     */
    public static boolean checkGPSOpen(Context context){
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Tries the location settings screen first and, on ActivityNotFoundException, the general
     * settings screen. NEW_TASK lets a non-Activity context start it. The fallback starts from
     * WTCPApplication.getContext(), and any failure there is swallowed.
     */
    public static void openGPS(Context context){
        Intent intent=new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                WTCPApplication.getContext().startActivity(intent);
            } catch (Exception s) {
            }
        }

    }
    /**
     * Prompts only when GPS is off; confirming calls openGPS.
     */
    public static void checkAndOpenGPSShow(final Context context){
        if (!checkGPSOpen(context)){
            UIDialog dialog=new UIDialog(context);
            dialog.setMessage("您的GPS定位尚未开启，是否前往开启？");
            dialog.AddButton("取消");
            dialog.AddButton("确定", new UIDialog.OnClickListener() {
                @Override
                public void OnClick(UIDialog DialogObj, String Text) {
                    openGPS(context);
                }
            });
            dialog.show();
        }
    }

    /**
     * Decodes in two passes. The first pass reads only the size; the second decodes with a
     * whole-number sample size so the long side comes out near 480 px for landscape or 800 px for
     * portrait. For example, 4000x3000 gives 4000/480 = 8, about 500x375. The decoder may round
     * the sample size down to a power of two. Square images and images within the limits decode at
     * full size. decodeFile returns null for an unreadable file.
     */
    public static Bitmap getSmallBitmapNew(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 设置不加载资源到内存，只获取图片大小信息
        // 通过filePath获取options的值
        BitmapFactory.decodeFile(filePath, options);
        // 修改图片加载方式，以加载到实际内存
        options.inJustDecodeBounds = false;
        // 计算是否需要对图片进行压缩
        // 取出属性值
        int width = options.outWidth;
        int height = options.outHeight;
        System.out.println(width);
        System.out.println(height);
        System.out.println(480);
        System.out.println(800);
        int inSample = 1;
        int standBitWidth=480;
        int standBitHeight=800;
        if (width > height && width > standBitWidth) {
            inSample = width / standBitWidth;
        } else if (width < height && height > standBitHeight) {
            inSample = height / standBitHeight;
        }
        // Floor for inSampleSize; also covers a failed first pass, where outWidth and outHeight
        // are both -1, so neither branch runs.
        if (inSample <= 0) {
            inSample = 1;
        }
        System.out.println(inSample);
        options.inSampleSize = inSample;
        return BitmapFactory.decodeFile(filePath, options);

    }

    /**
     * Sends msg through a Modify helper for U_Upload_Msg, together with the user gid, the
     * installed version name and a company id. The company id comes from the logged-in user or,
     * failing that, the stored tmscompanyid value. The reply is ignored. Any exception thrown
     * inside the try, for example while reading the user entity, is printed instead of
     * propagating.
     */
    public static void postErrorMsgData(String msg){
        try{
            String userid="";
            if (!TextUtils.isEmpty(WTCPApplication.getUserEntity().getGid())){
                userid=WTCPApplication.getUserEntity().getGid();
            }
            String version="";
            String versionName=WTCPApplication.getContext().getPackageManager().getPackageInfo(WTCPApplication.getContext().getPackageName(),0).versionName;
            if (!TextUtils.isEmpty(versionName)){
                version=versionName;
            }
            String companyid="";
            if(!TextUtils.isEmpty(ConstValues.TMSLoginUser().getCompanyid())){
                companyid= ConstValues.TMSLoginUser().getCompanyid();
            }else {
                companyid=ConstValues.getValue(WTCPApplication.getContext(),"tmscompanyid","");
            }
            JSONHelper helper=new JSONHelper("Modify","U_Upload_Msg");
            helper.AddParams("userid",userid);
            if (!TextUtils.isEmpty(companyid)){
                // When a company id is known, it is prefixed to the message text.
                helper.AddParams("msg","企业ID："+companyid+" "+msg);
            }else {
                helper.AddParams("msg",msg);
            }
            helper.AddParams("version",version);
            new HttpUtilsNew(helper){

                @Override
                public void onStart() {}

                @Override
                public void onResult(String result, boolean success) {
                }
            };

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads the FIRSTStart1 flag with a default of true, so a value that was never stored counts
     * as a first start.
     */
    public static boolean isFirstStart(Context context){
        boolean isFirstStart =ConstValues.getBooleanValue(context,"FIRSTStart1",true)==true?true:false;
        if (isFirstStart){
            return true;
        }
        return false;
    }

    /**
     * Starts SettingWebActivity with the url and title under the extra keys SettingUrl and Title,
     * which the receiving activity has to read with the same keys.
     */
    public static void openSettingWebView(Context context,String url,String secondTitle){
        Intent intent=new Intent(context,SettingWebActivity.class);
        intent.putExtra("SettingUrl",url);
        intent.putExtra("Title",secondTitle);
        context.startActivity(intent);
    }

    /** The value as text, or "" for null, so a missing part adds no "null" to a joined text. */
    public static String orEmpty(Object o) {
        return o == null ? "" : String.valueOf(o);
    }
}
