package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrovia.pailide.activity.DetailRecordActivity;
import com.garrovia.pailide.activity.MyWalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wallet with its earnings, and the records of each kind on their tabs. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends MoneyTestBase {

    /** Two rebates for being outbid are the usable, total and today's earnings, and the preview lists them. */
    @Test
    public void walletShowsEarnings() throws Exception {
        String rival = loggedIn("13905000102");
        String me = loggedIn("13905000101");
        topUp(me, "100");
        topUp(rival, "100");
        for (String bidder : new String[]{me, rival, me, rival}) bid(bidder, "1");

        MyWalletActivity wallet = open(mine("13905000101").findViewById(R.id.ll_wallet), MyWalletActivity.class).get();
        assertRows(wallet.findViewById(R.id.rcv_detail), "竞拍返利 +0.50", "竞拍返利 +0.50");
        waitFor(() -> "1.00".equals(text(wallet, R.id.tv_sum_profit)));
        assertEquals("1.00", text(wallet, R.id.tv_today_profit));
        assertEquals("1.00", text(wallet, R.id.tv_useable_profit));
    }

    /** A won auction left unpaid leaves top-up, freeze, deduction, prize and rebate records, each kind on its tab. */
    @Test
    public void recordsShowEachKindOnItsTab() throws Exception {
        reseed(data -> data.addProperty("pay_seconds", 1));
        String rival = loggedIn("13905000104");
        String me = loggedIn("13905000103");
        topUp(me, "100");
        topUp(rival, "100");
        for (String bidder : new String[]{me, rival, me, rival, me}) bid(bidder, "2"); // the fifth bid wins
        Thread.sleep(2100); // the order's payment time runs out

        MyWalletActivity wallet = open(mine("13905000103").findViewById(R.id.ll_wallet), MyWalletActivity.class).get();
        DetailRecordActivity records = open(wallet.findViewById(R.id.ll_detail_record), DetailRecordActivity.class).get();
        assertTab(records, "收益明细", "大富翁奖励 +5.00", "竞拍返利 +0.20", "竞拍返利 +0.20");
        assertTab(records, "保证金冻结", "保证金冻结 -50.00", "保证金冻结 -50.00", "保证金冻结 -50.00");
        assertTab(records, "保证金扣除", "保证金扣除 -50.00");
        assertTab(records, "保证金充值", "保证金充值 +100.00");
        assertEquals(50, server.api().userByPhone("13905000103").get("bond").getAsDouble(), 0);
        String order = call(api().getOrderData("", me, 1, 1)).getJSONArray("data").getJSONObject(0).getString("id");
        assertEquals("订单已超过付款时间", call(api().payOrder(me, order, "", 1, "", "android")).getString("msg"));
    }

    /** Taps the tab with this title and checks the rows its list shows. */
    private static void assertTab(DetailRecordActivity screen, String title, String... rows) throws Exception {
        tap(titled(screen.findViewById(R.id.magic), title));
        assertRecords(screen, rows);
    }

    private static View titled(View view, String title) {
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) return view;
        for (int k = 0; view instanceof ViewGroup && k < ((ViewGroup) view).getChildCount(); k++) {
            View found = titled(((ViewGroup) view).getChildAt(k), title);
            if (found != null) return found;
        }
        return null;
    }
}
