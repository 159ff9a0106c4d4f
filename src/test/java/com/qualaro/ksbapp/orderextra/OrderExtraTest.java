/*
 * Drives the order-placing helper screens under Robolectric: the whole-vehicle confirmation, the
 * requirement and remark screens it opens, coupon choice, the product picker, the drawer's coupon
 * list and the photo order. Child screens are reached the way the system does it: open takes the
 * caller's pending start-for-result, stores its request code, stops the caller and builds the
 * child, and back delivers the child's result with that code and restarts the caller, so each open
 * must be followed by its back before the next open. Screens are returned only after shown has let
 * the main looper run for about 300 ms, since the screens fill their views on a timer after
 * creation. Clicks advance the looper clock a second first so the click guard lets them through.
 * The photo-order checks read the orders the server stored through picWayBills.
 */
package com.qualaro.ksbapp.orderextra;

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
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.ksbapp.AppTestSupport;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.MailBookNewActivity;
import com.qualaro.ksbapp.activity.main.MainNewActivity;
import com.qualaro.ksbapp.activity.main.xiadan.AdditionalRequirementActivity;
import com.qualaro.ksbapp.activity.main.xiadan.InputRemarkActivity;
import com.qualaro.ksbapp.activity.main.xiadan.KaiDanActivity;
import com.qualaro.ksbapp.activity.main.xiadan.MyCouponActivity;
import com.qualaro.ksbapp.activity.main.xiadan.MyCouponListActivity;
import com.qualaro.ksbapp.activity.main.xiadan.ProductActivity;
import com.qualaro.ksbapp.activity.main.xiadan.TakePictureKaiDanActivity;
import com.qualaro.ksbapp.model.AddressInfo;
import com.qualaro.ksbapp.model.CarInfo;
import com.qualaro.ksbapp.model.OpenCityInfo;
import com.qualaro.ksbapp.model.PriceInfo;
import com.luck.picture.lib.PictureSelectorActivity;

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

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import server.BackendServer;

/** The order helpers: whole-vehicle confirmation, its child screens, coupons, product names, photo order. */
@RunWith(RobolectricTestRunner.class)
public class OrderExtraTest {
    /**
     * Holds the backend returned at setup; checks reach its data through
     * AppTestSupport.serverData.
     */
    private BackendServer server;
    /**
     * Request code of the last screen started for a result, kept from open until back delivers the
     * result; a second open before back overwrites it.
     */
    private int requestCode;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // Permissions are granted up front so screens that need the camera or location do not stop
        // at a permission request.
        AppTestSupport.grantPermissions();
        login(PHONE, PASSWORD);
    }

    @After
    public void tearDown() {
        // Clears the picker's file path so a later check does not receive a stale picture.
        System.clearProperty("pictureselector.files");
    }

    // ---- one test per job -----------------------------------------------------------------------

    @Test
    public void wholeVehicleOrderShowsQuoteDateAndCannotBePaidYet() {
        // The quote's total of 51 shows as 51.0, no coupon applies and the llWV section stays
        // hidden.
        ActivityController<KaiDanActivity> order = kaiDan(51);
        assertEquals("张三", text(order.get(), R.id.tvName));
        assertEquals("51.0", text(order.get(), R.id.tvMoney));
        assertEquals("0张可用", text(order.get(), R.id.tvCouponcntNum));
        assertEquals(View.GONE, order.get().findViewById(R.id.llWV).getVisibility());

        click(order.get().findViewById(R.id.llYYDate));
        // The date picker is a popup window, not a dialog, so it is found through the
        // application's latest popup.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(picker.findViewById(R.id.tv_select));
        // Confirming without scrolling picks today, formatted yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(order.get(), R.id.tvTime));

        click(order.get().findViewById(R.id.tvNext));
        // Next is refused with a toast until the agreement box is checked.
        assertEquals("请阅读并同意《货物托运服务协议》", ShadowToast.getTextOfLatestToast());
        CheckBox agree = order.get().findViewById(R.id.checkBox);
        agree.performClick();
        assertTrue(agree.isChecked());
        click(order.get().findViewById(R.id.tvNext));
        // Even with the agreement checked, this order cannot be placed yet: a toast appears and
        // the screen stays open.
        assertEquals("暂时无法下单", ShadowToast.getTextOfLatestToast());
        assertFalse(order.get().isFinishing());
    }

    @Test
    public void extraRequirementsReturnToOrder() {
        ActivityController<KaiDanActivity> order = kaiDan(51);
        click(order.get().findViewById(R.id.llAdditionalRequirement));
        ActivityController<AdditionalRequirementActivity> extra = open(order, AdditionalRequirementActivity.class);
        // The row around the text handles the click, so the text view's parent is clicked.
        click((View) findText(root(extra.get()), "拍照回单").getParent());
        click(extra.get().findViewById(R.id.llOne));
        click(extra.get().findViewById(R.id.tvOk));
        back(order, extra.get());
        // The result is joined as receipt then pricing mode, each followed by |.
        assertEquals("拍照回单|平台标准定价|", text(order.get(), R.id.etBack));
    }

    @Test
    public void remarkReturnsToOrder() {
        ActivityController<KaiDanActivity> order = kaiDan(51);
        click(order.get().findViewById(R.id.llRemark));
        ActivityController<InputRemarkActivity> remark = open(order, InputRemarkActivity.class);
        ((EditText) remark.get().findViewById(R.id.etRemark)).setText("请走后门");
        // The counter shows the remark's length against the 200 limit: four characters give 4/200.
        assertEquals("4/200", text(remark.get(), R.id.tvNum));
        click(remark.get().findViewById(R.id.btnOk));
        back(order, remark.get());
        assertEquals("请走后门", text(order.get(), R.id.etRemark));
    }

    @Test
    public void couponForOrderMustMeetItsConditions() throws Exception {
        // A total of 120 lets one of the two listed coupons qualify; the newcomer coupon is not
        // offered at all.
        ActivityController<KaiDanActivity> order = kaiDan(120);
        click(order.get().findViewById(R.id.llCoupon));
        ActivityController<MyCouponActivity> coupons = open(order, MyCouponActivity.class);
        ListView list = coupons.get().findViewById(R.id.lvCoupon);
        waitUntil(() -> list.getAdapter().getCount() == 2, 5000);
        assertNull(findText(root(coupons.get()), "新人券"));

        pick(list, 1);
        // The second coupon's condition is not met, so picking it shows a toast and the list stays
        // open.
        assertEquals("不满足使用条件,不能使用", ShadowToast.getTextOfLatestToast());
        assertFalse(coupons.get().isFinishing());
        pick(list, 0);
        back(order, coupons.get());
        // The first coupon takes 10 off, and the available-count row is hidden once a coupon is in
        // use.
        assertEquals("-10.0", text(order.get(), R.id.tvDiscountsMoney));
        assertEquals("已优惠¥10.0", text(order.get(), R.id.tvDiscountsMoney2));
        assertEquals(View.GONE, order.get().findViewById(R.id.llCouponNum).getVisibility());
    }

    @Test
    public void productPickerReturnsThreeLevels() throws Exception {
        // The picker is started with an empty intent and fills its first list from the server.
        ProductActivity picker = shown(Robolectric.buildActivity(ProductActivity.class, new Intent()).setup()).get();
        ListView lv1 = picker.findViewById(R.id.lv1);
        ListView lv2 = picker.findViewById(R.id.lv2);
        ListView lv3 = picker.findViewById(R.id.lv3);
        waitUntil(() -> lv1.getAdapter().getCount() == 2, 5000);
        lv1.performItemClick(null, 0, 0);
        // Each pick fills the next level: two entries in the first list, two under its first
        // entry, and two under that.
        assertEquals(2, lv2.getAdapter().getCount());
        lv2.performItemClick(null, 0, 0);
        assertEquals(2, lv3.getAdapter().getCount());
        // Picking the second third-level entry finishes the picker with all three levels and the
        // small class as extras.
        lv3.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("建材/板材/石膏板/石材", result.getStringExtra("product1") + "/" + result.getStringExtra("product2")
                + "/" + result.getStringExtra("product3") + "/" + result.getStringExtra("smallclass"));
    }

    @Test
    public void drawerListsMyCoupons() throws Exception {
        ActivityController<MainNewActivity> home = Robolectric.buildActivity(MainNewActivity.class).setup();
        home.get().findViewById(R.id.llMyCoupon).performClick();
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(MyCouponListActivity.class.getName(), started.getComponent().getClassName());
        MyCouponListActivity mine = shown(Robolectric.buildActivity(MyCouponListActivity.class, started).setup()).get();
        ListView list = mine.findViewById(R.id.lvCoupon);
        // Three coupons are listed; the third, the newcomer coupon, shows the rlCanUse overlay,
        // while the first does not.
        waitUntil(() -> list.getAdapter().getCount() == 3, 5000);
        View expired = row(list, 2);
        assertEquals("新人券", ((TextView) expired.findViewById(R.id.tvCoupon_name)).getText().toString());
        assertEquals(View.VISIBLE, expired.findViewById(R.id.rlCanUse).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.rlCanUse).getVisibility());
    }

    @Test
    public void photoOrderUploadsWaybillPictureWithSenderFromContacts() throws Exception {
        ActivityController<TakePictureKaiDanActivity> photo = fromHome();
        // The sender is prefilled from the logged-in user.
        assertEquals("张三", text(photo.get(), R.id.etBsiteName));
        File picture = picture();
        System.setProperty("pictureselector.files", picture.getPath());
        takePhoto(photo);
        // After one photo is taken the grid holds two tiles.
        assertEquals(2, ((android.widget.GridView) photo.get().findViewById(R.id.gvPic)).getAdapter().getCount());

        click(photo.get().findViewById(R.id.iv_Bsite_txl));
        ActivityController<MailBookNewActivity> book = open(photo, MailBookNewActivity.class);
        waitUntil(() -> findText(root(book.get()), "李四") != null, 5000);
        View item = findText(root(book.get()), "李四");
        // The name's text view sits inside the row; the loop climbs parents up to the rl_main row,
        // which handles the click.
        while (item.getId() != R.id.rl_main) {
            item = (View) item.getParent();
        }
        item.performClick();
        back(photo, book.get());
        assertEquals("李四", text(photo.get(), R.id.etBsiteName));

        click(photo.get().findViewById(R.id.tvSave));
        // The success dialog appears asynchronously after the upload, then the screen finishes.
        waitUntil(() -> dialogShows("下单成功"), 10000);
        assertTrue(photo.get().isFinishing());
        JSONObject bill = picWayBills().get(0);
        // The stored order must carry the contact chosen from the book, its address and the centre
        // id.
        assertEquals("李四/13900000001/北京路步行街/GZ001", bill.getString("s_name") + "/" + bill.getString("s_mobile")
                + "/" + bill.getString("s_addr") + "/" + bill.getString("centerid"));
        // The uploaded picture is downloaded again and compared by length with the local file.
        try (InputStream in = new URL("http://files.example:8030/" + bill.getString("picstr")).openStream()) {
            assertEquals(picture.length(), in.readAllBytes().length);
        }
    }

    // ---- rules and error paths the jobs rest on ----------------------------------------------

    @Test
    public void photoOrderRefusesMissingSenderAndPlacesOutsideTheServiceArea() throws Exception {
        ActivityController<TakePictureKaiDanActivity> photo = fromHome();
        ((EditText) photo.get().findViewById(R.id.etBsiteName)).setText("");
        click(photo.get().findViewById(R.id.tvSave));
        assertTrue(dialogShows("请填写发货人"));
        ((EditText) photo.get().findViewById(R.id.etBsiteName)).setText("张三");

        AddressInfo airport = new AddressInfo();
        airport.setAddress("广州白云国际机场");
        airport.setLongitude(113.2988);
        airport.setLatitude(23.3924);
        // what the map picker answers (its button needs the home screen's location: see the report)
        shadowOf(photo.get()).callOnActivityResult(TakePictureKaiDanActivity.TYPE_ADDRESS, Activity.RESULT_OK,
                new Intent().putExtra("addressInfo", airport));
        // The screen resolves the coordinates to a district asynchronously, so the check waits for
        // the area text.
        waitUntil(() -> "白云区".equals(text(photo.get(), R.id.tvBsiteArea)), 5000);
        // Clears the dialogs already shown, so dialogShows cannot match the earlier refusal.
        ShadowDialog.reset();
        click(photo.get().findViewById(R.id.tvSave));
        assertTrue(dialogShows("该地址暂未开通"));
        assertFalse(photo.get().isFinishing());
        // A refused address leaves the server with no photo orders.
        assertTrue(picWayBills().isEmpty());
    }

    @Test
    public void requirementScreenKeepsReceiptsAndOnePricingMode() {
        ActivityController<KaiDanActivity> order = kaiDan(51);
        click(order.get().findViewById(R.id.llAdditionalRequirement));
        ActivityController<AdditionalRequirementActivity> first = open(order, AdditionalRequirementActivity.class);
        // The first visit picks only the paper receipt.
        click((View) findText(root(first.get()), "纸质回单").getParent());
        click(first.get().findViewById(R.id.tvOk));
        back(order, first.get());

        click(order.get().findViewById(R.id.llAdditionalRequirement));
        ActivityController<AdditionalRequirementActivity> again = open(order, AdditionalRequirementActivity.class);
        // Reopening keeps the receipt chosen before, and picking llTwo after llOne leaves only the
        // second pricing mode.
        click(again.get().findViewById(R.id.llOne));
        click(again.get().findViewById(R.id.llTwo));
        click(again.get().findViewById(R.id.tvOk));
        back(order, again.get());
        assertEquals("纸质回单|和司机商议定价|", text(order.get(), R.id.etBack));
    }

    @Test
    public void couponLeftOutAndRequoteShowTheFreightAgain() throws Exception {
        ActivityController<KaiDanActivity> order = kaiDan(120);
        click(order.get().findViewById(R.id.llCoupon));
        ActivityController<MyCouponActivity> coupons = open(order, MyCouponActivity.class);
        ListView list = coupons.get().findViewById(R.id.lvCoupon);
        waitUntil(() -> list.getAdapter().getCount() == 2, 5000);
        pick(list, 0);
        back(order, coupons.get());
        click(order.get().findViewById(R.id.llCoupon));
        ActivityController<MyCouponActivity> none = open(order, MyCouponActivity.class);
        // Choosing 不使用 removes the discount line and shows the coupon count again.
        click(findText(root(none.get()), "不使用"));
        back(order, none.get());
        assertEquals(View.GONE, order.get().findViewById(R.id.tvDiscountsMoney).getVisibility());
        assertEquals(View.VISIBLE, order.get().findViewById(R.id.llCouponNum).getVisibility());

        ((EditText) order.get().findViewById(R.id.etWeight)).setText("1");
        waitUntil(() -> "51.0".equals(text(order.get(), R.id.tvMoney)), 5000);
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The whole-vehicle confirmation as TmsOrderActivity's quote opens it, with the quote's total. */
    private static ActivityController<KaiDanActivity> kaiDan(double total) {
        // One vehicle is both the list and the chosen car, matching how the quote screen passes
        // them.
        CarInfo car = new CarInfo();
        car.setGid("b0000000-0000-4000-8000-000000000101");
        List<CarInfo> cars = new ArrayList<>();
        cars.add(car);
        AddressInfo sender = new AddressInfo();
        sender.setName("张三");
        sender.setPhone(PHONE);
        PriceInfo price = new PriceInfo();
        price.setTotal(total);
        OpenCityInfo city = new OpenCityInfo();
        city.setCity("广州市");
        city.setCompanyid("wtcp001");
        // The extras mirror the quote screen's intent: whole-vehicle transport, a 12 distance, no
        // extra addresses, an empty booking date and order type 1.
        Intent intent = new Intent().putExtra("carList", new ArrayList<>(cars)).putExtra("carInfo", car)
                .putExtra("istailstock", 0).putExtra("transport_type", "整车").putExtra("distance", "12")
                .putExtra("bsiteAddressInfo", sender).putExtra("addressList", new ArrayList<AddressInfo>())
                .putExtra("pricetInfo", price).putExtra("city", city).putExtra("myYYDate", "").putExtra("ordertype", 1);
        return shown(Robolectric.buildActivity(KaiDanActivity.class, intent).setup());
    }

    /** The photo order as the home screen's header entry opens it. */
    private ActivityController<TakePictureKaiDanActivity> fromHome() {
        ActivityController<MainNewActivity> home = Robolectric.buildActivity(MainNewActivity.class).setup();
        // The header entry is clicked directly, without the looper delay, because it is the first
        // tap on a freshly built screen.
        home.get().findViewById(R.id.tvTakePicture).performClick();
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(TakePictureKaiDanActivity.class.getName(), started.getComponent().getClassName());
        return shown(Robolectric.buildActivity(TakePictureKaiDanActivity.class, started).setup());
    }

    /** Taps the add tile, picks 拍照 in the sheet and returns the camera's picture. */
    private void takePhoto(ActivityController<TakePictureKaiDanActivity> photo) {
        android.widget.GridView grid = photo.get().findViewById(R.id.gvPic);
        // Tile 0 is the add tile while the grid is empty; it opens a sheet whose 拍照 entry starts
        // the picker for a result.
        grid.performItemClick(null, 0, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(findText(sheet.getWindow().getDecorView(), "拍照"));
        ActivityController<PictureSelectorActivity> camera = open(photo, PictureSelectorActivity.class);
        back(photo, camera.get());
    }

    /** Taps a coupon row and confirms it in the dialog. */
    private static void pick(ListView list, int position) {
        // Taps the row at position, then confirms the dialog it opens; a refused coupon shows a
        // toast instead of finishing the list.
        list.performItemClick(null, position, position);
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    /** Starts the screen the activity asked for, as the system does: the activity stops first. */
    private <T extends Activity> ActivityController<T> open(ActivityController<?> from, Class<T> screen) {
        // Fails at once if the caller started no screen for a result or started a different
        // screen.
        ShadowActivity.IntentForResult started = shadowOf(from.get()).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        requestCode = started.requestCode;
        // The caller is paused and stopped before the child is built, in the system's order, so
        // back can restart it.
        from.pause().stop();
        return shown(Robolectric.buildActivity(screen, started.intent).setup());
    }

    /** The screen once BaseActivity has filled it (DataToUI runs on a timer after InitUI). */
    private static <T extends Activity> ActivityController<T> shown(ActivityController<T> screen) {
        // Polls until 300 ms of wall-clock time have passed; waitUntil's checked exception is
        // rethrown as AssertionError because callers do not declare it.
        long end = System.currentTimeMillis() + 300;
        try {
            waitUntil(() -> System.currentTimeMillis() > end, 5000);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return screen;
    }

    /** Returns from the finished screen with its result. */
    private void back(ActivityController<?> to, Activity from) {
        // Results are delivered only from a screen that has finished, using the request code
        // stored by the matching open.
        assertTrue(from.isFinishing());
        shadowOf(to.get()).callOnActivityResult(requestCode, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // Restarting and resuming the caller runs the code the screen has in those lifecycle steps
        // after it receives the result.
        to.restart().resume();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** A user's tap: a second apart from the last, so the double-click guard lets it pass. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Asserts that a listener handled the click, so a tap on a view with no click handler
        // fails instead of doing nothing.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean dialogShows(String text) {
        // Idles the looper first so dialogs posted to show are shown, and matches only dialogs
        // still on screen.
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null) return true;
        }
        return false;
    }

    private static File picture() throws Exception {
        File file = File.createTempFile("waybill", ".jpg");
        file.deleteOnExit();
        // An 8 by 8 bitmap compressed as JPEG at quality 90 gives a small valid image for the
        // upload; the file is deleted when the JVM exits.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.OutputStream out = Files.newOutputStream(file.toPath())) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The photo orders the stand-in received. */
    private List<JSONObject> picWayBills() throws Exception {
        com.alibaba.fastjson.JSONArray bills = AppTestSupport.serverData().getJSONArray("picwaybills");
        // The server has no picwaybills list until a photo order is stored, so null gives an empty
        // list.
        return bills == null ? new ArrayList<>() : bills.toJavaList(JSONObject.class);
    }
}
