/*
 * Logs in, opens the messages screen from the home menu or directly, and checks unread state in
 * three places at once. Those places are the row badges, the static WTCPApplication.badgres
 * counter with the home screen's count, and the isread flags on the server, fetched through the
 * app's own HttpUtilsNew client. Tests set badgres before opening screens to match the seeded
 * unread messages, and tearDown zeroes it because a static value outlives each test. Links inside
 * message text are reached as ClickableSpans and clicked directly, and idle() advances the main
 * looper one second between taps.
 */
package com.qualaro.ksbapp.message;

import static com.qualaro.ksbapp.AppTestSupport.PASSWORD;
import static com.qualaro.ksbapp.AppTestSupport.PHONE;
import static com.qualaro.ksbapp.AppTestSupport.findText;
import static com.qualaro.ksbapp.AppTestSupport.login;
import static com.qualaro.ksbapp.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.ksbapp.AppTestSupport;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.MainNewActivity;
import com.qualaro.ksbapp.activity.user.LineWebActivity;
import com.qualaro.ksbapp.more.MoreScreensTest;
import com.qualaro.ksbapp.activity.user.OrderDetailActivity;
import com.qualaro.ksbapp.activity.user.message.MessageDetailsActivity;
import com.qualaro.ksbapp.activity.user.message.MessageNoticeActivity;
import com.qualaro.ksbapp.model.MessageNotice;
import com.qualaro.ksbapp.model.OrderInfoNew;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.WTCPApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Messages and notices, and one message's detail, against the backend stand-in's seeded messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {
    private Application app;
    /**
     * Set by openFromHome and kept so unreadOnHome can pause and resume the same home screen
     * later.
     */
    private ActivityController<MainNewActivity> home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.grantPermissions();
        login(PHONE, PASSWORD);
    }

    @After
    public void tearDown() {
        // badgres is static, so it is zeroed after each test to keep counts from leaking into the
        // next.
        WTCPApplication.badgres = 0;
    }

    /**
     * Of the seeded messages two are unread: tapping one drops row badges, badgres, server count
     * and home count to one, read-all drops them to zero and hides the home count, and a notice
     * opens LineWebActivity with its page URL and title.
     */
    @Test
    public void homeMenuOpensMessagesWhereTappingReadsOneAndReadAllClearsTheRest() throws Exception {
        // Matches the two unread rows, so the decrement to 1 can be checked.
        WTCPApplication.badgres = 2;
        MessageNoticeActivity screen = openFromHome();
        RecyclerView messages = screen.findViewById(R.id.messageRv);
        assertEquals(2, unreadShown(messages));

        ((View) findText(messages, "订单已接单").getParent()).performClick();
        // Rows update asynchronously, so the badge count is polled.
        waitUntil(() -> unreadShown(messages) == 1, 6000);
        assertEquals(1, WTCPApplication.badgres);
        assertEquals(1, unreadOnServer());
        // unreadOnHome resumes home again so its count reflects the read message.
        assertEquals("1", unreadOnHome());

        // Waits out the double-tap interval before the next tap.
        idle();
        findText(screen.getWindow().getDecorView(), "一键已读").performClick();
        waitUntil(() -> unreadShown(messages) == 0, 6000);
        assertEquals(0, unreadOnServer());
        // An empty string means tvMsgNum is no longer VISIBLE once nothing is unread.
        assertEquals("", unreadOnHome());

        idle();
        RecyclerView notices = screen.findViewById(R.id.noticeRv);
        ((View) findText(notices, "春节期间运力安排").getParent()).performClick();
        // Tapping a notice starts the web page screen, read from the messages screen's shadow.
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(LineWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://wbps.app.example:9078/notice/2.html", page.getStringExtra("SettingUrl"));
        assertEquals("春节期间运力安排", page.getStringExtra("Title"));
        // The page served at that URL must carry the notice title as its heading.
        assertTrue(MoreScreensTest.served(page.getStringExtra("SettingUrl")).contains("<h1>春节期间运力安排</h1>"));
    }

    /**
     * A message's detail shows its title, date and content and brings badgres from 1 to 0, while
     * one unread message remains on the server.
     */
    @Test
    public void messageDetailShowsTheMessageAndMarksItRead() throws Exception {
        WTCPApplication.badgres = 1;
        // The first row of the server's page 1 is passed as the msg extra, as the list would pass
        // it.
        MessageNotice message = messagesOnServer().get(0);
        Intent intent = new Intent(app, MessageDetailsActivity.class).putExtra("msg", message);
        MessageDetailsActivity screen = Robolectric.buildActivity(MessageDetailsActivity.class, intent).setup().get();
        assertEquals("消息明细", text(screen, R.id.tvTitle));
        assertEquals("订单已接单", text(screen, R.id.tvMsgTitle));
        assertEquals("2026-12-16 10:20:00", text(screen, R.id.tvMsgDate));
        assertEquals(message.getMsgcontent(), text(screen, R.id.tvContent));
        waitUntil(() -> WTCPApplication.badgres == 0, 6000);
        assertEquals(1, unreadOnServer());
    }

    /**
     * A message's first link is an order number that opens OrderDetailActivity without the
     * number's suffix; another message's second link asks whether to call; each click lowers the
     * server's unread count by one.
     */
    @Test
    public void orderNumberLinkOpensTheOrderWithoutItsSuffixAndPhoneLinkAsksToCall() throws Exception {
        MessageNoticeActivity screen = openFromHome();
        RecyclerView messages = screen.findViewById(R.id.messageRv);
        // The content view is found from the message title's parent row.
        TextView content = (TextView) ((View) findText(messages, "订单已送达").getParent()).findViewById(R.id.tvMsgcontent);
        link(content, 0).onClick(content);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id carried in OrderModel is the bare order number without its suffix.
        assertEquals("1009466", ((OrderInfoNew) detail.getSerializableExtra("OrderModel")).getOrd_id());
        waitUntil(() -> unreadOnServer() == 1, 6000);

        TextView withPhone = (TextView) ((View) findText(messages, "订单已接单").getParent()).findViewById(R.id.tvMsgcontent);
        link(withPhone, 1).onClick(withPhone);
        // The call question is shown in a dialog's labMessage.
        TextView ask = (TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.labMessage);
        assertEquals("是否拨打电话 13900000001", ask.getText().toString());
        waitUntil(() -> unreadOnServer() == 0, 6000);
    }

    /**
     * Adds eleven copies of the first seeded message, ids 4 to 14, at the front: with the three
     * seeded ones that makes fourteen. The first page shows 10, scrolling to the tenth loads the
     * other 4, and after read-all all fourteen rows must stay loaded and none marked unread.
     */
    @Test
    public void readAllWithTheSecondPageLoadedReloadsFromTheFirst() throws Exception {
        JSONArray seeded = AppTestSupport.serverData().getJSONArray("messages");
        for (int id = 4; id <= 14; id++) {
            // Each copy is its own JSONObject, so setting its id leaves the seeded message
            // unchanged.
            JSONObject message = seeded.getJSONObject(0).clone();
            message.put("id", id);
            seeded.add(0, message);
        }
        // Built directly, without the home screen, since only the list is under test.
        MessageNoticeActivity screen = Robolectric.buildActivity(MessageNoticeActivity.class).setup().get();
        waitUntil(() -> screen.findViewById(R.id.messageRv) != null, 6000);
        RecyclerView messages = screen.findViewById(R.id.messageRv);
        waitUntil(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 10, 6000);
        // Scrolling to the tenth row, the last of page 1, triggers the load of the next page.
        messages.scrollToPosition(9);
        waitUntil(() -> messages.getAdapter().getItemCount() == 14, 6000);

        idle();
        findText(screen.getWindow().getDecorView(), "一键已读").performClick();
        waitUntil(() -> unreadOnServer() == 0, 6000);
        // Waits 1.5 s of wall-clock time after the server reaches zero, so any reload started by
        // read-all has time to land before the rows are counted.
        long settled = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > settled, 6000);
        // All fourteen rows must still be present, not cut back to the first page.
        assertEquals(14, messages.getAdapter().getItemCount());
        assertEquals(0, unreadRows(messages));
    }

    /** Opens 消息 from the home screen's menu and waits for both tabs to load. */
    private MessageNoticeActivity openFromHome() throws Exception {
        home = Robolectric.buildActivity(MainNewActivity.class).setup();
        home.get().findViewById(R.id.messageNoticeIv).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        MessageNoticeActivity screen = Robolectric.buildActivity(MessageNoticeActivity.class, intent).setup().get();
        TabLayout tabs = screen.findViewById(R.id.messageTl);
        // Tab labels carry counts from the seeded data: three messages and two notices; waiting
        // for both means both tabs have loaded.
        waitUntil(() -> tabs.getTabCount() == 2 && "消息(3)".equals(String.valueOf(tabs.getTabAt(0).getText()))
                && "公告(2)".equals(String.valueOf(tabs.getTabAt(1).getText())), 6000);
        return screen;
    }

    /** Back on the home screen: the unread count it shows ("" when hidden). */
    private String unreadOnHome() {
        // Pausing and resuming home gives it the chance to refresh tvMsgNum before it is read.
        TextView count = home.pause().resume().get().findViewById(R.id.tvMsgNum);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    private static int unreadShown(RecyclerView list) {
        int unread = 0;
        // Counts only child views attached at the time, so only rows currently laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tvMsgNum).getVisibility() == View.VISIBLE) unread++;
        }
        return unread;
    }

    /** Rows marked unread, scrolled through as the user does. */
    private static int unreadRows(RecyclerView list) {
        int unread = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into view and the looper drained so its ViewHolder is bound;
            // findViewHolderForAdapterPosition gives null for a position with no bound holder.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            if (list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvMsgNum).getVisibility() == View.VISIBLE) unread++;
        }
        return unread;
    }

    private static ClickableSpan link(TextView view, int index) {
        Spanned text = (Spanned) view.getText();
        // Throws if the text holds fewer than index + 1 clickable spans.
        return text.getSpans(0, text.length(), ClickableSpan.class)[index];
    }

    /** The logged-in user's first page of messages as the stand-in holds them, asked through the app's client. */
    private static List<MessageNotice> messagesOnServer() throws Exception {
        // Receives the response from the callback thread and is polled by waitUntil below.
        AtomicReference<String> rows = new AtomicReference<>();
        JSONHelper json = new JSONHelper("Query", "QSP_GET_MsgInfo_APP");
        json.AddParams("userid", ConstValues.LoginUser().getGid());
        json.AddParams("pageindex", "1");
        // The anonymous subclass is only constructed, with no further call, and its onResult
        // stores the raw result text.
        new HttpUtilsNew(json) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                rows.set(result);
            }
        };
        waitUntil(() -> rows.get() != null, 6000);
        // The raw result is parsed as a JSON array of MessageNotice rows.
        return JSON.parseArray(rows.get(), MessageNotice.class);
    }

    private static int unreadOnServer() throws Exception {
        int unread = 0;
        // Counts rows with isread 0 on page 1 only.
        for (MessageNotice message : messagesOnServer()) {
            if (message.getIsread() == 0) unread++;
        }
        return unread;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** NoDoubleClickUtils drops a tap that follows another within its interval. */
    private static void idle() {
        // Advances the main looper's clock one second, running everything due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
