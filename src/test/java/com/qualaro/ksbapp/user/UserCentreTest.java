/*
 * Drives the app's user-centre screens end to end under Robolectric, with one test per job and one
 * for refused inputs. Each test starts logged in (from setUp), builds the home screen or a screen
 * directly, clicks views, and moves to the next screen with open, which rebuilds the started
 * intent. It comes back with back, which passes on the result when open recorded a request code.
 * Because the requestCode field links the two, each back must follow the open for that same
 * screen. Standard output is copied into a buffer so smsCode can read the codes printed during a
 * test, and tearDown restores the stream and clears the picture property a test may set.
 */
package com.qualaro.ksbapp.user;

import static com.qualaro.ksbapp.AppTestSupport.PASSWORD;
import static com.qualaro.ksbapp.AppTestSupport.PHONE;
import static com.qualaro.ksbapp.AppTestSupport.findText;
import static com.qualaro.ksbapp.AppTestSupport.login;
import static com.qualaro.ksbapp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaro.ksbapp.AppTestSupport;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.MainNewActivity;
import com.qualaro.ksbapp.activity.main.address.AddrMapNewActivity;
import com.qualaro.ksbapp.activity.main.xiadan.TakePictureKaiDanActivity;
import com.qualaro.ksbapp.activity.user.AddDriverActivity;
import com.qualaro.ksbapp.activity.user.DriverDetailActivity;
import com.qualaro.ksbapp.activity.user.MyDriverActivity;
import com.qualaro.ksbapp.activity.user.MyZIyouDriverActivity;
import com.qualaro.ksbapp.activity.user.RedactPhoneActivity;
import com.qualaro.ksbapp.activity.user.UserChangeActivity;
import com.qualaro.ksbapp.activity.user.myself.ChangeBundMbActivity;
import com.qualaro.ksbapp.activity.user.myself.MySelfCentreActivity;
import com.qualaro.ksbapp.activity.user.myself.NickNameActivity;
import com.qualaro.ksbapp.activity.user.myself.RealMessageActivity;
import com.qualaro.ksbapp.base.PreViewActivity;
import com.qualaro.ksbapp.utils.ConstValues;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.photoview.PhotoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The user centre: profile, bound phone, sub-accounts, my drivers, adding drivers, driver detail. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
    /**
     * Collects everything printed to System.out during one test. It is never cleared within a
     * test, so smsCode picks the last match when a phone appears more than once.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * The real output stream. It is kept so the copying stream can still write through to it and
     * tearDown can put it back.
     */
    private PrintStream systemOut;
    /**
     * The request code of the screen last started through open, read by the following back. When
     * it is negative, back skips delivering a result.
     */
    private int requestCode;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.grantPermissions();
        systemOut = System.out;
        // Autoflush is on, and each chunk written goes both to the buffer and to the real stream,
        // so output stays visible while smsCode can still search it.
        System.setOut(new PrintStream(console, true) {
            @Override
            public void write(byte[] buf, int off, int len) {
                super.write(buf, off, len);
                systemOut.write(buf, off, len);
            }
        });
        // Login runs last, after output capture is in place, so anything it prints is captured
        // too.
        login(PHONE, PASSWORD);
    }

    @After
    public void tearDown() {
        // Restored so that later tests do not keep writing into this test's buffer.
        System.setOut(systemOut);
        // Set by the avatar step of the profile test. Clearing it stops it leaking into other
        // tests.
        System.clearProperty("pictureselector.files");
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** The screen that this entry of the home screen's user menu opens. */
    private <T extends Activity> ActivityController<T> fromMenu(int entry, Class<T> screen) {
        // A fresh home screen is built for each call; the menu entry must start its screen for a
        // result or a plain start, and open checks which one.
        ActivityController<MainNewActivity> home = Robolectric.buildActivity(MainNewActivity.class).setup();
        home.get().findViewById(entry).performClick();
        return open(home, screen);
    }

    /** Starts the screen the activity asked for, as the system does: the activity stops first. */
    private <T extends Activity> ActivityController<T> open(ActivityController<?> from, Class<T> screen) {
        // Takes the next started intent from the shadow. The following assertions fail if the
        // click started nothing or started a different screen.
        ShadowActivity.IntentForResult started = shadowOf(from.get()).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        requestCode = started.requestCode;
        // The calling screen is paused and stopped as the system would do. This is required
        // because back later calls restart() on it, which expects a stopped activity.
        from.pause().stop();
        // The new screen is built from the very intent that was started, so its extras reach it
        // unchanged.
        return Robolectric.buildActivity(screen, started.intent).setup();
    }

    /** Returns from the finished screen (with its result, if it was started for one). */
    private void back(ActivityController<?> to, Activity from) {
        // Callers must finish the screen, or wait until it finishes itself, before calling back;
        // otherwise this assertion fails.
        assertTrue(from.isFinishing());
        if (requestCode >= 0) {
            shadowOf(to.get()).callOnActivityResult(requestCode, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        }
        // Returns the caller to the foreground, which undoes the pause and stop done in open.
        to.restart().resume();
    }

    /** Logs in again; earlier messages are gone, so the login's own answer is waited for. */
    private static Activity newLogin(String phone) throws Exception {
        // Clearing earlier toasts means a later getTextOfLatestToast can only return what this
        // login showed, as checked after the failed login in changedPhoneLogsIn.
        ShadowToast.reset();
        return login(phone, PASSWORD);
    }

    private static void click(View view) {
        // Runs a second of queued main-thread work first. The assertion then fails for any view
        // that has no click listener, since performClick returns false there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.performClick());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Whether the latest dialog (the app's message box) shows this text. */
    private static boolean dialogShows(String text) {
        // Only the most recent dialog is examined; an older dialog that is still showing is
        // ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null;
    }

    private static void waitForDialog(String text) throws Exception {
        waitUntil(() -> dialogShows(text), 10000);
    }

    private static void tapInDialog(String text) {
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /** The SMS code the stand-in printed for this phone, as the user reads it. */
    private String smsCode(String phone) throws Exception {
        // Captures the six digits after the phone. The phone numbers used are all digits, so
        // inserting them into the pattern needs no quoting.
        Pattern line = Pattern.compile("短信验证码 " + phone + ": (\\d{6})");
        // Waits for at least one matching line before the search below.
        waitUntil(() -> line.matcher(console.toString("UTF-8")).find(), 10000);
        Matcher m = line.matcher(console.toString("UTF-8"));
        String code = null;
        // Keeps the last match, so the newest code printed for this phone wins.
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** The row views of a list, once it shows this many rows. */
    private static View row(ListView list, int position, int rows) throws Exception {
        // Waits for an exact row count, not a minimum; for example, after filtering, callers wait
        // for exactly 1 row.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows, 10000);
        // A ListView creates no child views until it is measured and laid out. Without these
        // calls, getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Children are indexed from the first visible row, so the position is shifted by it. At
        // 1600 pixels high with the first visible row at 0, position 2 is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Long-presses a row of the drivers list (which opens its swipe menu) and taps the menu item. */
    private static void swipeMenu(ListView list, int position, int rows, String item) throws Exception {
        View row = row(list, position, rows);
        // The press lands 10 pixels in from the row's left edge, at its vertical centre, and the
        // down and up events share the same down time.
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + 10;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idles past the long-press timeout (plus a 100 ms margin) so the long press fires before
        // the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // The menu item is looked up by its text inside the pressed row.
        click(findText(row, item));
    }

    private static void tapRow(AdapterView<?> list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Hands the listener a freshly created, unattached row view, and uses the position as the
        // id as well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static File picture() throws Exception {
        // The temporary file receives the bytes of a picture downloaded from the test file server.
        // It is used both as the avatar and as the size to compare against later.
        File file = File.createTempFile("avatar", ".png");
        try (InputStream in = new URL("http://files.example:8030/car-13900000001-1.png").openStream()) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        return file;
    }

    // ---- one test per job ----------------------------------------------------------------------

    @Test
    public void profileNicknameAndCompanyAddressComeBackAfterNewLogin() throws Exception {
        ActivityController<MainNewActivity> home = Robolectric.buildActivity(MainNewActivity.class).setup();
        // The profile's address field is filled from this address info, so the test waits until
        // login has loaded it.
        waitUntil(() -> ConstValues.LoginUser().getNowAddressInfo() != null, 10000);
        click(home.get().findViewById(R.id.rlPerson));
        ActivityController<MySelfCentreActivity> profile = open(home, MySelfCentreActivity.class);
        assertEquals("广州市天河区天河路100号", text(profile.get(), R.id.ed_addr));

        click(profile.get().findViewById(R.id.etNickname));
        ActivityController<NickNameActivity> nick = open(profile, NickNameActivity.class);
        // Waits for the current nickname to load before typing over it, so the loaded value cannot
        // overwrite the typed one.
        waitUntil(() -> "张三".equals(text(nick.get(), R.id.name)), 10000);
        type(nick.get(), R.id.name, "小张");
        click(nick.get().findViewById(R.id.tvTitleRight));
        // Delivers the nickname screen's result to the profile, which then shows its success
        // message.
        back(profile, nick.get());
        waitForDialog("修改昵称成功");

        type(profile.get(), R.id.ed_companyname, "广州快运建材有限公司");
        type(profile.get(), R.id.ed_addr, "广州市天河区体育西路1号");
        type(profile.get(), R.id.ed_buildnum, "3楼");
        // One tap saves the company, address and building fields together, as the later checks
        // after re-login show.
        click(profile.get().findViewById(R.id.tv_addGarden));
        waitForDialog("信息保存成功");

        File avatar = picture();
        // The path of the picture is placed in a system property before the picker opens; tearDown
        // removes it.
        System.setProperty("pictureselector.files", avatar.getPath());
        click(profile.get().findViewById(R.id.rimpic));
        ActivityController<PictureSelectorActivity> picker = open(profile, PictureSelectorActivity.class);
        // The picker is expected to be finishing already without any interaction, since back
        // asserts that.
        back(profile, picker.get());
        waitForDialog("修改头像成功");

        // Logging in again reloads the user, so the checks below read the saved copy rather than
        // the fields on screen.
        newLogin(PHONE);
        waitUntil(() -> "小张".equals(ConstValues.LoginUser().getNikename()), 10000);
        assertEquals("广州快运建材有限公司", ConstValues.LoginUser().getCompanyname());
        assertEquals("广州市天河区体育西路1号", ConstValues.LoginUser().getAddr());
        // Only the byte count of the stored portrait is compared with the uploaded file.
        try (InputStream in = new URL("http://files.example:8030/" + ConstValues.LoginUser().getPortrait_path()).openStream()) {
            assertEquals(avatar.length(), in.readAllBytes().length);
        }

        // back on the home screen: the profile shows the user's own address, the photo order's map opens
        profile.get().finish();
        home.restart().resume();
        click(home.get().findViewById(R.id.rlPerson));
        ActivityController<MySelfCentreActivity> again = open(home, MySelfCentreActivity.class);
        assertEquals("广州市天河区体育西路1号", text(again.get(), R.id.ed_addr));
        assertEquals("3楼", text(again.get(), R.id.ed_buildnum));
        again.get().finish();
        home.restart().resume();
        click(home.get().findViewById(R.id.tvTakePicture));
        ActivityController<TakePictureKaiDanActivity> photo = open(home, TakePictureKaiDanActivity.class);
        click(photo.get().findViewById(R.id.ivBsiteAddr));
        ActivityController<AddrMapNewActivity> map = open(photo, AddrMapNewActivity.class);
        // The photo-order screen passes the province of the user's own address to the map screen
        // as an extra.
        assertEquals("广东省", map.get().getIntent().getStringExtra("province"));
    }

    @Test
    public void changedPhoneLogsIn() throws Exception {
        ActivityController<MySelfCentreActivity> profile = fromMenu(R.id.rlPerson, MySelfCentreActivity.class);
        click(profile.get().findViewById(R.id.etMb));
        ActivityController<ChangeBundMbActivity> change = open(profile, ChangeBundMbActivity.class);
        type(change.get(), R.id.tbUserName, "13800000009");
        click(change.get().findViewById(R.id.labSMS));
        // The code is read from captured output after the SMS label is tapped.
        type(change.get(), R.id.tbPassWord, smsCode("13800000009"));
        click(change.get().findViewById(R.id.btnLogin));
        // Waiting for the screen to finish first is required, because back asserts it is
        // finishing.
        waitUntil(change.get()::isFinishing, 10000);
        back(profile, change.get());
        // The new number is masked, keeping its first three and last four digits.
        assertEquals("138****0009", text(profile.get(), R.id.etMb));

        // A successful login finishes the login screen; the old number now fails, so that screen
        // stays open and shows the error toast.
        assertTrue(newLogin("13800000009").isFinishing());
        assertTrue(!newLogin(PHONE).isFinishing());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subAccountIsAddedAndMadeCurrent() throws Exception {
        ActivityController<UserChangeActivity> accounts = fromMenu(R.id.llUserChange, UserChangeActivity.class);
        ListView list = accounts.get().findViewById(R.id.lv_myphone);
        // Before anything is added, the list holds exactly one row: the logged-in phone.
        assertEquals(PHONE, ((TextView) row(list, 0, 1).findViewById(R.id.tv_phonenum)).getText().toString());

        click(accounts.get().findViewById(R.id.btn_add));
        ActivityController<RedactPhoneActivity> add = open(accounts, RedactPhoneActivity.class);
        // The shared phone-editing screen opens in its add-sub-account mode, as its title shows.
        assertEquals("添加子账号", text(add.get(), R.id.labBaseTitle));
        type(add.get(), R.id.tbUserName, "13700000001");
        click(add.get().findViewById(R.id.labSMS));
        type(add.get(), R.id.tbPassWord, smsCode("13700000001"));
        click(add.get().findViewById(R.id.btn_add));
        waitUntil(add.get()::isFinishing, 10000);
        back(accounts, add.get());

        View child = row(list, 1, 2);
        assertEquals("13700000001", ((TextView) child.findViewById(R.id.tv_phonenum)).getText().toString());
        // A newly added account is not yet marked as the current one.
        assertEquals(View.INVISIBLE, child.findViewById(R.id.tv_user).getVisibility());
        click(child.findViewById(R.id.chbRead));
        tapInDialog("确认");
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The row is fetched again on each poll because the list may rebuild its child views after
        // the change; an old row reference could stay stale.
        waitUntil(() -> row(list, 1, 2).findViewById(R.id.tv_user).getVisibility() == View.VISIBLE, 10000);
        // Only one row carries the current-user marker at a time.
        assertEquals(View.INVISIBLE, row(list, 0, 2).findViewById(R.id.tv_user).getVisibility());
    }

    @Test
    public void myDriversListAndSearch() throws Exception {
        ActivityController<MyDriverActivity> drivers = fromMenu(R.id.llMyDriver, MyDriverActivity.class);
        ListView list = drivers.get().findViewById(R.id.lv);
        // Waits for the two drivers to load before checking the total label.
        row(list, 0, 2);
        assertEquals("共2位司机", text(drivers.get(), R.id.tvtotal));
        assertNotNull(findText(list, "粤A67890"));

        SearchView search = drivers.get().findViewById(R.id.searchview);
        // Passing false filters without submitting, and the list drops to exactly one row.
        search.setQuery("王", false);
        assertEquals("王五", ((TextView) row(list, 0, 1).findViewById(R.id.tv_name)).getText().toString());
        // Clearing the query brings both rows back.
        search.setQuery("", false);
        row(list, 1, 2);
        click(drivers.get().findViewById(R.id.ivTitleLeft1));
        assertTrue(drivers.get().isFinishing());
    }

    @Test
    public void driverFoundByPhoneIsAddedPinnedAndDeleted() throws Exception {
        ActivityController<MyDriverActivity> drivers = fromMenu(R.id.llMyDriver, MyDriverActivity.class);
        ListView list = drivers.get().findViewById(R.id.lv);
        row(list, 0, 2);
        click(drivers.get().findViewById(R.id.tvTitleRight1));
        ActivityController<AddDriverActivity> add = open(drivers, AddDriverActivity.class);
        ((SearchView) add.get().findViewById(R.id.searchview)).setQuery("13900000003", true);
        ListView found = add.get().findViewById(R.id.lv);
        View driver = row(found, 0, 1);
        assertEquals("赵六", ((TextView) driver.findViewById(R.id.tv_name)).getText().toString());
        click(driver.findViewById(R.id.btnLogin));
        waitUntil(add.get()::isFinishing, 10000);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        back(drivers, add.get());

        // Pins the third of three rows, which then moves to the top of the list.
        swipeMenu(list, 2, 3, "置顶");
        waitUntil(() -> "赵六".equals(((TextView) row(list, 0, 3).findViewById(R.id.tv_name)).getText().toString()), 10000);
        // Deletes the pinned driver now at the top, leaving two rows and a total of 2.
        swipeMenu(list, 0, 3, "删除");
        row(list, 0, 2);
        assertEquals("共2位司机", text(drivers.get(), R.id.tvtotal));
        assertEquals(null, findText(list, "赵六"));
    }

    @Test
    public void ownDriverIsCreatedWithVehicleType() throws Exception {
        ActivityController<MyDriverActivity> drivers = fromMenu(R.id.llMyDriver, MyDriverActivity.class);
        click(drivers.get().findViewById(R.id.tvZiyou));
        ActivityController<MyZIyouDriverActivity> own = open(drivers, MyZIyouDriverActivity.class);
        type(own.get(), R.id.ed_name, "孙七");
        type(own.get(), R.id.ed_tel, "13900000007");
        type(own.get(), R.id.ed_vehicleno, "粤A00007");
        // Lets pending main-thread work settle before the vehicle-type dialog is opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> true, 100);
        click(own.get().findViewById(R.id.tv_vehicleType));
        // The types are shown in a grid inside the latest dialog, and the test waits for all four
        // entries.
        AdapterView<?> types = ShadowDialog.getLatestDialog().findViewById(R.id.gv);
        waitUntil(() -> types.getAdapter().getCount() == 4, 10000);
        // Picking the third entry (position 2) writes its name into the type field.
        tapRow(types, 2);
        assertEquals("小货车", text(own.get(), R.id.tv_vehicleType));
        click(own.get().findViewById(R.id.tv_addMailBook));
        waitUntil(own.get()::isFinishing, 10000);
        back(drivers, own.get());

        // The new own driver is appended as the third row, after the two existing drivers.
        View driver = row(drivers.get().findViewById(R.id.lv), 2, 3);
        assertEquals("粤A00007", ((TextView) driver.findViewById(R.id.vehicleno)).getText().toString());
        assertEquals("小货车", ((TextView) driver.findViewById(R.id.vehiclemodel)).getText().toString());
    }

    @Test
    public void driverDetailPhotoOpensPreview() throws Exception {
        ActivityController<MyDriverActivity> drivers = fromMenu(R.id.llMyDriver, MyDriverActivity.class);
        ListView list = drivers.get().findViewById(R.id.lv);
        row(list, 0, 2);
        tapRow(list, 0);
        ActivityController<DriverDetailActivity> detail = open(drivers, DriverDetailActivity.class);
        waitUntil(() -> "李四".equals(text(detail.get(), R.id.tvTitle)), 10000);
        assertEquals("139****0001", text(detail.get(), R.id.tvmb));
        // The vehicle size is shown as length*width*height with a unit suffix.
        assertEquals("2.7*1.5*1.5米", text(detail.get(), R.id.tvsize));
        AdapterView<?> photos = detail.get().findViewById(R.id.gvPhoto);
        assertEquals(3, photos.getAdapter().getCount());
        // Tapping the second photo (index 1) opens the preview on page 1.
        tapRow(photos, 1);
        ActivityController<PreViewActivity> preview = open(detail, PreViewActivity.class);
        ViewPager pager = preview.get().findViewById(R.id.view_pager);
        waitUntil(() -> pager.getCurrentItem() == 1, 10000);

        // A rightward drag from 20% to 90% of the width goes back one page, from 1 to 0.
        drag(pager, 0.2f, 0.9f);
        waitUntil(() -> pager.getCurrentItem() == 0, 10000);
        PhotoView photo = (PhotoView) pager.getChildAt(0);
        // The presence of a long-click listener is used as the signal that the page's image is
        // ready.
        waitUntil(photo::hasOnLongClickListeners, 10000);
        // The scale at which the picture first fits, taken before zooming.
        float fitted = scale(photo);
        tap(photo, 0);
        // Two taps 100 ms apart count as a double tap, which zooms to 1.75 times the fitted scale,
        // within 0.01.
        tap(photo, 100);
        assertEquals(1.75f * fitted, scale(photo), 0.01f);

        photo.performLongClick();
        tapInDialog("保存");
        waitUntil(() -> savedTo("图片已保存至"), 10000);
    }

    // ---- rules and error paths -----------------------------------------------------------------

    @Test
    public void refusedInputsAndUnknownPhones() throws Exception {
        ActivityController<MySelfCentreActivity> profile = fromMenu(R.id.rlPerson, MySelfCentreActivity.class);
        click(profile.get().findViewById(R.id.etReal));
        ActivityController<RealMessageActivity> real = open(profile, RealMessageActivity.class);
        type(real.get(), R.id.tbUserName, "张三");
        // A 17-character number, which is rejected with a toast at once, without any waiting.
        type(real.get(), R.id.edcode, "44010619900101123");
        click(real.get().findViewById(R.id.tvTitleRight));
        assertEquals("身份证号不合法，请检查", ShadowToast.getTextOfLatestToast());
        // Finished by hand so that back's finishing check holds.
        real.get().finish();
        back(profile, real.get());

        click(profile.get().findViewById(R.id.etMb));
        ActivityController<ChangeBundMbActivity> change = open(profile, ChangeBundMbActivity.class);
        type(change.get(), R.id.tbUserName, "13800000009");
        click(change.get().findViewById(R.id.labSMS));
        // Chooses a code certain to differ from the one sent: if 000000 was sent, 111111 is typed
        // instead.
        type(change.get(), R.id.tbPassWord, smsCode("13800000009").equals("000000") ? "111111" : "000000");
        click(change.get().findViewById(R.id.btnLogin));
        waitForDialog("验证码错误");
        // After a wrong code, the screen stays open.
        assertTrue(!change.get().isFinishing());

        // Built directly rather than through open, so neither requestCode nor back is involved.
        ActivityController<AddDriverActivity> add = Robolectric.buildActivity(AddDriverActivity.class).setup();
        ((SearchView) add.get().findViewById(R.id.searchview)).setQuery("13911112222", true);
        // An unknown phone shows the empty-result view, with no rows in the list.
        waitUntil(() -> add.get().findViewById(R.id.llnone).getVisibility() == View.VISIBLE, 10000);
        assertEquals("没有找到“ 13911112222”相关的用户", text(add.get(), R.id.tvmsg));
        assertEquals(0, ((ListView) add.get().findViewById(R.id.lv)).getAdapter().getCount());
    }

    /** Whether the app's message box says the picture was saved to a file that holds it. */
    private static boolean savedTo(String prefix) {
        // The text after the prefix is treated as a file path. File.length returns 0 for a missing
        // file, so the check needs a real, non-empty saved picture.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.labMessage);
        return message != null && message.getText().toString().startsWith(prefix)
                && new File(message.getText().toString().substring(prefix.length())).length() > 0;
    }

    /** How much the picture is enlarged on the screen. */
    private static float scale(ImageView view) {
        // The image matrix has nine values; MSCALE_X is its horizontal scale.
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** A finger tap at the view's centre, this many milliseconds from now. */
    private static void tap(View view, long at) {
        // The tap is timed this many milliseconds ahead, with the finger lifting 50 ms after it
        // goes down.
        long start = SystemClock.uptimeMillis() + at;
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger drag across the view, from and to these fractions of its width. */
    private static void drag(View view, float from, float to) {
        // Ten moves follow 10 ms apart, with the finger lifting at 110 ms.
        long start = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, view.getWidth() * from, y, 0));
        for (int i = 1; i <= 10; i++) {
            // For a width of 480 dragged from 0.2 to 0.9, the first move is at 129.6 pixels and
            // the tenth at 432.
            float x = view.getWidth() * (from + (to - from) * i / 10);
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, view.getWidth() * to, y, 0));
    }
}
