/*
 * Robolectric tests that start screens directly by intent and check what each one shows, toasts or
 * records on the test backend. Before every test, setUp starts the backend and logs in, so screens
 * that need a session can reach it. Each test builds its activity with
 * Robolectric.buildActivity(...).setup() and drives it with clicks. Between clicks the main looper
 * is idled for a second, and waitUntil polls for the states that the screens reach asynchronously.
 * Assertions read views, the latest toast or dialog, and the backend's stored JSON.
 */
package com.qualaro.ksbapp.other;

import static com.qualaro.ksbapp.AppTestSupport.PASSWORD;
import static com.qualaro.ksbapp.AppTestSupport.PHONE;
import static com.qualaro.ksbapp.AppTestSupport.findText;
import static com.qualaro.ksbapp.AppTestSupport.login;
import static com.qualaro.ksbapp.AppTestSupport.serverData;
import static com.qualaro.ksbapp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.ksbapp.AppTestSupport;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.TestEditextActivity;
import com.qualaro.ksbapp.activity.UnitDetailsActivity;
import com.qualaro.ksbapp.activity.pay.PayActivity;
import com.qualaro.ksbapp.activity.user.OrderProgressActivity;
import com.qualaro.ksbapp.activity.user.myself.IndustryActivity;
import com.qualaro.ksbapp.model.GoodsPiaoModel;
import com.qualaro.ksbapp.model.OrderInfo;
import com.qualaro.ksbapp.widget.LocationDefeatedDialog;
import com.qualaro.ksbapp.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The screens that nothing in the app starts, started by intent as the host would. */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest {
    /**
     * Key into the backend's "locationTickets" object; the first test reads its count there to
     * show that displaying a location spends no ticket.
     */
    private static final String GID = "5f3c2a10-7b1e-4c8d-9a2f-0e6b1d4c8a01";
    /**
     * Used as the context for every intent the tests build.
     */
    private Application app;

    /**
     * The server must be up before login, because login talks to it.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        login(PHONE, PASSWORD);
    }

    @Test
    public void unitDetailShowsTheWaybillAndLocatesTheGoodsForOneTicket() throws Exception {
        // One waybill, two track records listed with id 2 before id 1, one net site, and empty
        // image and position arrays.
        OrderInfo order = JSON.parseObject("{\"waybill_info\":[{\"unit\":1009479,\"state\":\"运输中\",\"bsite\":\"广州\","
                + "\"esite\":\"合肥\",\"consigneemb\":\"13900000001\",\"vehicleno\":\"粤A12345\",\"hkstate\":\"货款未收\"}],\"track_info\":[{\"id\":2,"
                + "\"billdate\":\"2026-12-16 08:00:00\",\"content\":\"中转分拨\"},{\"id\":1,\"billdate\":\"2026-12-15 18:00:00\","
                + "\"content\":\"开单入库\"}],\"net_info\":[{\"site\":\"广州网点\"}],\"images\":[],\"pos\":[]}", OrderInfo.class);
        // With isLocation true, the test expects the localization row to become visible once
        // loading ends.
        Intent intent = new Intent(app, UnitDetailsActivity.class).putExtra("order", order)
                .putExtra("companyid", "wtcp001").putExtra("isLocation", true);
        // setup() drives the activity through create, start and resume, so the loading that
        // onCreate starts is already under way.
        UnitDetailsActivity screen = Robolectric.buildActivity(UnitDetailsActivity.class, intent).setup().get();
        // The localization row turning visible is the sign that the location lookup has answered.
        waitUntil(() -> screen.findViewById(R.id.rlLocalization).getVisibility() == View.VISIBLE, 10000);
        // The unit line is the prefix, then companyid, a dash and the waybill's unit: "wtcp001" +
        // "-" + 1009479.
        assertEquals("订单号wtcp001-1009479", text(screen, R.id.tvUnit));
        // The section joins bsite and esite with an arrow.
        assertEquals("广州→合肥", text(screen, R.id.tvSection));
        // Position 0 holds the record with id 1, which is second in the JSON, so the list does not
        // keep the JSON order.
        assertEquals("开单入库", text(((ListView) screen.findViewById(R.id.lvTail)).getAdapter().getView(0, null, null), R.id.tvState));
        // No address appears in the order JSON, so this text comes from the backend's answer to
        // the location lookup.
        assertEquals("安徽省六安市金安区梅山南路", text(screen, R.id.tvLocatingAddress));
        // A count of zero here means that showing the location alone spent nothing for this key.
        assertEquals(0, serverData().getJSONObject("locationTickets").getIntValue(GID));

        // Advancing the clock one second lets the next tap through any time gate on clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.llLocalization).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // findText searches the dialog's decor view for the button with this label.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认定位").performClick();
        // The test checks only that confirming ends in a LocationDefeatedDialog; it does not check
        // the dialog's text.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof LocationDefeatedDialog, 10000);

        // A record that names no known state, shown in a recycled row, keeps no icon of the row before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The test asks for position 1 only after this click.
        screen.findViewById(R.id.llShowMore).performClick();
        ListAdapter tail = ((ListView) screen.findViewById(R.id.lvTail)).getAdapter();
        // Row 0's view is passed as convertView, so the adapter must rebind a view that already
        // carries a state icon.
        View recycled = tail.getView(1, tail.getView(0, null, null), null);
        assertEquals("中转分拨", text(recycled, R.id.tvState));
        // A null drawable proves the adapter cleared the icon rather than leaving row 0's.
        assertNull(((ImageView) recycled.findViewById(R.id.ivState)).getDrawable());
    }

    @Test
    public void unitDetailWithoutAWaybillRefusesToCall() throws Exception {
        // With an empty waybill_info there is no consignee number, so a call cannot be made.
        OrderInfo order = JSON.parseObject("{\"waybill_info\":[],\"track_info\":[],\"net_info\":[],\"images\":[],\"pos\":[]}", OrderInfo.class);
        Intent intent = new Intent(app, UnitDetailsActivity.class).putExtra("order", order).putExtra("companyid", "wtcp001");
        UnitDetailsActivity screen = Robolectric.buildActivity(UnitDetailsActivity.class, intent).setup().get();
        // A set adapter on the net list marks the end of the screen's loading.
        waitUntil(() -> ((ListView) screen.findViewById(R.id.lvNet)).getAdapter() != null, 6000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.llConsigneeCall).performClick();
        // The refusal is reported by a toast, not by a dialog.
        assertEquals("手机号码不合法", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ticketPaymentOrdersTheTicketAndLeavesItUnpaidWhenWeChatCancels() throws Exception {
        // Only the id is set; the fee the screen shows comes from the backend.
        GoodsPiaoModel ticket = new GoodsPiaoModel();
        ticket.setId("1");
        PayActivity screen = Robolectric.buildActivity(PayActivity.class,
                new Intent(app, PayActivity.class).putExtra("order", ticket)).setup().get();
        // The fee text "¥1" is the sign that the ticket was loaded.
        waitUntil(() -> text(screen, R.id.tv_zxfree).equals("¥1"), 6000);
        // Each getNextStartedActivity call removes one entry, so the loop empties the queue and
        // the next entry must come from the pay tap.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens that login started
        }
        screen.findViewById(R.id.tvPay).performClick();
        // peek leaves the entry in place so that the following get can take it.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000);
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Building WXPayEntryActivity with the intent the app sent delivers the payment result, as
        // the host would.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        // The cancel message appears in the labMessage view of the latest dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && "已取消付款".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.labMessage)), 6000);
        assertFalse(screen.isFinishing());
        // The backend stored the order at index 0 before payment, and the cancel leaves its state
        // unpaid.
        JSONObject placed = serverData().getJSONArray("ticketOrders").getJSONObject(0);
        assertEquals("1", placed.getString("goods_id"));
        assertEquals("未支付", placed.getString("state"));
    }

    @Test
    public void industryListShowsItsNames() {
        IndustryActivity screen = Robolectric.buildActivity(IndustryActivity.class).setup().get();
        assertEquals("所属行业", text(screen, R.id.tvTitle));
        ListView list = screen.findViewById(R.id.lv);
        // The industry list holds a fixed ten entries.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("电商", text(list.getAdapter().getView(1, null, list), R.id.tvname));
    }

    @Test
    public void editTextTestScreenTakesTextAndTaps() {
        TestEditextActivity screen = Robolectric.buildActivity(TestEditextActivity.class).setup().get();
        EditText field = screen.findViewById(R.id.tbContent);
        field.setText("测试");
        // View.performClick returns true only when an OnClickListener was set and called.
        assertTrue(field.performClick());
        assertEquals("测试", field.getText().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void orderProgressShowsItsLayout() {
        OrderProgressActivity screen = Robolectric.buildActivity(OrderProgressActivity.class).setup().get();
        // The screen only inflates its layout, so the test checks just the shared title bar and
        // that nothing closed it.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llBaseTitle).getVisibility());
        assertFalse(screen.isFinishing());
    }

    /**
     * Both helpers cast to TextView: an id of another view type throws ClassCastException, and an
     * id that is not found throws NullPointerException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
