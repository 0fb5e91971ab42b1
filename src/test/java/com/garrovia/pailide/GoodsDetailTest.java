/*
 * Robolectric tests for the three goods detail screens: auction goods, newbies goods and store
 * goods. Each test logs in as its own phone number and opens a detail screen, either through the
 * home and store tabs or directly through detail(). It then checks the screen text against the
 * stub server's data and reads follows, bond and coupons back through server.api(). One test
 * reseeds the goods times and moves the clock to drive the countdown.
 */
package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrovia.pailide.activity.AuctionGoodsDetailActivity;
import com.garrovia.pailide.activity.AuctionHallActivity;
import com.garrovia.pailide.activity.MainActivity;
import com.garrovia.pailide.activity.NewbiesGoodsDetailActivity;
import com.garrovia.pailide.activity.StoreDetailActivity;
import com.garrovia.pailide.activity.StoreGoodsDetailActivity;
import com.garrovia.pailide.adapter.HomeNewbiesAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The three goods detail screens, following goods, sharing them and choosing a coupon. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest extends AuctionTestBase {

    /**
     * All text checks look inside the activity's content root, so views in dialogs or other
     * windows are not searched.
     */
    private static View page(Activity screen) {
        return screen.findViewById(android.R.id.content);
    }

    private static void awaitTitle(Activity screen, String title) throws Exception {
        // The title is filled in after the goods load, so this polls until it matches.
        waitFor(() -> title.equals(text(page(screen), R.id.tv_title)));
    }

    /** Taps 关注商品 / 取消关注 and waits for the label to flip. */
    private static void toggleFollow(Activity screen, String after) throws Exception {
        TextView follow = screen.findViewById(R.id.tv_follow);
        tap(follow);
        // The follow request is asynchronous, so success is seen only when the label flips.
        waitFor(() -> after.equals(follow.getText().toString()));
    }

    private static String follows(String phone) {
        // Returns the user's follows array as JSON text. Comparing it as an exact string also
        // checks the order of the ids.
        return server.api().userByPhone(phone).get("follows").toString();
    }

    @Test
    public void threeDetailFamiliesShowTheirGoods() throws Exception {
        // A second user with a 300 bond bids once on goods 1, which takes it from the start price
        // 1.00 to the current price 2.00 shown below.
        loggedIn("13903100001");
        String other = otherUser("13903100002");
        topUpBond(other, "300");
        assertEquals(200, call(api().auctionGoods(other, "1", null)).getInt("code"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapRow(main.findViewById(R.id.rcv_goods), R.id.tv_title, "智能手机 128G");
        AuctionGoodsDetailActivity goods = next(AuctionGoodsDetailActivity.class);
        awaitTitle(goods, "智能手机 128G");
        assertEquals("￥1.00", text(page(goods), R.id.tv_qpj));
        assertEquals("￥100.00", text(page(goods), R.id.tv_bzj));
        assertEquals("￥2.00", text(page(goods), R.id.tv_dqj));
        // ll_look opens the bid record, whose first row is the other user's 2.00 bid.
        tap(goods.findViewById(R.id.ll_look));
        View record = rows(goods.findViewById(R.id.rcv_record)).get(0);
        assertEquals("用户0002", text(record, R.id.tv_name));
        assertEquals("￥2.00", text(record, R.id.tv_money));

        RecyclerView newbies = main.findViewById(R.id.rcv_news);
        tap(rows(newbies).get(0));
        // The expected title is read from the adapter's first item, so the check holds whatever
        // the first newbies goods is.
        String name = ((HomeNewbiesAdapter) newbies.getAdapter()).getItem(0).getName();
        awaitTitle(next(NewbiesGoodsDetailActivity.class), name);

        // The store tab button is found as a sibling of ll_my within their shared parent.
        tap(((View) main.findViewById(R.id.ll_my).getParent()).findViewById(R.id.ll_store));
        tapRow(main.findViewById(R.id.rcv_store), R.id.tv_store, "数码优选店");
        StoreDetailActivity store = next(StoreDetailActivity.class);
        tapRow(store.findViewById(R.id.rcv_auction), R.id.tv_title, "店铺精选 保温杯");
        StoreGoodsDetailActivity storeGoods = next(StoreGoodsDetailActivity.class);
        awaitTitle(storeGoods, "店铺精选 保温杯");
        assertEquals("￥20.00", text(page(storeGoods), R.id.tv_bzj));
    }

    @Test
    public void followedGoodsOfEachFamilyShowInFollowTab() throws Exception {
        loggedIn("13903100003");
        toggleFollow(detail(AuctionGoodsDetailActivity.class, "id=2"), "取消关注");
        toggleFollow(detail(NewbiesGoodsDetailActivity.class, "newbiesgid=12"), "取消关注");
        toggleFollow(detail(StoreGoodsDetailActivity.class, "storegid=22"), "取消关注");
        // Following goods 2, 12 and 22 in this order stores the ids in the same order, one from
        // each family.
        assertEquals("[\"2\",\"12\",\"22\"]", follows("13903100003"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The follow tab lists followed goods of all three families, and each row opens the detail
        // screen of its own family.
        tap(((View) main.findViewById(R.id.ll_my).getParent()).findViewById(R.id.ll_follow));
        RecyclerView list = main.findViewById(R.id.rcv_my_attention);
        tapRow(list, R.id.tv_title, "新人专享 数据线");
        awaitTitle(next(NewbiesGoodsDetailActivity.class), "新人专享 数据线");
        tapRow(list, R.id.tv_title, "店铺精选 手机壳");
        awaitTitle(next(StoreGoodsDetailActivity.class), "店铺精选 手机壳");
        tapRow(list, R.id.tv_title, "蓝牙耳机");
        AuctionGoodsDetailActivity goods = next(AuctionGoodsDetailActivity.class);
        awaitTitle(goods, "蓝牙耳机");
        // A detail screen opened from the follow tab starts in the followed state.
        assertEquals("取消关注", text(page(goods), R.id.tv_follow));
        toggleFollow(goods, "关注商品");
        // Unfollowing goods 2 removes only that id and keeps the rest in order.
        assertEquals("[\"12\",\"22\"]", follows("13903100003"));
    }

    @Test
    public void shareHandsGoodsLinkToWeChat() throws Exception {
        loggedIn("13903100004");
        // The shadow package manager is given an activity that accepts ACTION_SEND of text/plain,
        // so the share intent has a target to resolve to.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        pm.addActivityIfNotPresent(wechat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        pm.addIntentFilterForActivity(wechat, filter);

        AuctionGoodsDetailActivity goods = detail(AuctionGoodsDetailActivity.class, "id=2");
        // Clearing the started screens makes the share chooser the next started intent.
        clearStarted();
        tap(goods.findViewById(R.id.tv_bar_right));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must start with the shop's slogan and end with the follow link for goods
        // 2. The text itself is the failure message, so a mismatch shows what was sent.
        assertTrue(text, text.startsWith("臻选商城【竞拍新模式】") && text.endsWith("/follow.php?id=2&type=1"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenCouponGoesWithTheBondCheck() throws Exception {
        String token = loggedIn("13903100005");
        // The id of the user's first coupon, which is later expected in the hall intent's couponId
        // extra.
        String coupon = call(api().getMyCouponInfo(token, 1, 10, 1)).getJSONArray("data").getJSONObject(0).getString("id");
        AuctionGoodsDetailActivity goods = detail(AuctionGoodsDetailActivity.class, "id=1");
        // The coupon list must load before the tv_status button opens the coupon sheet.
        awaitCoupons(goods);
        assertEquals("我的优惠劵", text(page(goods), R.id.tv_status));
        tap(goods.findViewById(R.id.tv_status));
        // The coupon sheet opens in a separate window, so top() is used to find it rather than the
        // page.
        RecyclerView sheet = (RecyclerView) top(goods, R.id.rcv_coupon);
        assertEquals("￥100.00", text(rows(sheet).get(0), R.id.tv_price));
        tapRow(sheet, R.id.tv_title, "新人竞拍券");
        clearStarted();
        tap(top(goods, R.id.tv_goto));
        // The bond check finishes asynchronously, so the test polls until a screen has been
        // started before taking it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent hall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertStarted(AuctionHallActivity.class, hall);
        assertEquals(coupon, hall.getStringExtra("couponId"));
        // with no bond at all, only the coupon let the user in
        assertEquals(0, server.api().userByPhone("13903100005").get("bond").getAsDouble(), 0);
    }

    /** A page opened before the start counts down what is left of the bidding, then shows the auction ended. */
    @Test
    public void pageOpenedBeforeStartRunsOnToTheEnd() throws Exception {
        // Goods index 2 (id 3) is reseeded to start 60 seconds from now and end at 120.
        reseed(data -> {
            JsonObject tea = data.getAsJsonArray("goods").get(2).getAsJsonObject();
            tea.addProperty("start", 60);
            tea.addProperty("end", 120);
        });
        AuctionGoodsDetailActivity goods = detail(AuctionGoodsDetailActivity.class, "id=3");
        assertEquals("竞拍暂未开始", text(page(goods), R.id.tv_status));
        // At 61 seconds bidding has begun, so the countdown shows the time to the end: at most 120
        // − 61 = 59 seconds, inside the 60000 ms bound.
        advance(61);
        assertEquals("距离结拍时间", text(page(goods), R.id.tv_subscribe));
        assertTrue(goods.countdownView2.getRemainTime() <= 60000);
        // Sixty more seconds bring the clock to 121, past the end at 120, so the status reads 已结拍.
        advance(60);
        assertEquals("已结拍", text(page(goods), R.id.tv_status));
    }
}
