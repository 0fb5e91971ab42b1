package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.garrovia.pailide.activity.AuctionGoodsDetailActivity;
import com.garrovia.pailide.activity.MySendAuctionActivity;
import com.garrovia.pailide.activity.OrderActivity;
import com.garrovia.pailide.activity.SendAuctionActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Consigning a won item for re-auction and the user's consignments; the form's limits; a sale and a miss. */
@RunWith(RobolectricTestRunner.class)
public class ConsignTest extends OrderTestBase {

    /** The consign form for a won and paid item, opened from 待发货 with setup's limits loaded. */
    private static SendAuctionActivity form(String token, String rivalPhone) throws Exception {
        paid(token, win(token, rival(rivalPhone), "1"));
        OrderActivity orders = open(mine().findViewById(R.id.ll_dfh), OrderActivity.class);
        SendAuctionActivity send = open(row(list(orders.mViewpager, 2, R.id.rcv_order), 0)
                .findViewById(R.id.tv_send_auction), SendAuctionActivity.class);
        waitFor(() -> "在5~30之间".equals(String.valueOf(((EditText) send.findViewById(R.id.et_bzj_b)).getHint())));
        return send;
    }

    /** Start now (the picker's first offer), end two hours later. */
    private static void pickTimes(SendAuctionActivity send) {
        tap(send.findViewById(R.id.ll_start_time));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        tap(send.findViewById(R.id.ll_end_time));
        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR_OF_DAY, 2);
        View root = end.getWindow().getDecorView();
        ((DatePicker) find(root, v -> v instanceof DatePicker)).updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) find(root, v -> v instanceof TimePicker)).setHour(later.get(Calendar.HOUR_OF_DAY));
        tap(end.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Types the rates (bond %, red %) and prices (start, cap), then sends the form. */
    private static void send(SendAuctionActivity send, String bond, String red, String start, String cap) {
        ((EditText) send.findViewById(R.id.et_bzj_b)).setText(bond);
        ((EditText) send.findViewById(R.id.et_red_b)).setText(red);
        ((EditText) send.findViewById(R.id.et_qpj)).setText(start);
        ((EditText) send.findViewById(R.id.et_fdj)).setText(cap);
        tap(send.findViewById(R.id.tv_send_auction));
    }

    /** Consigns the order as the form does (start 300, cap 800, bond 10 %, red 5 %), ending in that many seconds; returns the new goods. */
    private static String consign(String token, String orderId, int seconds) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        ok(api().sendAuction(token, orderId, format.format(new Date(now)), format.format(new Date(now + seconds * 1000L)), "300", "800", "10", "5", 0));
        JSONArray on = ok(api().getSendAuctionData(token, 1, 1)).getJSONArray("data");
        return on.getJSONObject(on.length() - 1).getString("send_beat");
    }

    /** The user fills the form; the previews follow; the item goes up with the cap and rates typed and the goods' own step. */
    @Test
    public void consignWonItem() throws Exception {
        String token = loggedIn("13904000121");
        SendAuctionActivity send = form(token, "13904000122");
        pickTimes(send);
        send(send, "10", "5", "300", "800");
        assertEquals("30.00", text(send, R.id.tv_bzj));
        assertEquals("1.50", text(send, R.id.tv_red));
        waitFor(send::isFinishing);
        assertEquals("寄拍成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(send).getResultCode());

        JSONObject on = ok(api().getSendAuctionData(token, 1, 1)).getJSONArray("data").getJSONObject(0);
        assertEquals("300.00", on.getString("auction_price"));
        assertEquals("800.00", on.getString("highest_price"));
        JSONObject goods = ok(api().getGoodsDetail(token, on.getString("send_beat"), "")).getJSONObject("data");
        assertEquals("1.00", goods.getString("plus_price"));
        assertEquals("30.00", goods.getString("ensure_price"));
        assertEquals("1.50", goods.getString("red"));
    }

    /** The form sent empty, then with a bond rate and a red rate outside setup's limits: it says what is wrong; nothing is consigned. */
    @Test
    public void consignFormErrors() throws Exception {
        String token = loggedIn("13904000151");
        SendAuctionActivity send = form(token, "13904000152");
        tap(send.findViewById(R.id.tv_send_auction));
        assertEquals("起拍时间不能为空", ShadowToast.getTextOfLatestToast());
        pickTimes(send);
        send(send, "40", "5", "300", "800");
        assertEquals("请设置正确的保证金比例", ShadowToast.getTextOfLatestToast());
        send(send, "10", "0", "300", "800");
        assertEquals("请设置正确的红包比例", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
        assertEquals(0, ok(api().getSendAuctionData(token, 0, 1)).getJSONArray("data").length());
    }

    /** A start and a cap price typed longer than their limits (1.5 and 2.25 times the retail 2999.00) are cut to the limits. */
    @Test
    public void pricesOverTheLimitsAreCut() throws Exception {
        SendAuctionActivity send = form(loggedIn("13904000161"), "13904000162");
        type(send, R.id.et_qpj, "100000000");
        type(send, R.id.et_fdj, "100000000");
        assertEquals("4498.50", text(send, R.id.et_qpj));
        assertEquals("6747.75", text(send, R.id.et_fdj));
    }

    /** Mine's 我的寄拍 lists the consignment on auction with the prices the user set; it opens the auction page. */
    @Test
    public void myConsignments() throws Exception {
        String token = loggedIn("13904000131");
        String id = win(token, rival("13904000132"), "1");
        paid(token, id);
        String goods = consign(token, id, 3600);
        MySendAuctionActivity mine = open(mine().findViewById(R.id.ll_my_auction), MySendAuctionActivity.class);
        View row = row(list(mine.mViewpager, 0, R.id.rcv_goods), 0);
        assertEquals("寄拍中", text(row, R.id.tv_status));
        assertEquals("起拍价：300.00", text(row, R.id.tv_qpj));
        assertEquals("封顶价：800.00", text(row, R.id.tv_fdj));
        AuctionGoodsDetailActivity page = open(row, AuctionGoodsDetailActivity.class);
        assertEquals(goods, page.getIntent().getStringExtra("shopId"));
        waitFor(() -> "￥800.00".equals(text(page, R.id.tv_fdj)));
    }

    /** One consignment sells (the buyer's payment awaited, then made), the other's time runs out unsold. */
    @Test
    public void consignmentSoldOrNot() throws Exception {
        String token = loggedIn("13904000141");
        String rival = rival("13904000142");
        String sold = win(token, rival, "1");
        String unsold = win(token, rival, "2");
        paid(token, sold);
        paid(token, unsold);
        long over = System.currentTimeMillis() + 2000;
        consign(token, unsold, 2);
        String goods = consign(token, sold, 3600);
        String buyer = rival("13904000143");
        bids(buyer, rival, goods);
        JSONObject order = ok(api().getOrderData("", buyer, 1, 1)).getJSONArray("data").getJSONObject(0);
        assertEquals("305.00", order.getString("pay_price"));
        Thread.sleep(Math.max(0, over - System.currentTimeMillis() + 1000));

        ActivityController<MySendAuctionActivity> control = launch(mine().findViewById(R.id.ll_my_auction), MySendAuctionActivity.class);
        tap(byText(control.get().mMagic, "已完成"));
        RecyclerView done = list(control.get().mViewpager, 1, R.id.rcv_goods);
        assertEquals("等待客户支付", text(row(done, 1), R.id.tv_status));
        assertEquals("寄拍失败", text(row(done, 0), R.id.tv_status));
        tap(row(done, 0).findViewById(R.id.tv_urge));
        confirm(control.get());
        waitFor(() -> "已提醒商家发货".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "已提货".equals(text(laidOut(done, 0), R.id.tv_status)));

        double before = profit("13904000141");
        JSONObject wx = ok(api().payOrder(buyer, order.getString("id"), address(buyer, "周买家", "13904000144"), 2, "", "android"));
        server.api().paymentNotified(wx.getJSONObject("data").getString("prepayid"));
        control.pause().stop().restart().resume();
        waitFor(() -> "寄拍成功".equals(text(laidOut(done, 1), R.id.tv_status)));
        assertEquals(before + 305, profit("13904000141"), 0.001); // the price reaches the consigner once the buyer pays
    }
}
