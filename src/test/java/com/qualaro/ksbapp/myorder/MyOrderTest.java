/*
 * Exercises the order screens against the BackendServer: 我的订单 (MyOrder2Activity) opened from the
 * home menu, its tab pages, badges and row buttons, the e-bill dialog, the service entry,
 * distribution bills and the older MyOrderActivity. Orders are created and moved between states by
 * calling the server's doWork directly through reflection (place and call), or by editing the live
 * records in serverData's waybills and accounts. The screens are then opened to see the result.
 * Setup logs in once per test and clears the started-activity queue, so each test's
 * getNextStartedActivity sees only the intents that test caused.
 */
package com.qualaro.ksbapp.myorder;

import static com.qualaro.ksbapp.AppTestSupport.PASSWORD;
import static com.qualaro.ksbapp.AppTestSupport.PHONE;
import static com.qualaro.ksbapp.AppTestSupport.findText;
import static com.qualaro.ksbapp.AppTestSupport.serverData;
import static com.qualaro.ksbapp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.ksbapp.AppTestSupport;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.AllianceApplyBacktrackActivity;
import com.qualaro.ksbapp.activity.MapNaviActivity;
import com.qualaro.ksbapp.activity.main.MainNewActivity;
import com.qualaro.ksbapp.activity.user.MyOrderActivity;
import com.qualaro.ksbapp.activity.user.account.MyDistributionActivity;
import com.qualaro.ksbapp.activity.user.myself.MyOrder2Activity;
import com.qualaro.ksbapp.utils.ConstValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;

import server.BackendServer;

/** 我的订单 (MyOrder2Activity) from the home menu with its row actions, the e-bill, the service entry, distribution bills and the older order list. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server must be running before the login below can reach it.
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.grantPermissions();
        AppTestSupport.login(PHONE, PASSWORD);
        // Login leaves started intents queued, and clearing them keeps them out of the assertions
        // that follow.
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void placedOrderShowsUnpaidAndAcceptedOneIsCancelledWithReason() throws Exception {
        // Two orders at a freight of 120 each give the total line's 2 orders and 240 元.
        String unpaid = place("王五", "建材");
        String paid = place("赵六", "家具");
        MyOrder2Activity orders = openOrders();
        RecyclerView list = page(orders, 0);
        waitUntil(() -> list.getAdapter().getItemCount() == 2, 10000);
        assertEquals(unpaid, text(list.getChildAt(0), R.id.tvOrderId));
        // The badge on tab 0 counts the unpaid orders.
        assertEquals("2", badge(orders, 0));
        assertTrue(((TextView) list.getRootView().findViewById(R.id.tvTotal)).getText().toString().startsWith("合计:共2票，共 240元"));

        // Paying one order moves it to 已受理, so each badge drops to or rises to 1.
        RecyclerView accepted = acceptedPage(orders, paid);
        assertEquals("1", badge(orders, 0));
        assertEquals("1", badge(orders, 1));
        // The cancel button opens a dialog with a reason field, and the reason typed there is
        // stored on the waybill as cancel_remark.
        tapIn(accepted.getChildAt(0), R.id.btncancel);
        Dialog dialog = ShadowDialog.getLatestDialog();
        findEdit(dialog.getWindow().getDecorView()).setText("不需要了");
        findText(dialog.getWindow().getDecorView(), "确定").performClick();
        waitUntil(() -> "取消订单成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("已取消", bill(paid).getString("orderstatus"));
        assertEquals("不需要了", bill(paid).getString("cancel_remark"));
        // Paying took 120 from 620.00, leaving 500.00, and cancelling refunds it to 620.00.
        assertEquals("620.00", user().getString("acc"));

        // Tab 4 lists cancelled orders, and only the order paid and then cancelled is there.
        RecyclerView cancelled = showPage(orders, 4);
        waitUntil(() -> cancelled.getChildCount() == 1, 10000);
        assertEquals(paid, text(cancelled.getChildAt(0), R.id.tvOrderId));
    }

    @Test
    public void agreedChangeShowsNewFreightAndAddressTapOpensMapAtTheStop() throws Exception {
        JSONObject agree = new JSONObject();
        agree.put("gid", "e0000000-0000-4000-8000-000000000001");
        agree.put("op_type", "1");
        // op_type "1" agrees to a requested change on the account's seeded order, which raises its
        // freight to the 170 shown on the 进行中 page.
        call("ReviseChecked", agree);
        MyOrder2Activity orders = openOrders();
        RecyclerView working = showPage(orders, 2);
        waitUntil(() -> working.getChildCount() == 1, 10000);
        assertEquals("运费:170", text(working.getChildAt(0), R.id.tvReceivefreight));
        // Tapping the receiving address opens the map with that stop's coordinates and company
        // name, passed as strings.
        tapIn(working.getChildAt(0), R.id.ll_R_Addr);
        Intent map = shadowOf(orders).getNextStartedActivity();
        assertEquals(MapNaviActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("23.0327", map.getStringExtra("lat"));
        assertEquals("113.1134", map.getStringExtra("lon"));
        assertEquals("广州示例建材有限公司", map.getStringExtra("companyname"));
    }

    @Test
    public void orderAgainOpensHomeWithReceiverAndGoods() throws Exception {
        String ord = place("王五", "建材");
        // The order is cancelled through the server so that it appears under tab 4 with the 再来一单
        // button.
        call("WayBillCancel", "ord_id", ord);
        MyOrder2Activity orders = openOrders();
        RecyclerView cancelled = showPage(orders, 4);
        waitUntil(() -> cancelled.getChildCount() == 1, 10000);
        tapIn(cancelled.getChildAt(0), R.id.btnagain);
        // The home screen starts only after the order's details load, so the test waits for
        // request code 2007.
        waitUntil(() -> shadowOf(orders).peekNextStartedActivityForResult().requestCode == 2007, 10000);
        org.robolectric.shadows.ShadowActivity.IntentForResult again = shadowOf(orders).getNextStartedActivityForResult();
        assertEquals(MainNewActivity.class.getName(), again.intent.getComponent().getClassName());
        assertEquals(2007, again.requestCode);
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class, again.intent).setup().get();
        // The home screen comes back filled with the old order's goods and a receiver line of
        // name, phone and province.
        assertEquals("建材", ((TextView) home.findViewById(R.id.tvProduct)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.tvEsite)).getText().toString().startsWith("王五  13900000002\n广东省广州市"));
    }

    @Test
    public void eBillIsShownAndSaved() throws Exception {
        String ord = place("王五", "建材");
        MyOrder2Activity orders = openOrders();
        RecyclerView accepted = acceptedPage(orders, ord);
        tapIn(accepted.getChildAt(0), R.id.btDZMD);
        Dialog bill = ShadowDialog.getLatestDialog();
        // The dialog keeps the rendered bill in its private dzmd_bitmap field, read by reflection,
        // and saving works only once that is set.
        waitUntil(() -> ReflectionHelpers.getField(bill, "dzmd_bitmap") != null, 10000);
        bill.findViewById(R.id.tvSave).performClick();
        // The image is saved under external storage as LQWTCP/ followed by the order id and .jpg,
        // and the toast names that path.
        File saved = new File(android.os.Environment.getExternalStorageDirectory(), "LQWTCP/" + ord + ".jpg");
        assertEquals("图片已保存至" + saved.getPath(), ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void serviceEntryOpensServiceRequestOfTheOrder() throws Exception {
        String ord = place("王五", "建材");
        MyOrder2Activity orders = openOrders();
        RecyclerView list = page(orders, 0);
        waitUntil(() -> list.getChildCount() == 1, 10000);
        tapIn(list.getChildAt(0), R.id.tvService);
        Intent open = shadowOf(orders).getNextStartedActivity();
        AllianceApplyBacktrackActivity service = Robolectric.buildActivity(AllianceApplyBacktrackActivity.class, open).setup().get();
        View root = service.getWindow().getDecorView();
        // The service screen loads the order in the background, so the test waits for its
        // service-type line before checking the order number.
        waitUntil(() -> findText(root, "服务类型：多级中转") != null, 10000);
        assertNotNull(findText(root, "订单号：" + ord));
    }

    @Test
    public void distributionBillsOfPickedRangeCarryCommission() throws Exception {
        // Two bills dated today are added for a referred user: one placed and one unpaid clone, so
        // only the first counts toward commission.
        JSONObject referred = new JSONObject(true);
        referred.put("ord_id", "202401010001");
        referred.put("userid", "7d2e9b40-3a6f-4e1c-8b5d-2f9a0c6e1b02");
        referred.put("s_name", "李四");
        referred.put("weight", "200");
        referred.put("freight", "88.5");
        referred.put("orderstatus", "已下单");
        referred.put("createtime", LocalDate.now() + " 10:00:00");
        serverData().getJSONArray("waybills").add(referred);
        JSONObject unpaid = referred.clone();
        unpaid.put("orderstatus", "待付款");
        serverData().getJSONArray("waybills").add(unpaid);

        MyDistributionActivity bills = Robolectric.buildActivity(MyDistributionActivity.class).setup().get();
        // The screen asks for a date range on open, as a dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null, 10000);
        GridView ranges = ShadowDialog.getLatestDialog().findViewById(R.id.gv_menu);
        // The range at position 4 starts on the first day of this month, as tvTime1 shows below,
        // so today's bills fall inside it.
        ranges.performItemClick(null, 4, 4);
        ListView list = bills.findViewById(R.id.lvOrder);
        waitUntil(() -> list.getAdapter().getCount() == 1, 10000);
        // ListView children exist only after populateItems lays the rows out.
        shadowOf(list).populateItems();
        // The single row carries a commission of 4.43 on the freight of 88.5, and the unpaid bill
        // is left out.
        assertEquals("提成:¥4.43", text(list.getChildAt(0), R.id.tvFxacc));
        assertEquals(LocalDate.now().withDayOfMonth(1).toString(), ((TextView) bills.findViewById(R.id.tvTime1)).getText().toString());
    }

    @Test
    public void olderOrderListSortsOrdersByStatus() throws Exception {
        place("王五", "建材");
        call("WayBillCancel", "ord_id", place("赵六", "家具"));
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView running = orders.findViewById(R.id.lvrun);
        ListView cancelled = orders.findViewById(R.id.lvcancel);
        // the seeded account's waybill in transport (seed-order-detail.json) runs too
        waitUntil(() -> running.getAdapter().getCount() == 2 && cancelled.getAdapter().getCount() == 1, 10000);
        shadowOf(running).populateItems();
        // The first running row is the unpaid order.
        assertEquals("待付款", text(running.getChildAt(0), R.id.tvstatus));
        // lltop3 is the third tab header, and it shows the srlay3 list.
        orders.findViewById(R.id.lltop3).performClick();
        assertEquals(View.VISIBLE, orders.findViewById(R.id.srlay3).getVisibility());
    }

    // ---- rules, branches and error paths --------------------------------------------------------

    @Test
    public void doneTabAsksForDatesAndNewMessageReloadsShownPage() throws Exception {
        String done = place("王五", "建材");
        bill(done).put("orderstatus", "已完成");
        String old = place("赵六", "家具");
        bill(old).put("orderstatus", "已完成");
        // The 2020 date puts this finished order outside the range chosen below.
        bill(old).put("createtime", "2020-05-01 10:00:00");
        MyOrder2Activity orders = openOrders();
        RecyclerView finished = showPage(orders, 3);
        // The 已完成 tab asks for a date range before loading.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_menu)).performItemClick(null, 0, 0);
        // Range 0 includes today but not 2020, so only the recent finished order is listed.
        waitUntil(() -> finished.getChildCount() == 1, 10000);
        assertEquals(done, text(finished.getChildAt(0), R.id.tvOrderId));

        String next = place("孙七", "建材");
        bill(next).put("orderstatus", "已完成");
        // The TYPE_NEW_MSG broadcast reloads the page being shown, which picks up the third
        // finished order and brings the count to 2.
        app.sendBroadcast(new Intent("TYPE_NEW_MSG"));
        waitUntil(() -> finished.getAdapter().getItemCount() == 2, 10000);
    }

    // ---- helpers ---------------------------------------------------------------------------------

    /** Opens 我的订单 from the home screen's user menu. */
    private MyOrder2Activity openOrders() throws Exception {
        // Going through the home menu also checks that its llMyOrder entry starts
        // MyOrder2Activity.
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        home.findViewById(R.id.llMyOrder).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MyOrder2Activity.class.getName(), open.getComponent().getClassName());
        MyOrder2Activity orders = Robolectric.buildActivity(MyOrder2Activity.class, open).setup().get();
        ViewPager pager = orders.findViewById(R.id.viewpager);
        // The pager's adapter is set only after the order counts load.
        waitUntil(() -> pager.getAdapter() != null, 10000);
        return orders;
    }

    private static RecyclerView page(MyOrder2Activity orders, int index) {
        ViewPager pager = orders.findViewById(R.id.viewpager);
        // The page views are kept in the activity's private mData list, read by reflection, and
        // each page holds its list under the id lvrun.
        return ((View) ReflectionHelpers.<java.util.List<?>>getField(orders, "mData").get(index)).findViewById(R.id.lvrun);
    }

    private static RecyclerView showPage(MyOrder2Activity orders, int index) {
        ((ViewPager) orders.findViewById(R.id.viewpager)).setCurrentItem(index);
        return page(orders, index);
    }

    /** Pays the order from the wallet (which then holds 500.00) and shows it as the one row under 已受理. */
    private RecyclerView acceptedPage(MyOrder2Activity orders, String ord) throws Exception {
        // The balance is set to 620.00 first, so paying the order's 120 leaves 500.00.
        user().put("acc", "620.00");
        call("AccountPay", "ord_id", ord);
        RecyclerView accepted = showPage(orders, 1);
        waitUntil(() -> accepted.getChildCount() == 1, 10000);
        assertEquals(ord, text(accepted.getChildAt(0), R.id.tvOrderId));
        return accepted;
    }

    private static String badge(MyOrder2Activity orders, int tab) {
        TabLayout tabs = orders.findViewById(R.id.mytab);
        // Each tab's count is a text view inside the tab's custom view.
        return ((TextView) tabs.getTabAt(tab).getCustomView().findViewById(R.id.tvNum1)).getText().toString();
    }

    private static void tapIn(View row, int view) {
        // The one-second idle clears the double-click guard before each row button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.findViewById(view).performClick();
    }

    private static String text(View row, int view) {
        return ((TextView) row.findViewById(view)).getText().toString();
    }

    private static EditText findEdit(View root) {
        // The search is depth-first and returns the first EditText found, or null if there is
        // none.
        if (root instanceof EditText) return (EditText) root;
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            EditText found = findEdit(((android.view.ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Places a goods order through the stand-in (AddWayBill3) as the logged-in user; answers its ord_id. */
    private String place(String receiver, String goods) {
        // fastjson accepts the single quotes, and every order is sent by the logged-in phone
        // number with a freight of 120.
        JSONObject order = com.alibaba.fastjson.JSON.parseObject("{'s_name':'张三','s_mb':'" + PHONE + "','r_mb':'13900000002','r_prov':'广东省',"
                + "'r_city':'广州市','r_area':'海珠区','r_addr':'华南植物园','r_lat':'23.18','r_lng':'113.37','weight':'200','freight':'120','receivefreight':'120'}");
        order.put("r_name", receiver);
        order.put("goods_name", goods);
        JSONObject r = call("AddWayBill3", order);
        // The reply's msg is a JSON array held as a string, and its first entry carries the new
        // ord_id.
        return com.alibaba.fastjson.JSON.parseArray(r.getString("msg")).getJSONObject(0).getString("ord_id");
    }

    private JSONObject call(String proc, String key, String value) {
        JSONObject pars = new JSONObject();
        pars.put(key, value);
        // Every single-key call also sends the remark "测试".
        pars.put("remark", "测试");
        return call(proc, pars);
    }

    private JSONObject call(String proc, JSONObject pars) {
        JSONObject req = new JSONObject();
        req.put("proc", proc);
        req.put("token", ConstValues.getInstance().UserToken);
        // pars is sent as a string holding a one-element JSON array, not as a nested JSON value.
        req.put("pars", "[" + pars.toJSONString() + "]");
        // doWork is called by reflection on the running server, so the call skips HTTP but still
        // carries the logged-in user's token.
        JSONObject r = ReflectionHelpers.callInstanceMethod(BackendServer.start(), "doWork", ClassParameter.from(String.class, req.toJSONString()));
        // Any result other than 0 fails the test, with the full reply as the message.
        assertEquals(r.toJSONString(), 0, r.getIntValue("result"));
        return r;
    }

    private static JSONObject bill(String ord) {
        for (Object bill : serverData().getJSONArray("waybills")) {
            // The live record is returned, so changes to it, such as orderstatus, change what the
            // server answers next.
            if (ord.equals(((JSONObject) bill).getString("ord_id"))) return (JSONObject) bill;
        }
        // If no waybill has this ord_id, the test fails with that id in the error.
        throw new AssertionError(ord);
    }

    private static JSONObject user() {
        // The first account's user, which place and acceptedPage act as.
        return serverData().getJSONArray("accounts").getJSONObject(0).getJSONObject("user");
    }
}
