package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.garrovia.pailide.activity.MainActivity;
import com.garrovia.pailide.activity.WebViewActivity;
import com.garrovia.pailide.activity.WelcomeActivity;
import com.garrovia.pailide.api.Global;
import com.garrovia.pailide.utils.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Terms, launch ad and invite link, update check and session refresh, and their error paths. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WelcomeTest extends AppTestBase {
    /**
     * The application context backs SPUtils storage and Robolectric's queue of started activities,
     * which the assertions read.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void termsLinksOpenTheirPagesAndExitAsksAgainNextTime() {
        // is_first_run is not set to false here, unlike in ad(), so the launch screen shows the
        // terms.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView terms = welcome.findViewById(R.id.tv_proxy);
        Spanned text = (Spanned) terms.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] titles = {"《示例商城平台服务协议》", "《示例商城平台隐私政策》"};
        assertEquals(2, links.length);
        for (int i = 0; i < 2; i++) {
            // Each clickable span must cover exactly one 《…》 title with no brackets nested inside.
            assertTrue(text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString().matches("《[^《》]+》"));
            // onClick is called directly on the span instead of simulating a touch at its
            // position.
            links[i].onClick(terms);
            Intent page = shadowOf(mApp).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(titles[i], page.getStringExtra("title"));
        }
        // Exit finishes the screen without starting anything.
        tap(welcome.findViewById(R.id.tv_exit));
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(mApp).getNextStartedActivity());
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A new launch screen still shows the agree button, so declining is not remembered.
        assertNotNull(again.findViewById(R.id.tv_agree));
    }

    @Test
    public void inviteLinkIsKeptAndTheAdOpensItsPage() throws Exception {
        register("13901000002", "secret123");
        String inviter = server.api().userByPhone("13901000002").get("id").getAsString();
        // The inviter's user id goes in the u_id parameter of a VIEW intent; the test checks that
        // it is stored under INVITECODE.
        WelcomeActivity welcome = ad(new Intent(Intent.ACTION_VIEW, Uri.parse("pailide://open?u_id=" + inviter))).get();
        assertEquals(inviter, SPUtils.get(mApp, Global.INVITECODE, ""));
        tap(welcome.findViewById(R.id.iv_splash));
        Intent page = shadowOf(mApp).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The ad's page URL is compared with entry 0 of the banner list fetched with argument 4.
        String url = call(api().getHomeBanner(4)).getJSONArray("data").getJSONObject(0).getString("url");
        assertEquals(url, page.getStringExtra("url"));
        assertTrue(welcome.isFinishing());
        // Idling past the countdown shows that no MainActivity starts later, because the tap
        // already finished the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    @Test
    public void adCountdownSurvivesBackAndShowsTheCachedAdOffline() throws Exception {
        ActivityController<WelcomeActivity> first = ad(new Intent());
        // The wait for splash_url being stored makes sure an ad is cached for the offline launch
        // below.
        waitFor(() -> !"".equals(SPUtils.get(mApp, "splash_url", "")));
        first.get().onBackPressed();
        first.pause().stop().destroy();
        // After back and destroy, five seconds of looper time show the countdown starts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(mApp).getNextStartedActivity());

        System.setProperty("pailide.base.url", "http://127.0.0.1:1/");
        // With the server unreachable, the launch screen still shows an image, the ad cached by
        // the first launch.
        WelcomeActivity offline = ad(new Intent()).get();
        assertNotNull(((ImageView) offline.findViewById(R.id.iv_splash)).getDrawable());
        // Three seconds take the countdown from 3 to 0, after which MainActivity is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("跳过 0", text(offline.getWindow().getDecorView(), R.id.tv_skip));
        assertEquals(MainActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backBeforeTheAdHasComeLeavesQuietly() throws Exception {
        // Skips the terms so the launch screen goes straight to requesting the ad.
        SPUtils.put(mApp, "is_first_run", false);
        // what would end the app on a phone: an exception nothing catches on its main thread
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler host = main.getUncaughtExceptionHandler();
        // An uncaught exception on the main thread is collected instead of ending the test run.
        // The previous handler is kept and put back in the finally block.
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // Port 0 takes any free port, with a backlog of 1 on loopback. The socket never
            // accepts, so the ad's request hangs, and it fails only when the socket closes at the
            // end of this block, after the screen is destroyed.
            try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                System.setProperty("pailide.base.url", "http://127.0.0.1:" + slow.getLocalPort() + "/");
                ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
                welcome.get().onBackPressed();
                welcome.pause().stop().destroy();
            } // on a slow network the ad's request fails only after the screen is gone
            // The pause lets the failure from the background request arrive, and idling runs
            // whatever callback it posted to the main thread.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        } finally {
            main.setUncaughtExceptionHandler(host);
        }
        // Comparing with an empty list makes a failure print the collected exceptions.
        assertEquals(new ArrayList<>(), crashes);
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    @Test
    public void currentAppRefreshesTheSessionAndSendsItsPushId() throws Exception {
        loggedIn("13901000003");
        // Removing is_overdue means that waiting for "1" proves this launch refreshed the session.
        SPUtils.remove(mApp, "is_overdue");
        MainActivity main = reopen();
        waitFor(() -> "1".equals(SPUtils.get(mApp, "is_overdue", "")));
        waitFor(() -> server.api().userByPhone("13901000003").has("push_id"));
        // The push id stored on the server must equal the registration id JPush reports for the
        // app.
        assertEquals(JPushInterface.getRegistrationID(main), server.api().userByPhone("13901000003").get("push_id").getAsString());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(main.isFinishing());
    }

    @Test
    public void optionalUpdateForcedUpdateAndShutdownNotice() throws Exception {
        // The release is 9.9.0 with a minimum of 1.0, so the update is optional and can be
        // cancelled.
        serveVersion("9.9.0", "1.0", false);
        MainActivity main = reopen();
        Dialog update = update(null);
        assertEquals("发现新版本9.9.0", text(update.getWindow().getDecorView(), R.id.tv_title));
        tap(update.findViewById(R.id.iv_cancel));
        assertFalse(update.isShowing());
        assertFalse(main.isFinishing());

        // The minimum equals the release, so the update is forced: the cancel button is gone and
        // back does not close the dialog.
        serveVersion("9.9.0", "9.9.0", false);
        main = reopen();
        // Passing the earlier dialog keeps it from being taken again as this launch's dialog.
        Dialog forced = update(update);
        assertEquals(View.GONE, forced.findViewById(R.id.iv_cancel).getVisibility());
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        assertFalse(main.isFinishing());

        // disabled set to true makes the app show a shutdown notice, whose close control finishes
        // MainActivity.
        serveVersion("1.0.0", "1.0.0", true);
        MainActivity closed = reopen();
        waitFor(() -> closed.findViewById(R.id.img_close) != null);
        tap(closed.findViewById(R.id.img_close));
        assertTrue(closed.isFinishing());
    }

    /** A returning user opens the app from its launcher (or a link); the launch ad shows with its countdown at 3. */
    private ActivityController<WelcomeActivity> ad(Intent intent) throws Exception {
        // Marking the app as already run skips the terms, so the ad path is taken.
        SPUtils.put(mApp, "is_first_run", false);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup();
        View skip = welcome.get().findViewById(R.id.tv_skip);
        waitFor(() -> {
            // Each poll advances the main looper by 200 ms so the ad's posted work and timers run
            // while the test waits for the skip label.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return skip.getVisibility() == View.VISIBLE;
        });
        // The countdown must still read 3 when the skip label first appears.
        assertEquals("跳过 3", ((TextView) skip).getText().toString());
        return welcome;
    }

    /** Opens the app again and skips the launch ad. */
    private MainActivity reopen() throws Exception {
        tap(ad(new Intent()).get().findViewById(R.id.tv_skip));
        return next(MainActivity.class);
    }

    /** Waits for an update dialog other than the one already seen. */
    private static Dialog update(Dialog seen) throws Exception {
        // Compares with the earlier dialog by identity. When seen is null, the first dialog that
        // carries tv_title is accepted.
        waitFor(() -> ShadowDialog.getLatestDialog() != seen && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Restarts the server seeded as before but releasing another version (or shut down). */
    private static void serveVersion(String version, String minVersion, boolean disabled) throws Exception {
        // The reseed changes only the version record's version, min_version and disabled fields
        // and keeps the rest of the seed data.
        reseed(data -> {
            JsonObject v = data.getAsJsonObject("version");
            v.addProperty("version", version);
            v.addProperty("min_version", minVersion);
            v.addProperty("disabled", disabled);
        });
    }
}
