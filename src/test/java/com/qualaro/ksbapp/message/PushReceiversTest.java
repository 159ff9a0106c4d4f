/*
 * Sends the broadcasts that JPush and the vendor push layer deliver, addressed to the app's own
 * package with its package name as category, and checks what the manifest receivers do with them.
 * The effects checked are the unread counter and home count, further broadcasts that Robolectric
 * records, and activities started on the application. setUp drains an hour of main-looper time so
 * delayed work left by earlier tests runs before this test's broadcasts, and tearDown zeroes the
 * static badgres. jpush() drains the looper after each send so the receivers' effects can be
 * asserted at once.
 */
package com.qualaro.ksbapp.message;

import static com.qualaro.ksbapp.AppTestSupport.PASSWORD;
import static com.qualaro.ksbapp.AppTestSupport.PHONE;
import static com.qualaro.ksbapp.AppTestSupport.login;
import static com.qualaro.ksbapp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import com.qualaro.ksbapp.AppTestSupport;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.Receiver.MyJPushMessageReceiver;
import com.qualaro.ksbapp.Receiver.NewOrderDialogActivity;
import com.qualaro.ksbapp.activity.main.MainNewActivity;
import com.qualaro.ksbapp.activity.user.CustomerServiceCenterActivity;
import com.qualaro.ksbapp.activity.user.MyMoneyActivity;
import com.qualaro.ksbapp.activity.user.OrderDetailActivity;
import com.qualaro.ksbapp.activity.user.myself.MyOrder2Activity;
import com.qualaro.ksbapp.model.OrderInfoNew;
import com.qualaro.ksbapp.push.PushUpdataUiReceiver;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.WTCPApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** JPush and vendor push as the host delivers them: broadcasts with the intents each SDK uses. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {
    /**
     * JPush action names for custom messages, opened notifications and alias results.
     */
    private static final String MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    private static final String NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    private static final String RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.server();
        // The application is kept to send broadcasts and read what it sent and started.
        app = RuntimeEnvironment.getApplication();
        // lets the delayed work that earlier tests left on the main looper run first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
    }

    @After
    public void tearDown() {
        WTCPApplication.badgres = 0;
    }

    /**
     * A type 1 message raises badgres to 1, shows 1 on home and sends one TYPE_NEW_MSG broadcast;
     * opening a notification with the same payload opens OrderDetailActivity with the id as
     * ord_id.
     */
    @Test
    public void orderMessageRaisesUnreadCountAndItsNotificationOpensTheOrder() {
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // Message payloads ride under cn.jpush.android.MESSAGE; notification payloads use
        // cn.jpush.android.EXTRA.
        jpush(MESSAGE_RECEIVED, "cn.jpush.android.MESSAGE", "{\"type\":\"1\",\"id\":\"1009479\"}");
        assertEquals(1, WTCPApplication.badgres);
        assertEquals("1", ((TextView) home.findViewById(R.id.tvMsgNum)).getText().toString());
        assertEquals(1, sent("TYPE_NEW_MSG").size());

        jpush(NOTIFICATION_OPENED, "cn.jpush.android.EXTRA", "{\"type\":\"1\",\"id\":\"1009479\"}");
        // Read from the application's shadow, since the receiver starts the activity itself, not
        // through home.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1009479", ((OrderInfoNew) opened.getSerializableExtra("OrderModel")).getOrd_id());
    }

    @Test
    public void newOrderPopupIsDeclaredAndStartsAsTheReceiverWouldStartIt() throws Exception {
        // getActivityInfo throws NameNotFoundException when the activity is not declared in the
        // manifest, which fails the test.
        app.getPackageManager().getActivityInfo(new ComponentName(app, NewOrderDialogActivity.class), 0);
        Intent intent = new Intent(app, NewOrderDialogActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("orderType", 1).putExtra("orderId", "1009479");
        // The popup stays open after setup with these flags and extras.
        assertFalse(Robolectric.buildActivity(NewOrderDialogActivity.class, intent).setup().get().isFinishing());
    }

    /**
     * App start-up alone sends ACTION_INIT_PUSH with a brand and a non-empty registration id to
     * PushUpdataUiReceiver and saves an AAID; login then sends an alias broadcast on
     * RECEIVE_MESSAGE that MyJPushMessageReceiver takes.
     */
    @Test
    public void startUpRegistersVendorPushAndLoginSetsTheJPushAlias() throws Exception {
        waitUntil(() -> !sent("ACTION_INIT_PUSH").isEmpty(), 6000);
        Intent registered = sent("ACTION_INIT_PUSH").get(0);
        assertEquals("HUAWEI", registered.getStringExtra("BRAND"));
        assertFalse(registered.getStringExtra("REGID").isEmpty());
        // receiverOf also requires exactly one manifest receiver for the broadcast.
        assertEquals(PushUpdataUiReceiver.class.getName(), receiverOf(registered));
        assertFalse(ConstValues.getValue(app, "AAID").isEmpty());

        login(PHONE, PASSWORD);
        Intent alias = sent(RECEIVE_MESSAGE).get(0);
        assertEquals("5f3c2a107b1e4c8d9a2f0e6b1d4c8a01", alias.getStringExtra("alias"));
        assertEquals(MyJPushMessageReceiver.class.getName(), receiverOf(alias));
    }

    // ---- rules and branches -----------------------------------------------------------------

    @Test
    public void notificationTypesOpenTheirScreensAndOthersOpenNothing() {
        // Notification type to screen: types 13 and 16 both open MyOrder2Activity.
        String[][] cases = {{"4", MyMoneyActivity.class.getName()}, {"6", CustomerServiceCenterActivity.class.getName()},
                {"13", MyOrder2Activity.class.getName()}, {"16", MyOrder2Activity.class.getName()}};
        for (String[] c : cases) {
            jpush(NOTIFICATION_OPENED, "cn.jpush.android.EXTRA", "{\"type\":\"" + c[0] + "\",\"id\":\"1\"}");
            // getNextStartedActivity pops, so each pass reads only the start its own broadcast
            // caused.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(c[1], opened.getComponent().getClassName());
        }
        // Type 5, and a type sent as a JSON number instead of a string, start nothing.
        jpush(NOTIFICATION_OPENED, "cn.jpush.android.EXTRA", "{\"type\":\"5\",\"id\":\"1\"}");
        jpush(NOTIFICATION_OPENED, "cn.jpush.android.EXTRA", "{\"type\":1,\"id\":\"1\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void remarkMessageSendsTheRemarkAndABadMessageStillCounts() {
        // A type 16 message broadcasts UPDATE_REMARK with its title and content and adds to the
        // TYPE_NEW_MSG broadcasts.
        jpush(MESSAGE_RECEIVED, "cn.jpush.android.MESSAGE", "{\"type\":\"16\",\"title\":\"备注\",\"content\":\"轻拿轻放\",\"id\":\"9\"}");
        Intent remark = sent("UPDATE_REMARK").get(0);
        assertEquals("备注", remark.getStringExtra("title"));
        assertEquals("轻拿轻放", remark.getStringExtra("content"));
        assertEquals(2, sent("TYPE_NEW_MSG").size());

        // Text that is not JSON still raises badgres to 2 and adds a third TYPE_NEW_MSG broadcast.
        jpush(MESSAGE_RECEIVED, "cn.jpush.android.MESSAGE", "not json");
        assertEquals(2, WTCPApplication.badgres);
        assertEquals(3, sent("TYPE_NEW_MSG").size());
    }

    @Test
    public void aliasThatTimedOutIsSetAgainAMinuteLater() {
        // An alias result with error code 6002 for alias abc, sent straight to the receiver.
        Intent timedOut = new Intent(RECEIVE_MESSAGE).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra("sequence", 1).putExtra("errorCode", 6002).putExtra("alias", "abc");
        app.sendBroadcast(timedOut);
        // After 59 s only the test's own broadcast is recorded; one more second brings the retry,
        // so the delay is exactly a minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(1, sent(RECEIVE_MESSAGE).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent retried = sent(RECEIVE_MESSAGE).get(1);
        assertEquals("abc", retried.getStringExtra("alias"));
        // The retry carries errorCode 0 explicitly, since a missing extra would read as -1.
        assertEquals(0, retried.getIntExtra("errorCode", -1));
    }

    /** Sends a JPush broadcast as the JPush service does: its action, the app's package as category, one extra. */
    private void jpush(String action, String extra, String json) {
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(extra, json));
        // Drains the main looper so receivers and the work they post finish before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Intent> sent(String action) {
        List<Intent> found = new ArrayList<>();
        // Walks every broadcast the application has sent so far, in send order, and keeps those
        // with the given action.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) found.add(intent);
        }
        return found;
    }

    /** The manifest receiver that takes this broadcast. */
    private String receiverOf(Intent intent) {
        // Resolves against manifest receivers; the size check fails the test unless exactly one
        // receiver takes the broadcast.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        return receivers.get(0).activityInfo.name;
    }
}
