package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrovia.pailide.activity.LogisticsInfoActivity;
import com.garrovia.pailide.activity.OrderActivity;
import com.garrovia.pailide.activity.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Asking for shipment, confirming receipt, tracking the parcel; urging or confirming in the wrong state. */
@RunWith(RobolectricTestRunner.class)
public class ShipmentTest extends OrderTestBase {

    /** An order the user won and paid, shipped if asked. */
    private static String paidOrder(String token, String rivalPhone, boolean shipped) throws Exception {
        String id = win(token, rival(rivalPhone), "1");
        paid(token, id);
        if (shipped) {
            ok(api().urgeOrder(token, id));
        }
        return id;
    }

    /** Taps the button, answers 确定 in the dialog with this title, and waits for the toast. */
    private static void answer(Activity screen, View button, String title, String toast) throws Exception {
        tap(button);
        assertNotNull(byText(screen.getWindow().getDecorView(), title));
        confirm(screen);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static RecyclerView list(OrderActivity orders, int tab) {
        return list(orders.mViewpager, tab, R.id.rcv_order);
    }

    /** On 待发货 the user asks for the item (提货); the order leaves the list, shipped. */
    @Test
    public void requestShipment() throws Exception {
        String token = loggedIn("13904000081");
        String id = paidOrder(token, "13904000082", false);
        OrderActivity orders = open(mine().findViewById(R.id.ll_dfh), OrderActivity.class);
        answer(orders, row(list(orders, 2), 0).findViewById(R.id.tv_urge), "确认要提货？", "已提醒商家发货");
        waitFor(() -> list(orders, 2).getAdapter().getItemCount() == 0);
        assertEquals(3, order(token, id).getInt("type"));
        assertFalse(order(token, id).getString("express_no").isEmpty());
    }

    /** On 待收货 the user confirms receipt; the order leaves the list, received. */
    @Test
    public void confirmReceipt() throws Exception {
        String token = loggedIn("13904000091");
        String id = paidOrder(token, "13904000092", true);
        OrderActivity orders = open(mine().findViewById(R.id.ll_dsh), OrderActivity.class);
        View row = row(list(orders, 3), 0);
        assertEquals("待收货", text(row, R.id.tv_status));
        answer(orders, row.findViewById(R.id.tv_confirm_collect), "确认已经收到货物？", "已确认收货");
        waitFor(() -> list(orders, 3).getAdapter().getItemCount() == 0);
        assertEquals(4, order(token, id).getInt("type"));
    }

    /** From a shipped order the user opens its tracking: carrier, waybill and the steps so far. */
    @Test
    public void trackShipment() throws Exception {
        String token = loggedIn("13904000101");
        String id = paidOrder(token, "13904000102", true);
        OrderActivity orders = open(mine().findViewById(R.id.ll_dsh), OrderActivity.class);
        LogisticsInfoActivity track = open(row(list(orders, 3), 0).findViewById(R.id.tv_shop_message), LogisticsInfoActivity.class);
        waitFor(() -> "派件中".equals(text(track, R.id.tv_logistics_status)));
        assertEquals("顺丰速运", text(track, R.id.tv_deliver_company));
        assertEquals(order(token, id).getString("express_no"), text(track, R.id.tv_waybill_number));
        assertEquals("95338", text(track, R.id.tv_official_phone));
        RecyclerView steps = track.findViewById(R.id.rcv_logistics);
        assertEquals("仓库已发货", text(row(steps, 0), R.id.tv_info));
        assertEquals("订单已支付", text(row(steps, 1), R.id.tv_info));
        assertEquals(2, steps.getAdapter().getItemCount());
    }

    /** A detail left open while the order moved on: urging it once shipped, confirming it once received; the server refuses. */
    @Test
    public void urgeOrConfirmInWrongState() throws Exception {
        String token = loggedIn("13904000111");
        String id = paidOrder(token, "13904000112", false);
        ActivityController<OrderActivity> control = launch(mine().findViewById(R.id.ll_dfh), OrderActivity.class);
        OrderDetailActivity paid = open(row(list(control.get(), 2), 0), OrderDetailActivity.class);
        waitFor(() -> "买家已经付款".equals(text(paid, R.id.tv_status)));
        ok(api().urgeOrder(token, id));
        answer(paid, paid.findViewById(R.id.tv_urge), "确认要立即提货？", "订单当前不能催发货");
        assertFalse(paid.isFinishing());

        control.pause().stop().restart().resume();
        tap(byText(control.get().mMagic, "待收货"));
        OrderDetailActivity shipped = open(row(list(control.get(), 3), 0), OrderDetailActivity.class);
        waitFor(() -> shipped.findViewById(R.id.tv_confirm_collect).getVisibility() == View.VISIBLE);
        ok(api().confirmCollect(token, id));
        answer(shipped, shipped.findViewById(R.id.tv_confirm_collect), "确认已经收到货物？", "订单当前不能确认收货");
        assertFalse(shipped.isFinishing());
        assertEquals(4, order(token, id).getInt("type"));
    }
}
