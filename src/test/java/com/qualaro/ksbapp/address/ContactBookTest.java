/*
 * Exercises the contact book screens under Robolectric and checks each change against the account
 * data read back with contacts(). setUp logs in. The tests build MailBookNewActivity or
 * MailBookActivity with a MAILBOOKTYPE extra and find rows by the names they show; screens opened
 * for a result are built from the captured intent, and their results are fed back with
 * receiveResult. The static helpers searchAndPick, settle, root, click and idle are shared with
 * MapPickTest. click and idle advance the main looper a second, so the double-click guard lets
 * each tap through; the h1600dp qualifier gives a tall screen to lay rows out on.
 */
package com.qualaro.ksbapp.address;

import static com.qualaro.ksbapp.AppTestSupport.PASSWORD;
import static com.qualaro.ksbapp.AppTestSupport.PHONE;
import static com.qualaro.ksbapp.AppTestSupport.findText;
import static com.qualaro.ksbapp.AppTestSupport.login;
import static com.qualaro.ksbapp.AppTestSupport.shownText;
import static com.qualaro.ksbapp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.ksbapp.AppTestSupport;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.AddMailBookActivity;
import com.qualaro.ksbapp.activity.main.MailBookActivity;
import com.qualaro.ksbapp.activity.main.MailBookNewActivity;
import com.qualaro.ksbapp.activity.main.address.AddrMapNewActivity;
import com.qualaro.ksbapp.model.MailBook;
import com.qualaro.ksbapp.utils.ConstValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import server.BackendServer;

/** The contact book: list, search, pick, default, delete, and adding a contact with a searched address. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ContactBookTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        AppTestSupport.grantPermissions();
        // Each test starts logged in, since the lists come from the account's contacts.
        login(PHONE, PASSWORD);
    }

    @Test
    public void addedReceiverWithSearchedAddressShowsInList() throws Exception {
        // Type 1 is the receiver list: it shows 王五 and not 李四, and a contact saved from it is
        // stored with type "1".
        MailBookNewActivity book = openBook(1);
        waitUntil(() -> findText(root(book), "王五") != null, 5000);
        // +新增 opens the add screen for a result; its intent is taken to build that screen.
        click(findText(root(book), "+新增"));
        Intent addIntent = shadowOf(book).getNextStartedActivityForResult().intent;
        AddMailBookActivity add = Robolectric.buildActivity(AddMailBookActivity.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.ed_name)).setText("赵六");
        ((EditText) add.findViewById(R.id.ed_tel)).setText("13900000003");
        ((EditText) add.findViewById(R.id.tv_stree)).setText("3楼");
        // 选择地址 opens the map picker, which the add screen marks as a receiving address with type
        // 收.
        click(findText(root(add), "选择地址"));

        Intent mapIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals("收", mapIntent.getStringExtra("type"));
        // Searches 天河 in the picker and picks 正佳广场, returning its result intent.
        Intent picked = searchAndPick(mapIntent, "天河", "正佳广场");
        shadowOf(add).receiveResult(mapIntent, Activity.RESULT_OK, picked);
        // the screen reverse-geocodes the pick for its district and street before it can save
        waitUntil(() -> !((MailBook) ReflectionHelpers.getField(add, "mailBook")).getCounty().isEmpty(), 5000);
        // Runs what the reverse geocode posted and lets a second pass before 保存 is tapped.
        idle();
        findText(root(add), "保存").performClick();
        waitUntil(add::isFinishing, 5000);

        // A RESULT_OK with no data makes the list reload, so the new contact 赵六 appears.
        shadowOf(book).receiveResult(addIntent, Activity.RESULT_OK, null);
        waitUntil(() -> findText(root(book), "赵六") != null, 5000);
        // Checks the stored record: both county and area are 天河区, and building_number comes from
        // the tv_stree field.
        JSONObject stored = contacts().stream().filter(c -> c.getString("name").equals("赵六")).findFirst().get();
        assertEquals("1", stored.getString("type"));
        assertEquals("正佳广场", stored.getString("addr"));
        assertEquals("天河区", stored.getString("county"));
        assertEquals("天河区", stored.getString("area"));
        assertEquals("天河南街道", stored.getString("street"));
        assertEquals("3楼", stored.getString("building_number"));
    }

    @Test
    public void receiverListSearchesSetsDefaultDeletesAndPicks() throws Exception {
        MailBookNewActivity book = openBook(1);
        waitUntil(() -> findText(root(book), "王五") != null, 5000);
        assertNull(findText(root(book), "李四"));

        SearchView search = book.findViewById(R.id.searchview_mailk);
        // Searching 赵 filters out 王五; clearing the query brings the full list back for the steps
        // below.
        search.setQuery("赵", false);
        idle();
        assertNull(findText(root(book), "王五"));
        search.setQuery("", false);
        idle();

        // iv_select makes 王五 the default: the server sets def to 1, and the logged-in user's
        // EsiteMailBook becomes that contact.
        row(book, "王五").findViewById(R.id.iv_select).performClick();
        waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        waitUntil(() -> ConstValues.LoginUser().getEsiteMailBook() != null, 5000);
        assertEquals("王五", ConstValues.LoginUser().getEsiteMailBook().getName());
        assertEquals(1, contacts().stream().filter(c -> c.getString("name").equals("王五")).findFirst().get().getIntValue("def"));

        // The list is redrawn after setting the default, so the row is found again before the next
        // tap.
        waitUntil(() -> findText(root(book), "王五") != null, 5000);
        // Tapping the row body returns the contact as a MailBook under the "MailBook" extra.
        row(book, "王五").findViewById(R.id.rl_main).performClick();
        MailBook picked = (MailBook) shadowOf(book).getResultIntent().getSerializableExtra("MailBook");
        assertEquals("13900000002", picked.getPhone());

        // Delete asks for confirmation; only after 确定 does the server drop the contact.
        row(book, "王五").findViewById(R.id.deleteTv).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(contacts().stream().noneMatch(c -> c.getString("name").equals("王五")));
    }

    @Test
    public void olderPickerListsAllContactsAndPinsOne() throws Exception {
        // The older picker takes no type extra, and both 李四 and 王五 show in it.
        MailBookActivity book = Robolectric.buildActivity(MailBookActivity.class).setup().get();
        waitUntil(() -> findText(root(book), "李四") != null && findText(root(book), "王五") != null, 5000);
        RecyclerView list = book.findViewById(R.id.mailRv);
        // toTopTv pins the contact; on the server the pin shows as def 1.
        list.findContainingItemView(findText(list, "李四")).findViewById(R.id.toTopTv).performClick();
        waitUntil(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(1, contacts().stream().filter(c -> c.getString("name").equals("李四")).findFirst().get().getIntValue("def"));
    }

    // ---- faults on the paths the jobs rest on -----------------------------------------------

    @Test
    public void savingWithoutPickedAddressIsRefused() throws Exception {
        // An address is never picked here, so saving must stop at the dialog asking for the
        // address again.
        AddMailBookActivity add = Robolectric.buildActivity(AddMailBookActivity.class,
                new Intent().putExtra("MAILBOOKTYPE", 1)).setup().get();
        ((EditText) add.findViewById(R.id.ed_name)).setText("赵六");
        ((EditText) add.findViewById(R.id.ed_tel)).setText("13900000003");
        findText(root(add), "保存").performClick();
        idle();
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请重新输入地址，以便获取定位"));
        assertFalse(add.isFinishing());
        // The count is unchanged at three, so the refused save reached no server record.
        assertEquals(3, contacts().size());
    }

    @Test
    public void senderListHoldsOnlySenders() throws Exception {
        // Type 0 is the sender list, holding 李四 and not 王五.
        MailBookNewActivity book = openBook(0);
        waitUntil(() -> findText(root(book), "李四") != null, 5000);
        assertNull(findText(root(book), "王五"));
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Opens the map picker as given, types a keyword and picks the result of that name; returns its result. */
    static Intent searchAndPick(Intent mapIntent, String keyword, String place) throws Exception {
        AddrMapNewActivity map = Robolectric.buildActivity(AddrMapNewActivity.class, mapIntent).setup().get();
        // Settles first, so the keyword search is sent after the picker's opening searches have
        // been answered.
        settle(map);
        ((EditText) map.findViewById(R.id.etSeek)).setText(keyword);
        // Results show as the place name followed by (广州市).
        waitUntil(() -> shownText(root(map), place + "(广州市)") != null, 5000);
        View item = shownText(root(map), place + "(广州市)");
        // Climbs from the matched text to its enclosing item_ll row, the view that takes the tap.
        while (item.getId() != R.id.item_ll) {
            item = (View) item.getParent();
        }
        click(item);
        waitUntil(map::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        return shadowOf(map).getResultIntent();
    }

    private static MailBookNewActivity openBook(int type) {
        return Robolectric.buildActivity(MailBookNewActivity.class, new Intent().putExtra("MAILBOOKTYPE", type)).setup().get();
    }

    /** The list row showing this name. */
    private static View row(MailBookNewActivity book, String name) {
        RecyclerView list = book.findViewById(R.id.mailRv);
        return list.findContainingItemView(findText(list, name));
    }

    /** The contacts the stand-in holds for the seeded account. */
    private List<JSONObject> contacts() throws Exception {
        // The contacts live under the first account's mailbooks array.
        JSONObject account = AppTestSupport.serverData().getJSONArray("accounts").getJSONObject(0);
        return account.getJSONArray("mailbooks").toJavaList(JSONObject.class);
    }

    /** Waits until the map picker's two opening camera moves have had their place searches answered. */
    static void settle(AddrMapNewActivity map) throws Exception {
        // isFirst is private, so it is read by reflection; the wait ends once it turns false.
        Field first = AddrMapNewActivity.class.getDeclaredField("isFirst");
        first.setAccessible(true);
        waitUntil(() -> !first.getBoolean(map), 5000);
        // After that, a fixed 1.5 s more passes, using waitUntil with a 5 s limit as a timed wait.
        long end = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > end, 5000);
    }

    static View root(Activity activity) {
        // The whole window's decor view, so text searches also cover views outside the content
        // area.
        return activity.getWindow().getDecorView();
    }

    /** A user's tap: a second apart from the last, so the double-click guard lets it pass. */
    static void click(View view) {
        // Idles first, so each tap comes at least a second after the one before.
        idle();
        view.performClick();
    }

    /** Lets the double-click guard pass and runs what is posted. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
