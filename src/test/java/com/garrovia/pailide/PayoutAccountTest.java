/*
 * Walks the withdrawal path from the Mine tab through the bond screen to the cash screen. There it
 * binds an Alipay account and a WeChat account, then changes the Alipay one and reads the accounts
 * the server stored. The cash screen's controller is kept across both bindings, so the test can
 * come back to it and see its label switch from binding to changing. bind is the shared step for
 * every submit, whether it binds or changes an account.
 */
package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.garrovia.pailide.activity.ApplyCashActivity;
import com.garrovia.pailide.activity.BindAccountActivity;
import com.garrovia.pailide.activity.MyBondActivity;
import com.garrovia.pailide.activity.UpdateZFBMessageActivity;
import com.garrovia.pailide.activity.WXBindActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.TreeMap;

/** Binding and changing the payout accounts from the withdrawal screen. */
@RunWith(RobolectricTestRunner.class)
public class PayoutAccountTest extends MoneyTestBase {

    /** An Alipay and a WeChat account are bound side by side, and changing the Alipay one leaves WeChat's. */
    @Test
    public void bindAlipayAndWeChatThenChangeAlipay() throws Exception {
        verify(loggedIn("13905000401"));
        MyBondActivity bond = open(mine("13905000401").findViewById(R.id.ll_usable_bond), MyBondActivity.class).get();
        ActivityController<ApplyCashActivity> cash = open(bond.findViewById(R.id.ll_apply_bond), ApplyCashActivity.class);
        // Waiting for the unbound label means the cash screen has its account state before the
        // bind links are tapped.
        waitFor(() -> "去绑定收款账户".equals(text(cash.get(), R.id.tv_bind)));

        BindAccountActivity alipay = open(cash.get().findViewById(R.id.ll_warn1), BindAccountActivity.class).get();
        assertEquals(REAL_NAME, text(alipay, R.id.tv_real_name));
        bind(alipay, "zsf@alipay.test", "绑定成功");
        // WXBindActivity is held in a BindAccountActivity variable, so it must be a subtype and
        // goes through the same bind steps as the Alipay screen.
        BindAccountActivity wechat = open(cash.get().findViewById(R.id.ll_wx), WXBindActivity.class).get();
        assertEquals("绑定微信", text(wechat, R.id.tv_base_title));
        bind(wechat, "wx_zsf", "绑定成功");

        ApplyCashActivity back = back(cash);
        waitFor(() -> "去修改收款账户".equals(text(back, R.id.tv_bind)));
        tap(back.findViewById(R.id.ll_zfb));
        UpdateZFBMessageActivity change = open(back.findViewById(R.id.tv_bind), UpdateZFBMessageActivity.class).get();
        // The change screen puts the current account in the input's hint, so this wait confirms
        // the old value reached the screen.
        waitFor(() -> "zsf@alipay.test".equals(String.valueOf(((TextView) change.findViewById(R.id.et_account)).getHint())));
        bind(change, "zsf.new@alipay.test", "修改成功");

        // Keying by type makes the check ignore the order of the server's array. A second account
        // of the same type would overwrite the first. Type 1 must hold the new Alipay address and
        // type 2 the WeChat id.
        Map<String, String> accounts = new TreeMap<>();
        for (JsonElement a : server.api().userByPhone("13905000401").getAsJsonArray("accounts")) {
            accounts.put(a.getAsJsonObject().get("type").getAsString(), a.getAsJsonObject().get("number").getAsString());
        }
        assertEquals(Map.of("1", "zsf.new@alipay.test", "2", "wx_zsf"), accounts);
    }

    /** Types the account, submits it and waits for the screen to answer and close. */
    private static void bind(Activity screen, String account, String answer) throws Exception {
        // The caller passes the toast text because binding answers 绑定成功 and changing answers 修改成功.
        // isFinishing then confirms the screen closed itself after success.
        type(screen, R.id.et_account, account);
        tap(screen.findViewById(R.id.tv_submit));
        toast(answer);
        waitFor(screen::isFinishing);
    }
}
