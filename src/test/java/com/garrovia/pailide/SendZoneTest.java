/*
 * Tests the consignment zone opened from the home tab's navigation list: its goods list, its
 * price-band and category filters, and the history detail of a consignment whose round has ended.
 * Every test logs in with its own phone number through zone. The ended-round test first places
 * three bids through the API, then reaches the phone's history detail through the 1000 band.
 */
package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrovia.pailide.activity.AuctionGoodsDetailActivity;
import com.garrovia.pailide.activity.HistoryGoodsDetailActivity;
import com.garrovia.pailide.activity.HomeSendActivity;
import com.garrovia.pailide.activity.MainActivity;
import com.garrovia.pailide.fragment.Fragment_First;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The consignment zone (寄拍区) and the detail of an ended consignment. */
@RunWith(RobolectricTestRunner.class)
public class SendZoneTest extends DiscoverTestBase {

    /** Logs in, opens the home tab and the zone from its navigation item. */
    private static HomeSendActivity zone(String phone) throws Exception {
        loggedIn(phone);
        MainActivity main = home();
        Fragment_First first = fragment(main, Fragment_First.class);
        // The navigation is tapped only after the home fragment's isOverdue field reads "1", which
        // happens once the home data has loaded.
        waitFor(() -> "1".equals(first.isOverdue));
        tapText(first.mRcvNavigation, "寄拍区");
        return next(HomeSendActivity.class);
    }

    @Test
    public void zoneListsConsignedGoodsAndOpensTheirDetail() throws Exception {
        HomeSendActivity zone = zone("13902000001");
        assertEquals("寄拍区", zone.mTvBaseTitle.getText().toString());
        assertShows(zone.rcv_auction, "寄拍 旗舰手机 256G", "寄拍 头戴式耳机", "寄拍 铁观音礼盒");
        tapText(zone.rcv_auction, "寄拍 头戴式耳机");
        // A live consignment opens the auction detail carrying its shopId. The ended tea
        // consignment, tapped next, opens the history detail instead.
        assertEquals("42", opened(AuctionGoodsDetailActivity.class).getStringExtra("shopId"));
        tapText(zone.rcv_auction, "寄拍 铁观音礼盒");
        HistoryGoodsDetailActivity history = next(HistoryGoodsDetailActivity.class);
        waitFor(() -> text(history.getWindow().getDecorView(), R.id.tv_title).equals("寄拍 铁观音礼盒"));
    }

    @Test
    public void zoneFiltersByPriceBandAndCategory() throws Exception {
        HomeSendActivity zone = zone("13902000002");
        RecyclerView list = zone.rcv_auction;
        assertShows(list, "寄拍 旗舰手机 256G", "寄拍 头戴式耳机", "寄拍 铁观音礼盒");
        // Each band leaves exactly one of the three goods: ll_ten the tea, ll_century the
        // headphones, ll_thousand the phone.
        tap(zone.ll_ten);
        assertShows(list, "寄拍 铁观音礼盒");
        tap(zone.ll_century);
        assertShows(list, "寄拍 头戴式耳机");
        tap(zone.ll_thousand);
        assertShows(list, "寄拍 旗舰手机 256G");
        // Picking no category after ll_thousand shows all three goods again. So the category pick
        // replaces the price band rather than narrowing it.
        category(zone.ll_type, () -> zone.rulePop, null, null);
        assertEquals("全部", zone.tv_type_name.getText().toString());
        assertShows(list, "寄拍 旗舰手机 256G", "寄拍 头戴式耳机", "寄拍 铁观音礼盒");
        category(zone.ll_type, () -> zone.rulePop, "茶酒", "茶叶");
        assertEquals("茶叶", zone.tv_type_name.getText().toString());
        assertShows(list, "寄拍 铁观音礼盒");
        category(zone.ll_type, () -> zone.rulePop, "数码", "耳机");
        assertShows(list, "寄拍 头戴式耳机");
    }

    @Test
    public void endedConsignmentShowsFinalAndStartPriceWithBids() throws Exception {
        HomeSendActivity zone = zone("13902000003");
        // me is the logged-in user's token read from the server, and other is a second user's
        // token.
        String me = server.api().userByPhone("13902000003").get("token").getAsString(), other = token("13902000004");
        // three bids end the round of the reducing-price (减价拍) phone: 1299.00 - 3 x 10.00
        String[] bidders = {me, other, me};
        // Each bid spends the first coupon of the given type from that bidder's list: type 1 for
        // the first two bids, type 2 for the last.
        int[] couponTypes = {1, 1, 2};
        for (int k = 0; k < 3; k++) {
            JSONObject coupons = call(api().getMyCouponInfo(bidders[k], 1, 10, couponTypes[k]));
            String coupon = coupons.getJSONArray("data").getJSONObject(0).getString("id");
            assertEquals(200, call(api().auctionGoods(bidders[k], "41", coupon)).getInt("code"));
        }
        tap(zone.ll_thousand);
        tapText(zone.rcv_auction, "寄拍 旗舰手机 256G");
        HistoryGoodsDetailActivity history = next(HistoryGoodsDetailActivity.class);
        View root = history.getWindow().getDecorView();
        // The record list must hold all three bids and show 1269.00 before the header fields are
        // read, since both fill in after the screen opens.
        waitFor(() -> history.mRcvRecord.getChildCount() == 3 && textView(history.mRcvRecord, "￥1269.00") != null);
        assertEquals("￥1269.00", text(root, R.id.tv_jpj));
        assertEquals("起拍价：￥1299.00", text(root, R.id.tv_qpj));
        // No view holds the bare label 起拍价： alone, so the label and the start price share tv_qpj.
        assertNull(textView(root, "起拍价："));
        assertEquals("减价拍", text(root, R.id.tv_pmlx));
        assertEquals("减价幅度：", text(root, R.id.tv_jjlx));
    }
}
