/*
 * Robolectric tests of the TMS screens against the test backend, run on a tall qualifier so the
 * lists lay out the rows the helpers read. Before each test the backend is started, permissions
 * are granted and the TMS user held in the ConstValues singleton is cleared; after each test the
 * scan-result system property is cleared. The helpers chain together: openTmsLogin logs the
 * shipper in and opens TMS login from the home menu, tmsLogin fills and sends the form, and
 * openWaybillList and openOrderTable build on both. Each next screen is taken from a
 * ShadowActivity started-activity queue and built by start, which first checks the intent's target
 * class. A pause comes before each click.
 */
package com.qualaro.ksbapp.tms;

import static com.qualaro.ksbapp.AppTestSupport.PASSWORD;
import static com.qualaro.ksbapp.AppTestSupport.PHONE;
import static com.qualaro.ksbapp.AppTestSupport.findText;
import static com.qualaro.ksbapp.AppTestSupport.login;
import static com.qualaro.ksbapp.AppTestSupport.serverData;
import static com.qualaro.ksbapp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.AppTestSupport;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.MainNewActivity;
import com.qualaro.ksbapp.activity.main.xiadan.KaiDanActivity;
import com.qualaro.ksbapp.activity.main.xiadan.PayOrderAndReceiptActivity;
import com.qualaro.ksbapp.activity.tms.TMSLoginActivity;
import com.qualaro.ksbapp.activity.tms.TMSSettingActivity;
import com.qualaro.ksbapp.activity.tms.TMSSettingUserActivity;
import com.qualaro.ksbapp.activity.tms.TmsOrder2Activity;
import com.qualaro.ksbapp.activity.tms.TmsOrderActivity;
import com.qualaro.ksbapp.model.AddressInfo;
import com.qualaro.ksbapp.model.TMSUserModel;
import com.qualaro.ksbapp.order.HomeOrderTest;
import com.qualaro.ksbapp.qrcode.QR_ScanActivityCapture;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.EncryptUtil;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.widget.UITable;
import com.qualaro.ksbapp.widget.uitable.AutoTableSortSettingActivity;
import com.qualaro.ksbapp.widget.uitable.sortListView.DragSortListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import server.BackendServer;

/** The TMS module: login, the waybill list, the scan, the older order table, settings and users, column order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TmsTest {
    private Application app;
    private BackendServer server;

    /**
     * Order matters: the backend must be up before any screen calls it.
     */
    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.grantPermissions();
        // Clears the TMS user held in the singleton, so a user logged in by an earlier test cannot
        // carry over.
        ConstValues.getInstance().setTMSLoginUser(null);
    }

    @After
    public void tearDown() {
        // Without this, a code set by one test would make a later scan finish with that code;
        // scanAndLookupErrorsAndTheCallDialog needs it unset to get a cancelled scan.
        System.clearProperty(QR_ScanActivityCapture.SCAN_RESULT_PROPERTY);
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** Lets NoDoubleClickUtils accept the next click. */
    private static void pause() {
        // idleFor advances the paused main looper's clock and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Only the latest dialog is checked; the result is false when there is none, when it is
     * dismissed or when no view shows the text.
     */
    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null;
    }

    /**
     * The class check makes a wrong navigation fail at once; a null intent throws
     * NullPointerException on getComponent.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The shipper logs in and opens TMS from the home screen's menu. */
    private TMSLoginActivity openTmsLogin() throws Exception {
        // The shipper's app login must come first, since the home screen is what offers the TMS
        // entry.
        login(PHONE, PASSWORD);
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        home.findViewById(R.id.llMyTMS).performClick();
        return start(TMSLoginActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /** Fills in the TMS login form and sends it; returns once the screen closed or shows message. */
    private static void tmsLogin(TMSLoginActivity screen, String companyid, String userid, String password, String message) throws Exception {
        ((EditText) screen.findViewById(R.id.tbID)).setText(companyid);
        ((EditText) screen.findViewById(R.id.tbUserName)).setText(userid);
        ((EditText) screen.findViewById(R.id.tbPassWord)).setText(password);
        pause();
        screen.findViewById(R.id.btnLogin).performClick();
        // && binds tighter than ||, so with a null message only a finishing screen ends the wait,
        // and a refused login times out after ten seconds.
        waitUntil(() -> screen.isFinishing() || message != null && dialogShows(message), 10000);
    }

    /** Logs in to TMS as admin and opens the waybill list with its rows loaded. */
    private TmsOrder2Activity openWaybillList() throws Exception {
        TMSLoginActivity screen = openTmsLogin();
        // These credentials match the backend's admin user, whose login closes the screen.
        tmsLogin(screen, "58061", "admin", "123456", null);
        TmsOrder2Activity list = start(TmsOrder2Activity.class, shadowOf(screen).getNextStartedActivity());
        TextView total = list.findViewById(R.id.tv_heji);
        // The total line reading three records shows that the rows are loaded.
        waitUntil(() -> total.getText().toString().equals("合计:3 条记录"), 10000);
        // Each call removes one entry and the loop stops at null, so later checks see only what
        // the list starts after this point.
        while (shadowOf(list).getNextStartedActivityForResult() != null) {
            // drops the screens started so far: the tests look at what the list starts
        }
        return list;
    }

    /** The units of the list's rows as shown, top to bottom. */
    private static String units(TmsOrder2Activity list) {
        RecyclerView rv = list.findViewById(R.id.lv);
        // Idling 100 ms lets pending layout run, so the children match the adapter's current data.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        StringBuilder units = new StringBuilder();
        // Only laid-out children are read, joined with commas, for example "1001,1002,1003"; an
        // empty list gives "".
        for (int i = 0; i < rv.getChildCount(); i++) {
            units.append(units.length() == 0 ? "" : ",").append(((TextView) rv.getChildAt(i).findViewById(R.id.tv_unit)).getText());
        }
        return units.toString();
    }

    /**
     * Finds the laid-out row whose unit text matches and returns its child with the given id; a
     * missing row fails with AssertionError.
     */
    private static View rowView(TmsOrder2Activity list, String unit, int id) {
        RecyclerView rv = list.findViewById(R.id.lv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_unit)).getText().toString().equals(unit)) {
                return row.findViewById(id);
            }
        }
        throw new AssertionError("no row " + unit);
    }

    /** Waits for the screen the list opens for a picked waybill (the home screen, for a result). */
    private static Intent pickedWaybill(TmsOrder2Activity list) throws Exception {
        // A one-slot array lets the lambda keep the entry it dequeued, since a captured local must
        // be effectively final.
        final ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (next[0] = shadowOf(list).getNextStartedActivityForResult()) != null, 10000);
        // A picked waybill must start its screen with the TYPE_PAY request code.
        assertEquals(TmsOrder2Activity.TYPE_PAY, next[0].requestCode);
        return next[0].intent;
    }

    /** Logs in to TMS as admin and opens the older order table (TMSOrder) with its rows loaded. */
    private TmsOrderActivity openOrderTable() throws Exception {
        TMSLoginActivity screen = openTmsLogin();
        tmsLogin(screen, "58061", "admin", "123456", null);
        // The table is built directly, not from an intent; it relies on the TMS login just stored.
        TmsOrderActivity table = Robolectric.buildActivity(TmsOrderActivity.class).setup().get();
        ListView frozen = table.findViewById(R.id.lv_Frozen);
        // Three rows in the frozen column is the sign that the table has loaded.
        waitUntil(() -> frozen.getAdapter() != null && frozen.getAdapter().getCount() == 3, 10000);
        return table;
    }

    private static String headTitles(TmsOrderActivity table) {
        // The frozen column's title comes first, then each scrolling head title, joined by commas.
        StringBuilder titles = new StringBuilder(((TextView) table.findViewById(R.id.labFrozen)).getText());
        ViewGroup head = table.findViewById(R.id.llHeadTitle);
        for (int i = 0; i < head.getChildCount(); i++) {
            titles.append(",").append(((TextView) head.getChildAt(i)).getText());
        }
        return titles.toString();
    }

    /**
     * Depth-first search that returns the first ListView found, or null if the tree has none.
     */
    private static ListView findList(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View popup() {
        // Throws NullPointerException when no popup window has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Long-presses row from of the column list and drops it on row to. */
    private static void drag(DragSortListView list, int from, int to) {
        View row = list.getChildAt(from);
        float x = row.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        // All three events share one downTime, so the list treats them as a single gesture that
        // starts at the centre of the from row.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, row.getTop() + row.getHeight() / 2f, 0));
        // Holding for a second before moving lets the press count as a long press.
        pause();
        View target = list.getChildAt(to);
        float y = target.getTop() + target.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    private static View userRow(ListView users, String userid) {
        // populateItems makes the ListView create its children from the adapter, so getChildAt can
        // reach them.
        shadowOf(users).populateItems();
        for (int i = 0; i < users.getChildCount(); i++) {
            if (((TextView) users.getChildAt(i).findViewById(R.id.tvUserid)).getText().toString().equals(userid)) {
                return users.getChildAt(i);
            }
        }
        // A user id that no row shows fails the test here.
        throw new AssertionError("no user " + userid);
    }

    // ---- one test per job ------------------------------------------------------------------

    @Test
    public void tmsLoginSavesTheUserAndOpensTheWaybillList() throws Exception {
        TMSLoginActivity screen = openTmsLogin();
        tmsLogin(screen, "58061", "admin", "123456", null);
        // The first screen the login starts is the waybill list.
        assertEquals(TmsOrder2Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("admin", ConstValues.getValue(app, "tmsuserid"));
        assertEquals("", ConstValues.getValue(app, "tmspassword"));
        assertEquals("58061", ConstValues.getValue(app, "tmscompanyid"));
        assertFalse(ConstValues.getBooleanValue(app, "tmsisAutomaticLogin", false));
        assertEquals("李经理", ConstValues.TMSLoginUser().getUsername());
        // The stored user is AES-encrypted with ConstValues.AESKey; decrypting and parsing it
        // gives the site name sent in the login answer.
        String saved = EncryptUtil.aesDecrypt(ConstValues.getValue(app, "TMSLOGINUSER"), ConstValues.AESKey);
        assertEquals("天河", JSON.parseObject(saved).getString("loginwebid"));
    }

    @Test
    public void waybillListSearchesAndAPickedWaybillOpensTheHomeScreenPrefilled() throws Exception {
        TmsOrder2Activity list = openWaybillList();
        assertEquals("1001,1002,1003", units(list));
        ((EditText) list.findViewById(R.id.search_tv_search)).setText("1002");
        // Setting the search text filters the rows at once, with no tap, and the total line
        // follows the filtered count.
        assertEquals("1002", units(list));
        assertEquals("合计:1 条记录", ((TextView) list.findViewById(R.id.tv_heji)).getText().toString());
        // The bill date is shown as month-day and hour:minute.
        assertEquals("05-05 14:10", ((TextView) rowView(list, "1002", R.id.tv_billdate)).getText().toString());
        ((EditText) list.findViewById(R.id.search_tv_search)).setText("");

        // The pause lets NoDoubleClickUtils accept the tap on row 1001.
        pause();
        rowView(list, "1001", R.id.tv_order).performClick();
        Intent home = pickedWaybill(list);
        // TMSTYPE 1 tells the home screen that it was opened from a TMS waybill.
        assertEquals(1, home.getIntExtra("TMSTYPE", 0));
        AddressInfo esite = (AddressInfo) home.getSerializableExtra("TMSesiteAddressInfo");
        assertEquals("广东省佛山市禅城区季华五路10号", esite.getAddress());
        assertEquals("陈先生", esite.getName());
        assertEquals(530, esite.getAccdaishou(), 0.001);
        AddressInfo bsite = (AddressInfo) home.getSerializableExtra("TMSbsiteAddressInfo");
        // The sender's province, city, area and street fields are stored apart and joined only
        // here.
        assertEquals("广东省广州市天河区天河路", bsite.getProvince() + bsite.getCity() + bsite.getArea() + bsite.getStreet());
        assertEquals("天河路200号", bsite.getAddress());
        // The home screen takes volume, collection amount and both addresses from this intent's
        // extras.
        MainNewActivity screen = start(MainNewActivity.class, home);
        assertEquals("1.2", ((EditText) screen.findViewById(R.id.etVolumn)).getText().toString());
        assertEquals("500", ((EditText) screen.findViewById(R.id.etAccdaishou)).getText().toString());
        String receiver = ((TextView) screen.findViewById(R.id.tvEsite)).getText().toString();
        // The receiver text is checked only at its two ends: it must start with the name and end
        // with the street address.
        assertTrue(receiver.startsWith("陈先生") && receiver.endsWith("季华五路10号"));
        assertTrue(((TextView) screen.findViewById(R.id.tvBsite)).getText().toString().contains("天河路200号"));
    }

    @Test
    public void scannedWaybillCodeIsLookedUpAndOrderedFromTheHomeScreen() throws Exception {
        TmsOrder2Activity list = openWaybillList();
        // With this property set, the scan screen finishes at once and returns this code.
        System.setProperty(QR_ScanActivityCapture.SCAN_RESULT_PROPERTY, "1002");
        pause();
        list.findViewById(R.id.ivQrcode).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(list).getNextStartedActivityForResult();
        // The scan is started for a result with request code 22.
        assertEquals(22, scan.requestCode);
        QR_ScanActivityCapture scanner = start(QR_ScanActivityCapture.class, scan.intent);
        assertTrue(scanner.isFinishing());
        // Feeds the scanner's result code and intent back into the list, as the system would.
        shadowOf(list).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        Intent open = pickedWaybill(list);
        AddressInfo esite = (AddressInfo) open.getSerializableExtra("TMSesiteAddressInfo");
        // The scanned code is also written into the search box.
        assertEquals("1002", ((EditText) list.findViewById(R.id.search_tv_search)).getText().toString());
        assertEquals("1002", esite.getUnit());
        assertEquals("020-88880000", esite.getPhone());

        // the receiver's region and coordinates are those of 天源路1190号 (华南植物园)
        ConstValues.SaveValue(app, "clauseIsRed", true);
        MainNewActivity home = start(MainNewActivity.class, open);
        TabLayout cars = home.findViewById(R.id.mytab);
        TextView receiver = home.findViewById(R.id.tvEsite);
        // The wait needs the car type tabs and the looked-up region, which is shown after a
        // newline in the receiver text.
        waitUntil(() -> cars.getTabCount() > 0 && receiver.getText().toString().endsWith("\n广东省广州市天河区凤凰街道天源路1190号"), 10000);
        pause();
        // HomeOrderTest.placeOrder places the order from the home screen and returns the pay
        // screen it opens.
        PayOrderAndReceiptActivity pay = HomeOrderTest.placeOrder(home, null);
        // The receiver's latitude reaches the pay screen as the string "23.1889" in the "map"
        // extra.
        assertEquals("23.1889", ((Map<?, ?>) pay.getIntent().getSerializableExtra("map")).get("r_lat"));
    }

    @Test
    public void orderTableQuotesAPickedWaybillForTheChosenCarTypeAndOpensTheOrder() throws Exception {
        TmsOrderActivity table = openOrderTable();
        // The columns come in their default order, with the waybill number as the frozen column.
        assertEquals("运单号,收货人,地址,品名,件数,重量,体积", headTitles(table));
        pause();
        table.findViewById(R.id.tvcartype).performClick();
        View cars = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Picks the second car type in the dialog's list before confirming.
        shadowOf(findList(cars)).performItemClick(1);
        findText(cars, "确定").performClick();
        TextView price = table.findViewById(R.id.tvprice);
        // With no waybill picked, the price is the car type's base of ¥45.0.
        waitUntil(() -> price.getText().toString().equals("¥45.0"), 10000);
        // The chosen car type is shown with a trailing " >".
        assertEquals("中面包车 >", ((TextView) table.findViewById(R.id.tvcartype)).getText().toString());

        // 1002 goes to 天源路1190号 (华南植物园), 7.27 km from the TMS site: 45 + 2.27 km at 4 a km
        ListView frozen = table.findViewById(R.id.lv_Frozen);
        pause();
        frozen.getChildAt(1).findViewById(R.id.iv_Select).performClick();
        // Selecting row 1 (1002) fills in its weight and volume.
        assertEquals("80.0kg  0.5方", ((TextView) table.findViewById(R.id.tvweight)).getText().toString());
        // 45 + 2.27 × 4 = 45 + 9.08 = 54.08.
        waitUntil(() -> price.getText().toString().equals("¥54.08"), 10000);
        pause();
        table.findViewById(R.id.btnConfirm).performClick();
        // Confirming starts the order screen for a result with TYPE_KAIDAN.
        ShadowActivity.IntentForResult order = shadowOf(table).getNextStartedActivityForResult();
        assertEquals(TmsOrderActivity.TYPE_KAIDAN, order.requestCode);
        assertEquals("7.27", order.intent.getStringExtra("distance"));
        // The list's first entry is the picked waybill, with its area filled in.
        AddressInfo to = ((List<AddressInfo>) order.intent.getSerializableExtra("addressList")).get(0);
        assertEquals("1002", to.getUnit());
        assertEquals("天河区", to.getArea());
        KaiDanActivity kaiDan = start(KaiDanActivity.class, order.intent);
        TextView money = kaiDan.findViewById(R.id.tvMoney);
        // The order screen shows the same amount, 54.08, without the currency sign.
        waitUntil(() -> money.getText().toString().equals("54.08"), 5000);
    }

    @Test
    public void enterpriseUserIsBlockedAndAllowed() throws Exception {
        TmsOrder2Activity list = openWaybillList();
        pause();
        list.findViewById(R.id.tv_seting).performClick();
        TMSSettingActivity settings = start(TMSSettingActivity.class, shadowOf(list).getNextStartedActivity());
        // A click listener on llUser shows that the settings screen has finished loading.
        waitUntil(() -> settings.findViewById(R.id.llUser).hasOnClickListeners(), 5000);
        pause();
        settings.findViewById(R.id.llUser).performClick();
        TMSSettingUserActivity screen = start(TMSSettingUserActivity.class, shadowOf(settings).getNextStartedActivity());
        ListView users = screen.findViewById(R.id.lv);
        // The backend holds three TMS users for this company.
        waitUntil(() -> users.getAdapter().getCount() == 3, 10000);

        // Each tap on the icon toggles the user's canlogin, and the backend confirms with a toast.
        userRow(users, "kaidan01").findViewById(R.id.ivCanlogin).performClick();
        waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast())
                && ((TMSUserModel) users.getAdapter().getItem(1)).getCanlogin() == 0, 10000);
        // A new login screen shows that the block is enforced by the backend at login time.
        TMSLoginActivity blocked = start(TMSLoginActivity.class, new Intent(app, TMSLoginActivity.class));
        tmsLogin(blocked, "58061", "kaidan01", "654321", "该账号已被禁止登录,请联系企业管理员");
        assertFalse(blocked.isFinishing());

        userRow(users, "kaidan01").findViewById(R.id.ivCanlogin).performClick();
        // A second tap sets canlogin back to 1.
        waitUntil(() -> ((TMSUserModel) users.getAdapter().getItem(1)).getCanlogin() == 1, 10000);
        TMSLoginActivity allowed = start(TMSLoginActivity.class, new Intent(app, TMSLoginActivity.class));
        tmsLogin(allowed, "58061", "kaidan01", "654321", null);
        // The stored TMS user is now the re-allowed user.
        assertEquals("王开单", ConstValues.TMSLoginUser().getUsername());
    }

    @Test
    public void movedColumnShowsInThatOrderWhenTheTableOpensAgain() throws Exception {
        TmsOrderActivity table = openOrderTable();
        pause();
        // Opens the column-order screen for a result with UITable.REQUEST_AUTO_FIELD_CODE.
        table.findViewById(R.id.llAuto).performClick();
        ShadowActivity.IntentForResult auto = shadowOf(table).getNextStartedActivityForResult();
        assertEquals(UITable.REQUEST_AUTO_FIELD_CODE, auto.requestCode);
        AutoTableSortSettingActivity sort = start(AutoTableSortSettingActivity.class, auto.intent);
        DragSortListView columns = sort.findViewById(R.id.dragListView);
        waitUntil(() -> columns.getAdapter() != null && columns.getChildCount() == 7, 5000);
        // Dropping row 2 on row 1 moves the address column ahead of the receiver column.
        drag(columns, 2, 1);
        // Idling runs the work the drop posted before the row order is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("地址", ((TextView) columns.getChildAt(1).findViewById(R.id.tvField)).getText().toString());
        pause();
        // Saving finishes the sort screen; its result is never fed back to the table.
        sort.findViewById(R.id.tvSave).performClick();
        assertTrue(sort.isFinishing());

        // A freshly built table must read the saved column order by itself.
        TmsOrderActivity again = Robolectric.buildActivity(TmsOrderActivity.class).setup().get();
        ListView frozen = again.findViewById(R.id.lv_Frozen);
        waitUntil(() -> frozen.getAdapter() != null && frozen.getAdapter().getCount() == 3, 10000);
        assertEquals("运单号,地址,收货人,品名,件数,重量,体积", headTitles(again));
    }

    // ---- rules and error paths -------------------------------------------------------------

    @Test
    public void orderTableListsTheWaybillsOfTheLoggedInUsersOwnSite() throws Exception {
        // User 2 (kaidan02) is blocked in the backend data, as the wrong-login test shows, so it
        // is allowed here before logging in.
        serverData().getJSONArray("tmsusers").getJSONObject(2).put("canlogin", 1);
        TMSLoginActivity screen = openTmsLogin();
        tmsLogin(screen, "58061", "kaidan02", "111111", null);
        TmsOrderActivity table = Robolectric.buildActivity(TmsOrderActivity.class).setup().get();
        ListView frozen = table.findViewById(R.id.lv_Frozen);
        waitUntil(() -> frozen.getAdapter() != null && frozen.getAdapter().getCount() > 0, 10000);
        // This user sees one waybill where admin sees three, so the table lists only that user's
        // site.
        assertEquals(1, frozen.getAdapter().getCount());
    }

    @Test
    public void tmsLoginRefusesAWrongPasswordAndABlockedUser() throws Exception {
        TMSLoginActivity screen = openTmsLogin();
        tmsLogin(screen, "58061", "admin", "wrong", "账号或密码错误");
        assertFalse(screen.isFinishing());
        // A refused login saves no user id.
        assertEquals("", ConstValues.getValue(app, "tmsuserid"));
        tmsLogin(screen, "58061", "kaidan02", "111111", "该账号已被禁止登录,请联系企业管理员");
        assertFalse(screen.isFinishing());
        // After setUp stored null, TMSLoginUser() still returns an object, whose userid stays
        // empty when the login is refused.
        assertEquals("", ConstValues.TMSLoginUser().getUserid());
    }

    @Test
    public void waybillListFiltersByANumberAndSortsBothWays() throws Exception {
        TmsOrder2Activity list = openWaybillList();
        pause();
        list.findViewById(R.id.tvfilter).performClick();
        View filter = popup();
        ((Spinner) filter.findViewById(R.id.cbFlied1)).setSelection(7);
        ((Spinner) filter.findViewById(R.id.spChar1)).setSelection(5);
        ((EditText) filter.findViewById(R.id.edContent1)).setText("20");
        filter.findViewById(R.id.btnConfirm).performClick();
        assertEquals("1001", units(list));

        pause();
        // Refreshing drops the filter and reloads all three rows.
        list.findViewById(R.id.tv_refresh).performClick();
        TextView total = list.findViewById(R.id.tv_heji);
        waitUntil(() -> total.getText().toString().equals("合计:3 条记录"), 10000);
        for (int tap = 0; tap < 2; tap++) {
            pause();
            list.findViewById(R.id.tvsort).performClick();
            ListView sorts = popup().findViewById(R.id.lv);
            // Each round opens the sort popup and taps its third entry.
            shadowOf(sorts).performItemClick(2);
        }
        // After the second tap the rows are in descending unit order.
        assertEquals("1003,1002,1001", units(list));
    }

    @Test
    public void scanAndLookupErrorsAndTheCallDialog() throws Exception {
        TmsOrder2Activity list = openWaybillList();
        pause();
        list.findViewById(R.id.ivQrcode).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(list).getNextStartedActivityForResult();
        QR_ScanActivityCapture cancelled = start(QR_ScanActivityCapture.class, scan.intent);
        // With the property unset, the scanner finishes with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());

        System.setProperty(QR_ScanActivityCapture.SCAN_RESULT_PROPERTY, "9999");
        pause();
        list.findViewById(R.id.ivQrcode).performClick();
        scan = shadowOf(list).getNextStartedActivityForResult();
        QR_ScanActivityCapture scanner = start(QR_ScanActivityCapture.class, scan.intent);
        shadowOf(list).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        waitUntil(() -> "未找到对应运单".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // A code with no matching waybill starts no screen.
        assertNull(shadowOf(list).getNextStartedActivityForResult());

        ((EditText) list.findViewById(R.id.search_tv_search)).setText("");
        pause();
        rowView(list, "1001", R.id.im_sjcall).performClick();
        // Tapping the call icon first asks for confirmation.
        assertTrue(dialogShows("是否拨打电话 ?"));
    }

    @Test
    public void orderTableRefusesAnOrderWithoutWaybillsAndAWaybillWithoutAddress() throws Exception {
        TmsOrderActivity table = openOrderTable();
        pause();
        table.findViewById(R.id.btnConfirm).performClick();
        // Confirming with nothing selected only shows a toast.
        assertEquals("您未选择运单,请选择后再下单!", ShadowToast.getTextOfLatestToast());

        ListView frozen = table.findViewById(R.id.lv_Frozen);
        // Children must exist before row 2 can be reached by getChildAt.
        shadowOf(frozen).populateItems();
        pause();
        // Row 2 is waybill 1003, which has no delivery address.
        frozen.getChildAt(2).findViewById(R.id.iv_Select).performClick();
        waitUntil(() -> dialogShows("选择的运单1003送货地址缺失，请补充完整才操作此运单！"), 5000);
        waitUntil(() -> frozen.getAdapter().getCount() == 3, 5000);
        // The refused selection adds no weight or volume.
        assertEquals("0.0kg  0.0方", ((TextView) table.findViewById(R.id.tvweight)).getText().toString());

        pause();
        table.findViewById(R.id.llScan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(table).getNextStartedActivityForResult();
        // The table's scan uses the same request code, 22, as the waybill list's.
        assertEquals(22, scan.requestCode);
        assertEquals(QR_ScanActivityCapture.class.getName(), scan.intent.getComponent().getClassName());
    }

    @Test
    public void leavingTmsClearsTheSavedLoginAndOpensTmsLogin() throws Exception {
        openWaybillList();
        // The settings screen is built directly, relying on the login that openWaybillList stored.
        TMSSettingActivity settings = Robolectric.buildActivity(TMSSettingActivity.class).setup().get();
        waitUntil(() -> settings.findViewById(R.id.tvExit).hasOnClickListeners(), 5000);
        pause();
        settings.findViewById(R.id.tvExit).performClick();
        pause();
        // Confirming "退出" in the dialog clears the saved TMS id and user.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出").performClick();
        assertEquals("", ConstValues.getValue(app, "tmsuserid"));
        assertEquals("", ConstValues.TMSLoginUser().getCompanyid());
        assertTrue(settings.isFinishing());
        // Leaving TMS closes settings and opens TMS login.
        assertEquals(TMSLoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
