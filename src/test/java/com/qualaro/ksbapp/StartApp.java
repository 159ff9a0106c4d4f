package com.qualaro.ksbapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualaro.ksbapp.activity.main.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The app's start in its host (README: the start command). Starts the backend stand-in and the
 * launcher, agrees to the consent and grants the permissions as a user would, lets the splash
 * timer run and prints the screen that shows, with a PNG of it in target/screen.png. With
 * -Dscreen=<activity class> it logs in and starts that screen instead. With -Dpush=<JSON payload>
 * it then delivers a JPush message with that payload and taps its notification.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestSupport.server();
        AppTestSupport.grantPermissions();
        String screen = System.getProperty("screen", "");
        Activity shown;
        if (screen.isEmpty()) {
            WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            print(splash);
            Dialog consent = ShadowDialog.getLatestDialog();
            if (consent != null && consent.isShowing()) {
                AppTestSupport.findText(consent.getWindow().getDecorView(), "同意").performClick();
            }
            AppTestSupport.waitUntil(splash::isFinishing, 10000);
            Intent next = shadowOf(splash).getNextStartedActivity();
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } else {
            AppTestSupport.login(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
            shown = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class)).setup().get();
        }
        String push = System.getProperty("push", "");
        if (!push.isEmpty()) {
            shown = push(shown, push);
        }
        long settled = System.currentTimeMillis() + 3000;
        AppTestSupport.waitUntil(() -> System.currentTimeMillis() > settled, 5000);
        print(shown);
        View root = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: target/screen.png");
    }

    /**
     * Delivers a JPush custom message with this payload as the JPush service does, then the tap on
     * its notification; prints the unread count and returns the screen the tap opens.
     */
    private static Activity push(Activity shown, String payload) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String[][] broadcasts = {{"cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE"},
                {"cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA"}};
        for (String[] broadcast : broadcasts) {
            app.sendBroadcast(new Intent(broadcast[0]).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                    .putExtra(broadcast[1], payload));
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        System.out.println("UNREAD: " + com.qualaro.ksbapp.utils.WTCPApplication.badgres);
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            return shown;
        }
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.append(" | dialog:");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("SCREEN: " + activity.getClass().getName());
        System.out.println("TEXTS:" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                texts.append(" [").append(text).append(']');
            } else if (hint != null) {
                texts.append(" [(").append(hint).append(")]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
