/*
 * Robolectric tests that drive the account screens against the BackendServer that AppTestSupport
 * starts. Each test begins with reset server data, an empty login user and the permissions
 * granted. The helpers open each next screen the way the app does: they take the intent the
 * current screen started and build that activity from it. Taps go through click so that the app's
 * double-click guard lets them pass. SMS codes are read from the server's data, and the system
 * property wechat.auth.openid selects WeChat's answer. tearDown detaches every tracked screen from
 * EventBus and cancels each registration countdown, so nothing reaches into a later test.
 */
package com.qualaro.ksbapp.account;

import static com.qualaro.ksbapp.AppTestSupport.PASSWORD;
import static com.qualaro.ksbapp.AppTestSupport.PHONE;
import static com.qualaro.ksbapp.AppTestSupport.findText;
import static com.qualaro.ksbapp.AppTestSupport.login;
import static com.qualaro.ksbapp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.AppTestSupport;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.BoundMbActivity;
import com.qualaro.ksbapp.activity.main.GardenActivity;
import com.qualaro.ksbapp.activity.main.LoginActivity;
import com.qualaro.ksbapp.activity.main.MainActivity;
import com.qualaro.ksbapp.activity.main.MainNewActivity;
import com.qualaro.ksbapp.activity.main.RegisterActivity;
import com.qualaro.ksbapp.activity.main.RegisterNewActivity;
import com.qualaro.ksbapp.activity.main.address.AddrMapNewActivity;
import com.qualaro.ksbapp.activity.main.address.LogisticsCompanyActivity;
import com.qualaro.ksbapp.model.AddressInfo;
import com.qualaro.ksbapp.model.MyAddressMode;
import com.qualaro.ksbapp.model.User;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.AccountProcs;
import server.BackendServer;

/** Registration, password reset and change, logistics parks, WeChat login with phone binding, park company info. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * A phone number absent from the seed data. Registering or binding with it creates a new
     * account, while PHONE is the seeded account.
     */
    private static final String NEW_PHONE = "13911112222";
    /**
     * Kept so that requestCode can read the SMS codes the server issued during this test.
     */
    private BackendServer server;
    /**
     * Every login screen built through track. These subscribe to EventBus for WeChat answers, so
     * tearDown must unregister them or a later test's answer would reach them too.
     */
    private final List<LoginActivity> loginScreens = new ArrayList<>();
    /**
     * Every RegisterNewActivity built by openFromLogin, so that tearDown can cancel its countdown
     * timer.
     */
    private final List<RegisterNewActivity> registerScreens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Resets the server data, the user token and the double-click guard's last tap time.
        server = AppTestSupport.server();
        // A blank User, so that no earlier test's login is seen here. Several tests wait for
        // getGid() to turn non-empty.
        ConstValues.getInstance().setLoginUser(new User());
        // Granted before any screen is built, so no screen stops to ask for permissions.
        AppTestSupport.grantPermissions();
    }

    @After
    public void tearDown() {
        // Cleared so that a later test starts with no openid. The cancel case in
        // weChatSignInKnownUserLogsInAndCancelStaysOnLogin relies on that.
        System.clearProperty("wechat.auth.openid");
        for (LoginActivity screen : loginScreens) {
            // logIn has already unregistered its own screen, so only screens still registered are
            // unregistered here.
            if (EventBus.getDefault().isRegistered(screen)) {
                EventBus.getDefault().unregister(screen);
            }
        }
        // the SMS countdown ticks for a minute: stopped so that it reaches into no later test's screens
        for (RegisterNewActivity screen : registerScreens) {
            // The field stays null on a screen where no SMS code was requested.
            java.util.Timer countdown = ReflectionHelpers.getField(screen, "mTimer");
            if (countdown != null) countdown.cancel();
        }
    }

    // ---- one test per job ----------------------------------------------------------------------

    @Test
    public void newPhoneRegistersWithIssuedSmsCodeAndLogsIn() throws Exception {
        // Opens the register entry of the login screen.
        RegisterNewActivity register = openFromLogin(R.id.tvRegister);
        fillRegistration(register, NEW_PHONE, "pass01", "pass01");
        set(register, R.id.tbSMSCode, requestCode(register, R.id.labSMS, NEW_PHONE));
        click(register, R.id.btnOK);
        // Finishing is the sign of a successful registration; a refusal leaves the screen open
        // with a message.
        waitUntil(register::isFinishing, 10000);
        // A new registration goes straight to MainNewActivity, not through the login screen.
        assertEquals(MainNewActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("广州新户建材", ConstValues.LoginUser().getCompanyname());
        // the registration's address is the default sender, with its coordinates (the older home parses them)
        assertEquals("陈先生", ConstValues.LoginUser().getBsiteMailBook().getName());
        // Compared with a tolerance because the stored string is parsed back into a double.
        assertEquals(113.3215, Double.parseDouble(ConstValues.LoginUser().getBsiteMailBook().getLng()), 1e-6);
        // login waits until the screen finishes or shows a toast, so isFinishing() is true only
        // for an accepted password.
        assertTrue(logIn(NEW_PHONE, "pass01").isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        // The forgot-password entry opens the same activity as registration, in reset mode.
        RegisterNewActivity reset = openFromLogin(R.id.tvForget);
        // In reset mode the confirmation row is hidden, so only the new password is filled in.
        assertEquals(View.GONE, reset.findViewById(R.id.surePasswordLl).getVisibility());
        set(reset, R.id.phoneEt, PHONE);
        set(reset, R.id.tbSMSCode, requestCode(reset, R.id.labSMS, PHONE));
        set(reset, R.id.newPasswordEt, "newpass");
        click(reset, R.id.btnOK);
        waitUntil(reset::isFinishing, 10000);
        // The old password is refused (a toast rather than finishing), so the reset took effect.
        assertFalse(logIn(PHONE, PASSWORD).isFinishing());
        assertTrue(logIn(PHONE, "newpass").isFinishing());
    }

    @Test
    public void changedPasswordOpensLoginWithNewPasswordAndReplacesOldOne() throws Exception {
        // Changing a password needs a logged-in user, since the form asks only for the old
        // password.
        logIn(PHONE, PASSWORD);
        // The "Register" extra switches the screen to its change mode, which shows the
        // old-password row.
        RegisterActivity change = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("Register", "修改密码")).setup().get();
        assertEquals(View.VISIBLE, change.findViewById(R.id.oldPasswordLl).getVisibility());
        set(change, R.id.oldPasswordEt, PASSWORD);
        set(change, R.id.newPasswordEt, "changed1");
        set(change, R.id.surePasswordEt, "changed1");
        click(change, R.id.btnOK);
        // Waits for either outcome, so a refusal fails on the toast text below instead of timing
        // out.
        waitUntil(() -> shadowOf(change).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null, 10000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(change).getNextStartedActivity();
        // Built from the change screen's intent, which carries the phone. It is tracked because it
        // registers with EventBus.
        LoginActivity loginScreen = track(Robolectric.buildActivity(LoginActivity.class, next).setup().get());
        assertEquals(PHONE, ((EditText) loginScreen.findViewById(R.id.etPhone)).getText().toString());
        // Only the phone is checked, but this tap succeeds, so the screen also carries the new
        // password.
        loginScreen.findViewById(R.id.btnLogin).performClick();
        waitUntil(loginScreen::isFinishing, 10000);
        // After the change, the previous password no longer logs in.
        assertFalse(logIn(PHONE, PASSWORD).isFinishing());
    }

    @Test
    public void searchedLogisticsParkComesBackToRegisterForm() throws Exception {
        RegisterNewActivity register = openFromLogin(R.id.tvRegister);
        // Opens the logistics park list for a result.
        click(register, R.id.ivLogisticsCompany);
        Intent open = shadowOf(register).getNextStartedActivity();
        LogisticsCompanyActivity parks = Robolectric.buildActivity(LogisticsCompanyActivity.class, open).setup().get();
        ListView list = parks.findViewById(R.id.lvCity);
        // Waits for the park list from the server: three parks in the seed data.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 10000);
        // The search box is shown first. The filter below is asserted with no wait, so it applies
        // as soon as the text is set.
        click(parks, R.id.tvSearch);
        set(parks, R.id.etSearch, "黄埔");
        assertEquals(1, list.getAdapter().getCount());
        // Clicks the single row left by the filter, using a freshly built row view.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(parks.isFinishing());
        // The two activities were built separately, so the test hands the park's result back to
        // the register screen itself.
        shadowOf(register).receiveResult(open, shadowOf(parks).getResultCode(), shadowOf(parks).getResultIntent());
        assertEquals("广州黄埔物流园", ((TextView) register.findViewById(R.id.ed_garden)).getText().toString());
    }

    @Test
    public void unknownWeChatUserBindsPhoneAndIsLoggedIn() throws Exception {
        // An openid the server has no account for, which sends the user to phone binding.
        System.setProperty("wechat.auth.openid", "wx-openid-new");
        LoginActivity loginScreen = answerWeChat();
        // Waits for the login screen to start the bind screen.
        waitUntil(() -> shadowOf(loginScreen).peekNextStartedActivity() != null, 10000);
        Intent bind = shadowOf(loginScreen).getNextStartedActivity();
        assertEquals(BoundMbActivity.class.getName(), bind.getComponent().getClassName());
        // The bind screen receives the openid that WeChat's answer carried.
        assertEquals("wx-openid-new", bind.getStringExtra("OPENID"));
        BoundMbActivity bound = Robolectric.buildActivity(BoundMbActivity.class, bind).setup().get();
        set(bound, R.id.tbUserName, NEW_PHONE);
        set(bound, R.id.tbPassWord, requestCode(bound, R.id.labSMS, NEW_PHONE));
        // On the bind screen the password field holds the SMS code set just above.
        click(bound, R.id.btnLogin);
        waitUntil(bound::isFinishing, 10000);
        // Binding opens the older MainActivity, not MainNewActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(bound).getNextStartedActivity().getComponent().getClassName());
        assertEquals(NEW_PHONE, ConstValues.LoginUser().getUsermb());
        // The saved login type records WeChat, so a later start signs in the same way.
        assertEquals("微信", ConstValues.getValue(bound, "loginType"));
        // the older home loads its vehicles for an account with no sender yet
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.mytab);
        // The home screen has built its four tabs.
        waitUntil(() -> tabs.getTabCount() == 4, 10000);
        waitUntil(() -> home.findViewById(R.id.ivLeft).getVisibility() == View.INVISIBLE, 10000); // the first car is shown
        // The same openid is now bound to NEW_PHONE, so a second WeChat answer logs in at once and
        // the login screen finishes.
        LoginActivity again = answerWeChat();
        waitUntil(again::isFinishing, 10000);
    }

    @Test
    public void parkCompanyInfoIsSavedAndOpensHome() throws Exception {
        // The company info is saved for the logged-in account.
        logIn(PHONE, PASSWORD);
        GardenActivity garden = Robolectric.buildActivity(GardenActivity.class).setup().get();
        set(garden, R.id.ed_companyname, "白云园区公司");
        set(garden, R.id.ed_name, "王经理");
        set(garden, R.id.ed_garden, "广州白云物流园");
        // The address goes in under GardenActivity's own request code.
        pickAddress(garden, GardenActivity.TYPE_ADDRESS);
        // The test does not assume the save tap is wired from the start; it waits until a click
        // listener is set on it.
        waitUntil(() -> garden.findViewById(R.id.tv_addGarden).hasOnClickListeners(), 5000);
        click(garden, R.id.tv_addGarden);
        waitUntil(garden::isFinishing, 10000);
        Intent next = shadowOf(garden).getNextStartedActivity();
        // After saving, the park screen opens the new home screen.
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        // the home screen logs in again the saved way: the user comes back with the saved company
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class, next).setup().get();
        // The home screen logs in again in the background; a non-empty gid marks that login as
        // done.
        waitUntil(() -> !ConstValues.LoginUser().getGid().isEmpty(), 10000);
        assertEquals("白云园区公司", ConstValues.LoginUser().getCompanyname());
        assertEquals("广州白云物流园", ConstValues.LoginUser().getLogistics_park());
        assertFalse(home.isFinishing());

        // with no saved login it opens the login screen
        ConstValues.LoginUser().setGid("");
        // With the gid and the saved login type both cleared, the home screen has no way to log in
        // by itself.
        ConstValues.SaveValue(garden, "loginType", "");
        MainNewActivity again = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // With nothing saved, the home screen finishes and hands over to the login screen.
        waitUntil(again::isFinishing, 5000);
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- rules, branches and error paths --------------------------------------------------------

    @Test
    public void registrationRefusesWrongCodeMismatchedPasswordsAndExistingPhone() throws Exception {
        // A single register screen goes through each refusal in turn. Each step changes only the
        // field under test.
        RegisterNewActivity register = openFromLogin(R.id.tvRegister);
        fillRegistration(register, NEW_PHONE, "pass01", "pass02");
        String code = requestCode(register, R.id.labSMS, NEW_PHONE);
        set(register, R.id.tbSMSCode, code);
        click(register, R.id.btnOK);
        // The confirmation "pass02" differs from "pass01", so the mismatched-passwords message
        // shows.
        waitUntil(() -> showing("两次密码不正确"), 5000);

        set(register, R.id.surePasswordEt, "pass01");
        set(register, R.id.tbSMSCode, code.equals("000000") ? "111111" : "000000");
        // The wrong code is chosen to differ from the issued one: an issued "000000" gives
        // "111111", any other gives "000000".
        click(register, R.id.btnOK);
        waitUntil(() -> showing("短信验证码不正确"), 10000);

        set(register, R.id.tbSMSCode, "");
        click(register, R.id.btnOK);
        // An empty code field brings the prompt to enter the SMS code.
        waitUntil(() -> showing("请输入短信验证码..."), 5000);

        set(register, R.id.phoneEt, PHONE);
        set(register, R.id.tbSMSCode, code);
        // The phone is now the seeded PHONE, with the code that was issued for NEW_PHONE. The test
        // expects the already-registered message.
        click(register, R.id.btnOK);
        waitUntil(() -> showing("该手机号已注册,请直接登录"), 10000);
        assertFalse(register.isFinishing());
        // None of the refused attempts created an account for NEW_PHONE.
        assertFalse(logIn(NEW_PHONE, "pass01").isFinishing());
    }

    @Test
    public void passwordChangesRefuseWrongOldPasswordAndUsedCode() throws Exception {
        logIn(PHONE, PASSWORD);
        RegisterActivity change = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("Register", "修改密码")).setup().get();
        set(change, R.id.oldPasswordEt, "wrong1");
        set(change, R.id.newPasswordEt, "changed1");
        set(change, R.id.surePasswordEt, "changed1");
        click(change, R.id.btnOK);
        // A wrong old password is refused with the combined failure toast.
        waitUntil(() -> "修改失败 原密码不正确".equals(ShadowToast.getTextOfLatestToast()), 10000);

        RegisterNewActivity reset = openFromLogin(R.id.tvForget);
        set(reset, R.id.phoneEt, PHONE);
        // The code is kept so that the second reset can reuse it.
        String code = requestCode(reset, R.id.labSMS, PHONE);
        set(reset, R.id.tbSMSCode, code);
        set(reset, R.id.newPasswordEt, "newpass");
        click(reset, R.id.btnOK);
        waitUntil(reset::isFinishing, 10000);
        RegisterNewActivity again = openFromLogin(R.id.tvForget);
        set(again, R.id.phoneEt, PHONE);
        set(again, R.id.tbSMSCode, code);
        set(again, R.id.newPasswordEt, "other1");
        click(again, R.id.btnOK);
        // A code that has already been used once is refused as incorrect.
        waitUntil(() -> showing("短信验证码不正确"), 10000);
        // The first reset is still in effect after the refused second one.
        assertTrue(logIn(PHONE, "newpass").isFinishing());
    }

    @Test
    public void weChatSignInKnownUserLogsInAndCancelStaysOnLogin() throws Exception {
        // With no openid property set, the WeChat answer is a cancel, and the login screen stays
        // open.
        LoginActivity cancelled = answerWeChat();
        waitUntil(() -> showing("已取消微信登录"), 5000);
        assertFalse(cancelled.isFinishing());

        System.setProperty("wechat.auth.openid", "wx-openid-test");
        LoginActivity known = answerWeChat();
        waitUntil(known::isFinishing, 10000);
        Intent home = shadowOf(known).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(PHONE, ConstValues.LoginUser().getUsermb());
        // A known user's openid is saved for later WeChat sign-ins.
        assertEquals("wx-openid-test", ConstValues.getValue(known, "openId"));
        // a cleared login user: the home screen signs in through WeChat again
        ConstValues.LoginUser().setGid("");
        // Rebuilds the home screen from the same intent. With the gid cleared, the home screen
        // must sign in again.
        Robolectric.buildActivity(MainNewActivity.class, home).setup();
        waitUntil(() -> !ConstValues.LoginUser().getGid().isEmpty(), 10000);
    }

    @Test
    public void boundParkAccountGoesToCompanyInfoAndWrongCodeIsRefused() throws Exception {
        logIn(PHONE, PASSWORD);
        // Saves a logistics park on the logged-in account through the app's own request classes,
        // which makes PHONE a park account.
        JSONHelper park = new JSONHelper("Modify", "U_Save_CompanyInfo", true);
        park.AddParams("logistics_park", "广州白云物流园");
        // An array so that the anonymous class can set the flag that the wait below reads.
        final boolean[] saved = {false};
        new HttpUtilsNew(park) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                saved[0] = isSuccess;
            }
        };
        waitUntil(() -> saved[0], 10000);

        BoundMbActivity bound = Robolectric.buildActivity(BoundMbActivity.class,
                new Intent().putExtra("OPENID", "wx-openid-park")).setup().get();
        set(bound, R.id.tbUserName, PHONE);
        String code = requestCode(bound, R.id.labSMS, PHONE);
        set(bound, R.id.tbPassWord, "x" + code);
        // "x" plus the issued code never equals the code itself, so this attempt must be refused.
        click(bound, R.id.btnLogin);
        waitUntil(() -> "短信验证码不正确".equals(ShadowToast.getTextOfLatestToast()), 10000);
        set(bound, R.id.tbPassWord, code);
        click(bound, R.id.btnLogin);
        waitUntil(bound::isFinishing, 10000);
        // A bound account that has a logistics park goes to the company info screen.
        assertEquals(GardenActivity.class.getName(), shadowOf(bound).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ----------------------------------------------------------------------------------

    /** Logs in on the login screen (AppTestSupport.login); it then hears no WeChat answers and the screens it started are forgotten. */
    static LoginActivity logIn(String phone, String password) throws Exception {
        // login's wait ends on any toast, so a leftover toast from an earlier step would end it
        // before this attempt's result.
        ShadowToast.reset();
        LoginActivity screen = login(phone, password);
        // Unregistered at once, so this screen never takes a WeChat answer meant for a later
        // screen.
        EventBus.getDefault().unregister(screen);
        // Started intents are kept in one shared record. Clearing it stops a later
        // getNextStartedActivity from returning the screen this login opened.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return screen;
    }

    /** Login screens listen for WeChat answers (EventBus) until destroyed; the test unregisters them at its end. */
    private LoginActivity track(LoginActivity screen) {
        loginScreens.add(screen);
        return screen;
    }

    /** Opens RegisterNewActivity as the login screen's register or forgot-password entry does. */
    private RegisterNewActivity openFromLogin(int entry) {
        // A fresh login screen each time, tracked for the EventBus clean-up.
        LoginActivity loginScreen = track(Robolectric.buildActivity(LoginActivity.class).setup().get());
        click(loginScreen, entry);
        Intent open = shadowOf(loginScreen).getNextStartedActivity();
        // Built from the started intent, so the screen sees the same extras the entry passed.
        RegisterNewActivity register = Robolectric.buildActivity(RegisterNewActivity.class, open).setup().get();
        registerScreens.add(register);
        return register;
    }

    /** Taps WeChat login on a new login screen and lets the app's WXEntryActivity take WeChat's answer. */
    private LoginActivity answerWeChat() {
        // Each call uses a new login screen, so the previous screen's state does not carry over.
        LoginActivity loginScreen = track(Robolectric.buildActivity(LoginActivity.class).setup().get());
        click(loginScreen, R.id.tvWxLogin);
        Intent answer = shadowOf(loginScreen).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // WXEntryActivity finishes once it has passed WeChat's answer on to the login screen.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        return loginScreen;
    }

    private void fillRegistration(RegisterNewActivity register, String phone, String password, String again) {
        set(register, R.id.phoneEt, phone);
        set(register, R.id.newPasswordEt, password);
        set(register, R.id.surePasswordEt, again);
        set(register, R.id.ed_companyname, "广州新户建材");
        set(register, R.id.ed_name, "陈先生");
        set(register, R.id.tv_bulidnum, "3号");
        // The address comes last, after the text fields are filled.
        pickAddress(register, RegisterNewActivity.TYPE_ADDRESS);
    }

    /**
     * Gives the screen the address its map picker (AddrMapNewActivity) returns, and the address parts
     * that the reverse geocoding of the AMap web service gives for it: the screen asks that service
     * (the address area's stand-in) and keeps its answer in myAddressMode; while the service does not
     * answer, the test puts the parts there.
     */
    private void pickAddress(Activity screen, int requestCode) {
        AddressInfo address = new AddressInfo();
        address.setProvince("广东省");
        address.setCity("广州市");
        address.setArea("天河区");
        address.setStreet("体育西路");
        address.setAddress("体育西路1号");
        address.setLongitude(113.3215);
        address.setLatitude(23.1375);
        // The address icon must start the map picker; its intent is answered below.
        click(screen, R.id.ivAddr);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddrMapNewActivity.class.getName(), pick.getComponent().getClassName());
        // Answers the picker with RESULT_OK and the addressInfo extra, under the request code the
        // screen used.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("addressInfo", address));
        try {
            // Looked up on the concrete screen class, because GardenActivity and
            // RegisterNewActivity each declare the field.
            Field field = screen.getClass().getDeclaredField("myAddressMode");
            field.setAccessible(true);
            // Ends when the service has answered or the screen has shown its street-lookup
            // failure.
            waitUntil(() -> field.get(screen) != null || showing("获取街道失败"), 10000);
            if (field.get(screen) == null) {
                // Puts in the parts matching the picked address, so the submit path finds them.
                field.set(screen, JSON.parseObject("{\"province\":\"广东省\",\"city\":\"广州市\",\"district\":\"天河区\",\"township\":\"天河南街道\"}",
                        MyAddressMode.class));
            }
        } catch (Exception e) {
            // Reflection or wait failures fail the test directly.
            throw new AssertionError(e);
        }
    }

    /** Taps the SMS code label and returns the code the stand-in's SMS gateway sent to the phone. */
    private String requestCode(Activity screen, int label, String phone) throws Exception {
        // Tapping the label asks the server to send a code to the phone already entered.
        click(screen, label);
        // the screen's own 短信发送成功 comes after the stand-in has the code; later messages must not race it
        waitUntil(() -> AccountProcs.smsCode(server, phone) != null && showing("短信发送成功"), 10000);
        // Read again after the wait, which only proved that a code exists.
        return AccountProcs.smsCode(server, phone);
    }

    private static void set(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Clicks after a second, so that the app's double-click guard lets the click through. */
    static void click(Activity screen, int id) {
        // Advances Robolectric's clock by a second first. Together with the reset last tap time,
        // this makes each tap count as a separate click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(id).performClick();
    }

    /** The message shows as the latest toast or in the latest dialog. */
    static boolean showing(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Toasts and dialogs are both checked, because the screens show messages in either.
        return text.equals(ShadowToast.getTextOfLatestToast())
                || (dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null);
    }
}
