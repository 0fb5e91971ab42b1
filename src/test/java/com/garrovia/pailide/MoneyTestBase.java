package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrovia.pailide.activity.DetailRecordActivity;
import com.garrovia.pailide.activity.MainActivity;
import com.garrovia.pailide.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Steps the money tests share: bond paid in, bids, real-name users, the Mine tab and its screens. */
abstract class MoneyTestBase extends AppTestBase {
    static final String REAL_NAME = "张三丰", ID_CARD = "11010519491231002X";

    /** Orders a bond top-up as ProfitRechargeActivity does and settles it as the payment platform would. */
    static void topUp(String token, String amount) throws Exception {
        String order = call(api().payBond(token, 1, amount, "android")).getString("data");
        server.api().paymentNotified(order.replaceAll(".*out_trade_no=([^&]+).*", "$1"));
    }

    /** A bid in the auction hall, backed by bond (no coupon). */
    static void bid(String token, String goodsId) throws Exception {
        assertEquals(200, call(api().auctionGoods(token, goodsId, "")).getInt("code"));
    }

    /** The logged-in user passes the real-name check, stored as IdentityAuthentication stores it. */
    static String verify(String token) throws Exception {
        call(api().submitIdentity(token, REAL_NAME, ID_CARD, "/uploads/a.png", "/uploads/b.png"));
        SPUtils.put(RuntimeEnvironment.getApplication(), "user_real", "1");
        SPUtils.put(RuntimeEnvironment.getApplication(), "user_real_name", REAL_NAME);
        return token;
    }

    /** The main screen on its Mine tab, loaded for the logged-in user with this phone. */
    static MainActivity mine(String phone) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.ll_my));
        String name = "用户" + phone.substring(7);
        waitFor(() -> main.findViewById(R.id.tv_name) != null && name.equals(text(main, R.id.tv_name)));
        return main;
    }

    /** Taps the view and opens the screen it starts, as the program does; the controller can bring it back. */
    static <T extends Activity> ActivityController<T> open(View view, Class<T> screen) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            // empties the started-activity record
        }
        tap(view);
        Intent intent = app.getNextStartedActivity();
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Taps a view the app guards against double taps (Utils.isFastClick, on the wall clock) a second after any other. */
    static void tapSlowly(View view) throws InterruptedException {
        Thread.sleep(1100);
        tap(view);
    }

    static <T extends Activity> ActivityController<T> openSlowly(View view, Class<T> screen) throws InterruptedException {
        Thread.sleep(1100);
        return open(view, screen);
    }

    /** The user comes back to this screen from the one it started. */
    static <T extends Activity> T back(ActivityController<T> screen) {
        return screen.pause().stop().restart().resume().get();
    }

    /** Checks the rows the records screen shows on its current tab. */
    static void assertRecords(DetailRecordActivity screen, String... rows) throws Exception {
        assertRows(screen.mFragmentList.get(screen.mViewpager.getCurrentItem()).getView().findViewById(R.id.rcv_detail), rows);
    }

    /** Waits for the list to show these rows ("title price"), in this order. */
    static void assertRows(RecyclerView list, String... rows) throws Exception {
        List<String> want = Arrays.asList(rows);
        try {
            waitFor(() -> rows(list).equals(want));
        } catch (AssertionError e) {
            assertEquals(want, rows(list));
        }
    }

    /** Each row the list shows, as "title price". */
    static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<String> out = new ArrayList<>();
        for (int k = 0; k < list.getChildCount(); k++) {
            out.add(text(list.getChildAt(k), R.id.tv_title) + " " + text(list.getChildAt(k), R.id.tv_price));
        }
        return out;
    }
}
