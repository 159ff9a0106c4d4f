/*
 * Drives the order detail screen and the screens reached from it under Robolectric, against the
 * backend that AppTestSupport.server() starts and whose JSON data the checks read and change
 * directly through serverData. Each check starts from a logged-in session, then builds each next
 * activity from the intent the previous screen started. Results travel back by hand through the
 * shadow's receiveResult. Taps go through tap, which advances the main looper by a second first so
 * the screens' click guard accepts them. The bill and user helpers return server records, so a
 * check can seed a status before a screen opens and afterwards assert what a request stored.
 */
package com.qualaro.ksbapp.orderdetail;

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
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.luck.picture.lib.PictureSelectorActivity;
import com.qualaro.ksbapp.AppTestSupport;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.MainNewActivity;
import com.qualaro.ksbapp.activity.main.more.ChargeStandardActivity;
import com.qualaro.ksbapp.activity.main.more.FeeDetailActivity;
import com.qualaro.ksbapp.activity.main.xiadan.MyCouponActivity;
import com.qualaro.ksbapp.activity.user.OrderDetailActivity;
import com.qualaro.ksbapp.activity.user.account.ModificationAccActivity;
import com.qualaro.ksbapp.activity.user.account.ModificationOrderActivity;
import com.qualaro.ksbapp.activity.user.account.PayOrderAgainActivity;
import com.qualaro.ksbapp.base.PreViewActivity;
import com.qualaro.ksbapp.model.OrderInfoNew;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.widget.CancelOrderDialog;
import com.qualaro.ksbapp.widget.ShowPicDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** The order detail (OrderDetailActivity), paying an order again (PayOrderAgainActivity) and auditing changes. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
    /**
     * Seeded order id whose detail shows a signed-for trace, a driver and the evaluation area; the
     * cancel check resets its status to 已下单 and expects a refund of 120.
     */
    private static final String DONE = "202401050001";
    /**
     * Seeded order id whose detail hides the cancel button; the audit checks expect its fee and
     * freight fields to change or stay put.
     */
    private static final String ON_THE_WAY = "202401050002";
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each check gets a freshly started backend before logging in, so records changed by one
        // check do not leak into the next.
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.login(PHONE, PASSWORD);
        // Drains every activity the login started, so later getNextStartedActivity calls return
        // only what the check itself opens.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screen the login opened
        }
    }

    @Test
    public void detailShowsTraceAndDriverAndStoresTheEvaluationWithPhotos() throws Exception {
        // The temp file only needs the PNG signature bytes, because the check compares the stored
        // path's suffix, not the image.
        File photo = File.createTempFile("eva", ".png");
        Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        // Hands the file's path over through a system property before the picker activity below is
        // built.
        System.setProperty("pictureselector.files", photo.getPath());
        TabLayout cars = Robolectric.buildActivity(MainNewActivity.class).setup().get().findViewById(R.id.mytab);
        // Waits until the home screen has filled its vehicle tabs before the detail opens.
        waitUntil(() -> cars.getTabCount() > 0, 10000);
        OrderDetailActivity detail = open(DONE);
        // row returns null until some trace row holds the text, so assertNotNull fails if the
        // signed-for entry is missing.
        assertNotNull(row(detail.findViewById(R.id.lvTrace), "货物已签收"));
        assertEquals("李四", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.labEvaluate).getVisibility());
        AMap map = ((MapView) detail.findViewById(R.id.mapview)).getMap();
        // AMap keeps its markers in a private field, so they are read by reflection, and the check
        // polls until the marker titled 拼车宝 has been added.
        waitUntil(() -> ReflectionHelpers.<List<Marker>>getField(map, "markers").stream().anyMatch(m -> "拼车宝".equals(m.getTitle())), 10000);
        // Exactly one polyline is expected: the single route drawn between the order's points.
        assertEquals(1, ReflectionHelpers.<List<?>>getField(map, "polylines").size());
        tap(detail.findViewById(R.id.tvaccdetail));
        // The fee screen is built from the intent the detail started, so it receives the same
        // extras the real tap would pass.
        FeeDetailActivity fees = Robolectric.buildActivity(FeeDetailActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView startPrice = fees.findViewById(R.id.tvStart_price);
        waitUntil(() -> "¥60.0".equals(startPrice.getText().toString()), 10000);
        tap(findText(fees.getWindow().getDecorView(), "收费标准"));
        ChargeStandardActivity charges = Robolectric.buildActivity(ChargeStandardActivity.class, shadowOf(fees).getNextStartedActivity()).setup().get();
        ListView feeRows = charges.findViewById(R.id.lvLF);
        // The charge list fills asynchronously, so the check waits for the adapter to exist and to
        // hold three rows before reading the title.
        waitUntil(() -> feeRows.getAdapter() != null && feeRows.getAdapter().getCount() == 3, 10000);
        assertEquals("收费标准-广州市", charges.getTvTitle().getText().toString());

        // Tapping the fourth star sets the level that is later stored as evaluate_level 4.
        tap(detail.findViewById(R.id.imS4));
        ((EditText) detail.findViewById(R.id.tbContent)).setText("准时送达");
        ((GridView) detail.findViewById(R.id.gvPhoto)).performItemClick(null, 0, 0);
        // The photo tile starts the picker for a result, and the result is fed back with the
        // request's own intent so the detail matches it to its request.
        Intent started = shadowOf(detail).getNextStartedActivityForResult().intent;
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, started).setup().get();
        shadowOf(detail).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Submitting the evaluation; success is observed as the evaluation button bar turning
        // GONE.
        tap(detail.findViewById(R.id.btnLogin));
        waitUntil(() -> detail.findViewById(R.id.llevabtn).getVisibility() == View.GONE, 10000);

        // The server record, not only the screen, must carry the level, the text and an uploaded
        // .png path.
        JSONObject evaluation = bill(DONE).getJSONObject("evaluation");
        assertEquals(4, evaluation.getIntValue("evaluate_level"));
        assertEquals("准时送达", evaluation.getString("evaluate_content"));
        assertTrue(evaluation.getString("picpath").matches("http://files\\.example:8030/.+\\.png"));
        assertEquals("准时送达", ((TextView) detail.findViewById(R.id.tv_evamsg)).getText().toString());
        ((GridView) detail.findViewById(R.id.gvPhoto)).performItemClick(null, 0, 0);
        assertEquals(PreViewActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void placedOrderIsCancelledWithAReasonFromTheDetail() throws Exception {
        // Orders placed through place are unpaid, which is why the detail shows the pay button.
        String ordId = place();
        OrderDetailActivity detail = open(ordId);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btntopay).getVisibility());
        cancel(detail, "不需要了");
        // Cancelling finishes the detail with RESULT_OK; a reopened detail then reads the
        // cancelled status from the server.
        waitUntil(detail::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("已取消", bill(ordId).getString("orderstatus"));
        assertEquals("不需要了", bill(ordId).getString("cancel_remark"));
        assertEquals("订单已取消", ((TextView) open(ordId).findViewById(R.id.tvmsg)).getText().toString());
    }

    @Test
    public void unpaidOrderIsPaidAgainFromTheWalletAndIsAccepted() throws Exception {
        String ordId = place();
        // The wallet balance is set both on the server record and on the logged-in user model,
        // since the pay screen and the server each check their own copy.
        user().put("acc", "100.00");
        ConstValues.LoginUser().setAcc("100.00");
        OrderDetailActivity detail = open(ordId);
        tap(detail.findViewById(R.id.btntopay));
        Intent payIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayOrderAgainActivity.class.getName(), payIntent.getComponent().getClassName());

        PayOrderAgainActivity pay = Robolectric.buildActivity(PayOrderAgainActivity.class, payIntent).setup().get();
        TextView money = pay.findViewById(R.id.tvMoney);
        // The pay screen loads the order's amount asynchronously; 80.0 is the freight that place
        // sends.
        waitUntil(() -> "80.0".equals(money.getText().toString()), 10000);
        waitUntil(() -> pay.findViewById(R.id.ll_AQPAY).getVisibility() == View.VISIBLE, 10000);
        tap(pay.findViewById(R.id.ll_Wallet));
        tap(pay.findViewById(R.id.llCoupon));
        Intent couponIntent = shadowOf(pay).getNextStartedActivityForResult().intent;
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, couponIntent).setup().get();
        ListView list = coupons.findViewById(R.id.lvCoupon);
        // Two coupons are listed for this order; picking the first and confirming it in the dialog
        // returns it to the pay screen.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000);
        list.performItemClick(null, 0, 0);
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        shadowOf(pay).receiveResult(couponIntent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // The coupon takes 10 off: 80.0 becomes 70.0.
        assertEquals("70.0", money.getText().toString());
        tap(pay.findViewById(R.id.tvPay));
        waitUntil(pay::isFinishing, 10000);
        assertEquals("已下单", bill(ordId).getString("orderstatus"));
        // Paying 70 from a balance of 100 leaves 30, and the coupon is marked used.
        assertEquals(30.0, user().getDoubleValue("acc"), 0.001);
        assertEquals(1, serverData().getJSONArray("coupons").getJSONObject(0).getIntValue("used"));

        // The pay screen's result is delivered to the detail by hand, since the two activities
        // were built separately.
        shadowOf(detail).receiveResult(payIntent, Activity.RESULT_OK, new Intent());
        assertEquals("订单已受理，请等待平台派车...", ((TextView) open(ordId).findViewById(R.id.tvmsg)).getText().toString());
    }

    @Test
    public void feeChangeFromTheMenuIsViewedAndAgreed() throws Exception {
        // openFromMenu asserts that the drawer entry starts ModificationAccActivity before
        // building it.
        ModificationAccActivity audit = openFromMenu(R.id.llModificationAcc, ModificationAccActivity.class);
        ListView list = audit.findViewById(R.id.lvOrder);
        waitUntil(() -> list.getAdapter().getCount() == 1, 10000);
        // Rows are inflated straight from the adapter, so the buttons inside them can be found by
        // text.
        View row = list.getAdapter().getView(0, null, list);
        tap(findText(row, "查看图片"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowPicDialog);
        // The dialog keeps the order in a private field, read by reflection to check the picture
        // it was given.
        assertEquals("http://files.example:8030/car-13900000001-1.png",
                ReflectionHelpers.<OrderInfoNew>getField(ShadowDialog.getLatestDialog(), "orderInfoNew").getPicstr());
        tap(findText(row, "同意改单"));
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // Agreeing removes the request from the list and writes the requested values into the
        // bill: 30 for upstairs freight and floor 3.
        waitUntil(() -> list.getAdapter().getCount() == 0, 10000);
        JSONObject bill = bill(ON_THE_WAY);
        assertEquals(30, bill.getIntValue("upstairs_freight"));
        assertEquals(3, bill.getIntValue("floor"));
    }

    @Test
    public void waybillChangeFromTheMenuIsRefused() throws Exception {
        ModificationOrderActivity audit = openFromMenu(R.id.llModificationOrder, ModificationOrderActivity.class);
        ListView list = audit.findViewById(R.id.lvOrder);
        // Two waybill change requests are pending; refusing the first leaves one.
        waitUntil(() -> list.getAdapter().getCount() == 2, 10000);
        tap(findText(list.getAdapter().getView(0, null, list), "拒绝改单"));
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitUntil(() -> list.getAdapter().getCount() == 1, 10000);
        assertEquals("拒绝", serverData().getJSONArray("waybillchanges").getJSONObject(0).getString("auditstate"));
        // A refused change leaves the bill's freight at its stored 150.
        assertEquals("150", bill(ON_THE_WAY).getString("freight"));
    }

    // ---- rules, branches and error paths --------------------------------------------------------

    @Test
    public void cancellingRefundsTheWalletAndIsRefusedOnceADriverHasIt() throws Exception {
        // The order is reset to 已下单 so cancelling is allowed; a wallet of 10 plus the 120 refund
        // gives 130.
        user().put("acc", "10.00");
        bill(DONE).put("orderstatus", "已下单");
        OrderDetailActivity detail = open(DONE);
        cancel(detail, "填错地址");
        waitUntil(detail::isFinishing, 10000);
        assertEquals(130.0, user().getDoubleValue("acc"), 0.001);
        // The refund must also appear as an account record for this order, typed 收入 with the
        // amount 120.
        JSONObject refund = serverData().getJSONArray("accountrecords").stream().map(JSONObject.class::cast)
                .filter(r -> DONE.equals(r.getString("ord_id"))).findFirst().get();
        assertEquals("收入", refund.getString("acctype"));
        assertEquals(120.0, refund.getDoubleValue("accfs"), 0.001);

        // In the seeded state this order's detail hides the cancel button.
        assertEquals(View.GONE, open(ON_THE_WAY).findViewById(R.id.btncancel).getVisibility());
        // The status is set to 已下单 before the detail opens, so the screen offers cancelling, and
        // is changed back to 运输中 before the cancel request so the server refuses it.
        bill(ON_THE_WAY).put("orderstatus", "已下单");
        OrderDetailActivity onTheWay = open(ON_THE_WAY);
        bill(ON_THE_WAY).put("orderstatus", "运输中");
        cancel(onTheWay, "不要了");
        // The toast is polled by prefix, because the request answers asynchronously and an older
        // toast may still be the latest.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("取消订单失败"), 10000);
        assertEquals("取消订单失败,司机已接单,不能取消", ShadowToast.getTextOfLatestToast());
        // A refused cancel leaves the order's status unchanged.
        assertEquals("运输中", bill(ON_THE_WAY).getString("orderstatus"));
    }

    // ---- helpers ---------------------------------------------------------------------------------

    /** Places an unpaid goods order of 80 through the stand-in (AddWayBill3), as the order form sends it. */
    private String place() throws Exception {
        // The request names the server function and carries the same fields the order form sends:
        // an 80 freight paid from the wallet.
        JSONHelper jh = new JSONHelper("Func", "AddWayBill3");
        String[][] fields = {{"goods_name", "建材"}, {"freight", "80"}, {"total", "2"}, {"paytype", "钱包"},
                {"s_name", "张三"}, {"s_mb", PHONE}, {"s_city", "广州市"}, {"s_addr", "天河城"}, {"s_lat", "23.1325"}, {"s_lng", "113.322"},
                {"r_name", "王五"}, {"r_mb", "13700000000"}, {"r_city", "广州市"}, {"r_addr", "正佳广场"}, {"r_lat", "23.1322"}, {"r_lng", "113.327"}};
        for (String[] field : fields) {
            jh.AddParams(field[0], field[1]);
        }
        // A one-element array lets the anonymous callback hand its result out to the polling
        // lambda.
        String[] answer = new String[1];
        // Only the constructor is called; the check then waits for onResult to fill the array.
        new HttpUtilsNew(jh) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                answer[0] = result;
            }
        };
        waitUntil(() -> answer[0] != null, 10000);
        // The answer is a JSON array whose first object holds the new order's id.
        return com.alibaba.fastjson.JSON.parseArray(answer[0]).getJSONObject(0).getString("ord_id");
    }

    private OrderDetailActivity open(String ordId) throws Exception {
        // The intent carries an order that holds only its id, so the detail must load everything
        // else from the server.
        OrderInfoNew order = new OrderInfoNew();
        order.setOrd_id(ordId);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("OrderModel", order)).setup().get();
        // The detail counts as loaded once its order list has a row showing the id.
        waitUntil(() -> row(detail.findViewById(R.id.lvOrder), ordId) != null, 10000);
        return detail;
    }

    /** The text in one of the list's rows, as its adapter binds them. */
    private static TextView row(ListView list, String text) {
        // Each row is inflated with a null convertView; a missing adapter or no match returns null
        // rather than failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            TextView found = findText(list.getAdapter().getView(i, null, list), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * A new home screen is built each time, and the started intent is checked against the expected
     * screen class before that screen is built from it.
     */
    private <T extends Activity> T openFromMenu(int entry, Class<T> screen) throws Exception {
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        tap(home.findViewById(entry));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void cancel(OrderDetailActivity detail, String reason) {
        tap(detail.findViewById(R.id.btncancel));
        // Several dialogs may have been shown; reduce keeps the last CancelOrderDialog, the one
        // this tap opened.
        View dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CancelOrderDialog)
                .reduce((first, last) -> last).get().getWindow().getDecorView();
        ((EditText) findEdit(dialog)).setText(reason);
        // The confirm button is clicked directly, without tap's delay, because the dialog was
        // opened by the guarded tap just before.
        findText(dialog, "确定").performClick();
    }

    /** Taps after the double-tap guard's interval. */
    private static void tap(View view) {
        // Moves the main looper's clock a second forward so the double-tap guard accepts the
        // click, then runs the work the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findEdit(View root) {
        // Depth-first search that returns the first EditText under root, or null if there is none.
        if (root instanceof EditText) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = findEdit(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static JSONObject bill(String ordId) {
        // Orders live in one of two server lists; the first record with a matching ord_id wins,
        // and null means neither list has it.
        for (String list : new String[] {"waybills", "trackedwaybills"}) {
            for (JSONObject bill : serverData().getJSONArray(list).toJavaList(JSONObject.class)) {
                if (bill.getString("ord_id").equals(ordId)) return bill;
            }
        }
        return null;
    }

    private static JSONObject user() {
        // The logged-in user is the first account's user object in the server data.
        return serverData().getJSONArray("accounts").getJSONObject(0).getJSONObject("user");
    }
}
