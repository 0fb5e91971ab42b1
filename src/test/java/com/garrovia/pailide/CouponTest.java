/*
 * A new user spends the first coupon the server lists on a bid for goods 1 through the API, then
 * checks that Mine's count and the coupon screen show the spend.
 */
package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrovia.pailide.activity.MainActivity;
import com.garrovia.pailide.activity.MyCouponActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user's coupons. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest extends MoneyTestBase {

    /** A new user's two coupons are listed, the one a bid used stamped as used. */
    @Test
    public void couponsListedWithTheUsedOneStamped() throws Exception {
        String me = loggedIn("13905000601");
        JSONObject first = call(api().getMyCouponInfo(me, 1, 10, 0)).getJSONArray("data").getJSONObject(0);
        // Code 200 means the bid was accepted with this coupon, so it is now used.
        assertEquals(200, call(api().auctionGoods(me, "1", first.getString("id"))).getInt("code"));

        MainActivity main = mine("13905000601");
        // Two coupons less the one used leaves one, hence 1张.
        assertEquals("我的卡券 1张", text(main, R.id.tv_card_num));
        MyCouponActivity coupons = open(main.findViewById(R.id.tv_card_num), MyCouponActivity.class).get();
        RecyclerView list = coupons.findViewById(R.id.rcv_coupon);
        assertRows(list, "新人竞拍券 ￥100.00", "新人专区券 ￥20.00");
        // Children are taken in the order assertRows checked: row 0 is 新人竞拍券, the coupon the bid
        // spent.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_used).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_used).getVisibility());
        assertEquals("全场通用", text(list.getChildAt(1), R.id.tv_subscribe));
    }
}
