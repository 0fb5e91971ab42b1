/*
 * Tests that links open the right screens. `follow` opens a link, checks that `TestActivity`
 * handled it and finished, and returns the intent it started. Each query parameter selects a
 * different screen and extra. Unknown goods ids and an unknown link type are checked so they do
 * not leave a broken screen. A main-screen intent that carries `dialogUrl` must open the pop layer
 * over it.
 */
package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garrovia.pailide.activity.AuctionGoodsDetailActivity;
import com.garrovia.pailide.activity.MainActivity;
import com.garrovia.pailide.activity.NewbiesGoodsDetailActivity;
import com.garrovia.pailide.activity.PayTestActivity;
import com.garrovia.pailide.activity.StoreDetailActivity;
import com.garrovia.pailide.activity.StoreGoodsDetailActivity;
import com.garrovia.pailide.activity.TestActivity;
import com.garrovia.pailide.activity.dialog.PopLayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared links and deep links open their screens; a pushed pop layer opens over the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest extends AuctionTestBase {

    /** Opens the link and returns the screen it started (TestActivity closes itself). */
    private static Intent follow(String uri) throws Exception {
        // Clears earlier starts so the intent returned below is the one this link produced.
        clearStarted();
        Activity link = openLink(uri);
        // The link screen only forwards the link and must finish; the URI is used as the failure
        // message, which shows which link broke.
        assertTrue(uri, link instanceof TestActivity && link.isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void sharedLinksOpenGoodsStoreOrHome() throws Exception {
        loggedIn("13903400001");
        // An `id` query routes to the auction detail screen and passes the value on as `shopId`.
        Intent goods = follow("pailide://main/share?id=2");
        assertStarted(AuctionGoodsDetailActivity.class, goods);
        assertEquals("2", goods.getStringExtra("shopId"));
        Intent newbies = follow("pailide://main/share?newbiesgid=12");
        assertStarted(NewbiesGoodsDetailActivity.class, newbies);
        assertEquals("12", newbies.getStringExtra("shopId"));
        Intent store = follow("pailide://main/share?storegid=22");
        assertStarted(StoreGoodsDetailActivity.class, store);
        assertEquals("22", store.getStringExtra("shopId"));
        // The `/store` path opens the shop itself, and `storegid` arrives as `storeId` rather than
        // `shopId`.
        Intent shop = follow("pailide://main/share/store?type=2&storegid=7");
        assertStarted(StoreDetailActivity.class, shop);
        assertEquals("7", shop.getStringExtra("storeId"));
        // A share link with no goods parameter falls back to the main screen.
        assertStarted(MainActivity.class, follow("pailide://main/share"));

        // Starting the store goods detail from the routed intent proves that the extra it carries
        // is enough to load the goods.
        StoreGoodsDetailActivity detail = Robolectric.buildActivity(StoreGoodsDetailActivity.class, store).setup().get();
        waitFor(() -> "店铺精选 手机壳".equals(text(detail.findViewById(android.R.id.content), R.id.tv_title)));

        // The payment-return scheme is handled by its own screen, which also finishes at once.
        Activity payReturn = openLink("pailidepay://8888/result?id=5");
        assertTrue(payReturn instanceof PayTestActivity && payReturn.isFinishing());
    }

    @Test
    public void unknownGoodsOrLinkTypeOpenNothingBroken() throws Exception {
        loggedIn("13903400002");
        AuctionGoodsDetailActivity goods = detailOf(AuctionGoodsDetailActivity.class, "id=999");
        waitFor(goods::isFinishing);
        Activity[] others = {detailOf(NewbiesGoodsDetailActivity.class, "newbiesgid=999"),
                detailOf(StoreGoodsDetailActivity.class, "storegid=999")};
        for (Activity detail : others) {
            ViewGroup loading = detail.findViewById(R.id.loading);
            // The last child of the loading container is treated as its state view, and hiding it
            // means loading has finished.
            View state = loading.getChildAt(loading.getChildCount() - 1);
            waitFor(() -> state.getVisibility() == View.GONE);
            assertFalse(detail.isFinishing());
        }

        clearStarted();
        // An unsupported `type` is still taken by the link screen, but it starts nothing.
        Activity link = openLink("pailide://main/share?type=5");
        assertTrue(link instanceof TestActivity);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Opens a share link with the given query and returns the detail screen it led to.
     */
    private static <T extends Activity> T detailOf(Class<T> screen, String query) throws Exception {
        openLink("pailide://main/share?" + query);
        return next(screen);
    }

    @Test
    public void pushedPopLayerOpensOverMainScreen() throws Exception {
        loggedIn("13903400003");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The picture is served by the test server on its own port, so the layer loads a page that
        // exists.
        String url = "http://127.0.0.1:" + server.getPort() + "/images/banner2.png";
        clearStarted();
        // Delivering a new intent to the running main screen is what a push does; the `dialogUrl`
        // extra must start the pop layer.
        main.newIntent(new Intent(main.get(), MainActivity.class).putExtra("dialogUrl", url));
        PopLayerActivity layer = next(PopLayerActivity.class);
        WebView page = layer.findViewById(R.id.web_view);
        // The web view must load the pushed address unchanged.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        tap(layer.findViewById(R.id.iv_close));
        // The close button must finish the layer, which returns the user to the main screen below
        // it.
        assertTrue(layer.isFinishing());
    }
}
