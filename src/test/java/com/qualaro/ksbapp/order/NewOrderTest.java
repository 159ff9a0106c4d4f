/*
 * Drives the drawer's order form NewKaiDanActivity and its pay screen PayOrderActivity under
 * Robolectric against the local backend. It checks dialogs, toasts, the intent passed between the
 * two screens, and the waybills and balance the server stores. openForm builds the home screen and
 * follows its drawer entry, fillForm picks a receiver from the name suggestions and enters the
 * goods, and placeOrder confirms the order and builds the pay screen from the intent the form
 * started. The server data, waybills and user come from HomeOrderTest's helpers. The last test
 * builds the pay screen directly in pay-again mode, for an order it inserts into the server data.
 */
package com.qualaro.ksbapp.order;

import static com.qualaro.ksbapp.AppTestSupport.PASSWORD;
import static com.qualaro.ksbapp.AppTestSupport.PHONE;
import static com.qualaro.ksbapp.AppTestSupport.findText;
import static com.qualaro.ksbapp.AppTestSupport.waitUntil;
import static com.qualaro.ksbapp.order.HomeOrderTest.data;
import static com.qualaro.ksbapp.order.HomeOrderTest.user;
import static com.qualaro.ksbapp.order.HomeOrderTest.waybills;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.ksbapp.AppTestSupport;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.MainNewActivity;
import com.qualaro.ksbapp.activity.main.NewKaiDanActivity;
import com.qualaro.ksbapp.activity.main.xiadan.PayOrderActivity;
import com.qualaro.ksbapp.activity.user.RechargeActivity;
import com.qualaro.ksbapp.activity.user.myself.MyOrder2Activity;
import com.qualaro.ksbapp.utils.ConstValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import server.BackendServer;

/** The drawer's 零担下单 (NewKaiDanActivity) and choosing the payment on PayOrderActivity, also in its pay-again mode. */
@RunWith(RobolectricTestRunner.class)
public class NewOrderTest {
    private Application app;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.grantPermissions();
        AppTestSupport.login(PHONE, PASSWORD);
        // Clears activity starts queued during login, so nextScreen and getNextStartedActivity
        // only see the form's own starts.
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void goodsOrderIsPlacedAndPaidFromWallet() throws Exception {
        NewKaiDanActivity form = openForm();
        fillForm(form, "200");
        ((CheckBox) form.findViewById(R.id.checkBoxZX)).setChecked(true);
        ((TextView) form.findViewById(R.id.etRemark)).setText("轻放");
        TextView fee = form.findViewById(R.id.tvAccZX);
        // Once 装卸 is checked, the loading fee shows 10; waiting for it makes sure tvMoney already
        // includes that fee when it is read.
        waitUntil(() -> "10".equals(fee.getText().toString()), 10000);
        TextView money = form.findViewById(R.id.tvMoney);
        double total = Double.parseDouble(money.getText().toString());

        PayOrderActivity pay = placeOrder(form);
        // The pay screen must show the total as String.valueOf of the double, so a total of 45 is
        // expected as "45.0".
        assertEquals(String.valueOf(total), ((TextView) pay.findViewById(R.id.tvPayMoney)).getText().toString());
        assertEquals("快收宝钱包", payTypes(pay).get(0));
        // of the seeded coupons, 满50减10 fits this order (满300减50 needs 300, 新人券 has expired)
        assertEquals("优惠券(1)", ((TextView) pay.findViewById(R.id.tvCouponcntNum)).getText().toString());
        // No option is tapped, so the first type, the wallet, is used.
        pay.findViewById(R.id.tvPay).performClick();
        waitUntil(pay::isFinishing, 10000);
        assertEquals("亲，快收宝正在拼命的赶来", ShadowToast.getTextOfLatestToast());

        JSONObject bill = waybills().get(0);
        assertEquals("王五", bill.getString("r_name"));
        assertEquals("建材", bill.getString("goods_name"));
        // The loading service is stored as a tag list, 装卸 followed by 、.
        assertEquals("装卸、", bill.getString("waybilltab"));
        assertEquals("轻放", bill.getString("remark"));
        assertEquals("已下单", bill.getString("orderstatus"));
        assertEquals(total, bill.getDoubleValue("freight"), 0.001);
        // The wallet is charged the whole total; for example, a total of 60.0 leaves 500 - 60 =
        // 440.0.
        assertEquals(500 - total, user().getDoubleValue("acc"), 0.001);

        shadowOf(form).receiveResult(pay.getIntent(), Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        Intent orders = shadowOf(form).getNextStartedActivity();
        assertEquals(MyOrder2Activity.class.getName(), orders.getComponent().getClassName());
        assertTrue(orders.getBooleanExtra("isPay", false));
        // After a paid order the form clears the receiver name, ready for the next order.
        assertEquals("", ((TextView) form.findViewById(R.id.etEsiteName)).getText().toString());
    }

    // ---- rules, branches and error paths --------------------------------------------------------

    @Test
    public void missingAndBadFieldsAreRefused() throws Exception {
        NewKaiDanActivity form = openForm();
        // Weight 9000 is set up front, but the empty goods field must be reported first.
        fillForm(form, "9000");
        ((TextView) form.findViewById(R.id.etProduct)).setText("");
        tap(form, R.id.tvNowUseCar);
        assertEquals("品名未填写,请填写完再下单!", shownMessage());

        ((TextView) form.findViewById(R.id.etProduct)).setText("建材");
        tap(form, R.id.tvNowUseCar);
        // Once goods are present, 9000 is refused against the 8000 KG limit the message names.
        waitUntil(() -> "重量不能超过8000KG".equals(shownMessage()), 10000);

        ((TextView) form.findViewById(R.id.etWeight)).setText("200");
        ((CheckBox) form.findViewById(R.id.checkBoxSL)).setChecked(true);
        tap(form, R.id.tvNowUseCar);
        // Upstairs carrying (checkBoxSL) without a floor is refused.
        assertEquals("请输入上楼楼层", shownMessage());

        // radio2 is the choice that shows up as isElevator "0" in the map below.
        form.findViewById(R.id.radio2).performClick();
        ((TextView) form.findViewById(R.id.etFloor)).setText("8");
        TextView upstairs = form.findViewById(R.id.tvAccSL);
        // With floor 8 and that choice, the upstairs fee becomes 议价 instead of a number.
        waitUntil(() -> "议价".equals(upstairs.getText().toString()), 10000);
        tap(form, R.id.tvNowUseCar);
        // A negotiated fee asks for confirmation instead of refusing; choosing 下单 goes on to the
        // pay screen.
        assertEquals("装卸费和上楼费存在议价,是否继续下单?", shownMessage());
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下单").performClick();
        waitUntil(() -> PayOrderActivity.class.getName().equals(nextScreen(form)), 10000);
        Intent open = shadowOf(form).getNextStartedActivity();
        // The form hands its order fields to PayOrderActivity as a serialized map of strings.
        java.util.Map<?, ?> map = (java.util.Map<?, ?>) open.getSerializableExtra("map");
        assertEquals("8", map.get("floor"));
        assertEquals("0", map.get("isElevator"));
        assertEquals("议价", map.get("upstairs_freight"));
    }

    @Test
    public void shortWalletOffersRechargeAndTermsPlaceTheOrderUnpaid() throws Exception {
        NewKaiDanActivity form = openForm();
        fillForm(form, "2000");
        PayOrderActivity pay = placeOrder(form);
        // The three options, in grid order; position 2 is 月结.
        assertEquals(java.util.Arrays.asList("快收宝钱包", "装货现付", "月结"), payTypes(pay));
        pay.findViewById(R.id.tvPay).performClick();
        // The test expects a 2000 kg order to cost more than the 500.00 balance, so the wallet is
        // refused with a dialog rather than a toast.
        assertEquals("余额不足请充值!", shownMessage());
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去充值").performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // The refusal happens before any order is created on the server.
        assertTrue(waybills().isEmpty());

        GridView types = pay.findViewById(R.id.gvPayType);
        // Selects 月结 by position; the adapter view's listener receives a null view here.
        types.performItemClick(null, 2, 2);
        pay.findViewById(R.id.tvPay).performClick();
        waitUntil(pay::isFinishing, 10000);
        // A monthly-settled order reports isPay true even though no money moved, as the unchanged
        // 500.00 balance shows.
        assertTrue(shadowOf(pay).getResultIntent().getBooleanExtra("isPay", false));
        JSONObject bill = waybills().get(0);
        assertEquals("1", bill.getString("isarrears"));
        assertEquals("月结", bill.getString("paytype"));
        assertEquals("已下单", bill.getString("orderstatus"));
        assertEquals("500.00", user().getString("acc"));
    }

    @Test
    public void payAgainPaysTheUnpaidOrderFromWallet() throws Exception {
        // JSONObject(true) keeps the keys in insertion order.
        JSONObject bill = new JSONObject(true);
        bill.put("ord_id", "202401010001");
        // The userid is taken from the seeded user's gid, which ties the inserted order to the
        // logged-in account.
        bill.put("userid", user().getString("gid"));
        bill.put("freight", "88.5");
        bill.put("centerid", "GZ001");
        bill.put("r_area", "海珠区");
        bill.put("carrytype", "拼车");
        bill.put("orderstatus", "待付款");
        data().getJSONArray("waybills").add(bill);
        // A balance of 50.00 is below the order's 88.5, so the first payment attempt must be
        // refused.
        user().put("acc", "50.00");

        ActivityController<PayOrderActivity> screen = Robolectric.buildActivity(PayOrderActivity.class,
                new Intent(app, PayOrderActivity.class).putExtra("ord_id", "202401010001").putExtra("isPayAgain", true)).setup();
        PayOrderActivity pay = screen.get();
        TextView money = pay.findViewById(R.id.tvPayMoney);
        // Waits for both the order's price and all three pay types, since they may arrive
        // separately.
        waitUntil(() -> "88.5".equals(money.getText().toString()) && payTypes(pay).size() == 3, 10000);
        pay.findViewById(R.id.tvPay).performClick();
        assertEquals("余额不足请充值!", shownMessage());

        // Raises the server balance to 100.00 before 去充值 is tapped, which plays the part of a
        // top-up.
        user().put("acc", "100.00");
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去充值").performClick();
        // Taking the screen through stop and back to resumed lets it fetch the user again;
        // LoginUser must then report 100.00.
        screen.pause().stop().restart().start().resume();
        waitUntil(() -> "100.00".equals(ConstValues.LoginUser().getAcc()), 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pay.findViewById(R.id.tvPay).performClick();
        waitUntil(pay::isFinishing, 10000);
        assertEquals("亲，快收宝正在拼命的赶来", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals("已下单", waybills().get(0).getString("orderstatus"));
        // 100.00 - 88.5 = 11.5 remains after paying.
        assertEquals(11.5, user().getDoubleValue("acc"), 0.001);
    }

    // ---- helpers ---------------------------------------------------------------------------------

    /** Opens the form from the home screen's drawer entry 零担下单. */
    private NewKaiDanActivity openForm() throws Exception {
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.mytab);
        waitUntil(() -> tabs.getTabCount() > 0, 10000);
        // 零担下单 in the drawer starts the form.
        home.findViewById(R.id.tvKaiDan).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NewKaiDanActivity.class.getName(), open.getComponent().getClassName());
        NewKaiDanActivity form = Robolectric.buildActivity(NewKaiDanActivity.class, open).setup().get();
        // the form sets up its fields in DataToUI, which a real timer runs after InitUI
        waitUntil(() -> form.findViewById(R.id.etEsiteAddr).getTag() != null, 10000);
        // Idles one more second so work posted while the fields were being set up has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return form;
    }

    /** Picks the receiver 王五 from the contacts' suggestions and enters the goods. */
    private static void fillForm(NewKaiDanActivity form, String weight) throws Exception {
        AutoCompleteTextView name = form.findViewById(R.id.etEsiteName);
        waitUntil(() -> name.getAdapter() != null, 10000);
        // The field takes focus before text is entered, so the suggestion list is filtered for 王.
        name.requestFocus();
        name.setText("王");
        waitUntil(() -> name.getAdapter().getCount() > 0, 10000);
        // The item listener is called directly at position 0 with a ListView holding the same
        // adapter, instead of opening the dropdown.
        android.widget.ListView suggestions = new android.widget.ListView(form);
        suggestions.setAdapter(name.getAdapter());
        name.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        // Choosing 王五 must also fill that contact's phone.
        assertEquals("13900000002", ((TextView) form.findViewById(R.id.etEsitePhone)).getText().toString());
        TextView km = form.findViewById(R.id.tvgls);
        // The distance is computed asynchronously after the receiver is picked; the price depends
        // on it.
        waitUntil(() -> km.getText().toString().endsWith("公里"), 10000);
        ((TextView) form.findViewById(R.id.etProduct)).setText("建材");
        ((TextView) form.findViewById(R.id.etQTY)).setText("2");
        ((TextView) form.findViewById(R.id.etWeight)).setText(weight);
        ((TextView) form.findViewById(R.id.etVolumn)).setText("0.5");
        TextView money = form.findViewById(R.id.tvMoney);
        // A non-empty tvMoney means the price for these goods has been computed.
        waitUntil(() -> !money.getText().toString().isEmpty(), 10000);
    }

    /** Confirms 下单 and opens the pay screen that the form starts. */
    private PayOrderActivity placeOrder(NewKaiDanActivity form) throws Exception {
        tap(form, R.id.tvNowUseCar);
        // Waits until the head of the form's start queue is the pay screen.
        waitUntil(() -> PayOrderActivity.class.getName().equals(nextScreen(form)), 10000);
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        // Returns once the pay screen has both its pay types and its amount.
        waitUntil(() -> !payTypes(pay).isEmpty() && !((TextView) pay.findViewById(R.id.tvPayMoney)).getText().toString().isEmpty(), 10000);
        return pay;
    }

    private static void tap(Activity screen, int view) {
        // Idles one second first, so delayed work from earlier edits has run before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(view).performClick();
    }

    private static String nextScreen(Activity screen) {
        // Null when the screen has started nothing yet.
        Intent next = shadowOf(screen).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String shownMessage() {
        // Idles first, so a dialog posted by the last action is showing; returns null when there
        // is no dialog or no labMessage, so waitUntil can poll it before a dialog appears.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.labMessage);
        return message == null ? null : message.getText().toString();
    }

    private static List<String> payTypes(PayOrderActivity pay) {
        GridView types = pay.findViewById(R.id.gvPayType);
        List<String> names = new java.util.ArrayList<>();
        // Each grid item is a PayInfo; its names are collected in grid order.
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            names.add(((com.qualaro.ksbapp.model.PayInfo) types.getAdapter().getItem(i)).getName());
        }
        return names;
    }
}
