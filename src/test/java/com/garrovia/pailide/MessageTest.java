/*
 * Tests of system messages, reached from the home tab's bell or from an opened push notification.
 * `winner` produces a won auction through the API, and `paidAndShipped` moves that order on, so
 * that the server holds messages of several kinds. Each test checks the order of the messages,
 * which order tab each one opens, and how reading them lowers the server's unread count and hides
 * the home badge.
 */
package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrovia.pailide.activity.MainActivity;
import com.garrovia.pailide.activity.OrderActivity;
import com.garrovia.pailide.activity.SystemMessageActivity;
import com.garrovia.pailide.activity.WelcomeActivity;
import com.garrovia.pailide.fragment.Fragment_First;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** System messages, from the home tab's bell or an opened push notification. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends MineTestBase {

    @Test
    public void bellListsMessagesAndWinOpensOrdersToPay() throws Exception {
        // Leaves the winner logged in with a won-auction message and a welcome message waiting.
        String token = winner("13907000041", "13907000042", "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clearStarted();
        tap(main.findViewById(R.id.ll_img));
        SystemMessageActivity messages = next(SystemMessageActivity.class);
        // Messages are listed newest first, so the win comes before the welcome.
        View won = row(messages.rcvMessage, 0);
        assertEquals("竞拍成功", text(won, R.id.tv_title));
        assertEquals("欢迎加入", text(row(messages.rcvMessage, 1), R.id.tv_title));
        // `view_start` marks a message as unread.
        assertEquals(View.VISIBLE, won.findViewById(R.id.view_start).getVisibility());

        tap(won);
        // Tapping a message marks it read at once, before the order screen opens.
        assertEquals(View.GONE, won.findViewById(R.id.view_start).getVisibility());
        OrderActivity orders = next(OrderActivity.class);
        // The order screen opens on the tab whose title is at its current pager index, here the
        // unpaid tab.
        assertEquals("待付款", OrderActivity.mOrderTitleSort[orders.mViewpager.getCurrentItem()]);
        View order = row(orders.mFragmentList.get(1).getView().findViewById(R.id.rcv_order), 0);
        assertEquals("蓝牙耳机", text(order, R.id.tv_title));
        // Only the win has been read, so the welcome keeps the server's count at one.
        waitFor(() -> unread(token) == 1);
    }

    @Test
    public void pushOpensMessagesEachRoutesAndReadingClearsBadge() throws Exception {
        String token = winner("13907000043", "13907000044", "1");
        paidAndShipped(token);
        // With no task of the app running, the push starts the welcome screen rather than the
        // messages.
        openPush();
        assertEquals(WelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment_First first = (Fragment_First) home.get().mList.get(0);
        // The bell badge shows while the server reports unread messages.
        waitFor(() -> first.badgeView2.getVisibility() == View.VISIBLE);
        // the app now has a task with screens, as the system reports it to a running app
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.numActivities = 1;
        ((ShadowAppTask) Shadow.extract(task)).setTaskInfo(info);
        shadowOf((ActivityManager) home.get().getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(Collections.singletonList(task));
        clearStarted();
        openPush();
        SystemMessageActivity messages = next(SystemMessageActivity.class);

        // Shipping added the newest message, so it comes first.
        assertEquals("订单已发货", text(row(messages.rcvMessage, 0), R.id.tv_title));
        // Each message opens the order screen with the tab index in the `id` extra; the shipped
        // message leads to the awaiting-receipt tab.
        assertEquals("待收货", OrderActivity.mOrderTitleSort[tapRow(messages.rcvMessage, 0).getIntExtra("id", 0)]);
        assertEquals("待付款", OrderActivity.mOrderTitleSort[tapRow(messages.rcvMessage, 1).getIntExtra("id", 0)]);
        ShadowToast.reset();
        // The welcome message opens no screen and shows no toast.
        assertNull(tapRow(messages.rcvMessage, 2));
        assertNull(toast());
        // After all three are read, the server's unread count drops to zero.
        waitFor(() -> unread(token) == 0);

        // Restarting the main screen makes it query the count again, which hides the badge.
        home.pause().stop().restart().start().resume();
        waitFor(() -> first.badgeView2.getVisibility() == View.GONE);
    }

    /** Taps the message and returns the order list it opened, or null when it opened nothing. */
    private static Intent tapRow(RecyclerView list, int position) throws Exception {
        // Drops earlier starts so that only this tap's start is seen.
        clearStarted();
        tap(row(list, position));
        Intent opened = nextStarted();
        // Only a started screen is checked, so a row that opens nothing returns null rather than
        // failing.
        if (opened != null) assertEquals(OrderActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The user taps the system notification that the push service showed. */
    private static void openPush() {
        // The broadcast carries the notification-opened action, limited to this app's package and
        // category, so that only the app's own receiver gets it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory("com.garrovia.pailide").setPackage("com.garrovia.pailide"));
        // Lets the receiver and any screen it starts run before the caller checks.
        settle();
    }

    /**
     * Two users with 100 of bond take turns bidding on the goods until its fifth bid ends the round;
     * the first of them wins and is left logged in. Returns the winner's token.
     */
    private static String winner(String phone, String rival, String goods) throws Exception {
        // Both users pay bond before any bid is made.
        String other = bondPaid(rival), me = bondPaid(phone);
        // Even turns are the winner's, so bids 0, 2 and 4 are theirs, and the fifth bid, which
        // ends the round, is theirs too. Each reply is closed to release its body.
        for (int i = 0; i < 5; i++) api().auctionGoods(i % 2 == 0 ? me : other, goods, "").toBlocking().first().close();
        return me;
    }

    private static String bondPaid(String phone) throws Exception {
        String token = loggedIn(phone);
        // The bond reply holds a payment order string, and `pay` confirms it on the server.
        pay(call(api().payBond(token, 1, "100", "android")).getString("data"));
        return token;
    }

    /** The winner pays the won order by Alipay (settled here for the platform) and has it shipped. */
    private static void paidAndShipped(String token) throws Exception {
        // An address is required for the order payment below, so one is added first.
        api().addAddress(token, "", "周八", "13800001111", "浙江省杭州市", "文一路1号").toBlocking().first().close();
        // The first address on the list is the one just added, since this user had none before.
        String address = call(api().getAddressList(token, 1, 10)).getJSONArray("data").getJSONObject(0).getString("id");
        String order = call(api().getOrderData("", token, 0, 1)).getJSONArray("data").getJSONObject(0).getString("id");
        pay(call(api().payOrder(token, order, address, 3, "", "android")).getString("data"));
        api().urgeOrder(token, order).toBlocking().first().close();
    }

    private static void pay(String alipayOrder) {
        // Keeps only the value of `out_trade_no`; for example "a=1&out_trade_no=T9&b=2" gives
        // "T9", which the server uses to mark the payment as made.
        server.api().paymentNotified(alipayOrder.replaceAll(".*out_trade_no=([^&]+).*", "$1"));
    }

    private static long unread(String token) {
        try {
            // `notice` is the unread message count; any failed call is rethrown as an
            // `AssertionError`, so the test fails with its cause.
            return call(api().getPointNum(token)).getJSONObject("data").getLong("notice");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
