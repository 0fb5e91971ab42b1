/*
 * Exercises the member centre opened from Mine's 会员 control. memberCentre waits until the plan
 * list holds two kinds before any test taps it. Sign-in tests check the +5 growth dialog, the 5/50
 * progress and the checked badge. They also check that a second sign-in on the same day, whether
 * from the screen or sent straight to the API, changes nothing. The purchase test goes from plan
 * and agreement to VipPayActivity, tries WeChat and then Alipay, and settles the order through the
 * server's payment notice. The last two tests cover refusals before paying and a server that
 * cannot be reached.
 */
package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovia.pailide.activity.MainActivity;
import com.garrovia.pailide.activity.UserVipActivity;
import com.garrovia.pailide.activity.vip.VipPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The member centre's daily sign-in and buying a membership. */
@RunWith(RobolectricTestRunner.class)
public class VipTest extends MemberTestBase {

    /** The member centre as Mine's 会员 control opens it, once it has loaded. */
    private static UserVipActivity memberCentre(String phone) throws Exception {
        loggedIn(phone);
        UserVipActivity vip = fromMine(R.id.ll_user_vip, UserVipActivity.class);
        waitFor(() -> vip.mRcvVipKind.getAdapter().getItemCount() == 2);
        return vip;
    }

    /**
     * Reads, through Robolectric's shadow, the resource id the image's drawable was created from,
     * so tests can compare it with mipmap ids.
     */
    private static int badge(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Counts every TextView in the tree whose text is 今日已签到, the root included. For a view that is
     * not a ViewGroup the loop ends at once. One sign-in dialog on screen gives 1; a second dialog
     * from a repeated sign-in would give 2.
     */
    private static int signDialogs(View root) {
        int n = root instanceof TextView && "今日已签到".equals(((TextView) root).getText().toString()) ? 1 : 0;
        for (int k = 0; root instanceof ViewGroup && k < ((ViewGroup) root).getChildCount(); k++) n += signDialogs(((ViewGroup) root).getChildAt(k));
        return n;
    }

    @Test
    public void signInShowsTheDayAndAddsGrowth() throws Exception {
        UserVipActivity vip = memberCentre("13906000001");
        View decor = vip.getWindow().getDecorView();
        assertEquals("用户0001", text(decor, R.id.tv_user_name));
        assertEquals("0/50", text(decor, R.id.tv_czz));
        tap(vip.findViewById(R.id.btn_sign));
        waitFor(() -> find(decor, "今日已签到") != null);
        // The title's parent is the dialog layout, where tv_look and tv_other are looked up.
        View dialog = (View) find(decor, "今日已签到").getParent();
        assertEquals("成长值+5", text(dialog, R.id.tv_look));
        assertEquals("已连续签到1天", text(dialog, R.id.tv_other));
        // The progress text can change after the dialog appears, so the test waits for 5/50 rather
        // than reading it at once.
        waitFor(() -> "5/50".equals(text(decor, R.id.tv_czz)));
        assertEquals(R.mipmap.iv_sign_check, badge(vip.mBtnSign));
        assertEquals(5, server.api().userByPhone("13906000001").get("grow").getAsInt());
    }

    @Test
    public void signingInTwiceOnOneDayCountsOnce() throws Exception {
        UserVipActivity vip = memberCentre("13906000002");
        tap(vip.findViewById(R.id.btn_sign));
        waitFor(() -> "5/50".equals(text(vip.getWindow().getDecorView(), R.id.tv_czz)));
        tap(vip.findViewById(R.id.btn_sign));
        // The pause lets the second sign-in request come back, and idling the main looper runs its
        // callbacks. Only then does a count of 1 show that no second dialog appeared.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, signDialogs(vip.getWindow().getDecorView()));
        // the same day's sign-in sent again (another device) adds nothing either
        String token = server.api().userByPhone("13906000002").get("token").getAsString();
        // Calls getSignDate directly with the user's stored token, bypassing the screen. The
        // streak stays at one day and growth stays at 5.
        assertEquals("已连续签到1天", call(api().getSignDate(token)).getJSONObject("data").getString("continue_desc"));
        assertEquals(5, server.api().userByPhone("13906000002").get("grow").getAsInt());
    }

    @Test
    public void membershipPaidThroughAlipayRaisesTheRank() throws Exception {
        UserVipActivity vip = memberCentre("13906000003");
        tap(row(vip, "白银会员"));
        tap(vip.findViewById(R.id.is_agree));
        clearStarted();
        tap(vip.findViewById(R.id.ll_up_vip));
        VipPayActivity pay = next(VipPayActivity.class);
        View decor = pay.getWindow().getDecorView();
        // 白银会员 was chosen on the member centre, so the pay screen shows its price, ￥9.90.
        assertEquals("￥9.90", text(decor, R.id.tv_pay_price));

        // the row labelled WeChat asks WeChat (taken as not installed: nothing is paid, nothing shown)
        ShadowLog.clear();
        // Child 1 of the labelled row's parent is tapped to pick that payment channel before
        // iv_pay.
        tap(((ViewGroup) find(decor, "微信支付").getParent()).getChildAt(1));
        tap(pay.findViewById(R.id.iv_pay));
        // A single WXAPI log line containing PayReq shows the WeChat request was built, while no
        // payment and no message follow.
        waitFor(() -> ShadowLog.getLogsForTag("WXAPI").size() == 1);
        assertTrue(ShadowLog.getLogsForTag("WXAPI").get(0).msg.contains("PayReq"));

        // the row labelled Alipay hands the server's order to Alipay, which answers unpaid
        tap(((ViewGroup) find(decor, "支付宝支付").getParent()).getChildAt(1));
        tap(pay.findViewById(R.id.iv_pay));
        waitFor(() -> "支付失败".equals(toast()));
        // After the failed Alipay answer the rank on the server is still 0.
        assertEquals(0, server.api().userByPhone("13906000003").get("vip_rank").getAsInt());

        // the payment platform's notice (only a test may give it) settles the order Alipay was handed
        server.api().paymentNotified(Uri.parse("pay://alipay?" + pay.mAlSignData).getQueryParameter("out_trade_no"));
        // Settling that order raises vip_rank to 2.
        assertEquals(2, server.api().userByPhone("13906000003").get("vip_rank").getAsInt());
        UserVipActivity again = Robolectric.buildActivity(UserVipActivity.class, vip.getIntent()).setup().get();
        // The drawable is checked for null first because badge reads its shadow; the new screen
        // then shows the rank-2 badge.
        waitFor(() -> again.mVip.getDrawable() != null && badge(again.mVip) == R.mipmap.iv_vip_2);
    }

    @Test
    public void membershipNeedsTheAgreementAndAPlan() throws Exception {
        UserVipActivity vip = memberCentre("13906000004");
        clearStarted();
        tap(vip.findViewById(R.id.ll_up_vip));
        // The agreement is checked before the plan, so this toast comes first, with neither given.
        assertEquals("您还未同意我们的会员开通政策哦", toast());
        tap(vip.findViewById(R.id.is_agree));
        tap(vip.findViewById(R.id.ll_up_vip));
        // With the agreement given but no plan chosen, the second refusal appears.
        assertEquals("请点击选择你要充值的会员类型", toast());
        // Neither refusal opens the pay screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** With the server out of reach, the policy entries open nothing and a pull-down ends as failed. */
    @Test
    public void memberCentreOutOfReach() throws Exception {
        loggedIn("13906000005");
        MainActivity main = mine().get();
        // Port 1 on loopback refuses connections, so the following requests fail quickly. It is
        // set only after Mine has loaded, so sign-in and Mine still succeed.
        System.setProperty("pailide.base.url", "http://127.0.0.1:1/");
        clearStarted();
        tap(mineView(main).findViewById(R.id.ll_user_vip));
        UserVipActivity vip = next(UserVipActivity.class);
        // A toast is the sign that the member centre's load has failed.
        waitFor(() -> toast() != null);
        tap(vip.findViewById(R.id.tv_hyzc));
        tap(vip.findViewById(R.id.tv_vip_zc));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Dragging from near the top to near the bottom of the refresh layout pulls it down far
        // enough to start a refresh.
        drag(vip.mRefresh, 5, vip.mRefresh.getHeight() - 5);
        // Child 0 of the refresh layout is the header TextView, which shows the refresh state.
        TextView header = (TextView) vip.mRefresh.getChildAt(0);
        assertEquals("正在刷新...", header.getText().toString());
        // With the server unreachable, the header ends at 刷新失败.
        waitFor(() -> "刷新失败".equals(header.getText().toString()));
    }
}
