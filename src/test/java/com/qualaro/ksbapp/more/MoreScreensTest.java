/*
 * Drives the settings, version check, charge standard, fee detail, sharing and customer-service
 * screens under Robolectric against the BackendServer from AppTestSupport, checking views, started
 * intents, dialogs, toasts and stored preferences. Each test builds its activities directly and
 * waits on background loads with waitUntil. Results pass between screens by pairing
 * getNextStartedActivityForResult with receiveResult, as Android would deliver them. Clicks go
 * through tap, which first advances the main looper by one second so NoDoubleClickUtils accepts
 * each one. ConstValues is set up for the application before every test, and the debug switch is
 * cleared after every test.
 */
package com.qualaro.ksbapp.more;

import static com.qualaro.ksbapp.AppTestSupport.PASSWORD;
import static com.qualaro.ksbapp.AppTestSupport.PHONE;
import static com.qualaro.ksbapp.AppTestSupport.findText;
import static com.qualaro.ksbapp.AppTestSupport.login;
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.LoginActivity;
import com.qualaro.ksbapp.activity.main.RegisterActivity;
import com.qualaro.ksbapp.activity.main.address.CityActivity;
import com.qualaro.ksbapp.activity.main.more.ChargeStandardActivity;
import com.qualaro.ksbapp.activity.main.more.FeeDetailActivity;
import com.qualaro.ksbapp.activity.main.more.ShareActivity;
import com.qualaro.ksbapp.activity.user.AboutUsActivity;
import com.qualaro.ksbapp.activity.user.ComplaintProposalActivity;
import com.qualaro.ksbapp.activity.user.CustomerServiceCenterActivity;
import com.qualaro.ksbapp.activity.user.MoreSetUpActivity;
import com.qualaro.ksbapp.activity.user.SettingWebActivity;
import com.qualaro.ksbapp.AppTestSupport;
import com.qualaro.ksbapp.model.CarInfo;
import com.qualaro.ksbapp.model.OpenCityInfo;
import com.qualaro.ksbapp.model.PriceInfo;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.widget.CustomProgressDialog;
import com.qualaro.ksbapp.widget.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import server.BackendServer;

/** 更多设置, the update check, charges, sharing and customer service, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {
    /**
     * The Robolectric application, used for preferences, the package manager and the cache
     * directory.
     */
    private Application app;
    /**
     * Kept so unknownProcedureUploadsTheErrorText can read the messages the server has received.
     */
    private BackendServer server;

    /**
     * ConstValues.InitParams must run with the application before any screen is built, because the
     * screens read their settings through ConstValues.
     */
    @Before
    public void setUp() {
        server = AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.grantPermissions();
        ConstValues.InitParams(app);
    }

    /**
     * ConstValues.isOpenDebug is static state, and
     * testModeSwitchIsOfferedToDebuggersAndForcesANewLogin turns it on, so it is switched off
     * after every test to keep later tests out of test mode.
     */
    @After
    public void tearDown() {
        ConstValues.setIsOpenDebug(false);
    }

    // ---- jobs ------------------------------------------------------------------------------

    @Test
    public void signOutFromSettingsClearsPasswordAndOpensLogin() throws Exception {
        // Logging in first gives the settings screen an account and a stored password for the
        // sign-out to clear.
        login(PHONE, PASSWORD);
        MoreSetUpActivity settings = Robolectric.buildActivity(MoreSetUpActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(R.id.setUpRv);
        // The adapter is attached only after the rows load in the background, so the test waits up
        // to 6000 ms before counting them.
        waitUntil(() -> rows.getAdapter() != null, 6000);
        assertEquals(6, rows.getAdapter().getItemCount());
        // For a user who is not a debugger, the test-mode row is absent, which leaves the six rows
        // counted above.
        assertNull(findText(rows, "开启测试模式"));
        tap(settings.findViewById(R.id.signOutTv));
        // The sign-out asks for confirmation, and only the dialog's "退出" button goes on.
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出"));
        // Signing out empties the stored password but, as the login screen shows below, keeps the
        // phone number.
        assertEquals("", ConstValues.getValue(app, "password"));
        assertTrue(settings.isFinishing());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is built from the exact intent it was started with, so the test sees
        // the fields as that screen fills them.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.etPhone)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.etPassword)).getText().toString());
    }

    @Test
    public void versionRowAnswersFromTheStandInsVersionData() throws Exception {
        // No login here, because the version row works without an account.
        MoreSetUpActivity settings = Robolectric.buildActivity(MoreSetUpActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(R.id.setUpRv);
        waitUntil(() -> rows.getAdapter() != null, 6000);
        // The version row shows the installed version, and the answers below depend on how it
        // compares with the server's version 1.
        assertNotNull(findText(rows, "当前版本:V1"));
        tap(row(rows, "版本信息"));
        // With equal versions, the dialog still offers an update instead of staying silent.
        waitUntil(() -> dialogSays("已经是最新版本了...是否还要继续更新?"), 6000);

        // an older build on the device: the stand-in's version 1 is newer
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        // The same row, tapped again after the version code changed, now takes the new-version
        // branch, so the installed version is read again on each tap.
        tap(row(rows, "版本信息"));
        waitUntil(() -> dialogSays("发现新版本,是否更新?"), 6000);
        // "更新" hands the download URL from the server's version data to an ACTION_VIEW intent
        // instead of downloading inside the app.
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "更新"));
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://files.example:8030/ksbapp.apk", download.getDataString());
    }

    @Test
    public void chargeStandardShowsTheCitysVehiclesAndFeesAndChangesCity() throws Exception {
        OpenCityInfo guangzhou = new OpenCityInfo();
        guangzhou.setCity("广州市");
        // The city arrives as a serializable OpenCityInfo under "city", while the city picker
        // below gets a plain string.
        Intent intent = new Intent(app, ChargeStandardActivity.class).putExtra("city", guangzhou);
        ChargeStandardActivity charges = Robolectric.buildActivity(ChargeStandardActivity.class, intent).setup().get();
        TextView carName = charges.findViewById(R.id.tvCarName);
        ListView fees = charges.findViewById(R.id.lvLF);
        // The fee list fills after the city's vehicles load, so the test waits for the first
        // vehicle's three fee rows.
        waitUntil(() -> fees.getAdapter().getCount() == 3, 6000);
        assertEquals("小面包车", carName.getText().toString());
        // The start price is shown as "30.0元", with one decimal, while the fee rows use "¥" and
        // two decimals.
        assertEquals("30.0元", text(charges, R.id.tvStartPrice));
        assertEquals("起步价(5公里)", feeRow(fees, 0, R.id.tvChargeProject));
        assertEquals("¥30.00", feeRow(fees, 0, R.id.tvFee));
        assertEquals("分阶段(50-200公里)", feeRow(fees, 2, R.id.tvChargeProject));
        assertEquals("¥2.40", feeRow(fees, 2, R.id.tvFee));
        assertEquals(6, ((ListView) charges.findViewById(R.id.lvXQ)).getAdapter().getCount());

        // ivRight steps to the next vehicle in the list, and the fee rows reload for it, with its
        // start fee of 45.00.
        tap(charges.findViewById(R.id.ivRight));
        waitUntil(() -> "¥45.00".equals(feeRow(fees, 0, R.id.tvFee)), 6000);
        assertEquals("中面包车", carName.getText().toString());

        // Tapping the title opens CityActivity for a result and passes the current city's name as
        // a string extra.
        tap(charges.getTvTitle());
        Intent pick = shadowOf(charges).getNextStartedActivityForResult().intent;
        assertEquals("广州市", pick.getStringExtra("city"));
        CityActivity cities = Robolectric.buildActivity(CityActivity.class, pick).setup().get();
        ListView cityList = cities.findViewById(R.id.lvCity);
        waitUntil(() -> cityList.getAdapter() != null && cityList.getAdapter().getCount() == 3, 6000);
        // Position 1 is the city the title then names, 深圳市.
        cityList.performItemClick(null, 1, 1);
        shadowOf(charges).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        // The title takes the form "收费标准-" followed by the city, and the vehicle selection falls
        // back to the first vehicle of that city.
        assertEquals("收费标准-深圳市", charges.getTvTitle().getText().toString());
        waitUntil(() -> "¥35.00".equals(feeRow(fees, 0, R.id.tvFee)), 6000);
        assertEquals("小面包车", carName.getText().toString());

        tap(charges.getTvTitle());
        Intent pickAgain = shadowOf(charges).getNextStartedActivityForResult().intent;
        CityActivity citiesAgain = Robolectric.buildActivity(CityActivity.class, pickAgain).setup().get();
        ListView cityListAgain = citiesAgain.findViewById(R.id.lvCity);
        waitUntil(() -> cityListAgain.getAdapter() != null && cityListAgain.getAdapter().getCount() == 3, 6000);
        // The city at position 2 has no vehicles, so the fee list empties and the vehicle name is
        // blanked, with no error dialog.
        cityListAgain.performItemClick(null, 2, 2);
        shadowOf(charges).receiveResult(pickAgain, shadowOf(citiesAgain).getResultCode(), shadowOf(citiesAgain).getResultIntent());
        waitUntil(() -> fees.getAdapter().getCount() == 0, 6000);
        assertEquals("", carName.getText().toString());
    }

    @Test
    public void feeDetailShowsTheQuotesPartsAndLinksToChargeStandard() throws Exception {
        OpenCityInfo city = new OpenCityInfo();
        city.setCity("广州市");
        CarInfo car = new CarInfo();
        car.setStart_km(5);
        car.setStart_price(30);
        PriceInfo price = new PriceInfo();
        price.setTotal(66);
        price.setDistance(12);
        price.setFreight(36);
        price.setTailstockacc(0);
        // All the screen's figures come from these extras, so nothing is fetched for the quote,
        // and the key "pricetInfo" must be spelled as the screen reads it.
        Intent intent = new Intent(app, FeeDetailActivity.class).putExtra("carList", new ArrayList<>(Arrays.asList(car)))
                .putExtra("pricetInfo", price).putExtra("car", car).putExtra("distance", "17.0").putExtra("city", city);
        FeeDetailActivity detail = Robolectric.buildActivity(FeeDetailActivity.class, intent).setup().get();
        // The amount is written after the screen has set up, so the test waits until it is no
        // longer empty.
        waitUntil(() -> text(detail, R.id.tvMoney).length() > 0, 6000);
        assertEquals("66.0", text(detail, R.id.tvMoney));
        // These lines carry the worked quote: 17.0 km in all, 5.0 km covered by the start price,
        // and 12.0 km over it, billed at the freight of 36, which shows as "¥36.0".
        assertEquals("(总里程17.0公里)", text(detail, R.id.tvTotalDistance));
        assertEquals("起步价(5.0公里)", text(detail, R.id.tvStart_km));
        assertEquals("超里程(12.0公里)", text(detail, R.id.tvOverstepDistance));
        assertEquals("¥36.0", text(detail, R.id.tvOverstep_price));

        // The "收费标准" link forwards the same OpenCityInfo, so the charge standard opens on the
        // quote's city.
        tap(findText(detail.getWindow().getDecorView(), "收费标准"));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChargeStandardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("广州市", ((OpenCityInfo) next.getSerializableExtra("city")).getCity());
    }

    @Test
    public void shareFetchesTheUsersLinkAndSharesThroughWeChat() throws Exception {
        login(PHONE, PASSWORD);
        MoreSetUpActivity settings = Robolectric.buildActivity(MoreSetUpActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(R.id.setUpRv);
        waitUntil(() -> rows.getAdapter() != null, 6000);
        // The share row shows ShareDialog straight away, before any request.
        tap(row(rows, "分享给朋友"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        tap(dialog.findViewById(R.id.ivShare));
        // The dialog is dismissed before ShareActivity starts.
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        // tvxz is filled only after the user's share data arrives, and it keeps the server's line
        // break between the two rules.
        waitUntil(() -> text(share, R.id.tvxz).length() > 0, 6000);
        assertEquals("1. 好友通过链接注册并下单\n2. 奖励在好友首单完成后发放", text(share, R.id.tvxz));
        tap(share.findViewById(R.id.tvShareWX));
        // No app can take the share on the Robolectric device, so the button ends in this toast.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void complaintWithPhotoIsSavedAndListed() throws Exception {
        login(PHONE, PASSWORD);
        CustomerServiceCenterActivity center = Robolectric.buildActivity(CustomerServiceCenterActivity.class).setup().get();
        RecyclerView records = center.findViewById(R.id.feedbackRecordRv);
        // The logged-in account starts with one feedback record, so the count of 1 marks the
        // loaded state.
        waitUntil(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1, 6000);
        assertEquals("400-000-0000", text(center, R.id.servicePhoneTv));

        tap(center.findViewById(R.id.complaintProposalLl));
        Intent open = shadowOf(center).getNextStartedActivityForResult().intent;
        ComplaintProposalActivity complaint = Robolectric.buildActivity(ComplaintProposalActivity.class, open).setup().get();
        ((EditText) complaint.findViewById(R.id.problemProposalEt)).setText("司机迟到了半小时");
        RecyclerView photos = complaint.findViewById(R.id.proposalPhotoRv);
        // The photo grid starts with one child, the add cell, and new photos go in front of it.
        waitUntil(() -> photos.getChildCount() == 1, 6000);
        pickFromGallery(complaint, photos, picture());
        // Each photo, from the gallery or the camera, adds one item: 1 add cell plus 1 photo gives
        // 2, and the camera makes 3.
        assertEquals(2, photos.getAdapter().getItemCount());
        takeWithCamera(complaint, photos);
        assertEquals(3, photos.getAdapter().getItemCount());

        tap(complaint.findViewById(R.id.submitBtn));
        // Submitting uploads the text and both photos, so the wait is longer, and the screen
        // finishes only when the save succeeds.
        waitUntil(complaint::isFinishing, 10000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The center opened the complaint screen for a result, and RESULT_OK is what makes it
        // reload its records.
        shadowOf(center).receiveResult(open, Activity.RESULT_OK, null);
        waitUntil(() -> records.getAdapter().getItemCount() == 2, 6000);
        // The newest record is listed first, at child 0.
        View newest = records.getChildAt(0);
        assertNotNull(findText(newest, "司机迟到了半小时"));
        assertNotNull(findText(newest, "待处理"));
        RecyclerView shown = newest.findViewById(R.id.feedBackPhotoRv);
        // Both attached photos come back with the record, as a nested list.
        assertEquals(2, shown.getAdapter().getItemCount());
    }

    // ---- rules and error paths -------------------------------------------------------------

    @Test
    public void settingsRowsOpenTheirScreensAndTheAgreementPageIsServed() throws Exception {
        MoreSetUpActivity settings = Robolectric.buildActivity(MoreSetUpActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(R.id.setUpRv);
        waitUntil(() -> rows.getAdapter() != null, 6000);
        tap(row(rows, "修改登录密码"));
        Intent password = shadowOf(settings).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), password.getComponent().getClassName());
        // The password row reuses RegisterActivity, and the "Register" extra switches it to
        // password change.
        assertEquals("修改密码", password.getStringExtra("Register"));
        // One tap starts exactly one activity, so no second intent is queued.
        assertNull(shadowOf(settings).getNextStartedActivity());

        tap(row(rows, "关于我们"));
        assertEquals(AboutUsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        tap(row(rows, "用户协议"));
        Intent web = shadowOf(settings).getNextStartedActivity();
        SettingWebActivity page = Robolectric.buildActivity(SettingWebActivity.class, web).setup().get();
        WebView webView = page.findViewById(R.id.settingWb);
        // The page loads its URL after setup, so the test waits until the web view has been given
        // one.
        waitUntil(() -> shadowOf(webView).getLastLoadedUrl() != null, 6000);
        assertEquals("用户协议", page.labBaseTitle.getText().toString());
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("http://wbps.app.example:9078/MySeting/UserProtocolC", url);
        // Robolectric's web view renders nothing, so the page is fetched separately to show that
        // the URL really serves the agreement.
        assertTrue(served(url).contains("<h1>用户协议</h1>"));

        tap(row(rows, "隐私协议"));
        // The privacy row passes its URL to the web screen in the "SettingUrl" extra.
        assertEquals("https://app.example/ksb_Statement.html", shadowOf(settings).getNextStartedActivity().getStringExtra("SettingUrl"));
        assertTrue(served("https://app.example/ksb_Statement.html").contains("<h1>隐私协议</h1>"));
    }

    /** The page at the url, as the web view gets it. */
    public static String served(String url) throws Exception {
        // Any status other than 200 fails the test, and the whole body is then read as UTF-8 text.
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void testModeSwitchIsOfferedToDebuggersAndForcesANewLogin() throws Exception {
        login(PHONE, PASSWORD);
        // The debugger flag is set on the logged-in user before the screen is built, because it
        // decides whether the test-mode row exists.
        ConstValues.LoginUser().setIsdebugger(1);
        MoreSetUpActivity settings = Robolectric.buildActivity(MoreSetUpActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(R.id.setUpRv);
        waitUntil(() -> rows.getAdapter() != null, 6000);
        // tvdebug stays hidden while debug mode is off.
        assertEquals(View.GONE, settings.findViewById(R.id.tvdebug).getVisibility());
        // The test-mode row is last and may be off screen, so the list is scrolled and the looper
        // idled until the row is laid out where findText can reach it.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The switch is the row's right icon, not the row itself.
        tap(row(rows, "开启测试模式").findViewById(R.id.rightIconIv));
        // Switching it sets both the static flag and the stored "IsOpenDebug" preference, so the
        // mode outlives this screen.
        assertTrue(ConstValues.isOpenDebug);
        assertTrue(ConstValues.getBooleanValue(app, "IsOpenDebug", false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "切换了环境请重新登录"));
        // Changing environment forces a new login: "退出" clears the password and opens the login
        // screen, as in the plain sign-out.
        tap(findText(dialog.getWindow().getDecorView(), "退出"));
        assertEquals("", ConstValues.getValue(app, "password"));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        MoreSetUpActivity again = Robolectric.buildActivity(MoreSetUpActivity.class).setup().get();
        waitUntil(() -> ((RecyclerView) again.findViewById(R.id.setUpRv)).getAdapter() != null, 6000);
        // A fresh settings screen shows tvdebug because the debug flag is still on, until tearDown
        // clears it.
        assertEquals(View.VISIBLE, again.findViewById(R.id.tvdebug).getVisibility());
    }

    @Test
    public void unknownProcedureUploadsTheErrorText() throws Exception {
        // Building an HttpUtilsNew starts the request itself, and onResult is left empty because
        // only the server side is checked.
        new HttpUtilsNew(new JSONHelper("QSP_NO_SUCH_PROC")) {
            @Override
            public void onResult(String result, boolean isSuccess) {
            }
        };
        // The error for an unknown procedure reaches the server as an uploaded message, which is
        // checked by its text.
        waitUntil(() -> !server.messages().isEmpty(), 6000);
        assertTrue(server.messages().get(0).contains("找不到存储过程 QSP_NO_SUCH_PROC"));
    }

    @Test
    public void complaintWithoutTextIsRefusedAndHotlineIsDialled() throws Exception {
        login(PHONE, PASSWORD);
        CustomerServiceCenterActivity center = Robolectric.buildActivity(CustomerServiceCenterActivity.class).setup().get();
        tap(center.findViewById(R.id.phoneServiceLl));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(findText(ask.getWindow().getDecorView(), "是否拨打客服电话"));
        // After "确定", the dial intent carries the hotline number that the center displays, with no
        // call placed directly.
        tap(findText(ask.getWindow().getDecorView(), "确定"));
        Intent dial = shadowOf(center).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        // Built without an intent, this complaint screen is not tied to the center's result.
        ComplaintProposalActivity complaint = Robolectric.buildActivity(ComplaintProposalActivity.class).setup().get();
        waitUntil(() -> ((RecyclerView) complaint.findViewById(R.id.proposalPhotoRv)).getChildCount() == 1, 6000);
        tap(complaint.findViewById(R.id.submitBtn));
        // Submitting with empty text brings up the progress dialog and closes it again without
        // finishing the screen.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomProgressDialog && !ShadowDialog.getLatestDialog().isShowing(), 6000);
        assertFalse(complaint.isFinishing());
        CustomerServiceCenterActivity reopened = Robolectric.buildActivity(CustomerServiceCenterActivity.class).setup().get();
        RecyclerView records = reopened.findViewById(R.id.feedbackRecordRv);
        waitUntil(() -> records.getAdapter() != null, 6000);
        // A reopened center still lists just the one seeded record, so nothing was saved.
        assertEquals(1, records.getAdapter().getItemCount());
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** A user's tap: a second apart, as NoDoubleClickUtils wants. */
    private static void tap(View view) {
        // Advancing the clock one second clears NoDoubleClickUtils' interval and also runs any
        // pending main-thread work before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /** The settings row with this title. */
    private static View row(RecyclerView rows, String title) {
        // findText finds the title's text view, and findContainingItemView climbs to its row, so
        // the result is null if the title is not laid out.
        return rows.findContainingItemView(findText(rows, title));
    }

    private static boolean dialogSays(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message counts only while the latest dialog is showing, so waitUntil keeps polling
        // until the right dialog is up.
        return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), message) != null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String feeRow(ListView list, int position, int id) {
        // The row is built fresh from the adapter instead of read from laid-out children, so it
        // works for any position, even off screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A picture in the device's gallery. */
    private File picture() throws Exception {
        File file = new File(app.getCacheDir(), "gallery.jpg");
        // A small 8x8 bitmap is enough to be a valid JPEG, and each call writes over the same
        // cache file.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Taps the add cell, chooses 手机拍照 and answers as the camera does: the photo written to the given uri. */
    private void takeWithCamera(ComplaintProposalActivity complaint, RecyclerView photos) throws Exception {
        // The add cell is always the grid's last child.
        tap(photos.getChildAt(photos.getChildCount() - 1));
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手机拍照"));
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(complaint).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera must write through the app's FileProvider uri, so the test checks that
        // authority before writing there.
        assertEquals("com.qualaro.ksbapp.fileprovider", output.getAuthority());
        // The test writes the picture's bytes to the output uri itself, as a camera app would
        // before returning.
        try (OutputStream out = complaint.getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(picture().toPath()));
        }
        // The camera returns no data intent, so the screen has to take the photo from the uri it
        // gave out, and idling lets it add the photo.
        shadowOf(complaint).receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the add cell, chooses 相册选择 and answers as the gallery does with the picked file. */
    private static void pickFromGallery(ComplaintProposalActivity complaint, RecyclerView photos, File file) {
        View add = photos.getChildAt(photos.getChildCount() - 1);
        tap(add);
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册选择"));
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = shadowOf(complaint).getNextStartedActivityForResult();
        // The gallery is asked through ACTION_OPEN_DOCUMENT, and the reply carries a file uri for
        // the picture.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.intent.getAction());
        shadowOf(complaint).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
