package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;

import com.garrovia.pailide.activity.DetailRecordActivity;
import com.garrovia.pailide.activity.MainActivity;
import com.garrovia.pailide.activity.MyBondActivity;
import com.garrovia.pailide.activity.ProfitRechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The bond, usable and frozen, and topping it up. */
@RunWith(RobolectricTestRunner.class)
public class BondTest extends MoneyTestBase {

    /** Leading an auction freezes its bond; Mine and both bond screens show usable and frozen apart, and only the usable part enters another hall. */
    @Test
    public void bondShowsUsableAndFrozen() throws Exception {
        String me = loggedIn("13905000201");
        topUp(me, "150");
        bid(me, "1");

        MainActivity main = mine("13905000201");
        assertEquals("50.00", text(main, R.id.tv_my_kybzj));
        assertEquals("100.00", text(main, R.id.tv_my_djbzj));
        MyBondActivity usable = open(main.findViewById(R.id.ll_usable_bond), MyBondActivity.class).get();
        waitFor(() -> "100.00".equals(text(usable, R.id.tv_bzj2)));
        assertEquals("50.00", text(usable, R.id.tv_bzj1));
        MyBondActivity frozen = open(main.findViewById(R.id.ll_frozen_bond), MyBondActivity.class).get();
        waitFor(() -> "100.00".equals(text(frozen, R.id.tv_bzj1)));
        assertEquals("50.00", text(frozen, R.id.tv_bzj2));
        assertRecords(open(frozen.findViewById(R.id.ll_bond2), DetailRecordActivity.class).get(), "保证金冻结 -100.00");
        // the frozen part backs no other bid: goods 4 asks 100 of the 50 left
        assertEquals(201, call(api().queryBondEnough(me, "4", "")).getInt("code"));
    }

    /** Top-ups by Alipay and by WeChat are ordered; the stand-ins leave them unpaid until the platform settles. */
    @Test
    public void topUpOrdersAlipayAndWeChatPayments() throws Exception {
        loggedIn("13905000202");
        MyBondActivity bond = open(mine("13905000202").findViewById(R.id.ll_usable_bond), MyBondActivity.class).get();
        ProfitRechargeActivity recharge = openSlowly(bond.findViewById(R.id.tv_recharge), ProfitRechargeActivity.class).get();
        waitFor(() -> "￥0.00".equals(text(recharge, R.id.tv_bond)));

        type(recharge, R.id.et_price, "88.50");
        tap(recharge.findViewById(R.id.ll_zfb));
        tap(recharge.findViewById(R.id.iv_recharge));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        server.api().paymentNotified(recharge.mAlSignData.replaceAll(".*out_trade_no=([^&]+).*", "$1"));
        type(recharge, R.id.et_price, "11.50");
        tap(recharge.findViewById(R.id.ll_wx));
        tap(recharge.findViewById(R.id.iv_recharge));
        waitFor(() -> recharge.mWxDataBean != null);
        server.api().paymentNotified(recharge.mWxDataBean.getData().getPrepayid());
        assertEquals(100, server.api().userByPhone("13905000202").get("bond").getAsDouble(), 0);
    }

    /** Error path: an empty amount orders nothing. */
    @Test
    public void topUpNeedsAnAmount() throws Exception {
        loggedIn("13905000203");
        MyBondActivity bond = open(mine("13905000203").findViewById(R.id.ll_frozen_bond), MyBondActivity.class).get();
        ProfitRechargeActivity recharge = openSlowly(bond.findViewById(R.id.iv_recharge), ProfitRechargeActivity.class).get();
        tap(recharge.findViewById(R.id.iv_recharge));
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        assertEquals(null, recharge.mAlSignData);
    }
}
