/*
 * Robolectric tests for the auction-hall tab of the main screen. Each price band button and the
 * category picker filter the list, and the two filters combine. The filtered list keeps paging
 * correctly from one filter to the next.
 */
package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;

import com.garrovia.pailide.activity.AuctionGoodsDetailActivity;
import com.garrovia.pailide.activity.MainActivity;
import com.garrovia.pailide.fragment.Fragment_AuctionHall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The auction-hall tab of the main screen, with its category and price filters. */
@RunWith(RobolectricTestRunner.class)
public class HallTabTest extends DiscoverTestBase {

    @Test
    public void hallTabFiltersByPriceBandAndCategory() throws Exception {
        MainActivity main = home();
        tap(main.findViewById(R.id.ll_paimai));
        // The hall fragment exists only after its tab has been tapped.
        Fragment_AuctionHall hall = fragment(main, Fragment_AuctionHall.class);
        assertShows(hall.rcv_auction, "智能手机 128G", "蓝牙耳机", "明前龙井 250g", "平板电脑", "寄拍 旗舰手机 256G", "寄拍 头戴式耳机");
        // Each price band narrows the list to one goods: the thousand band to the 256G phone and
        // the century band to the headphones.
        tap(hall.ll_thousand);
        assertShows(hall.rcv_auction, "寄拍 旗舰手机 256G");
        tap(hall.ll_century);
        assertShows(hall.rcv_auction, "寄拍 头戴式耳机");
        // A null category and subcategory clears the filter, which brings back all six goods.
        category(hall.ll_type, () -> hall.rulePop, null, null);
        assertShows(hall.rcv_auction, "智能手机 128G", "蓝牙耳机", "明前龙井 250g", "平板电脑", "寄拍 旗舰手机 256G", "寄拍 头戴式耳机");
        category(hall.ll_type, () -> hall.rulePop, "数码", "手机");
        assertEquals("手机", hall.tv_type_name.getText().toString());
        assertShows(hall.rcv_auction, "智能手机 128G", "平板电脑", "寄拍 旗舰手机 256G");
        // The ten band combined with the 手机 category leaves only the two goods that match both.
        tap(hall.ll_ten);
        assertShows(hall.rcv_auction, "智能手机 128G", "平板电脑");
        tapText(hall.rcv_auction, "平板电脑");
        assertEquals("4", opened(AuctionGoodsDetailActivity.class).getStringExtra("shopId"));
    }

    /** After one filter ran out of pages, another filter with more than a page still loads its next page. */
    @Test
    public void nextFilterLoadsMorePages() throws Exception {
        // 12 more tea goods plus the 6 seeded goods give 18 unfiltered items: one page of 10 and
        // then 8 more.
        moreTea(12);
        MainActivity main = home();
        tap(main.findViewById(R.id.ll_paimai));
        Fragment_AuctionHall hall = fragment(main, Fragment_AuctionHall.class);
        tap(hall.ll_thousand);
        assertShows(hall.rcv_auction, "寄拍 旗舰手机 256G");
        // The thousand band's single item is the last page, so this pull-up puts paging into the
        // no-more state before the filter changes.
        pullUp(hall.rcv_auction);
        category(hall.ll_type, () -> hall.rulePop, null, null);
        waitFor(() -> hall.rcv_auction.getAdapter().getItemCount() == 10);
        pullUp(hall.rcv_auction);
        // The second pull-up reaching 18 items shows that clearing the filter reset the no-more
        // state.
        waitFor(() -> hall.rcv_auction.getAdapter().getItemCount() == 18);
    }
}
