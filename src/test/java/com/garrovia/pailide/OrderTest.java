/*
 * Robolectric tests that check the order screens against a server restarted before each test. Each
 * test wins orders by bidding against a rival user through the app's API, and may pay some of
 * them. It then reaches the screen under test from Mine by tapping the view that starts it and
 * building the activity from the Intent that tap sent. Tabs are switched by tapping their titles,
 * found by text in mMagic, and each page's list is read from the pager adapter's fragment. The
 * checks cover the rows shown and, where it matters, the order or address the server stored.
 */
package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garrovia.pailide.activity.AddAddressActivity;
import com.garrovia.pailide.activity.AddressActivity;
import com.garrovia.pailide.activity.AuctionRecordActivity;
import com.garrovia.pailide.activity.OrderActivity;
import com.garrovia.pailide.activity.OrderDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Orders by status, an order's detail and delivery address, the auction records. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends OrderTestBase {

    /**
     * Page indexes as these tests use them: 0 is 全部, 1 is 待付款 and 2 is 待发货.
     */
    private static RecyclerView list(OrderActivity orders, int tab) {
        return list(orders.mViewpager, tab, R.id.rcv_order);
    }

    /** Mine's 待付款 opens the orders on that tab; each tab lists the orders in its state. */
    @Test
    public void ordersByStatus() throws Exception {
        String token = loggedIn("13904000001");
        // The server has two open auctions, so one order comes from shop "1" and one from shop
        // "2". Each is won against its own rival.
        String unpaid = win(token, rival("13904000002"), "1");
        String paid = win(token, rival("13904000003"), "2");
        // Only the shop "2" order is paid, so each status tab should hold exactly one of the two
        // orders.
        paid(token, paid);

        OrderActivity orders = open(mine().findViewById(R.id.ll_dfk), OrderActivity.class);
        View row = row(list(orders, 1), 0);
        assertEquals("待付款", text(row, R.id.tv_status));
        assertEquals("订单号：" + order(token, unpaid).getString("order"), text(row, R.id.tv_order));
        assertEquals("￥6.00", text(row, R.id.tv_price));
        // A count of one shows that the paid order is not listed under 待付款.
        assertEquals(1, list(orders, 1).getAdapter().getItemCount());

        tap(byText(orders.mMagic, "待发货"));
        row = row(list(orders, 2), 0);
        assertEquals("蓝牙耳机", text(row, R.id.tv_title));
        // The paid shop "2" item is the one that reports it can be consigned once.
        assertEquals("此商品可寄拍1次", text(row, R.id.tv_times));
        assertEquals(1, list(orders, 2).getAdapter().getItemCount());
        // The detail loads its status after it opens, so the test waits for the text.
        OrderDetailActivity detail = open(row, OrderDetailActivity.class);
        waitFor(() -> "买家已经付款".equals(text(detail, R.id.tv_status)));

        tap(byText(orders.mMagic, "全部"));
        assertEquals(2, list(orders, 0).getAdapter().getItemCount());
    }

    /** An unpaid order's detail; the user adds two addresses, picks the second, and the detail shows it. */
    @Test
    public void detailTakesTheChosenAddress() throws Exception {
        String token = loggedIn("13904000011");
        String id = win(token, rival("13904000012"), "1");
        OrderActivity orders = open(mine().findViewById(R.id.ll_dfk), OrderActivity.class);
        // launch keeps the controller so that the detail's lifecycle can be cycled later, when the
        // user returns from the address screens.
        ActivityController<OrderDetailActivity> control = launch(row(list(orders, 1), 0).findViewById(R.id.iv_pay), OrderDetailActivity.class);
        OrderDetailActivity detail = control.get();
        waitFor(() -> "等待买家付款".equals(text(detail, R.id.tv_status)));
        assertEquals("订单号：" + order(token, id).getString("order"), text(detail, R.id.tv_order_num));
        // The user has no address yet, so the detail offers the no-address block.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_no_address).getVisibility());

        AddressActivity addresses = open(detail.findViewById(R.id.ll_no_address), AddressActivity.class);
        typeAddress(open(addresses.findViewById(R.id.iv_add2), AddAddressActivity.class), "王小明", "13904000013", "浙江省杭州市", "文一路 8 号");
        typeAddress(open(addresses.findViewById(R.id.iv_add2), AddAddressActivity.class), "赵小红", "13904000014", "上海市浦东新区", "世纪大道 100 号");
        // Position 1 is the second address added (赵小红). Its iv_type makes it the default, which
        // the toast confirms.
        tap(row(addresses.mRcvAddress, 1).findViewById(R.id.iv_type));
        waitFor(() -> "已设为默认地址".equals(ShadowToast.getTextOfLatestToast()));
        // The address screen is finished so that the detail is the screen the user returns to.
        addresses.finish();

        // Restart and resume make the detail reload its address from the server.
        control.pause().stop().restart().resume();
        // The phone is shown with its middle four digits masked.
        waitFor(() -> ("收货人：赵小红\t 139****0014").equals(text(detail, R.id.tv_name)));
        assertEquals("上海市浦东新区\t世纪大道 100 号", text(detail, R.id.tv_address));
        JSONArray saved = ok(api().getAddressList(token, 1, 10)).getJSONArray("data");
        assertEquals("赵小红", saved.getJSONObject(1).getString("name"));
        // is_type 1 marks the default address, and the first address no longer carries it.
        assertEquals(1, saved.getJSONObject(1).getInt("is_type"));
        assertEquals(0, saved.getJSONObject(0).getInt("is_type"));
    }

    private static void typeAddress(AddAddressActivity add, String name, String phone, String area, String street) throws Exception {
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) add.findViewById(R.id.et_province)).setText(area);
        ((EditText) add.findViewById(R.id.et_content)).setText(street);
        tap(add.findViewById(R.id.tv_save));
        // Saving is asynchronous, and the screen finishes only after the server accepts the
        // address.
        waitFor(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /** Mine's 竞拍记录 lists the rounds the user bid in: one won and waiting for payment, one lost. */
    @Test
    public void auctionRecords() throws Exception {
        String token = loggedIn("13904000051");
        String rival = rival("13904000052");
        String id = win(token, rival, "1");
        // The rival bids first, so the round closes on the rival's bid and the user loses shop
        // "2".
        bids(rival, token, "2");
        AuctionRecordActivity records = open(mine().findViewById(R.id.ll_record), AuctionRecordActivity.class);
        RecyclerView all = list(records.mViewpager, 0, R.id.rcv_record);
        // The round bid in later heads the list.
        View lost = row(all, 0), won = row(all, 1);
        assertEquals("出价失败", text(lost, R.id.tv_status));
        assertEquals("获得红包：￥0.40", text(lost, R.id.tv_profit));
        assertEquals("未支付", text(won, R.id.tv_status));
        assertEquals("获得红包：￥1.00", text(won, R.id.tv_profit));
        String number = "订单号：" + order(token, id).getString("order");
        OrderDetailActivity detail = open(won.findViewById(R.id.iv_pay), OrderDetailActivity.class);
        waitFor(() -> number.equals(text(detail, R.id.tv_order_num)));

        tap(byText(records.mMagic, "未拍中"));
        // 未拍中 is page 3 of the records pager, and it lists only the lost round.
        RecyclerView lostTab = list(records.mViewpager, 3, R.id.rcv_record);
        assertEquals("蓝牙耳机", text(row(lostTab, 0), R.id.tv_title));
        assertEquals(1, lostTab.getAdapter().getItemCount());
    }

    /** On 待发货 an item won in the consignment zone can't be consigned; once it is asked for, the order that takes its row can. */
    @Test
    public void consignButtonFollowsTheOrderInTheRow() throws Exception {
        String token = loggedIn("13904000021");
        String rival = rival("13904000022");
        paid(token, win(token, rival, "1"));
        // the consigned phone (41, reducing price) closes after three bids, on the user's
        for (String bidder : new String[]{token, rival, token}) {
            ok(api().auctionGoods(bidder, "41", ""));
        }
        // The newest order comes first, so a page of size one returns the consigned-zone order
        // just won.
        String zone = ok(api().getOrderData("", token, 1, 1)).getJSONArray("data").getJSONObject(0).getString("id");
        JSONObject wx = ok(api().payOrder(token, zone, address(token, "李四", "13904000023"), 2, "", "android"));
        // The payment platform's answer is simulated with the prepay id of the WeChat request,
        // which marks the zone order paid.
        server.api().paymentNotified(wx.getJSONObject("data").getString("prepayid"));

        OrderActivity orders = open(mine().findViewById(R.id.ll_dfh), OrderActivity.class);
        View row = row(list(orders, 2), 0);
        // Row 0 holds the zone order, which cannot be consigned again.
        assertEquals("不可寄拍", text(row, R.id.tv_send_auction));
        tap(row.findViewById(R.id.tv_urge));
        confirm(orders);
        // After the confirmation the asked-for order leaves 待发货 and one order remains.
        waitFor(() -> list(orders, 2).getAdapter().getItemCount() == 1);
        // laidOut is used because the count is already known. Laying the list out again shows the
        // row as rebound to the remaining order.
        row = laidOut(list(orders, 2), 0);
        assertEquals("寄拍商品", text(row, R.id.tv_send_auction));
        assertTrue(row.findViewById(R.id.tv_send_auction).isEnabled());
    }
}
