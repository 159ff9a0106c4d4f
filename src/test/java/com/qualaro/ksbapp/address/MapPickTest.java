/*
 * Checks that the one-point map picker returns the place nearest its dragged centre. The test
 * opens the picker on a fixed point as a 发 address and waits for it with ContactBookTest.settle.
 * It then drags the map, waits for the search box to show the nearby place, and confirms with 确定.
 * The returned AddressInfo must carry that place's name, district, street and latitude.
 */
package com.qualaro.ksbapp.address;

import static com.qualaro.ksbapp.AppTestSupport.PASSWORD;
import static com.qualaro.ksbapp.AppTestSupport.PHONE;
import static com.qualaro.ksbapp.AppTestSupport.findText;
import static com.qualaro.ksbapp.AppTestSupport.login;
import static com.qualaro.ksbapp.AppTestSupport.waitUntil;
import static com.qualaro.ksbapp.address.ContactBookTest.click;
import static com.qualaro.ksbapp.address.ContactBookTest.root;
import static com.qualaro.ksbapp.address.ContactBookTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.qualaro.ksbapp.AppTestSupport;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.address.AddrMapNewActivity;
import com.qualaro.ksbapp.model.AddressInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;



/** The one-point map picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MapPickTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.grantPermissions();
        login(PHONE, PASSWORD);
    }

    @Test
    public void mapPickReturnsNearestPlaceOfDraggedCentre() throws Exception {
        // The start point is given twice, as "address" and as "cacheAddressInfo", along with the
        // province.
        AddressInfo start = point(23.1300, 113.3200);
        AddrMapNewActivity map = Robolectric.buildActivity(AddrMapNewActivity.class, new Intent()
                .putExtra("type", "发").putExtra("address", start).putExtra("cacheAddressInfo", start)
                .putExtra("province", "广东省")).setup().get();
        settle(map);
        // A 40-pixel drag, after which the picker looks up the place nearest the new centre.
        drag(map.findViewById(R.id.mapview), 40);
        EditText search = map.findViewById(R.id.etSeek);
        // The search box filling with 天河城 shows the lookup after the drag has been answered.
        waitUntil(() -> "天河城".equals(search.getText().toString()), 5000);
        click(findText(root(map), "确定"));
        waitUntil(map::isFinishing, 5000);
        AddressInfo picked = (AddressInfo) shadowOf(map).getResultIntent().getSerializableExtra("addressInfo");
        assertEquals("天河城", picked.getAddress());
        assertEquals("天河区", picked.getArea());
        assertEquals("天河南街道", picked.getStreet());
        // The latitude is compared within 1e-6.
        assertEquals(23.1325, picked.getLatitude(), 1e-6);
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static AddressInfo point(double lat, double lng) {
        // Only latitude and longitude are set; the other AddressInfo fields stay as a new
        // AddressInfo leaves them.
        AddressInfo info = new AddressInfo();
        info.setLatitude(lat);
        info.setLongitude(lng);
        return info;
    }

    /** A finger drag on the map, moving its centre dy pixels down (south). */
    private static void drag(View map, float dy) {
        // All three events share one down time, so the map reads them as a single gesture: down at
        // (100, 200), then move and up at y = 200 − dy, 10 ms apart.
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 200 - dy, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 200 - dy, 0));
    }
}
