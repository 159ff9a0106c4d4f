package com.qualaro.ksbapp.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.model.User;
import com.qualaro.ksbapp.push.PushUtil;

/**
 * The app's Application: the process-wide context, the launcher badge count, the screen in front
 * and the logged-in user that was saved (encrypted) under LOGINUSER. It starts the device's vendor
 * push at start-up.
 */
public class WTCPApplication extends Application {
    private static Context context;
    public static int badgres = 0;
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        PushUtil.initPush(this);
    }

    public static Context getContext() {
        return context;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /** The saved login user, or an empty User when none is saved or it can't be read. */
    public static User getUserEntity() {
        try {
            String saved = ConstValues.getValue(context, "LOGINUSER");
            if (!TextUtils.isEmpty(saved)) {
                return JSON.parseObject(EncryptUtil.aesDecrypt(saved, ConstValues.AESKey), User.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new User();
    }
}
