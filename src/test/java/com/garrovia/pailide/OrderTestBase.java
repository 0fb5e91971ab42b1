package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garrovia.pailide.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.function.Predicate;

import okhttp3.ResponseBody;
import rx.Observable;

/**
 * For the order, shipment and consignment tests: each test gets a fresh server (two auctions are
 * open to bid on, so a server holds at most two won orders), orders are won by bidding against a
 * rival, and screens are opened from the views that start them.
 */
abstract class OrderTestBase extends AppTestBase {

    @Before
    public void freshServer() throws Exception {
        stopServer();
        startServer();
    }

    /** The user's earnings balance on the server. */
    static double profit(String phone) {
        return server.api().userByPhone(phone).get("profit").getAsDouble();
    }

    /** The answer of an app request that must succeed. */
    static JSONObject ok(Observable<ResponseBody> request) throws Exception {
        JSONObject json = call(request);
        assertEquals(json.toString(), 200, json.getInt("code"));
        return json;
    }

    /** Another user's token (the app's session stays the test user's). */
    static String rival(String phone) throws Exception {
        register(phone, "secret123");
        return ok(api().passwordLogin(phone, "secret123")).getJSONObject("data").getString("token");
    }

    /** Bond paid in by WeChat, the payment settled by the test. */
    static void bond(String token) throws Exception {
        JSONObject pay = ok(api().payBond(token, 2, "100", "android")).getJSONObject("data");
        server.api().paymentNotified(pay.getString("prepayid"));
    }

    /** Two users bid in turn until the round closes (five bids) on the first one's bid. */
    static void bids(String first, String second, String shopId) throws Exception {
        bond(first);
        bond(second);
        for (int k = 0; k < 5; k++) {
            ok(api().auctionGoods(k % 2 == 0 ? first : second, shopId, ""));
        }
    }

    /** The user wins the goods against the rival; returns the user's new (unpaid) order. */
    static String win(String token, String rival, String shopId) throws Exception {
        bids(token, rival, shopId);
        return ok(api().getOrderData("", token, 1, 1)).getJSONArray("data").getJSONObject(0).getString("id");
    }

    /** The user's address as the address screens save it; returns its id. */
    static String address(String token, String name, String phone) throws Exception {
        ok(api().addAddress(token, "", name, phone, "浙江省杭州市西湖区", "文三路 90 号"));
        JSONArray saved = ok(api().getAddressList(token, 1, 10)).getJSONArray("data");
        return saved.getJSONObject(saved.length() - 1).getString("id");
    }

    /** Pays the order from the balance, as the pay screen does. */
    static void paid(String token, String orderId) throws Exception {
        ok(api().payOrder(token, orderId, address(token, "李四", "13904009999"), 1, "", "android"));
    }

    /** The server's copy of the order (its state, address and remark). */
    static JSONObject order(String token, String orderId) throws Exception {
        return ok(api().getOrderDetails("", token, orderId)).getJSONObject("data").getJSONObject("order");
    }

    /** The main screen on its Mine tab, as a logged-in user reaches it. */
    static MainActivity mine() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.ll_my));
        waitFor(() -> !text(main, R.id.tv_phone).isEmpty());
        return main;
    }

    /** Taps the view and starts the screen it opens, from the Intent it sent. */
    static <T extends Activity> ActivityController<T> launch(View view, Class<T> screen) throws InterruptedException {
        ShadowApplication app = clearStarted();
        tap(view);
        waitFor(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static <T extends Activity> T open(View view, Class<T> screen) throws InterruptedException {
        return launch(view, screen).get();
    }

    /** The row at this position once the list holds it. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        return laidOut(list, position);
    }

    /** The row at this position as it shows now, the list laid out at phone size. */
    static View laidOut(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view under root that passes the test (tab titles, pickers in dialogs). */
    static View find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        for (int k = 0; root instanceof ViewGroup && k < ((ViewGroup) root).getChildCount(); k++) {
            View found = find(((ViewGroup) root).getChildAt(k), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View byText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The list on a page of a tabbed screen. */
    static RecyclerView list(ViewPager pager, int page, int id) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(id);
    }

    /** Confirms the screen's open question dialog (确定) and lets it close. */
    static void confirm(Activity screen) {
        tap(screen.getWindow().getDecorView().findViewById(R.id.tv_confirm));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
