/*
 * Drives the app's wallet screens under Robolectric against the server set up by AppTestSupport,
 * with one test per wallet task and more for its input rules. Screens are opened as a user would
 * open them: next() takes the intent the current screen recorded, stops that screen and builds the
 * new one from the intent. It saves the request code in requestCode so that pick() and the
 * bank-card test can hand a result back with callOnActivityResult. Server-side state is seeded or
 * checked through serverData() and user(). Asynchronous loads are awaited with waitUntil on
 * visible text, row counts or chart points, and each tap first idles the main looper for a second.
 */
package com.qualaro.ksbapp.wallet;

import static com.qualaro.ksbapp.AppTestSupport.PASSWORD;
import static com.qualaro.ksbapp.AppTestSupport.PHONE;
import static com.qualaro.ksbapp.AppTestSupport.findText;
import static com.qualaro.ksbapp.AppTestSupport.login;
import static com.qualaro.ksbapp.AppTestSupport.serverData;
import static com.qualaro.ksbapp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.qualaro.ksbapp.AppTestSupport;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.MainNewActivity;
import com.qualaro.ksbapp.activity.user.MoneyDetailActivity;
import com.qualaro.ksbapp.activity.user.MyMoneyActivity;
import com.qualaro.ksbapp.activity.user.RechargeActivity;
import com.qualaro.ksbapp.activity.user.SettingWebActivity;
import com.qualaro.ksbapp.activity.user.WithdrawActivity;
import com.qualaro.ksbapp.activity.user.WithdrawStatusActivity;
import com.qualaro.ksbapp.activity.user.account.AddBankActivity;
import com.qualaro.ksbapp.activity.user.account.BankChoiceActivity;
import com.qualaro.ksbapp.activity.user.account.MyBankSelectorActivity;
import com.qualaro.ksbapp.activity.user.myself.MyMoneyWebActivity;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.wxapi.WXPayEntryActivity;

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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

/** The wallet: balance and chart, account records, recharge, withdrawal, bank cards, the wallet's web page. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Request code of the last screen started through next(). pick() and the bank-card test pass
     * it back with the result, so a result must be delivered before another call to next()
     * overwrites it.
     */
    private int requestCode;

    @Before
    public void setUp() throws Exception {
        // the seeded account holds 500.00, all of it withdrawable
        AppTestSupport.server();
        login(PHONE, PASSWORD);
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** The wallet, opened from the home screen's user menu, once it shows the balance. */
    private ActivityController<MyMoneyActivity> wallet() throws Exception {
        // setup() takes the home screen through create, start and resume, so its menu views exist
        // before the click.
        ActivityController<MainNewActivity> home = Robolectric.buildActivity(MainNewActivity.class).setup();
        home.get().findViewById(R.id.llMyWallet).performClick();
        ActivityController<MyMoneyActivity> wallet = next(home, MyMoneyActivity.class);
        // The balance arrives asynchronously. Returning only once the text reads exactly "500.00"
        // lets callers assume a loaded wallet, and it ties this helper to the seeded balance.
        waitUntil(() -> "500.00".equals(text(wallet.get(), R.id.tvacc)), 10000);
        return wallet;
    }

    /** The withdrawal screen, opened from the wallet, once it shows the withdrawable amount. */
    private ActivityController<WithdrawActivity> withdrawFrom(ActivityController<MyMoneyActivity> wallet) throws Exception {
        tap(wallet.get().findViewById(R.id.lltx));
        ActivityController<WithdrawActivity> withdraw = next(wallet, WithdrawActivity.class);
        // This screen formats the same amount with one decimal and a trailing comma, so the
        // expected text differs from the wallet's "500.00".
        waitUntil(() -> "账户余额500.0,".equals(text(withdraw.get(), R.id.tvAcc)), 10000);
        return withdraw;
    }

    /** The screen that the activity started last, started as the system does after the activity stops. */
    private <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> screen) {
        // Removes the start that the screen recorded, so each start can be taken only once and a
        // later call sees the following one.
        ShadowActivity.IntentForResult started = shadowOf(from.get()).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        requestCode = started.requestCode;
        // Stops the calling screen as the system does when it is covered. Callers bring it back
        // with restart().resume() when they return to it.
        from.pause().stop();
        // Building from the recorded intent hands the caller's extras to the new screen, such as
        // the content type checked on the camera screen.
        return Robolectric.buildActivity(screen, started.intent).setup();
    }

    /** Opens a picker with this view, taps its row once it lists all rows, and comes back with the pick. */
    private <T extends Activity> void pick(ActivityController<?> from, int opener, Class<T> screen, int listId, int rows, int position)
            throws Exception {
        tap(from.get().findViewById(opener));
        T picker = next(from, screen).get();
        ListView list = picker.findViewById(listId);
        // The picker loads its rows asynchronously, so the tap waits until the list holds exactly
        // the expected count.
        waitForRows(list, rows);
        tapRow(list, position);
        // A picker that handled the row finishes itself, and only then are its result code and
        // intent final.
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between activities built separately, so the picker's
        // result is handed to the caller by hand, using the request code saved by next().
        shadowOf(from.get()).callOnActivityResult(requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Returns the caller to the resumed state, matching the stop done in next().
        from.restart().resume();
    }

    private static void tap(View view) {
        // Advances the main looper's clock by one second and runs everything due, so posted or
        // slightly delayed work finishes before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // performClick() returns true only when a click listener ran, so a view without a handler
        // fails the test here.
        assertTrue(view.performClick());
    }

    private static void tapRow(AdapterView<?> list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Builds the row view from the adapter and passes the position as the row id too, calling
        // the list's item-click listener as a tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * setText() runs the field's text watchers, which is how the withdrawal screen can rewrite a
     * typed amount at once.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void waitForRows(AdapterView<?> list, int rows) throws Exception {
        // The adapter is null until the screen sets one, and the count must match exactly, so a
        // list holding more rows than expected never satisfies the wait.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows, 10000);
    }

    private static void waitForToast(String text) throws Exception {
        // Compares against the latest toast only, so an earlier toast with the same text satisfies
        // the wait at once unless ShadowToast.reset() cleared it.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is checked, and only while it is showing; a dismissed or
        // earlier dialog does not count.
        return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null;
    }

    private static JSONObject user() {
        // The first seeded account's user object. Tests read its "acc" string to check the balance
        // after a server call, and one test changes it to lower the balance behind an open screen.
        return serverData().getJSONArray("accounts").getJSONObject(0).getJSONObject("user");
    }

    /** The chart's value of series 0 (freight) or 1 (order count) at this index, once it has that many points. */
    private static float chartValue(LineChart chart, int series, int index, int points) throws Exception {
        waitUntil(() -> {
            // The chart's data is read by reflection from its data field. The wait holds until the
            // requested series has exactly the given number of points.
            LineData data = ReflectionHelpers.getField(chart, "data");
            return data != null && data.getDataSets().get(series).getEntryCount() == points;
        }, 10000);
        ILineDataSet set = ((LineData) ReflectionHelpers.getField(chart, "data")).getDataSets().get(series);
        return set.getEntryForIndex(index).getY();
    }

    // ---- one test per job ----------------------------------------------------------------------

    @Test
    public void walletChartsTheFreightOfThePeriodAndOpensItsEntries() throws Exception {
        // Stamping both records with the current time places them in the last point of the first
        // view and in the current month's point after the switch.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (String amount : new String[]{"120", "30.5"}) {
            JSONObject paid = new JSONObject();
            paid.fluentPut("userid", user().getString("gid")).fluentPut("xmtype", "运费").fluentPut("acctype", "支出")
                    .fluentPut("accfs", amount).fluentPut("orderdate", now).fluentPut("txresult", "1").fluentPut("ord_id", "");
            // Two freight expense records, 120 and 30.5, are added before the wallet opens, so its
            // first load includes them: 120 + 30.5 = 150.5.
            serverData().getJSONArray("accountrecords").add(paid);
        }
        ActivityController<MyMoneyActivity> wallet = wallet();
        assertEquals("我的钱包", text(wallet.get(), R.id.labBaseTitle1));
        // The withdrawable amount shows with one decimal, unlike the balance text.
        assertEquals("500.0", text(wallet.get(), R.id.cantxacc));
        LineChart chart = wallet.get().findViewById(R.id.lineChart_zs);
        // Series 0 has seven points here, and index 6, the last, holds the 150.5 total.
        assertEquals(150.5f, chartValue(chart, 0, 6, 7), 0.001f);

        tap(wallet.get().findViewById(R.id.tv_fc_num));
        // Calendar.MONTH counts from 0, so in March month is 2. After the tap the chart then holds
        // 3 points, January to March, and index 2 carries both records: 2 orders and 150.5 of
        // freight.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        assertEquals(2f, chartValue(chart, 1, month, month + 1), 0.001f);
        assertEquals(150.5f, chartValue(chart, 0, month, month + 1), 0.001f);

        // Each tap only records a start, and getNextStartedActivity() removes it. Each tap's
        // intent is therefore read fresh, and the wallet stays resumed because no screen is built.
        int[] entries = {R.id.llcz, R.id.lltx, R.id.labBaseRight1};
        Class<?>[] screens = {RechargeActivity.class, WithdrawActivity.class, MoneyDetailActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(wallet.get().findViewById(entries[i]));
            assertEquals(screens[i].getName(), shadowOf(wallet.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void accountRecordsAreFilteredByType() throws Exception {
        // Built directly, without going through the wallet; the seeded data yields four records in
        // all.
        MoneyDetailActivity records = Robolectric.buildActivity(MoneyDetailActivity.class).setup().get();
        ListView list = records.findViewById(R.id.lv);
        waitForRows(list, 4);
        tap(records.findViewById(R.id.labBaseRight1));
        // The filter menu is a popup window. Its row 3 selects withdrawals, leaving one record.
        tapRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv), 3);
        waitForRows(list, 1);
        assertEquals("提现记录", text(records, R.id.labBaseTitle1));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("提现", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        // Withdrawals show as negative amounts, here 50.0 shown as -50.0.
        assertEquals("-50.0", ((TextView) row.findViewById(R.id.tv_accfs)).getText().toString());
    }

    @Test
    public void rechargeByWeChatOrAlipayIsNotPaidAndLeavesTheBalance() throws Exception {
        ActivityController<MyMoneyActivity> wallet = wallet();
        tap(wallet.get().findViewById(R.id.llcz));
        ActivityController<RechargeActivity> recharge = next(wallet, RechargeActivity.class);
        waitUntil(() -> "当前余额:500.00元".equals(text(recharge.get(), R.id.tvBalance)), 10000);
        AdapterView<?> tiers = recharge.get().findViewById(R.id.gridView);
        waitForRows(tiers, 3);
        // Tier 1 of the three is the 500 tier, shown as the amount to pay.
        tapRow(tiers, 1);
        assertEquals("¥500.0", text(recharge.get(), R.id.tvAcc));
        tap(recharge.get().findViewById(R.id.tvXZ));
        // The notes link opens the settings web screen with the title passed as an extra. The
        // start is only recorded, not built.
        Intent notes = shadowOf(recharge.get()).getNextStartedActivity();
        assertEquals(SettingWebActivity.class.getName(), notes.getComponent().getClassName());
        assertEquals("充值须知", notes.getStringExtra("Title"));

        tap(recharge.get().findViewById(R.id.tvPay));
        // The WeChat answer arrives later as a started WXPayEntryActivity, so the test waits until
        // some start is recorded.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Building the entry screen with that intent delivers the answer. With no payment made,
        // the recharge screen finishes with the cancel toast.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        waitUntil(recharge.get()::isFinishing, 10000);
        assertEquals("已取消充值", ShadowToast.getTextOfLatestToast());

        // A second recharge screen is built for Alipay. The PayTask in stubs answers as a
        // cancelled payment (6001) unless setTestPaid(true) was called, which this test does not
        // do, hence the failure toast.
        RechargeActivity alipay = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        waitForRows(alipay.findViewById(R.id.gridView), 3);
        tapRow(alipay.findViewById(R.id.gridView), 0);
        tap(alipay.findViewById(R.id.ll_alipay));
        tap(alipay.findViewById(R.id.tvPay));
        waitUntil(alipay::isFinishing, 10000);
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        // Neither payment path changed the server-side balance.
        assertEquals("500.00", user().getString("acc"));
    }

    @Test
    public void withdrawalToAChosenCardLowersTheBalance() throws Exception {
        ActivityController<MyMoneyActivity> wallet = wallet();
        ActivityController<WithdrawActivity> withdraw = withdrawFrom(wallet);
        // Opens the card picker, waits for its single card and picks it.
        pick(withdraw, R.id.llselector, MyBankSelectorActivity.class, R.id.lv, 1, 0);
        assertEquals("尾号3445银行卡", text(withdraw.get(), R.id.tvBankId));

        type(withdraw.get(), R.id.edacc, "200");
        tap(withdraw.get().findViewById(R.id.btn));
        waitUntil(withdraw.get()::isFinishing, 10000);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        ActivityController<WithdrawStatusActivity> status = next(withdraw, WithdrawStatusActivity.class);
        assertEquals("200.0元", text(status.get(), R.id.tvacc));
        // 200 was taken from 500, leaving 300.00 on the server.
        assertEquals("300.00", user().getString("acc"));

        // Resuming the wallet makes it show the new balance, which the wait confirms.
        wallet.restart().resume();
        waitUntil(() -> "300.00".equals(text(wallet.get(), R.id.tvacc)), 10000);
    }

    @Test
    public void bankCardAddedByTypingItsNumberIsOffered() throws Exception {
        ActivityController<MyBankSelectorActivity> cards = Robolectric.buildActivity(MyBankSelectorActivity.class).setup();
        ListView list = cards.get().findViewById(R.id.lv);
        // One card is seeded, so the new card is expected later as the second row.
        waitForRows(list, 1);
        tap(cards.get().findViewById(R.id.tvTitleRight));
        ActivityController<AddBankActivity> add = next(cards, AddBankActivity.class);
        type(add.get(), R.id.etName, "张三");

        File card = File.createTempFile("bankcard", ".jpg");
        Files.write(card.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // The property is set only while the camera screen is built and is cleared right after
        // next(), so it does not leak into other tests.
        System.setProperty("ocr.camera.file", card.getPath());
        tap(add.get().findViewById(R.id.iv_ocr));
        ActivityController<CameraActivity> camera = next(add, CameraActivity.class);
        System.clearProperty("ocr.camera.file");
        assertEquals(CameraActivity.CONTENT_TYPE_BANK_CARD, camera.get().getIntent().getStringExtra(CameraActivity.KEY_CONTENT_TYPE));
        // The camera result goes back with no data intent. The add screen then shows a
        // recognition-failed dialog, so the card number is typed by hand.
        shadowOf(add.get()).callOnActivityResult(requestCode, shadowOf(camera.get()).getResultCode(), null);
        add.restart().resume();
        waitUntil(() -> dialogShows("识别失败！"), 10000);
        type(add.get(), R.id.etBankCode, "6225880137654321");

        // The bank picker lists six rows; row 5 fills the bank name field.
        pick(add, R.id.etBankName, BankChoiceActivity.class, R.id.bankRv, 6, 5);
        assertEquals("招商银行", text(add.get(), R.id.etBankName));
        type(add.get(), R.id.etBankid, "体育西路支行");
        tap(add.get().findViewById(R.id.btn));
        waitUntil(() -> dialogShows("添加成功"), 10000);
        // The screen closes itself after a successful add.
        assertTrue(add.get().isFinishing());

        cards.restart().resume();
        waitForRows(list, 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("招商银行", ((TextView) row.findViewById(R.id.tv_bankname)).getText().toString());
        // The card is shown by its last four digits: 6225880137654321 ends in 4321.
        assertEquals("尾号4321银行卡", ((TextView) row.findViewById(R.id.tv_bankid)).getText().toString());
    }

    @Test
    public void walletWebPageShowsThePageItIsGiven() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMoneyWebActivity.class)
                .putExtra("SettingUrl", ConstValues.WT_URL_root + "/MySeting/FeeStandard").putExtra("Title", "收费标准");
        MyMoneyWebActivity page = Robolectric.buildActivity(MyMoneyWebActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.settingWb);
        waitUntil(() -> shadowOf(webView).getLastLoadedUrl() != null, 10000);
        // The page loads exactly the SettingUrl extra, WT_URL_root plus the path, and the Title
        // extra becomes the screen's title.
        assertEquals("http://wbps.app.example:9078/MySeting/FeeStandard", shadowOf(webView).getLastLoadedUrl());
        assertEquals("收费标准", page.labBaseTitle.getText().toString());
    }

    // ---- rules and error paths -----------------------------------------------------------------

    @Test
    public void withdrawalIsRefusedWhenEmptyZeroOrAboveTheBalance() throws Exception {
        WithdrawActivity withdraw = withdrawFrom(wallet()).get();
        View submit = withdraw.findViewById(R.id.btn);
        // With the amount field empty, the submit button is disabled.
        assertFalse(submit.isEnabled());
        type(withdraw, R.id.edacc, "0");
        tap(submit);
        assertEquals("提现金额不能为零！", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.edacc, ".");
        // Clears the earlier identical toast, so the next assertion proves that the "." input
        // raised its own.
        ShadowToast.reset();
        tap(submit);
        assertEquals("提现金额不能为零！", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.edacc, "800");
        // An amount above the withdrawable sum is rewritten at once to the 500.0 maximum.
        assertEquals("500.0", text(withdraw, R.id.edacc));

        // The server-side balance is lowered behind the open screen, which still allows 500.0, so
        // only a check against the changed balance can refuse the withdrawal.
        user().put("acc", "100.00");
        tap(submit);
        waitForToast("提现金额超过账户余额");
        assertFalse(withdraw.isFinishing());
        assertEquals("100.00", user().getString("acc"));
    }

    @Test
    public void rechargeNeedsAnAmountAndACardNeedsABank() throws Exception {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        waitForRows(recharge.findViewById(R.id.gridView), 3);
        tap(recharge.findViewById(R.id.tvPay));
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());

        AddBankActivity add = Robolectric.buildActivity(AddBankActivity.class).setup().get();
        type(add, R.id.etName, "张三");
        type(add, R.id.etBankCode, "6225880137654321");
        tap(add.findViewById(R.id.btn));
        // Without a chosen bank, the add is refused with a dialog and the server still holds only
        // the seeded card.
        waitUntil(() -> dialogShows("请选择银行"), 10000);
        assertEquals(1, serverData().getJSONArray("bankcards").size());
    }
}
