/*
 * Starts one vendor push SDK based on the device and sends the result to the rest of the app.
 * initPush checks Xiaomi first, then vivo, then OPPO, and falls back to Huawei when none matches,
 * so only the first match is ever set up. The OPPO and vivo paths broadcast "ACTION_INIT_PUSH"
 * with BRAND and REGID extras to this package only; PushUpdataUiReceiver handles that action. All
 * state is static, and the class holds no instance data.
 */
package com.qualaro.ksbapp.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HuaweiPushUtils;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class PushUtil {


    /**
     * Also used as the log tag for messages the Xiaomi SDK sends through the logger set in
     * initXIAOMIPush.
     */
    public static String TAG = "PushUtil";


    //小米移动推送
    private static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    /**
     * The Xiaomi ID and key are passed as given to MiPushClient.registerPush.
     */
    private static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";

    //OPPO移动推送
    private static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
    /**
     * The OPPO key and secret are passed to HeytapPushManager.register.
     */
    private static final String OPPO_APP_Secret = "YOUR_OPPO_APP_SECRET";

    //vivo移动推送
    private static final String VIVO_APP_ID = "YOUR_VIVO_APP_ID";
    /**
     * The vivo constants are not read anywhere in this class.
     */
    private static final String VIVO_APP_KEY = "YOUR_VIVO_APP_KEY";
    private static final String VIVO_APP_Secret = "YOUR_VIVO_APP_SECRET";



    /**
     * 初始化推送消息
     */
    public static void initPush(final Context context) {
        // Order decides the vendor: a device that passes the Xiaomi check never reaches the vivo
        // or OPPO checks. Huawei is not detected at all; it is simply the fallback when the other
        // three fail.
        Log.e(TAG, "onCreate: 手机品牌" + Build.BRAND);

        //OPPO检测
        HeytapPushManager.init(context, true);
        // HeytapPushManager.init runs on every device before this check, and the result is stored
        // for the third branch of the chain below.
        boolean supportPush = HeytapPushManager.isSupportPush();
        Log.e(TAG, "onCreate: 手机品牌" + Build.BRAND + "是不是oppo:" + supportPush);
        //小米检测
        if (MiPushClient.shouldUseMIUIPush(context)) {
            //小米启动
            initXIAOMIPush(context);
        } else  if(PushClient.getInstance(context).isSupport()) {

            //vivo推送
            initViVOPush(context);
        } else if (supportPush) {

            //是不是OPPO手机
            initOPPOPush(context);

        } else {
            //华为初始化
            initHuawei(context);

        }
    }


    //小米推送
    private static void initXIAOMIPush(Context context) {
        // Registration runs only in the main process, because shouldInit returns false in any
        // other process of the app.
        if (shouldInit(context)) {
            MiPushClient.registerPush(context, XIAOMI_APP_ID, XIAOMI_APP_KEY);
        }


        // The logger is installed even when registration was skipped, and it sends SDK output to
        // Logcat at debug level; the tag the SDK supplies is ignored.
        Logger.setLogger(context, new LoggerInterface() {
            @Override
            public void setTag(String s) {
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d(TAG, content, t);
            }

            @Override
            public void log(String content) {
                Log.d(TAG, content);
            }
        });
    }


    // 仅在主进程中注册小米推送
    private static boolean shouldInit(Context context) {
        // Returns true only when an entry has this process's pid and a name equal to the package
        // name. A secondary process, whose name by Android convention is the package name plus
        // ":suffix", therefore gets false.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    //oppo推送
    private static void initOPPOPush(final Context context) {
        try {
            // The callback broadcasts the registration ID only when responseCode is 0. On any
            // other code it logs the code and calls getRegister.
            HeytapPushManager.register(context, OPPO_APP_KEY, OPPO_APP_Secret, new ICallBackResultService() {
                @Override
                public void onRegister(int responseCode, String registerID) {
                    if (responseCode == 0) {
                        Intent intent = new Intent();
                        intent.setAction("ACTION_INIT_PUSH");
                        intent.setPackage(context.getPackageName());
                        intent.putExtra("BRAND", "OPPO");
                        intent.putExtra("REGID", registerID);
                        context.sendBroadcast(intent);
                    } else {

                        Log.e("OPPO注册", "注册失败code=" + responseCode + ",msg=" + registerID);

                        HeytapPushManager.getRegister();
                    }
                }

                @Override
                public void onUnRegister(int i) {

                }

                @Override
                public void onSetPushTime(int i, String s) {

                }

                @Override
                public void onGetPushStatus(int i, int i1) {

                }

                @Override
                public void onGetNotificationStatus(int i, int i1) {

                }
            });
            // The notification permission is requested right after register is called, without
            // waiting for the callback; an exception from either call is caught and logged.
            HeytapPushManager.requestNotificationPermission();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("OPPO注册", "不支持OPPO推送有异常");
        }
    }


    //vivo初始化
    private static void initViVOPush(final Context context) {


        // initialize runs before turnOnPush. Each state the listener reports is logged and saved
        // through ConstValues under the key "StateChanged", as "状态" followed by the state number.
        PushClient.getInstance(context).initialize();
        Log.e("WTCPApplication", "onCreate: 开始");
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {

                Log.e("WTCPApplication", "onStateChanged: " + state);

                ConstValues.SaveValue(context, "StateChanged", "状态" + state);

            }
        });

        // The ID is read right after turnOnPush returns, not inside onStateChanged, and is
        // broadcast as returned, even if registration has not finished yet.
        String regId = PushClient.getInstance(context).getRegId();
        Intent intent = new Intent();
        intent.setAction("ACTION_INIT_PUSH");
        intent.setPackage(context.getPackageName());
        intent.putExtra("BRAND", "VIVO");
        intent.putExtra("REGID", regId);
        context.sendBroadcast(intent);

    }


    /**
     * Delegates to HuaweiPushUtils, calling setAAID with true before getToken. Unlike the OPPO and
     * vivo paths, it sends no broadcast here.
     */
    private static void initHuawei(Context context) {
        HuaweiPushUtils.setAAID(context, true);
        HuaweiPushUtils.getToken(context);
    }


}
