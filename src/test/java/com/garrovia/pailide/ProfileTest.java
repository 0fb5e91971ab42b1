/*
 * Checks the Mine tab in two states. In the first, a logged-in user's name, masked phone, fans,
 * coupons and balances come from the server. In the second, the session has ended because of a
 * login elsewhere, the header turns into the guest prompt, customer service still opens its
 * dialog, and fans routes to login.
 */
package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.garrovia.pailide.activity.LoginActivity;
import com.garrovia.pailide.activity.MainActivity;
import com.garrovia.pailide.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Mine tab shows the profile and balances, and sends a user whose session has ended to log in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends MemberTestBase {

    @Test
    public void mineShowsProfileBalancesAndFans() throws Exception {
        loggedIn("13906000041");
        String id = server.api().userByPhone("13906000041").get("id").getAsString();
        // Registering a second phone under this user's id produces the fan count of 1 checked
        // below.
        join("13906000042", id);
        View mine = mineView(mine().get());
        assertEquals("用户0041", text(mine, R.id.tv_name));
        assertEquals("139****0041", text(mine, R.id.tv_phone));
        assertEquals("1", text(mine, R.id.tv_my_fans));
        assertEquals("我的卡券 2张", text(mine, R.id.tv_card_num));
        assertEquals("0.00", text(mine, R.id.tv_my_profit));
        assertEquals("0.00", text(mine, R.id.tv_my_kybzj));
        assertEquals("累计收益 0.00", text(mine, R.id.tv_zsy));
        // Loading the profile also stores the user's id in shared preferences under user_id.
        assertEquals(id, SPUtils.get(RuntimeEnvironment.getApplication(), "user_id", ""));
    }

    @Test
    public void loggedOutMineControlsLeadToLogin() throws Exception {
        loggedIn("13906000043");
        ActivityController<MainActivity> controller = mine();
        MainActivity main = controller.get();
        // the same account signs in on another phone, which ends this session; the user comes back to the app
        call(api().passwordLogin("13906000043", "secret123"));
        // The controller runs through pause, stop, restart, start and resume, as when the user
        // comes back. The header is then expected to fall back to the guest prompt.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> "点击登陆".equals(text(mineView(main), R.id.tv_name)));
        assertEquals(View.GONE, mineView(main).findViewById(R.id.tv_phone).getVisibility());

        // Clearing the started activities first lets the null check below show that customer
        // service opens only a dialog.
        clearStarted();
        tap(mineView(main).findViewById(R.id.ll_custom_service));
        assertNotNull(find(main.getWindow().getDecorView(), "拨打"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Unlike customer service, fans needs a session. It starts LoginActivity, finishes
        // MainActivity and leaves the stored user_token empty.
        tap(mineView(main).findViewById(R.id.ll_fans));
        next(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertEquals("", SPUtils.get(main, "user_token", ""));
    }
}
