/*
 * Drives the order address screens under Robolectric after a real login. Each test builds an
 * activity, usually with the intent that the home screen or an earlier picker started, types into
 * its fields and waits with waitUntil for the asynchronous search or pick to land. It then reads
 * back the result intent, the latest dialog, a toast or a value saved through ConstValues.
 * Robolectric does not deliver results between activities that were built separately, so the home
 * tests pass each picker's result back to the home screen by hand with receiveResult and the
 * original request intent. Small helpers build coordinate-only addresses, read the latest dialog
 * and climb from a text view to its result row.
 */
package com.qualaro.ksbapp.address;

import static com.qualaro.ksbapp.AppTestSupport.PASSWORD;
import static com.qualaro.ksbapp.AppTestSupport.PHONE;
import static com.qualaro.ksbapp.AppTestSupport.findText;
import static com.qualaro.ksbapp.AppTestSupport.login;
import static com.qualaro.ksbapp.AppTestSupport.shownText;
import static com.qualaro.ksbapp.AppTestSupport.waitUntil;
import static com.qualaro.ksbapp.address.ContactBookTest.click;
import static com.qualaro.ksbapp.address.ContactBookTest.idle;
import static com.qualaro.ksbapp.address.ContactBookTest.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.AppTestSupport;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.MapNaviActivity;
import com.qualaro.ksbapp.activity.main.MailBookNewActivity;
import com.qualaro.ksbapp.activity.main.MainNewActivity;
import com.qualaro.ksbapp.activity.main.WelcomeActivity;
import com.qualaro.ksbapp.activity.main.address.AddrMapAndMsgNewActivity;
import com.qualaro.ksbapp.activity.main.address.AddrMapAndMsgZCActivity;
import com.qualaro.ksbapp.activity.main.address.AddressMapActivity;
import com.qualaro.ksbapp.activity.main.address.AddressMapNewActivity;
import com.qualaro.ksbapp.base.ChoiceAddressActivity;
import com.qualaro.ksbapp.model.AddressInfo;
import com.qualaro.ksbapp.model.ChoiceCity;
import com.qualaro.ksbapp.model.MailBook;
import com.qualaro.ksbapp.model.OpenCityInfo;
import com.qualaro.ksbapp.utils.ConstValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** An order's addresses: the address-and-contact pickers, the older pickers, the region picker and navigation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderAddressTest {
    /**
     * The Robolectric application, kept so setUp and the tests can save and read ConstValues
     * values and inspect the activities it started.
     */
    private Application app;

    /**
     * Order matters: server() and grantPermissions() run and the FIRSTStart1 value is saved before
     * any activity is built, and the splash and login both finish before any test body runs.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.grantPermissions();
        // the splash opens the address history database
        ConstValues.SaveValue(app, "FIRSTStart1", false);
        // setup() drives WelcomeActivity through create, start and resume; the History_Data query
        // in oldHomeReceiverFromContactBookWithReceipt reads through ConstValues.database
        // afterwards.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        login(PHONE, PASSWORD);
        // The loop body is empty on purpose: each getNextStartedActivity call pops one queued
        // intent, so the loop ends only when the queue is empty and each test sees only the starts
        // it caused.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the splash's and login's next screens are not under test here
        }
    }

    /**
     * Home sender flow: tvBsite starts the new picker for a result, the contacts tab lists some
     * seeded contacts and not another, a keyword search picks a place, and saving returns an
     * AddressInfo that the home label shows once the result is handed back.
     */
    @Test
    public void homeSenderFoundBySearchWithContactComesBack() throws Exception {
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        click(home.findViewById(R.id.tvBsite));
        // getNextStartedActivityForResult keeps the request with its intent; that same intent is
        // given to receiveResult below so the home screen can match the reply to its request.
        Intent pickIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        AddrMapAndMsgNewActivity pick = Robolectric.buildActivity(AddrMapAndMsgNewActivity.class, pickIntent).setup().get();
        TabLayout tabs = pick.findViewById(R.id.mytab);
        // Two tabs are taken as the sign that the picker has built its tab layout; the search and
        // tab steps below depend on it.
        waitUntil(() -> tabs.getTabCount() == 2, 5000);
        // it starts at the located address with that search's places; an empty search shows the tabs
        waitUntil(() -> !((List<?>) ReflectionHelpers.getField(pick, "seekAddressListpoi")).isEmpty(), 5000);
        ((EditText) pick.findViewById(R.id.etSeek)).setText("");
        // Index 1 is the second tab, the one that lists saved contacts in this flow.
        tabs.getTabAt(1).select();
        waitUntil(() -> findText(root(pick), "张三") != null, 5000);
        // Checks one name present and another absent, so the list must be filtered, not merely
        // non-empty.
        assertTrue(findText(root(pick), "李四") != null && findText(root(pick), "王五") == null);

        ((EditText) pick.findViewById(R.id.etSeek)).setText("天河");
        waitUntil(() -> shownText(root(pick), "正佳广场(广州市)") != null, 5000);
        // Clicks the whole result row that row() finds above the text, not the inner text view.
        click(row(shownText(root(pick), "正佳广场(广州市)")));
        TextView lng = pick.findViewById(R.id.tvLng);
        // A non-empty tvLng is the signal that the picked place has been applied; filling the form
        // and saving before that could act on the previous place.
        waitUntil(() -> !lng.getText().toString().isEmpty(), 5000);
        ((EditText) pick.findViewById(R.id.etName)).setText("赵六");
        ((EditText) pick.findViewById(R.id.etPhone)).setText("13900000003");
        ((EditText) pick.findViewById(R.id.etHouseNum)).setText("3楼");
        click(pick.findViewById(R.id.tvSave));
        // Save may finish only after asynchronous work, so isFinishing is polled rather than
        // checked once.
        waitUntil(pick::isFinishing, 5000);

        // The result carries the AddressInfo as a Serializable extra named addressInfo; address
        // and area come from the picked place, the name from the typed field.
        AddressInfo picked = (AddressInfo) shadowOf(pick).getResultIntent().getSerializableExtra("addressInfo");
        assertEquals("正佳广场", picked.getAddress());
        assertEquals("天河区", picked.getArea());
        assertEquals("赵六", picked.getName());
        // Hands the picker's result to the home screen with RESULT_OK and the original request
        // intent.
        shadowOf(home).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        String shown = ((TextView) home.findViewById(R.id.tvBsite)).getText().toString();
        // The home label starts with name and phone joined by two spaces and ends with place plus
        // house number; the middle is not checked, and the whole label is the failure message.
        assertTrue(shown, shown.startsWith("赵六  13900000003") && shown.endsWith("正佳广场3楼"));
    }

    /**
     * The sender is set first by answering the sender picker directly; in the receiver picker a
     * place in another city brings a refusal dialog, while a place in the sender's city shows no
     * tvIsin mark and can be picked.
     */
    @Test
    public void homeReceiverSearchOffersThePlacesOnTheSendersLines() throws Exception {
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // Only coordinates come from point(); province, city, area and address are set by hand so
        // the home screen has a complete sender.
        AddressInfo sender = point(23.1889, 113.3703);
        sender.setProvince("广东省");
        sender.setCity("广州市");
        sender.setArea("天河区");
        sender.setAddress("华南植物园");
        click(home.findViewById(R.id.tvBsite));
        // The sender picker's request is popped and answered in one step, so the next started
        // activity is the receiver picker opened from tvEsite.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("addressInfo", sender));
        click(home.findViewById(R.id.tvEsite));
        AddrMapAndMsgNewActivity pick = Robolectric.buildActivity(AddrMapAndMsgNewActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        TabLayout tabs = pick.findViewById(R.id.mytab);
        waitUntil(() -> tabs.getTabCount() == 2, 5000);

        ((EditText) pick.findViewById(R.id.etSeek)).setText("深圳北站");
        waitUntil(() -> findText(root(pick), "深圳北站(深圳市)") != null, 5000);
        click(row(findText(root(pick), "深圳北站(深圳市)")));
        // Lets the dialog be posted before dialogShows reads the latest dialog.
        idle();
        assertTrue(dialogShows("该地址暂未开通"));
        ((EditText) pick.findViewById(R.id.etSeek)).setText("广州塔");
        waitUntil(() -> findText(root(pick), "广州塔(广州市)") != null, 5000);
        View tower = row(findText(root(pick), "广州塔(广州市)"));
        // tvIsin is GONE on the row of a place that the picker accepts.
        assertEquals(View.GONE, tower.findViewById(R.id.tvIsin).getVisibility());
        click(tower);
        TextView lng = pick.findViewById(R.id.tvLng);
        // The pick is accepted when tvLng fills, the same signal used in the sender test.
        waitUntil(() -> !lng.getText().toString().isEmpty(), 5000);
    }

    /**
     * Choosing a point on the map without picking any place, then saving with name, phone and
     * house number filled, brings a dialog and leaves the picker open.
     */
    @Test
    public void homeMapPickWithNothingPickedIsRefused() throws Exception {
        MainNewActivity home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // Waits until the logged-in user has a current address before the picker is opened.
        waitUntil(() -> ConstValues.LoginUser().getNowAddressInfo() != null, 5000);
        click(home.findViewById(R.id.tvBsite));
        AddrMapAndMsgNewActivity pick = Robolectric.buildActivity(AddrMapAndMsgNewActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        TabLayout tabs = pick.findViewById(R.id.mytab);
        waitUntil(() -> tabs.getTabCount() == 2, 5000);
        // The map-point entry is found by its label text and clicked directly.
        click(findText(root(pick), "在地图上选点"));
        ((EditText) pick.findViewById(R.id.etName)).setText("赵六");
        ((EditText) pick.findViewById(R.id.etPhone)).setText("13900000003");
        ((EditText) pick.findViewById(R.id.etHouseNum)).setText("3楼");
        click(pick.findViewById(R.id.tvSave));
        idle();
        assertTrue(dialogShows("地址不详细,请重新选择!"));
        // isFinishing stays false, so the refusal did not close the picker.
        assertFalse(pick.isFinishing());
    }

    /**
     * The older picker in receiver mode: the contact-book icon opens MailBookNewActivity, the
     * picked contact flows back by hand, a receipt option is typed into the dialog that etBack
     * opens, and saving returns contact, area and receipt and writes a History_Data row.
     */
    @Test
    public void oldHomeReceiverFromContactBookWithReceipt() throws Exception {
        AddressInfo located = point(23.1300, 113.3200);
        // One located point serves as both the address and the cacheAddressInfo extra; the other
        // extras select receiver mode and the input type.
        AddrMapAndMsgZCActivity pick = Robolectric.buildActivity(AddrMapAndMsgZCActivity.class, new Intent()
                .putExtra("type", "收").putExtra("xdtype", 0).putExtra("address", located)
                .putExtra("cacheAddressInfo", located).putExtra("province", "广州").putExtra("inputType", "ALL"))
                .setup().get();
        TabLayout tabs = pick.findViewById(R.id.mytab);
        waitUntil(() -> tabs.getTabCount() == 2, 5000);

        click(pick.findViewById(R.id.iv_site_txl));
        Intent bookIntent = shadowOf(pick).getNextStartedActivityForResult().intent;
        // The -1 default makes a missing MAILBOOKTYPE fail the assertion instead of reading as 0.
        assertEquals(1, bookIntent.getIntExtra("MAILBOOKTYPE", -1));
        MailBookNewActivity book = Robolectric.buildActivity(MailBookNewActivity.class, bookIntent).setup().get();
        waitUntil(() -> findText(root(book), "王五") != null, 5000);
        RecyclerView contacts = book.findViewById(R.id.mailRv);
        // findContainingItemView climbs from the name's text view to its RecyclerView item, and
        // the click goes to that item's rl_main child.
        contacts.findContainingItemView(findText(contacts, "王五")).findViewById(R.id.rl_main).performClick();
        // The contact book's result intent is delivered to the picker by hand, as with the home
        // screen.
        shadowOf(pick).receiveResult(bookIntent, Activity.RESULT_OK, shadowOf(book).getResultIntent());
        TextView lng = pick.findViewById(R.id.tvLng);
        // The contact's address has been applied once tvLng is non-empty.
        waitUntil(() -> !lng.getText().toString().isEmpty(), 5000);

        // etBack opens a dialog; its tbSearch field takes the receipt text and the confirm button
        // in the same dialog applies it.
        click(pick.findViewById(R.id.etBack));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.tbSearch)).setText("签字回单");
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        click(pick.findViewById(R.id.tvSave));
        waitUntil(pick::isFinishing, 5000);

        // Name and phone come from the picked contact, area from its address, and backqty from the
        // receipt dialog.
        AddressInfo picked = (AddressInfo) shadowOf(pick).getResultIntent().getSerializableExtra("addressInfo");
        assertEquals("王五", picked.getName());
        assertEquals("13900000002", picked.getPhone());
        assertEquals("海珠区", picked.getArea());
        assertEquals("签字回单", picked.getBackqty());
        // Queries History_Data through the app's own ConstValues.database and only requires some
        // row whose addr equals the returned address, so other rows may exist.
        List<MailBook> history = ConstValues.database.Query("select * from History_Data", MailBook.class);
        assertTrue(history.stream().anyMatch(row -> row.getAddr().equals(picked.getAddress())));
    }

    /**
     * The oldest picker: with an open city saved, a search fills lvAddress with tips; taking the
     * first tip sets the private addressInfo, a lone dot as the collection amount fails save with
     * a toast, and an empty amount lets save return the tip's place and the typed name.
     */
    @Test
    public void olderPickerReturnsSearchedTip() throws Exception {
        OpenCityInfo city = new OpenCityInfo();
        city.setCity("广州市");
        // The open city is saved as JSON under the city key before the activity is built.
        ConstValues.SaveValue(app, "city", JSON.toJSONString(city));
        AddressMapActivity pick = Robolectric.buildActivity(AddressMapActivity.class, new Intent()
                .putExtra("type", "收").putExtra("address", point(23.1300, 113.3200))).setup().get();
        // tvSave having a click listener is taken as the sign that the screen is ready for input.
        waitUntil(() -> pick.findViewById(R.id.tvSave).hasOnClickListeners(), 5000);
        ((EditText) pick.findViewById(R.id.etSeek)).setText("正佳");
        ListView tips = pick.findViewById(R.id.lvAddress);
        waitUntil(() -> tips.getAdapter() != null && tips.getAdapter().getCount() > 0, 5000);
        // performItemClick needs a row view, so the adapter builds one for position 0; the id
        // argument is 0.
        tips.performItemClick(tips.getAdapter().getView(0, null, tips), 0, 0);
        ((EditText) pick.findViewById(R.id.etName)).setText("赵六");
        ((EditText) pick.findViewById(R.id.etPhone)).setText("13900000003");
        // The tip's place reaches the private addressInfo field asynchronously and is polled
        // through reflection before saving.
        waitUntil(() -> "正佳广场".equals(((AddressInfo) ReflectionHelpers.getField(pick, "addressInfo")).getAddress()), 5000);
        ((EditText) pick.findViewById(R.id.etAccdaishou)).setText(".");
        idle();
        click(pick.findViewById(R.id.tvSave));
        // The refusal is a toast, not a dialog, and the picker stays open.
        assertEquals("请输入正确的代收货款", ShadowToast.getTextOfLatestToast());
        assertFalse(pick.isFinishing());
        ((EditText) pick.findViewById(R.id.etAccdaishou)).setText("");
        idle();
        click(pick.findViewById(R.id.tvSave));
        // With the amount emptied, save returns at once, so the result intent is read without
        // waiting.
        AddressInfo picked = (AddressInfo) shadowOf(pick).getResultIntent().getSerializableExtra("addressInfo");
        assertEquals("正佳广场", picked.getAddress());
        assertEquals("赵六", picked.getName());
    }

    /**
     * AddressMapNewActivity with an empty address and a cached place: searching shows a
     * current-location entry whose row returns the cached place's address.
     */
    @Test
    public void olderNewPickerReturnsCurrentPlace() throws Exception {
        AddressInfo located = point(23.1325, 113.322);
        located.setAddress("天河城");
        AddressMapNewActivity pick = Robolectric.buildActivity(AddressMapNewActivity.class, new Intent()
                .putExtra("type", "发").putExtra("address", new AddressInfo()).putExtra("cacheAddressInfo", located)).setup().get();
        waitUntil(() -> pick.findViewById(R.id.tvSave).hasOnClickListeners(), 5000);
        ((EditText) pick.findViewById(R.id.etSeek)).setText("天河");
        waitUntil(() -> shownText(root(pick), "当前位置") != null, 5000);
        // The click goes to the label's parent, the row that holds it.
        click((View) shownText(root(pick), "当前位置").getParent());
        assertEquals("天河城", ((AddressInfo) shadowOf(pick).getResultIntent().getSerializableExtra("addressInfo")).getAddress());
    }

    /**
     * In default mode, tapping a city in the index list finishes ChoiceAddressActivity and saves
     * the choice as JSON under ChoiceCityResult.
     */
    @Test
    public void regionPickerListsCitiesAndReturnsPick() throws Exception {
        ChoiceAddressActivity pick = Robolectric.buildActivity(ChoiceAddressActivity.class).setup().get();
        View cities = pick.findViewById(R.id.indexLabelLayout);
        waitUntil(() -> findText(cities, "深圳市") != null, 5000);
        // The city row is the parent of the found label.
        click((View) findText(cities, "深圳市").getParent());
        assertTrue(pick.isFinishing());
        // The choice comes back through saved values, not a result intent; its RID is checked
        // against a fixed value.
        ChoiceCity result = JSON.parseObject(ConstValues.getValue(app, "ChoiceCityResult"), ChoiceCity.class);
        assertEquals("4403", result.getRID());
    }

    @Test
    public void regionPickerInDistrictModeOffersDistrictsOfTappedCity() throws Exception {
        // ChoiceCityType 1 makes a city tap open a dialog of that city's districts plus a
        // whole-city entry; tapping a district finishes with that district and its province saved.
        ChoiceAddressActivity pick = Robolectric.buildActivity(ChoiceAddressActivity.class,
                new Intent().putExtra("ChoiceCityType", 1)).setup().get();
        View cities = pick.findViewById(R.id.indexLabelLayout);
        waitUntil(() -> findText(cities, "广州市") != null, 5000);
        click((View) findText(cities, "广州市").getParent());
        // The district dialog is the latest dialog; its decor view is searched for the entries.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitUntil(() -> findText(dialog, "海珠区") != null, 5000);
        assertTrue(findText(dialog, "选择地区") != null && findText(dialog, "全市") != null);
        // A district of another city must not be offered.
        assertTrue(findText(dialog, "东城区") == null);
        click((View) findText(dialog, "海珠区").getParent());
        assertTrue(pick.isFinishing());
        ChoiceCity result = JSON.parseObject(ConstValues.getValue(app, "ChoiceCityResult"), ChoiceCity.class);
        assertEquals("440105", result.getRID());
        assertEquals("广东省", result.getProvince());
    }

    /**
     * MapNaviActivity shows the address and two labels from its extras; with a map app registered
     * for the androidamap scheme, the navigate button starts an intent whose host is navi and
     * whose lat and lon query parameters repeat the extras.
     */
    @Test
    public void navigationShowsAddressAndHandsItToMapApp() throws Exception {
        Intent navi = new Intent(app, MapNaviActivity.class).putExtra("lat", "23.1322").putExtra("lon", "113.327")
                .putExtra("snotaddr", "广州市天河区天河南街道正佳广场").putExtra("companyname", "快运公司").putExtra("maptype", "网络货运");
        MapNaviActivity screen = Robolectric.buildActivity(MapNaviActivity.class, navi).setup().get();
        waitUntil(() -> findText(root(screen), "广州市天河区天河南街道正佳广场") != null, 5000);
        assertTrue(findText(root(screen), "快运公司").isShown());
        assertTrue(findText(root(screen), "网络货运").isShown());

        // Registers an activity that answers ACTION_VIEW with the default category on androidamap
        // URIs, so the navigate intent has a handler to resolve to.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("androidamap");
        ComponentName mapApp = new ComponentName("com.autonavi.minimap", "com.autonavi.map.activity.NewMapActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mapApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mapApp, filter);
        click(findText(root(screen), "导航"));
        // The started intent is popped from the navigation screen's own shadow.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals("navi", started.getData().getHost());
        // Coordinates go in as strings and come back as the same strings, with no number
        // formatting in between.
        assertEquals("23.1322", started.getData().getQueryParameter("lat"));
        assertEquals("113.327", started.getData().getQueryParameter("lon"));
    }

    // ---- rules and error paths ------------------------------------------------------------------

    @Test
    public void savingWithoutNameOrPhoneIsRefused() throws Exception {
        // Save checks the name first and the phone second: each empty field brings its own dialog,
        // and the picker stays open.
        AddressInfo located = point(23.1300, 113.3200);
        // An empty cacheAddressInfo is passed, so only the located address is available.
        AddrMapAndMsgZCActivity pick = Robolectric.buildActivity(AddrMapAndMsgZCActivity.class, new Intent()
                .putExtra("type", "发").putExtra("address", located).putExtra("cacheAddressInfo", new AddressInfo())
                .putExtra("province", "广州").putExtra("inputType", "ALL")).setup().get();
        TabLayout tabs = pick.findViewById(R.id.mytab);
        waitUntil(() -> tabs.getTabCount() == 2, 5000);
        ((EditText) pick.findViewById(R.id.etName)).setText("");
        ((EditText) pick.findViewById(R.id.etPhone)).setText("13900000003");
        click(pick.findViewById(R.id.tvSave));
        // Lets the dialog be posted before it is read.
        idle();
        assertTrue(dialogShows("请输入联系人!"));
        ((EditText) pick.findViewById(R.id.etName)).setText("赵六");
        ((EditText) pick.findViewById(R.id.etPhone)).setText("");
        // A second tap on save, after idle() has run between the two.
        click(pick.findViewById(R.id.tvSave));
        idle();
        assertTrue(dialogShows("请输入联系电话!"));
        assertFalse(pick.isFinishing());
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static AddressInfo point(double lat, double lng) {
        // Builds an AddressInfo with only latitude and longitude set; callers add region names or
        // an address as each test needs.
        AddressInfo info = new AddressInfo();
        info.setLatitude(lat);
        info.setLongitude(lng);
        return info;
    }

    private static boolean dialogShows(String text) {
        // Searches the latest dialog's decor view; if no dialog has been shown, getLatestDialog
        // gives null and this throws instead of returning false.
        return findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    /** The result row (item_ll) that holds this text. */
    private static View row(View text) {
        View item = text;
        // Climbs parents until a view with id item_ll or until the parent is no longer a View, the
        // root of the hierarchy.
        while (item.getId() != R.id.item_ll && item.getParent() instanceof View) {
            item = (View) item.getParent();
        }
        // When no item_ll lies above, the topmost View reached is returned rather than null.
        return item;
    }
}
