package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrovia.pailide.utils.MD5Utils;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Helpers shared by the goods detail, hall, pop-up and link tests. */
abstract class AuctionTestBase extends AppTestBase {
    private static long sLastEnter;

    /** The app's guard against double taps (Utils.isFastClick) keeps the wall-clock time of the last guarded tap of any earlier class. */
    @BeforeClass
    public static void guardedTapBefore() {
        sLastEnter = System.currentTimeMillis();
    }

    /** Another user (registered and logged in on their own phone): their token. */
    static String otherUser(String phone) throws Exception {
        register(phone, "secret123");
        return call(api().passwordLogin(phone, "secret123")).getJSONObject("data").getString("token");
    }

    /** Tops up the user's bond by paying with WeChat; the test stands for the payment platform's notice. */
    static void topUpBond(String token, String amount) throws Exception {
        JSONObject order = call(api().payBond(token, 2, amount, "android")).getJSONObject("data");
        server.api().paymentNotified(order.getString("prepayid"));
    }

    /** A bid in a newbies hall's current round, signed as the hall signs it. */
    static JSONObject signedBid(String token, String shopId) throws Exception {
        String hall = call(api().getBeatsplayid(token, shopId)).getString("data");
        String time = call(api().getServerTime()).getString("data");
        return call(api().auctionNewbiesGoods(token, shopId, "", hall, MD5Utils.md5(token + shopId + hall + time), time));
    }

    /** Waits (in real time: rounds follow the server's clock) until the goods' round takes bids for 15 s more. */
    static void awaitBidding(String shopId, boolean store) throws Exception {
        for (int i = 0; i < 240; i++) {
            JSONObject data = call(store ? api().getStoreGoodsDetail("", shopId)
                    : api().getNewbiesGoodsDetail("", shopId)).getJSONObject("data");
            long left = data.getLong("diff_time");
            if (left <= data.getLong("x") && left >= 15) {
                return;
            }
            Thread.sleep(500);
        }
        throw new AssertionError("no bidding round for goods " + shopId);
    }

    /** Opens a link as the system does: the manifest picks the screen that takes it. */
    static Activity openLink(String uri) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        view.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, view).setup().get();
    }

    /** The goods detail screen a shared link opens, once it shows the goods. */
    static <T extends Activity> T detail(Class<T> screen, String query) throws Exception {
        openLink("pailide://main/share?" + query);
        T detail = next(screen);
        waitFor(() -> text(detail.findViewById(android.R.id.content), R.id.tv_title).length() > 0);
        return detail;
    }

    /** Waits until the detail screen holds the user's usable coupons for these goods. */
    static void awaitCoupons(Activity detail) throws Exception {
        List<?> coupons = (List<?>) detail.getClass().getField("couponList").get(detail);
        waitFor(() -> !coupons.isEmpty());
    }

    /** Taps 去竞拍 on a detail screen (it takes one tap a second). */
    static void tapGoto(Activity detail) throws Exception {
        long wait = sLastEnter + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        clearStarted();
        tap(detail.findViewById(R.id.tv_goto));
        sLastEnter = System.currentTimeMillis();
    }

    /** Taps 去竞拍 and returns the screen it starts (still on the started-activity record). */
    static Intent enterHall(Activity detail) throws Exception {
        tapGoto(detail);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Enters the hall from the detail screen and waits until it shows the goods' state. */
    static <T extends Activity> T hall(Class<T> screen, Activity detail) throws Exception {
        assertStarted(screen, enterHall(detail));
        T hall = next(screen);
        TextView price = hall.findViewById(R.id.tv_dqj);
        waitFor(() -> !"当前出价".equals(price.getText().toString()));
        return hall;
    }

    /** Taps the bid button, waits for the hall to take the bid and closes the red packet it shows. */
    static void bid(Activity hall, String red) throws Exception {
        tap(hall.findViewById(R.id.iv_auction));
        TextView state = hall.findViewById(R.id.tv_auctioned);
        waitFor(() -> state.getVisibility() == View.VISIBLE && "出价成功".equals(state.getText().toString()));
        assertEquals("出价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, hall.findViewById(R.id.iv_auction).getVisibility());
        View screen = hall.getWindow().getDecorView();
        waitFor(() -> !all(screen, R.id.tv_privce).isEmpty());
        assertEquals(red, text(screen, R.id.tv_privce));
        tap(top(hall, R.id.rl_offer_red));
        advance(1);
        assertTrue(all(screen, R.id.tv_privce).isEmpty());
    }

    static void assertStarted(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Moves the clock (delayed posts: the halls' 3-second polls, dialog animations). */
    static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Every view with this id under the root, in drawing order (dialogs are added last). */
    static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** The view with this id that was added last (in a dialog shown over the screen). */
    static View top(Activity screen, int id) {
        List<View> views = all(screen.getWindow().getDecorView(), id);
        return views.get(views.size() - 1);
    }

    /** The list's rows, laid out at phone size once its data has come. */
    static List<View> rows(RecyclerView list) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** The row whose view with this id shows the text. */
    static View row(RecyclerView list, int id, String text) throws Exception {
        for (View row : rows(list)) {
            for (View v : all(row, id)) {
                if (text.equals(((TextView) v).getText().toString())) {
                    return row;
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static void tapRow(RecyclerView list, int id, String text) throws Exception {
        tap(row(list, id, text));
    }
}
