/*
 * Walks the app's start path under Robolectric: the splash screen and its consent dialog with the
 * FIRSTStart1 flag, the login screen and what it stores, the newer home screen, and the redirect
 * to login when the server rejects the token. Each test writes its own saved values through
 * ConstValues before building an activity. It then lets delayed and network work finish, with
 * waitUntil or by running the main looper, before asserting on started intents, toasts and stored
 * values.
 */
package com.qualaro.ksbapp.activity.main;

import static com.qualaro.ksbapp.AppTestSupport.PASSWORD;
import static com.qualaro.ksbapp.AppTestSupport.PHONE;
import static com.qualaro.ksbapp.AppTestSupport.findText;
import static com.qualaro.ksbapp.AppTestSupport.login;
import static com.qualaro.ksbapp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import com.qualaro.ksbapp.AppTestSupport;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.user.SettingWebActivity;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.EncryptUtil;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start path: splash and consent, login, the home screen, and a session that runs out. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    /**
     * Application context for reading and writing the saved values the splash and login screens
     * use.
     */
    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.grantPermissions();
    }

    @Test
    public void splashAsksConsentThenOpensLogin() throws Exception {
        // A first launch: FIRSTStart1 has not been cleared, so the consent dialog shows.
        WelcomeActivity refused = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        findText(consent.getWindow().getDecorView(), "拒绝").performClick();
        assertTrue(refused.isFinishing());
        // Read with true as the fallback, so the check passes whether refusing left the flag unset
        // or still true.
        assertTrue(ConstValues.getBooleanValue(app, "FIRSTStart1", true));

        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(((android.widget.TextView) splash.findViewById(R.id.tvVersion)).getText().toString().startsWith("版本号 V"));
        consent = ShadowDialog.getLatestDialog();
        // Advances the main looper by a second before tapping 同意, so work posted while the splash
        // opened runs first.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        findText(consent.getWindow().getDecorView(), "同意").performClick();
        // Agreeing clears FIRSTStart1, so later launches skip the dialog.
        assertFalse(ConstValues.getBooleanValue(app, "FIRSTStart1", true));
        // The splash waits before moving on; 6 s is enough for that wait to end and the login
        // screen to open.
        waitUntil(splash::isFinishing, 6000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // After the start, the History_Data table can be queried.
        assertNotNull(ConstValues.database.Query("SELECT * FROM History_Data"));
    }

    @Test
    public void consentLinkOpensAgreementPage() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        android.widget.TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.labMessage);
        android.text.Spanned text = (android.text.Spanned) message.getText();
        // The consent message holds clickable spans; the first one opens the 用户协议 page in
        // SettingWebActivity.
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        links[0].onClick(message);
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(SettingWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户协议", web.getStringExtra("Title"));
    }

    @Test
    public void savedLoginSkipsLoginScreen() throws Exception {
        // Consent is already given and login values are saved, so the splash goes straight to
        // MainNewActivity.
        ConstValues.SaveValue(app, "FIRSTStart1", false);
        ConstValues.SaveValue(app, "loginMb", PHONE);
        ConstValues.SaveValue(app, "password", PASSWORD);
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil(splash::isFinishing, 6000);
        assertEquals(MainNewActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashLeftDuringTheWaitOpensNothing() throws Exception {
        ConstValues.SaveValue(app, "FIRSTStart1", false);
        // The splash is taken through pause, stop and destroy at once. The test then sleeps 3.5 s
        // and runs the looper, so any delayed start comes due and must not open a screen.
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop().destroy().get();
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loginStoresUserAndOpensHome() throws Exception {
        LoginActivity login = login(PHONE, PASSWORD);
        assertTrue(login.isFinishing());
        assertEquals(MainNewActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PHONE, ConstValues.LoginUser().getUsermb());
        // The saved password must not be the plain text; decrypting it with ConstValues.AESKey
        // must give it back.
        assertNotEquals(PASSWORD, ConstValues.getValue(app, "password"));
        assertEquals(PASSWORD, EncryptUtil.aesDecrypt(ConstValues.getValue(app, "password"), ConstValues.AESKey));
        // A successful login also leaves a non-empty token for later requests.
        assertFalse(ConstValues.getInstance().UserToken.isEmpty());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        LoginActivity login = login(PHONE, "wrong");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A failed login saves no password: the stored value stays the empty string.
        assertEquals("", ConstValues.getValue(app, "password"));
    }

    @Test
    public void storageRefusedForGoodIsNotAskedForAgain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Calls the permission callback directly with request code 123 and a denial; the screen
        // must not ask for the permission again.
        login.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(login).getLastRequestedPermission());
    }

    @Test
    public void homeShowsTheCitysVehicleTypesAsTabs() throws Exception {
        login(PHONE, PASSWORD);
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.mytab);
        // Waits until some tabs show, then requires exactly four, with 小面包车 first.
        waitUntil(() -> tabs.getTabCount() > 0, 6000);
        assertEquals(4, tabs.getTabCount());
        assertEquals("小面包车", tabs.getTabAt(0).getText().toString());
        // The current address is filled in by a later reply, so it is awaited separately.
        waitUntil(() -> ConstValues.LoginUser().getNowAddressInfo() != null, 6000);
        assertEquals("广州市", ConstValues.LoginUser().getNowAddressInfo().getCity());
    }

    @Test
    public void loginEntriesOpenRegisterAndPasswordReset() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvRegister).performClick();
        Intent register = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterNewActivity.class.getName(), register.getComponent().getClassName());
        // Both entries open RegisterNewActivity, told apart by the "Register" extra: 注册 here and
        // 忘记密码 below.
        assertEquals("注册", register.getStringExtra("Register"));
        // A second of looper time passes between the two taps before tvForget is pressed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        login.findViewById(R.id.tvForget).performClick();
        assertEquals("忘记密码", shadowOf(login).getNextStartedActivity().getStringExtra("Register"));
    }

    @Test
    public void homeMenuOpensUserScreensAndFollowsUnreadCount() {
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        home.findViewById(R.id.llMyOrder).performClick();
        assertEquals(com.qualaro.ksbapp.activity.user.myself.MyOrder2Activity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // badgres is static, so it is set before the broadcast and reset at the end to keep it
        // from leaking into other tests.
        com.qualaro.ksbapp.utils.WTCPApplication.badgres = 2;
        app.sendBroadcast(new Intent("UPDATA_MSGNUM_ON_MAIN"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.TextView count = home.findViewById(R.id.tvMsgNum);
        assertEquals("2", count.getText().toString());
        com.qualaro.ksbapp.utils.WTCPApplication.badgres = 0;
    }

    @Test
    public void expiredSessionSendsUserToLogin() throws Exception {
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // A rejected token: the request below is sent with it, and its empty onResult shows the
        // test only watches the home screen's reaction.
        ConstValues.getInstance().UserToken = "expired";
        new HttpUtilsNew(new JSONHelper("QSP_GET_MyChauffer_APP")) {
            @Override
            public void onResult(String result, boolean isSuccess) {
            }
        };
        waitUntil(home::isFinishing, 6000);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen receives the reason under the "msg" extra.
        assertEquals("登录已失效,请重新登录", next.getStringExtra("msg"));
    }
}
