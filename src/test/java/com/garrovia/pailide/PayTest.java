/*
 * Robolectric tests of paying an unpaid order through OrderPayActivity. Each test wins shop "1"
 * against a rival and opens the order's detail through Mine's 待付款 tab. It then taps a payment way
 * and the pay button. Results are checked through toasts, whether the pay screen finishes, and the
 * server's order, where type 1 is unpaid and type 2 is paid. The tests also check the order's
 * address id and remark and the user's earnings balance.
 */
package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.garrovia.pailide.activity.OrderActivity;
import com.garrovia.pailide.activity.OrderDetailActivity;
import com.garrovia.pailide.activity.OrderPayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** Paying an order from its detail, and the pay screens' error paths. */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends OrderTestBase {

    /** The unpaid order's detail, opened from Mine's 待付款 list. */
    private static ActivityController<OrderDetailActivity> detail() throws Exception {
        OrderActivity orders = open(mine().findViewById(R.id.ll_dfk), OrderActivity.class);
        // The controller is returned so that a test can restart the detail after changing the
        // server's data.
        ActivityController<OrderDetailActivity> control = launch(
                row(list(orders.mViewpager, 1, R.id.rcv_order), 0).findViewById(R.id.iv_pay), OrderDetailActivity.class);
        waitFor(() -> "等待买家付款".equals(text(control.get(), R.id.tv_status)));
        return control;
    }

    /**
     * As these tests use them, iv_type1 pays from the balance, iv_type2 by WeChat and iv_type3 by
     * Alipay.
     */
    private static void pay(OrderPayActivity pay, int way) {
        tap(pay.findViewById(way));
        tap(pay.findViewById(R.id.iv_pay));
    }

    /** The detail shows the default address; the user writes a remark and pays from the balance. */
    @Test
    public void payFromBalance() throws Exception {
        String token = loggedIn("13904000061");
        String id = win(token, rival("13904000062"), "1");
        // The address is saved before the detail opens, so it is the one the detail shows.
        String home = address(token, "钱多多", "13904000063");
        OrderDetailActivity detail = detail().get();
        assertEquals("收货人：钱多多\t 139****0063", text(detail, R.id.tv_name));
        ((EditText) detail.findViewById(R.id.et_remark)).setText("工作日送达");
        OrderPayActivity pay = open(detail.findViewById(R.id.iv_pay), OrderPayActivity.class);
        // The amount due matches the ￥6.00 of the order row.
        assertEquals("￥6.00", text(pay, R.id.tv_pay_price));
        assertEquals("￥11.00", text(pay, R.id.tv_price));
        pay(pay, R.id.iv_type1);
        waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        JSONObject order = order(token, id);
        assertEquals(2, order.getInt("type"));
        assertEquals(home, order.getString("aid"));
        assertEquals("工作日送达", order.getString("commen"));
        // The server's earnings balance is checked after the balance payment.
        assertEquals(5.0, profit("13904000061"), 0.001);
    }

    /** No address chosen; WeChat and Alipay left unpaid by their stand-ins; too little balance; paying a paid order. */
    @Test
    public void payErrors() throws Exception {
        String token = loggedIn("13904000071");
        String id = win(token, rival("13904000072"), "1");
        ActivityController<OrderDetailActivity> control = detail();
        OrderDetailActivity detail = control.get();
        // Clearing the started-activity record lets the null check below show that the tap opened
        // no screen.
        ShadowApplication app = clearStarted();
        tap(detail.findViewById(R.id.iv_pay));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(app.peekNextStartedActivity());

        address(token, "孙小圣", "13904000073");
        // Cycling the lifecycle makes the detail pick up the address just added on the server.
        control.pause().stop().restart().resume();
        waitFor(() -> "收货人：孙小圣\t 139****0073".equals(text(detail, R.id.tv_name)));
        ((EditText) detail.findViewById(R.id.et_remark)).setText("放门卫室");
        OrderPayActivity pay = open(detail.findViewById(R.id.iv_pay), OrderPayActivity.class);
        pay(pay, R.id.iv_type2);
        // The WeChat request only returns prepay data and does not settle the order. That is why
        // the order is still type 1 below.
        waitFor(() -> pay.mWxDataBean != null);
        pay(pay, R.id.iv_type3);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertEquals(1, order(token, id).getInt("type"));

        ok(api().bindAccount(token, "wx13904000071", "孙小圣", 2));
        // The withdrawal drains the balance, so the next balance payment is refused.
        ok(api().applyCash(token, 2, "11.00", "2"));
        pay(pay, R.id.iv_type1);
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, order(token, id).getInt("type"));

        // Settling the earlier WeChat prepay marks the order paid. The balance attempt after it is
        // then refused as already paid.
        server.api().paymentNotified(pay.mWxDataBean.getData().getPrepayid());
        pay(pay, R.id.iv_type1);
        waitFor(() -> "订单已支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertEquals(2, order(token, id).getInt("type"));
        assertEquals("放门卫室", order(token, id).getString("commen"));
        // The remark came with the WeChat request, and the refused balance payment leaves the
        // balance at zero.
        assertEquals(0.0, profit("13904000071"), 0.001);
    }
}
