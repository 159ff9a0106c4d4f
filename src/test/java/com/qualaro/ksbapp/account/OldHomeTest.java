/*
 * Drives the older home screen (MainActivity) and its side screens under Robolectric, with
 * AppTestSupport.server() started in setUp. Each test either logs in or seeds saved login values,
 * builds the activity, and waits with waitUntil for the asynchronous replies before asserting on
 * views, started intents and the server's stored JSON. homeInGuangzhou is the shared entry point:
 * it logs in, opens the home screen and waits for the city's four vehicle tabs, so the tests that
 * use it start from a loaded city. Screens opened for a result are built from the captured intent,
 * and their result intents are fed back with receiveResult to complete the round trip.
 */
package com.qualaro.ksbapp.account;

import static com.qualaro.ksbapp.AppTestSupport.PASSWORD;
import static com.qualaro.ksbapp.AppTestSupport.PHONE;
import static com.qualaro.ksbapp.AppTestSupport.waitUntil;
import static com.qualaro.ksbapp.account.AccountTest.click;
import static com.qualaro.ksbapp.account.AccountTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.offlinemap.OfflineMapActivity;
import com.qualaro.ksbapp.AppTestSupport;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.LoginActivity;
import com.qualaro.ksbapp.activity.main.MainActivity;
import com.qualaro.ksbapp.activity.main.address.AddrMapAndMsgZCActivity;
import com.qualaro.ksbapp.activity.main.address.CityActivity;
import com.qualaro.ksbapp.activity.main.more.ChargeStandardActivity;
import com.qualaro.ksbapp.activity.main.more.FeeDetailActivity;
import com.qualaro.ksbapp.activity.main.xiadan.PayOrderActivity;
import com.qualaro.ksbapp.activity.user.MyDriverActivity;
import com.qualaro.ksbapp.activity.user.myself.MyOrder2Activity;
import com.qualaro.ksbapp.model.AddressInfo;
import com.qualaro.ksbapp.model.OpenCityInfo;
import com.qualaro.ksbapp.model.User;
import com.qualaro.ksbapp.utils.ConstValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older home screen (MainActivity): auto-login, city choice, vehicle pager, distance and freight quote, fee detail, order, drawer. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {
    /**
     * The application context, used to write and read the saved login values that MainActivity
     * reads at start.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        // Clears the logged-in user before each test so no session carries over; the auto-login
        // test repeats this between its three launches for the same reason.
        ConstValues.getInstance().setLoginUser(new User());
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.grantPermissions();
    }

    @Test
    public void homeQuotesFreightAndPlacesTheOrder() throws Exception {
        MainActivity home = homeInGuangzhou();
        ListView receivers = home.findViewById(R.id.lvAddress);
        // Tapping the first row of the receiver list must start the address picker. The picker
        // itself is not run; its result is built by hand below.
        receivers.performItemClick(receivers.getAdapter().getView(0, null, receivers), 0, 0);
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(AddrMapAndMsgZCActivity.class.getName(), pick.getComponent().getClassName());
        // A receiver in 天河区 with coordinates, so the home screen has two points to measure a
        // distance and price a quote between.
        AddressInfo receiver = new AddressInfo();
        receiver.setProvince("广东省");
        receiver.setCity("广州市");
        receiver.setArea("天河区");
        receiver.setAddress("龙洞");
        receiver.setLongitude(113.47);
        receiver.setLatitude(23.20);
        receiver.setName("王五");
        receiver.setPhone("13900000002");
        TextView money = home.findViewById(R.id.tvMoney);
        // The picked address goes back under the "addressInfo" extra, which makes the home screen
        // request the distance and freight.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("addressInfo", receiver));
        // The quote comes back asynchronously, so the test waits up to 10 s for tvMoney to be
        // filled rather than reading it at once.
        waitUntil(() -> !money.getText().toString().isEmpty(), 10000);
        // 16.03 km from the account's default sender; the 4.2米厢货 of 广州市: 150 for 10 km, then 7 per km
        assertEquals("16", ((TextView) home.findViewById(R.id.tvDistance)).getText().toString());
        // Worked from the rule above: 150 + (16.03 − 10) × 7 = 150 + 42.21 = 192.21, while
        // tvDistance shows the 16.03 km as 16.
        assertEquals("192.21", money.getText().toString());
        click(home, R.id.llMX);
        assertEquals(FeeDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // PayOrderActivity is built from the exact intent the home screen started, so it receives
        // the same extras the app would pass.
        click(home, R.id.tvNowUseCar);
        Intent open = shadowOf(home).getNextStartedActivity();
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, open).setup().get();
        GridView types = pay.findViewById(R.id.gvPayType);
        // Waits until the pay-type grid has loaded all three options from the server before
        // picking one.
        waitUntil(() -> types.getAdapter().getCount() == 3, 10000);
        // Selects position 1 of the three types, passing a null view; the stored waybill below
        // must then carry paytype 装货现付.
        types.performItemClick(null, 1, 1); // 装货现付
        pay.findViewById(R.id.tvPay).performClick();
        // The pay screen finishes only after the order call returns, so the stored waybill can be
        // checked once it has finished.
        waitUntil(pay::isFinishing, 10000);
        // Reads the first waybill in the server data, which is the order just placed in this test.
        JSONObject bill = AppTestSupport.serverData().getJSONArray("waybills").getJSONObject(0);
        assertEquals("装货现付", bill.getString("paytype"));
        assertEquals("王五", bill.getString("r_name"));
        assertEquals("192.21", bill.getString("freight"));
        assertEquals("已下单", bill.getString("orderstatus"));
        // Returning the pay screen's result to the home screen makes it open the order list.
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        assertEquals(MyOrder2Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chooseCitySearchesAndReturnsPick() throws Exception {
        // The "city" extra gives the screen the current city, 广州市.
        Intent open = new Intent(app, CityActivity.class).putExtra("city", "广州市");
        CityActivity cities = Robolectric.buildActivity(CityActivity.class, open).setup().get();
        ListView list = cities.findViewById(R.id.lvCity);
        // Waits for the adapter to be set and hold the three open cities before any search.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 10000);
        click(cities, R.id.tvSearch);
        ((TextView) cities.findViewById(R.id.etSearch)).setText("深");
        // Typing 深 narrows the three cities to a single match, which is then picked.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        // The pick goes back with RESULT_OK as an OpenCityInfo under the "city" extra.
        assertEquals("深圳市", ((OpenCityInfo) shadowOf(cities).getResultIntent().getSerializableExtra("city")).getCity());
    }

    // ---- rules, branches and error paths --------------------------------------------------------

    @Test
    public void autoLoginUsesSavedPasswordOrWeChatAndFallsBackToLogin() throws Exception {
        // These saved values match a previous password login, so MainActivity logs in by itself at
        // start.
        ConstValues.SaveValue(app, "loginType", "账号密码");
        ConstValues.SaveValue(app, "loginMb", PHONE);
        ConstValues.SaveValue(app, "password", PASSWORD);
        MainActivity byPassword = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView phone = byPassword.findViewById(R.id.llMenu).findViewById(R.id.tvPhone);
        // The drawer's tvPhone shows the masked number only after the automatic login has
        // returned.
        waitUntil(() -> "138****0000".equals(phone.getText().toString()), 10000);

        ConstValues.getInstance().setLoginUser(new User());
        // The 微信 login type uses the saved openId instead of the phone and password.
        ConstValues.SaveValue(app, "loginType", "微信");
        ConstValues.SaveValue(app, "openId", "wx-openid-test");
        MainActivity byWeChat = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView wxPhone = byWeChat.findViewById(R.id.llMenu).findViewById(R.id.tvPhone);
        waitUntil(() -> "138****0000".equals(wxPhone.getText().toString()), 10000);

        ConstValues.getInstance().setLoginUser(new User());
        // loginType is still 微信 from the step before; an openId the server does not know makes the
        // screen toast, finish and open LoginActivity.
        ConstValues.SaveValue(app, "openId", "wx-unknown");
        MainActivity refused = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(refused::isFinishing, 10000);
        assertEquals("自动登录失败,已为您跳转到登录页面", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerEntriesAndChargeStandardOpenTheirScreens() throws Exception {
        MainActivity home = homeInGuangzhou();
        click(home, R.id.llMyOrder);
        assertEquals(MyOrder2Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // llMyCoupon is asserted to open MyDriverActivity.
        click(home, R.id.llMyCoupon);
        assertEquals(MyDriverActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.llMyMap);
        assertEquals(OfflineMapActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The charge-standard intent must carry the current city as an OpenCityInfo, checked just
        // below.
        home.findViewById(R.id.tvXQ).performClick();
        Intent charge = shadowOf(home).getNextStartedActivity();
        assertEquals(ChargeStandardActivity.class.getName(), charge.getComponent().getClassName());
        assertEquals("广州市", ((OpenCityInfo) charge.getSerializableExtra("city")).getCity());
    }

    /** Logs in and opens the home screen, which finds the located city, 广州市, open and loads its vehicles. */
    private MainActivity homeInGuangzhou() throws Exception {
        // Logs in through AccountTest.logIn before the activity is built, so the home screen
        // starts with a user.
        logIn(PHONE, PASSWORD);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.mytab);
        // Four tabs mean the city's vehicle types have been loaded.
        waitUntil(() -> tabs.getTabCount() == 4, 10000);
        // Nothing else may have been started while loading, so the home screen stays in front with
        // its city.
        assertEquals(null, shadowOf(home).peekNextStartedActivity());
        assertTrue(((TextView) home.findViewById(R.id.tvStartPrice)).getText().toString().endsWith("元/公里"));
        assertEquals("广州市", ((TextView) home.findViewById(R.id.tvCity)).getText().toString());
        return home;
    }
}
