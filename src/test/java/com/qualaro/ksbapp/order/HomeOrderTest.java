/*
 * Drives the home screen's order flow under Robolectric against the local backend server, then
 * checks both what the app shows (toasts, result intents, the next started screen) and what the
 * server stores (waybills, wallet balance). Each test logs in through setUp and builds the home
 * screen with home(), which feeds in the sender and receiver addresses as faked activity results.
 * It then places an order with placeOrder, picks a payment option on the pay screen and waits for
 * that screen to finish. The data(), waybills() and user() helpers read the server's JSON
 * directly, and NewOrderTest reuses them.
 */
package com.qualaro.ksbapp.order;

import static com.qualaro.ksbapp.AppTestSupport.PASSWORD;
import static com.qualaro.ksbapp.AppTestSupport.PHONE;
import static com.qualaro.ksbapp.AppTestSupport.findText;
import static com.qualaro.ksbapp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.qualaro.ksbapp.AppTestSupport;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.MainNewActivity;
import com.qualaro.ksbapp.activity.main.xiadan.PayOrderAndReceiptActivity;
import com.qualaro.ksbapp.activity.user.myself.MyOrder2Activity;
import com.qualaro.ksbapp.model.AddressInfo;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import server.BackendServer;

/** The home screen's 下单 (MainNewActivity) and paying on PayOrderAndReceiptActivity: wallet, WeChat, Alipay. */
@RunWith(RobolectricTestRunner.class)
public class HomeOrderTest {
    private Application app;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.grantPermissions();
        // Logs in as the seeded account; the tests expect its wallet to start at 500.00.
        AppTestSupport.login(PHONE, PASSWORD);
        // Drops any activity starts queued during login, so later getNextStartedActivity calls
        // only see screens the test itself causes.
        shadowOf(app).clearNextStartedActivities();
        // Stored as true before the home screen is built;
        // homeHelpersFillDriverClauseVolumeAndLoadingTime sets it to false and expects tapping the
        // clause and confirming to turn it back to true.
        ConstValues.SaveValue(app, "clauseIsRed", true);
    }

    @After
    public void tearDown() {
        // Both flags are set through static methods, so their state would outlive a test; they are
        // put back to false after every test.
        PayTask.setTestPaid(false);
        WXAPIFactory.setTestPaid(false);
    }

    @Test
    public void homeOrderIsCreatedAndPaidFromWallet() throws Exception {
        MainNewActivity home = home();
        PayOrderAndReceiptActivity pay = placeOrder(home, "瓷砖");
        TextView balance = pay.findViewById(R.id.tvBalance);
        // Waits until the pay screen shows the seeded 500.00 balance, so the wallet is chosen only
        // after the account data has arrived.
        waitUntil(() -> "500.00".equals(balance.getText().toString()), 10000);
        pay.findViewById(R.id.ll_Wallet).performClick();
        pay.findViewById(R.id.tvPay).performClick();
        waitUntil(pay::isFinishing, 10000);
        assertEquals("亲，快收宝正在拼命的赶来", ShadowToast.getTextOfLatestToast());

        // Only one order was placed, so it is the first waybill; its freight is priced by the
        // server and is only checked to exceed 30.
        JSONObject bill = waybills().get(0);
        assertEquals("瓷砖", bill.getString("goods_name"));
        assertEquals("李四", bill.getString("r_name"));
        assertEquals("已下单", bill.getString("orderstatus"));
        double freight = bill.getDoubleValue("freight");
        assertTrue(freight > 30);
        // The wallet is charged exactly the freight; for example, a freight of 45.00 must leave
        // 500 - 45 = 455.00.
        assertEquals(500 - freight, user().getDoubleValue("acc"), 0.001);

        // The two screens were built separately, so the pay screen's result is handed to the home
        // screen by hand; the home screen must then open MyOrder2Activity with isPay true.
        shadowOf(home).receiveResult(pay.getIntent(), Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        Intent orders = shadowOf(home).getNextStartedActivity();
        assertEquals(MyOrder2Activity.class.getName(), orders.getComponent().getClassName());
        assertTrue(orders.getBooleanExtra("isPay", false));
    }

    @Test
    public void weChatAndAlipayLeaveTheOrderUnpaid() throws Exception {
        MainNewActivity home = home();
        PayOrderAndReceiptActivity weChat = placeOrder(home, "瓷砖");
        weChat.findViewById(R.id.ll_WXPAY).performClick();
        weChat.findViewById(R.id.tvPay).performClick();
        // The WeChat start is watched on the application's queue, not the home screen's, since the
        // pay screen started it.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000);
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Running WXPayEntryActivity with the intent the app produced makes it answer the pay
        // screen, which here reports a cancelled payment.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        waitUntil(weChat::isFinishing, 10000);
        assertEquals("已取消付款", ShadowToast.getTextOfLatestToast());
        // The default of true makes the assertion fail if the isPay extra is missing rather than
        // false.
        assertFalse(shadowOf(weChat).getResultIntent().getBooleanExtra("isPay", true));

        // Advances the main looper by one second before a second order from the same home screen,
        // so delayed tasks posted by the first order have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PayOrderAndReceiptActivity alipay = placeOrder(home, "瓷砖");
        alipay.findViewById(R.id.ll_alipay).performClick();
        alipay.findViewById(R.id.tvPay).performClick();
        waitUntil(alipay::isFinishing, 10000);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // Both the cancelled WeChat payment and the failed Alipay payment leave a waybill behind,
        // each still 待付款, and the wallet untouched.
        assertEquals(2, waybills().size());
        for (JSONObject bill : waybills()) {
            assertEquals("待付款", bill.getString("orderstatus"));
        }
        assertEquals("500.00", user().getString("acc"));
    }

    @Test
    public void payOnTermsOrByReceiverNeedsNoPayment() throws Exception {
        MainNewActivity home = home();
        PayOrderAndReceiptActivity terms = placeOrder(home, "瓷砖");
        // No option is tapped, so the pay screen's preselected choice is used; the test expects
        // the pay-on-terms row ll_AQPAY to be shown, and that choice finishes with isPay true.
        terms.findViewById(R.id.tvPay).performClick();
        assertEquals(android.view.View.VISIBLE, terms.findViewById(R.id.ll_AQPAY).getVisibility());
        waitUntil(terms::isFinishing, 10000);
        assertTrue(shadowOf(terms).getResultIntent().getBooleanExtra("isPay", false));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PayOrderAndReceiptActivity receiver = placeOrder(home, "瓷砖");
        receiver.findViewById(R.id.ll_DF).performClick();
        receiver.findViewById(R.id.tvPay).performClick();
        waitUntil(receiver::isFinishing, 10000);

        // Waybills follow creation order: first the terms order (isarrears 1, paytype 按期结款), then
        // the receiver-pays order (isarrears 3, already 已下单).
        assertEquals("1", waybills().get(0).getString("isarrears"));
        assertEquals("按期结款", waybills().get(0).getString("paytype"));
        assertEquals("3", waybills().get(1).getString("isarrears"));
        assertEquals("已下单", waybills().get(1).getString("orderstatus"));
        assertEquals("500.00", user().getString("acc"));
    }

    @Test
    public void homeHelpersFillDriverClauseVolumeAndLoadingTime() throws Exception {
        // With the flag false, tapping llClause must open the clause dialog, and confirming it
        // must store true.
        ConstValues.SaveValue(app, "clauseIsRed", false);
        MainNewActivity home = home();
        home.findViewById(R.id.tvDriver).performClick();
        // The driver list lives in a popup window, not in the activity's own layout, so it is
        // found through the latest popup.
        android.widget.ListView drivers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.driverLv);
        waitUntil(() -> drivers.getAdapter() != null && drivers.getAdapter().getCount() > 0, 10000);
        // Picking the first driver must put a non-empty name into tvDriver.
        drivers.performItemClick(drivers.getAdapter().getView(0, null, drivers), 0, 0);
        assertFalse(((TextView) home.findViewById(R.id.tvDriver)).getText().toString().isEmpty());

        home.findViewById(R.id.llClause).performClick();
        android.app.Dialog clause = ShadowDialog.getLatestDialog();
        TextView page = clause.findViewById(R.id.textview);
        // The clause text loads asynchronously, so the test waits for a known phrase before
        // confirming.
        waitUntil(() -> page.getText().toString().contains("按保价金额赔付"), 10000);
        clause.findViewById(R.id.tvSure).performClick();
        assertTrue(ConstValues.getBooleanValue(app, "clauseIsRed", false));

        home.findViewById(R.id.ivVolumn).performClick();
        android.app.Dialog calculator = ShadowDialog.getLatestDialog();
        ((TextView) calculator.findViewById(R.id.etLong)).setText("100");
        ((TextView) calculator.findViewById(R.id.etWide)).setText("100");
        ((TextView) calculator.findViewById(R.id.etHigh)).setText("50");
        ((TextView) calculator.findViewById(R.id.etNum)).setText("2");
        // The result is read before saving and stripped of its m³ unit, so it can be compared with
        // the plain number that etVolumn must hold after saving.
        String volume = ((TextView) calculator.findViewById(R.id.tvResult)).getText().toString().replace("m³", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        calculator.findViewById(R.id.btn_save).performClick();
        assertEquals(volume, ((TextView) home.findViewById(R.id.etVolumn)).getText().toString());

        home.findViewById(R.id.tvAppointmentTime).performClick();
        // Idles so the time-slot dialog opened by the tap is shown before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The slot list is found by walking the dialog's views, because no id is used for it.
        android.widget.ListView slots = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        slots.performItemClick(slots.getAdapter().getView(0, null, slots), 0, 0);
        // The chosen slot's text must appear inside tvAppointmentTime, which may also hold other
        // text.
        assertTrue(((TextView) home.findViewById(R.id.tvAppointmentTime)).getText().toString()
                .contains(slots.getAdapter().getItem(0).toString()));
    }

    /**
     * Depth-first search that checks the root and then each child in index order, returning the
     * first ListView found; a leaf view that is not a ListView, such as a TextView, yields null.
     */
    private static android.widget.ListView findList(android.view.View root) {
        if (root instanceof android.widget.ListView) {
            return (android.widget.ListView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.widget.ListView found = findList(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- rules, branches and error paths --------------------------------------------------------

    @Test
    public void missingGoodsAndShortWalletAreRefused() throws Exception {
        MainNewActivity home = home();
        // home() fills only the addresses, so confirming 下单 without goods must be refused with a
        // dialog message.
        home.findViewById(R.id.tvNowUseCar).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView refusal = ShadowDialog.getLatestDialog().findViewById(R.id.labMessage);
        assertEquals("品名未填写,请填写完再下单!", refusal.getText().toString());

        // Emptying the server's paymentterms is expected to hide both the terms row and the
        // receiver-pays row on the next pay screen.
        data().getJSONObject("paymentterms").clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PayOrderAndReceiptActivity pay = placeOrder(home, "瓷砖");
        assertEquals(android.view.View.GONE, pay.findViewById(R.id.ll_AQPAY).getVisibility());
        assertEquals(android.view.View.GONE, pay.findViewById(R.id.ll_DF).getVisibility());
        // Dropping the server balance to 10.00 before paying makes the wallet too small, so the
        // test expects a refusal that leaves the order 待付款.
        user().put("acc", "10.00");
        pay.findViewById(R.id.ll_Wallet).performClick();
        pay.findViewById(R.id.tvPay).performClick();
        waitUntil(pay::isFinishing, 10000);
        assertEquals("余额不足请充值!", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(pay).getResultIntent().getBooleanExtra("isPay", true));
        assertEquals("待付款", waybills().get(0).getString("orderstatus"));
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private MainNewActivity home() throws Exception {
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.mytab);
        // Waits until the home screen has filled its tab bar before touching any of its views.
        waitUntil(() -> tabs.getTabCount() > 0, 10000);
        // Sender 张三 uses the login phone; receiver 李四 is the r_name the wallet test checks on the
        // waybill.
        pick(home, R.id.tvBsite, address("张三", PHONE, "天河区", "天河路", "天河路100号", 113.33, 23.135));
        pick(home, R.id.tvEsite, address("李四", "13900000001", "越秀区", "北京街道", "北京路步行街", 113.2693, 23.1256));
        return home;
    }

    /** Picks the goods on the product screen, confirms 下单 and opens the pay screen the home screen starts. */
    public static PayOrderAndReceiptActivity placeOrder(MainNewActivity home, String goods) throws Exception {
        // Null goods skips picking, which leaves the product field as it is.
        if (goods != null) {
            pick(home, R.id.tvProduct, new Intent().putExtra("product3", goods));
        }
        home.findViewById(R.id.tvNowUseCar).performClick();
        // Confirms the order in the dialog that 下单 opens.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // peekNextStartedActivity only looks at the head of the queue, so the wait ends when the
        // next start on the home screen is the pay screen.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null
                && PayOrderAndReceiptActivity.class.getName().equals(shadowOf(home).peekNextStartedActivity().getComponent().getClassName()), 10000);
        Intent open = shadowOf(home).getNextStartedActivity();
        PayOrderAndReceiptActivity pay = Robolectric.buildActivity(PayOrderAndReceiptActivity.class, open).setup().get();
        TextView money = pay.findViewById(R.id.tvMoney);
        // Returns only once tvMoney has text, that is, once the order's price is on screen.
        waitUntil(() -> !money.getText().toString().isEmpty(), 10000);
        return pay;
    }

    private static void pick(MainNewActivity home, int view, AddressInfo address) {
        pick(home, view, new Intent().putExtra("addressInfo", address));
    }

    /**
     * Taps the field, takes the screen it started off the queue, and answers it with RESULT_OK and
     * the given data, so the home screen's onActivityResult fills the field.
     */
    private static void pick(MainNewActivity home, int view, Intent result) {
        home.findViewById(view).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, result);
    }

    /**
     * Province and city are fixed to 广东省 and 广州市; only the district, street, address and
     * coordinates vary.
     */
    static AddressInfo address(String name, String phone, String area, String street, String addr, double lng, double lat) {
        AddressInfo info = new AddressInfo();
        info.setName(name);
        info.setPhone(phone);
        info.setProvince("广东省");
        info.setCity("广州市");
        info.setArea(area);
        info.setStreet(street);
        info.setAddress(addr);
        info.setLongitude(lng);
        info.setLatitude(lat);
        return info;
    }

    /**
     * The server's live JSON; edits made through it (clear, put, add) change what the app reads on
     * its next request, as several tests rely on.
     */
    static JSONObject data() {
        return AppTestSupport.serverData();
    }

    /** The waybills the stand-in holds. */
    static List<JSONObject> waybills() {
        return data().getJSONArray("waybills").toJavaList(JSONObject.class);
    }

    /** The seeded account's user as the stand-in holds it. */
    static JSONObject user() {
        // The first account's user object; calling put on it changes the balance the server
        // reports, as the short-wallet tests do.
        return data().getJSONArray("accounts").getJSONObject(0).getJSONObject("user");
    }
}
