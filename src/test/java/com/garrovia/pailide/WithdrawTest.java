package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.garrovia.pailide.activity.ApplyCashActivity;
import com.garrovia.pailide.activity.IdentityAuthentication;
import com.garrovia.pailide.activity.MainActivity;
import com.garrovia.pailide.activity.MyBondActivity;
import com.garrovia.pailide.activity.MyWalletActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Withdrawing bond and earnings, and the rules that refuse a withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends MoneyTestBase {

    /** Bond goes back to the Alipay account, earnings to the WeChat account, each from its own screen. */
    @Test
    public void withdrawBondAndEarnings() throws Exception {
        String rival = loggedIn("13905000302");
        String me = verify(loggedIn("13905000301"));
        call(api().bindAccount(me, "zsf@alipay.test", REAL_NAME, 1));
        call(api().bindAccount(me, "wx_zsf", REAL_NAME, 2));
        topUp(me, "100");
        topUp(rival, "100");
        bid(me, "1");
        bid(rival, "1"); // outbid: 0.50 earned, no bond frozen

        MainActivity main = mine("13905000301");
        MyBondActivity bond = open(main.findViewById(R.id.ll_usable_bond), MyBondActivity.class).get();
        ApplyCashActivity cash = open(bond.findViewById(R.id.ll_apply_bond), ApplyCashActivity.class).get();
        waitFor(() -> "￥100.00".equals(text(cash, R.id.tv_bond)));
        assertEquals("可提现保证金", text(cash, R.id.tv_title));
        type(cash, R.id.et_price, "30.50");
        submit(cash);

        MyWalletActivity wallet = open(main.findViewById(R.id.ll_wallet), MyWalletActivity.class).get();
        ApplyCashActivity profit = open(wallet.findViewById(R.id.ll_apply_profit), ApplyCashActivity.class).get();
        waitFor(() -> "￥0.50".equals(text(profit, R.id.tv_bond)));
        tap(profit.findViewById(R.id.ll_wx));
        tap(profit.findViewById(R.id.tv_all));
        assertEquals("0.50", text(profit, R.id.et_price));
        submit(profit);

        JSONArray records = call(api().getDetailRecord(me, 0, 1)).getJSONArray("data");
        assertEquals("提现至wx_zsf", records.getJSONObject(0).getString("commen"));
        assertEquals("保证金退还至zsf@alipay.test", records.getJSONObject(1).getString("commen"));
        assertEquals(69.5, server.api().userByPhone("13905000301").get("bond").getAsDouble(), 0);
        assertEquals(0, server.api().userByPhone("13905000301").get("profit").getAsDouble(), 0);
    }

    /** Error paths: no withdrawal before the real-name check, nor to a channel with no payout account. */
    @Test
    public void withdrawalNeedsRealNameAndAnAccountForTheChannel() throws Exception {
        String me = loggedIn("13905000303");
        topUp(me, "50");
        ActivityController<MyBondActivity> bond = open(mine("13905000303").findViewById(R.id.ll_usable_bond), MyBondActivity.class);
        open(bond.get().findViewById(R.id.ll_apply_bond), IdentityAuthentication.class);

        verify(me);
        ApplyCashActivity cash = open(back(bond).findViewById(R.id.ll_apply_bond), ApplyCashActivity.class).get();
        waitFor(() -> "去绑定收款账户".equals(text(cash, R.id.tv_bind)));
        assertEquals(View.VISIBLE, cash.findViewById(R.id.ll_warn1).getVisibility());
        type(cash, R.id.et_price, "20");
        tapSlowly(cash.findViewById(R.id.iv_apply_cash));
        toast("请先绑定支付宝账户");
        call(api().bindAccount(me, "zsf@alipay.test", REAL_NAME, 1));
        tap(cash.findViewById(R.id.ll_wx));
        tapSlowly(cash.findViewById(R.id.iv_apply_cash));
        toast("请先绑定微信账户");
        assertEquals(50, server.api().userByPhone("13905000303").get("bond").getAsDouble(), 0);
    }

    /** Rules: no more than the earnings, and no bond that an auction the user leads holds frozen. */
    @Test
    public void withdrawalLimitedToUsableMoney() throws Exception {
        String me = verify(loggedIn("13905000304"));
        call(api().bindAccount(me, "zsf@alipay.test", REAL_NAME, 1));
        topUp(me, "100");
        bid(me, "2"); // leads: 50 of the 100 frozen

        MainActivity main = mine("13905000304");
        MyWalletActivity wallet = open(main.findViewById(R.id.ll_wallet), MyWalletActivity.class).get();
        ApplyCashActivity profit = open(wallet.findViewById(R.id.ll_apply_profit), ApplyCashActivity.class).get();
        waitFor(() -> "￥0.00".equals(text(profit, R.id.tv_bond)));
        type(profit, R.id.et_price, "5");
        tapSlowly(profit.findViewById(R.id.iv_apply_cash));
        toast("可提现金额不足");

        MyBondActivity bond = open(main.findViewById(R.id.ll_usable_bond), MyBondActivity.class).get();
        ApplyCashActivity cash = open(bond.findViewById(R.id.ll_apply_bond), ApplyCashActivity.class).get();
        waitFor(() -> "￥50.00".equals(text(cash, R.id.tv_bond)));
        type(cash, R.id.et_price, "60");
        ShadowToast.reset(); // the earnings screen's answer is no answer to this one
        tapSlowly(cash.findViewById(R.id.iv_apply_cash));
        toast("可提现金额不足");
        assertEquals(100, server.api().userByPhone("13905000304").get("bond").getAsDouble(), 0);
    }

    /** The check mark moves to the payout channel the user taps, the one the withdrawal is sent to. */
    @Test
    public void checkMarkFollowsTheChosenChannel() throws Exception {
        verify(loggedIn("13905000305"));
        MyWalletActivity wallet = open(mine("13905000305").findViewById(R.id.ll_wallet), MyWalletActivity.class).get();
        ApplyCashActivity cash = open(wallet.findViewById(R.id.ll_apply_profit), ApplyCashActivity.class).get();
        tap(cash.findViewById(R.id.ll_wx));
        assertEquals(2, cash.mType);
        assertEquals(R.mipmap.iv_uncheck, shadowOf(cash.mIvType1.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.iv_checked, shadowOf(cash.mIvType2.getDrawable()).getCreatedFromResId());
    }

    /** Sends the withdrawal, confirms the dialog that answers it and waits for the screen to close. */
    private static void submit(ApplyCashActivity cash) throws Exception {
        ShadowToast.reset(); // the answer to an earlier withdrawal is no answer to this one
        tapSlowly(cash.findViewById(R.id.iv_apply_cash));
        toast("提现申请已提交");
        tap(ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_ok));
        waitFor(cash::isFinishing);
    }
}
