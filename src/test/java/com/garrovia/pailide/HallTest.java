/*
 * Robolectric tests for the auction halls, run against the stub server and its socket.io notices.
 * Each test logs in as its own phone number and goes from a goods detail screen into a hall
 * through the bond check. In the hall it bids through the UI while other users bid through the
 * API, then reads bids, orders and pop-ups back. popUps() drains the started screens into a map
 * keyed by class name, and open() builds the pop-up screens from that map.
 */
package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.ViewPager;

import com.garrovia.pailide.activity.AuctionGoodsDetailActivity;
import com.garrovia.pailide.activity.AuctionHallActivity;
import com.garrovia.pailide.activity.InviteActivity;
import com.garrovia.pailide.activity.NewAuctionHallActivity;
import com.garrovia.pailide.activity.NewbiesGoodsDetailActivity;
import com.garrovia.pailide.activity.OrderActivity;
import com.garrovia.pailide.activity.ProfitRechargeActivity;
import com.garrovia.pailide.activity.StoreAuctionHallActivity;
import com.garrovia.pailide.activity.StoreGoodsDetailActivity;
import com.garrovia.pailide.activity.dialog.AuctionSuccessDialogActivity;
import com.garrovia.pailide.activity.dialog.PrizeDialogActivity;
import com.garrovia.pailide.activity.dialog.RebateDialogActivity;
import com.garrovia.pailide.socket.SingleSocket;
import com.garrovia.pailide.utils.MD5Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * The bond check opens the hall, bids in the three halls, the socket.io notices and the
 * rebate, prize and win pop-ups; refused bids and the coupon gate.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the rotating halls' first round (real time) serves both tests that bid there
public class HallTest extends AuctionTestBase {

    /** Waits for the bond dialog over the screen and taps its 去充值, which opens the recharge screen. */
    private static void recharge(Activity screen) throws Exception {
        // The bond dialog counts as shown once a tv_cancel appears anywhere in the screen's
        // window.
        waitFor(() -> !all(screen.getWindow().getDecorView(), R.id.tv_cancel).isEmpty());
        clearStarted();
        tap(top(screen, R.id.tv_goto));
        // peek leaves the recharge intent queued, so a caller can still take it with next().
        assertStarted(ProfitRechargeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    private static String id(String phone) {
        return server.api().userByPhone(phone).get("id").getAsString();
    }

    private static JSONArray bids(String token, String hallId, String shopId) throws Exception {
        // The beatlist of a hall round is its bid list. The tests read its first entry as the
        // latest bid.
        return call(api().getNewHallInfo(token, hallId, shopId)).getJSONObject("data").getJSONArray("beatlist");
    }

    /** Waits until the hall has started these pop-up screens (in whatever order the messages came). */
    private static Map<String, Intent> popUps(Class<?>... screens) throws Exception {
        Map<String, Intent> started = new HashMap<>();
        waitFor(() -> {
            // Every started intent is drained on each poll. Later ones for the same class replace
            // earlier ones.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.put(i.getComponent().getClassName(), i);
            }
            for (Class<?> screen : screens) {
                // The wait ends only when every requested screen has been seen, whatever order
                // they came in.
                if (!started.containsKey(screen.getName())) {
                    return false;
                }
            }
            return true;
        });
        return started;
    }

    private static <T extends Activity> T open(Class<T> screen, Map<String, Intent> started) {
        // The captured intent keeps its extras, so the pop-up shows the values the hall sent.
        return Robolectric.buildActivity(screen, started.get(screen.getName())).setup().get();
    }

    private static String notice(ViewFlipper notices, int index) {
        return text(notices.getChildAt(index), R.id.tv_content);
    }

    @Test
    public void bondCheckOpensTheHallOfEachFamily() throws Exception {
        String token = loggedIn("13903200001");
        AuctionGoodsDetailActivity goods = detail(AuctionGoodsDetailActivity.class, "id=1");
        awaitCoupons(goods);
        Intent hall = enterHall(goods);
        assertStarted(AuctionHallActivity.class, hall);
        // The auction hall receives goods 1 as the shopId extra.
        assertEquals("1", hall.getStringExtra("shopId"));
        assertStarted(NewAuctionHallActivity.class, enterHall(detail(NewbiesGoodsDetailActivity.class, "newbiesgid=11")));

        StoreGoodsDetailActivity store = detail(StoreGoodsDetailActivity.class, "storegid=21");
        // The user has no bond, so the store goods' 20.00 bond check opens the recharge screen,
        // already filled with 20.00.
        tapGoto(store);
        recharge(store);
        ProfitRechargeActivity top = next(ProfitRechargeActivity.class);
        assertEquals("20.00", ((TextView) top.findViewById(R.id.et_price)).getText().toString());
        // With 20 topped up, the same check now lets the user into the store hall.
        topUpBond(token, "20");
        assertStarted(StoreAuctionHallActivity.class, enterHall(store));
    }

    @Test
    public void bidsInTheThreeHallsAreTaken() throws Exception {
        String token = loggedIn("13903200002");
        topUpBond(token, "50");
        awaitBidding("13", false);
        NewbiesGoodsDetailActivity newbies = detail(NewbiesGoodsDetailActivity.class, "newbiesgid=13");
        awaitCoupons(newbies);
        NewAuctionHallActivity signed = hall(NewAuctionHallActivity.class, newbies);
        // The hall id stays "0" until the hall has fetched its round, and a bid before that would
        // name no round.
        waitFor(() -> !"0".equals(signed.mHallId));
        bid(signed, "0.10");
        // The round's top bid must belong to this user, which proves the UI bid reached the
        // server.
        assertEquals(id("13903200002"), bids(token, signed.mHallId, "13").getJSONObject(0).getString("uid"));

        awaitBidding("23", true);
        StoreAuctionHallActivity store = hall(StoreAuctionHallActivity.class, detail(StoreGoodsDetailActivity.class, "storegid=23"));
        // goodslogid plays the role of the round id in the store hall.
        waitFor(() -> !"0".equals(store.goodslogid));
        bid(store, "0.20");
        assertEquals(id("13903200002"), bids(token, store.goodslogid, "23").getJSONObject(0).getString("uid"));

        AuctionGoodsDetailActivity goods = detail(AuctionGoodsDetailActivity.class, "id=1");
        awaitCoupons(goods);
        AuctionHallActivity old = hall(AuctionHallActivity.class, goods);
        bid(old, "0.50");
        JSONObject top = call(api().getAuctionHallData(token, "1")).getJSONArray("data").getJSONObject(0);
        assertEquals(id("13903200002"), top.getString("uid"));
        // The price label uses a tab between its caption and the price. The test waits until it
        // shows the server's top price.
        waitFor(() -> ("当前出价\t￥" + top.optString("price")).equals(text(old.getWindow().getDecorView(), R.id.tv_dqj)));
    }

    @Test
    public void newbiesHallPollsAgainWhenTheUserComesBack() throws Exception {
        String token = loggedIn("13903200010");
        topUpBond(token, "50");
        String other = otherUser("13903200011");
        topUpBond(other, "50");
        awaitBidding("13", false);
        NewbiesGoodsDetailActivity detail = detail(NewbiesGoodsDetailActivity.class, "newbiesgid=13");
        awaitCoupons(detail);
        assertStarted(NewAuctionHallActivity.class, enterHall(detail));
        // The controller is kept so the test can pause, stop and resume this hall screen.
        ActivityController<NewAuctionHallActivity> screen = Robolectric.buildActivity(NewAuctionHallActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        NewAuctionHallActivity hall = screen.get();
        waitFor(() -> !"0".equals(hall.mHallId));
        bid(hall, "0.10");

        // the user switches to another app, is outbid meanwhile and comes back
        screen.pause().stop();
        // The other user's bid is made through the API while the hall is stopped, so only polling
        // after the return can show it.
        assertEquals(200, signedBid(other, "13").getInt("code"));
        String price = bids(token, hall.mHallId, "13").getJSONObject(0).getString("price");
        screen.restart().resume();
        // The label must catch up to the price bid while the user was away.
        waitFor(() -> ("当前出价\t￥" + price).equals(text(hall.getWindow().getDecorView(), R.id.tv_dqj)));
    }

    @Test
    public void outbidUnlocksBidThenLowBondAndSoldGoodsAreRefused() throws Exception {
        String token = loggedIn("13903200003");
        AuctionGoodsDetailActivity goods = detail(AuctionGoodsDetailActivity.class, "id=2");
        awaitCoupons(goods);
        AuctionHallActivity hall = hall(AuctionHallActivity.class, goods);
        // The user's first bid. Another user then outbids them, and the bid button must become
        // visible again.
        bid(hall, "0.20");
        String b = otherUser("13903200004");
        String c = otherUser("13903200005");
        topUpBond(b, "500");
        topUpBond(c, "500");
        assertEquals(200, call(api().auctionGoods(b, "2", null)).getInt("code"));
        advance(3);
        View button = hall.findViewById(R.id.iv_auction);
        waitFor(() -> button.getVisibility() == View.VISIBLE);

        // the coupon went with the first bid; the user's bond (none) is below the goods' 50.00
        tap(button);
        // This second tap meets the bond check, because the coupon is spent and 50.00 is above the
        // user's bond.
        recharge(hall);

        // Three more outside bids make 5 bids in all: the user 1, b 1, then c, b, c. The last bid
        // is c's, so 13903200005 is at the top.
        for (String other : new String[]{c, b, c}) {
            assertEquals(200, call(api().auctionGoods(other, "2", null)).getInt("code"));
        }
        tap(button);
        TextView state = hall.findViewById(R.id.tv_auctioned);
        // After those bids the goods is sold. Tapping again shows 已拍出 and hides the bid button.
        waitFor(() -> "已拍出".equals(state.getText().toString()));
        assertEquals(View.GONE, button.getVisibility());
        JSONArray bids = call(api().getAuctionHallData(token, "2")).getJSONArray("data");
        assertEquals(5, bids.length());
        assertEquals(id("13903200005"), bids.getJSONObject(0).getString("uid"));
    }

    @Test
    public void wrongSignatureBidsAreRefused() throws Exception {
        String token = loggedIn("13903200006");
        String time = call(api().getServerTime()).getString("data");
        String hall = call(api().getBeatsplayid(token, "12")).getString("data");
        JSONObject newbies = call(api().auctionNewbiesGoods(token, "12", "", hall,
                MD5Utils.md5(token + "12" + hall + (Long.parseLong(time) - 1)), time));
        assertEquals(202, newbies.getInt("code"));
        assertEquals("签名错误", newbies.getString("msg"));
        String round = call(api().getBeatsplayid(token, "22")).getString("data");
        // The store signature is built over goods 21 while the request bids on 22. This mismatch
        // alone must also be refused.
        JSONObject store = call(api().auctionStoreGoods(token, "22", round, MD5Utils.md5(token + "21" + round + time), time));
        assertEquals(202, store.getInt("code"));
        assertEquals("签名错误", store.getString("msg"));
        // Neither refused bid may appear in its round's bid list.
        assertEquals(0, bids(token, hall, "12").length());
        assertEquals(0, bids(token, round, "22").length());
    }

    @Test
    public void usedUpCouponSendsToInvite() throws Exception {
        String token = loggedIn("13903200007");
        String coupon = call(api().getMyCouponInfo(token, 1, 10, 1)).getJSONArray("data").getJSONObject(0).getString("id");
        // Bidding on goods 1 with the user's only coupon spends it before the next hall entry.
        assertEquals(200, call(api().auctionGoods(token, "1", coupon)).getInt("code"));

        AuctionGoodsDetailActivity goods = detail(AuctionGoodsDetailActivity.class, "id=2");
        tapGoto(goods);
        Dialog gate = ShadowDialog.getLatestDialog();
        // With the coupon spent and no bond, the gate dialog tells the user the coupons are used
        // up.
        assertTrue(text(gate.getWindow().getDecorView(), R.id.tv_subscribe).contains("您优惠券已经用完"));
        tap(gate.findViewById(R.id.tv_goto));
        next(InviteActivity.class);
        // Going on from the gate opens the invite screen and closes the goods detail behind it.
        assertTrue(goods.isFinishing());
    }

    @Test
    public void rebatePrizeAndWinPopUpsLeadToPaying() throws Exception {
        String token = loggedIn("13903200008");
        String other = otherUser("13903200009");
        awaitBidding("11", false);
        NewbiesGoodsDetailActivity detail = detail(NewbiesGoodsDetailActivity.class, "newbiesgid=11");
        awaitCoupons(detail);
        NewAuctionHallActivity hall = hall(NewAuctionHallActivity.class, detail);
        // Notices come over the socket, so the test waits for a connection as well as the round
        // id.
        waitFor(() -> !"0".equals(hall.mHallId) && SingleSocket.getInstance().getSocket().connected());
        Thread.sleep(300); // the hall's "conn" reaches the server, which then sends it everyone's notices
        bid(hall, "0.05");

        // Clearing the started screens means popUps sees only what follows the other user's bid.
        clearStarted();
        assertEquals(200, signedBid(other, "11").getInt("code"));
        RebateDialogActivity rebate = open(RebateDialogActivity.class, popUps(RebateDialogActivity.class));
        assertEquals("0.05元", text(rebate.findViewById(R.id.rl_layout), R.id.tv_rebate));
        tap(rebate.findViewById(R.id.iv_close));
        assertTrue(rebate.isFinishing());
        ViewFlipper notices = hall.findViewById(R.id.vf_notice);
        // The rebate is also announced as the first notice in the hall's flipper.
        assertEquals("恭喜用户0008获得竞拍返利红包0.05元", notice(notices, 0));

        advance(3);
        View button = hall.findViewById(R.id.iv_auction);
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        // the hidden label still reads 出价成功 from the first bid, and this winning bid turns it to 已拍出
        // as soon as the list shows the deal: the toast is this bid's own answer
        ShadowToast.reset();
        tap(button);
        waitFor(() -> ShadowToast.showedToast("出价成功"));
        rows(hall.findViewById(R.id.auction_rv));
        Map<String, Intent> started = popUps(PrizeDialogActivity.class, AuctionSuccessDialogActivity.class);
        assertEquals("已拍出", text(hall.getWindow().getDecorView(), R.id.tv_auctioned));
        // Three notices arrive: the rebate first and the prize at index 2.
        waitFor(() -> notices.getChildCount() == 3);
        assertEquals("恭喜用户0008获得大富翁活动奖励1.00元", notice(notices, 2));

        PrizeDialogActivity prize = open(PrizeDialogActivity.class, started);
        assertEquals("恭喜用户0008获得幸运大奖", text(prize.findViewById(R.id.rl_layout), R.id.tv_content));
        assertEquals("1.00", text(prize.findViewById(R.id.rl_layout), R.id.tv_prize));
        tap(prize.findViewById(R.id.iv_close));

        AuctionSuccessDialogActivity win = open(AuctionSuccessDialogActivity.class, started);
        assertEquals("恭喜您拍到", text(win.findViewById(R.id.rl_layout), R.id.tv_content));
        // The win creates an unpaid order, which is read back here before the pay button is
        // tapped.
        JSONObject order = call(api().getOrderData("", token, 1, 1)).getJSONArray("data").getJSONObject(0);
        assertEquals("新人专享 充电宝", order.getString("name"));
        tap(win.findViewById(R.id.iv_pay));
        assertTrue(win.isFinishing());
        OrderActivity orders = next(OrderActivity.class);
        // Paying opens the order screen on its unpaid tab, page 1.
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.viewpager)).getCurrentItem());
        // the unpaid tab (the pager's page 1) lists the order to pay
        View unpaid = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
        row(unpaid.findViewById(R.id.rcv_order), R.id.tv_title, "新人专享 充电宝");
    }
}
