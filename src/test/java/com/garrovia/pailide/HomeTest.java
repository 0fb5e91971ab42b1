/*
 * Robolectric tests of the home tab, each starting from `home()` and working the `Fragment_First`
 * views of the main screen. Each test taps a control and then checks one of two things: the texts
 * a list shows, or which screen was started and with what extras. Starts are checked through
 * `clearStarted()` followed by `next` or `opened`, so only what the tap started is seen. Several
 * steps wait with `waitFor` because the fragment fills its lists and flags after server replies,
 * not at once. `TEA_TODAY` is computed from the clock and decides which session tab the tea goods
 * appear under.
 */
package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrovia.pailide.activity.ActiviteActivity;
import com.garrovia.pailide.activity.AuctionGoodsDetailActivity;
import com.garrovia.pailide.activity.HomeNewsActivity;
import com.garrovia.pailide.activity.InviteActivity;
import com.garrovia.pailide.activity.LoginActivity;
import com.garrovia.pailide.activity.MainActivity;
import com.garrovia.pailide.activity.NewbiesGoodsDetailActivity;
import com.garrovia.pailide.activity.PreviewTomorrowActivity;
import com.garrovia.pailide.activity.WebViewActivity;
import com.garrovia.pailide.activity.WelcomeActivity;
import com.garrovia.pailide.api.Global;
import com.garrovia.pailide.fragment.BaseNewsFragment;
import com.garrovia.pailide.fragment.Fragment_First;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;

/** The home tab: session tabs, promotions, the city picker, the newbie zone, tomorrow's preview, and its login-gated controls. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends DiscoverTestBase {
    /** 明前龙井 opens 20 minutes after the server starts: later today, or tomorrow near midnight. */
    private static final boolean TEA_TODAY = LocalDate.now().equals(LocalDateTime.now().plusMinutes(20).toLocalDate());

    /**
     * The session tabs split goods by start time. The first tab holds goods already running, the
     * second holds goods opening later today, and the third holds tomorrow's goods. The tea opens
     * 20 minutes after the server starts, so its tab depends on `TEA_TODAY`. For example, at 23:50
     * it opens at 00:10, so it appears under tomorrow and the second tab is empty.
     */
    @Test
    public void sessionTabsListTodaySoonAndTomorrow() throws Exception {
        MainActivity main = home();
        RecyclerView goods = fragment(main, Fragment_First.class).mRcvGoods;
        // The first tab lists auction goods together with consigned (寄拍) goods.
        assertShows(goods, "智能手机 128G", "蓝牙耳机", "寄拍 旗舰手机 256G", "寄拍 头戴式耳机");
        tap(main.findViewById(R.id.ll_type2));
        // The tea is listed here only when its start time falls on today's date; otherwise this
        // tab must show nothing at all.
        if (TEA_TODAY) assertShows(goods, "明前龙井 250g");
        else assertShows(goods);
        tap(main.findViewById(R.id.ll_type3));
        // When the tea is not today it moves to the tomorrow tab, after 平板电脑.
        if (TEA_TODAY) assertShows(goods, "平板电脑");
        else assertShows(goods, "平板电脑", "明前龙井 250g");
        // Returns to the first tab, because 蓝牙耳机 is listed only there.
        tap(main.findViewById(R.id.ll_type1));
        tapText(goods, "蓝牙耳机");
        AuctionGoodsDetailActivity detail = next(AuctionGoodsDetailActivity.class);
        // The title is filled in after the detail request returns, so the test polls for it rather
        // than reading it once.
        waitFor(() -> "蓝牙耳机".equals(text(detail.getWindow().getDecorView(), R.id.tv_title)));
    }

    @Test
    public void promotionsOpenTheirPages() throws Exception {
        MainActivity main = home();
        Fragment_First first = fragment(main, Fragment_First.class);
        assertNotNull(textView(first.mFlipper, "新用户注册即送优惠券"));
        // the first banner has no link: it opens the invitation
        RecyclerView pages = find(first.banner, RecyclerView.class);
        // Banner pages are laid out asynchronously, so the view for the current position can be
        // null until then; tapping it earlier would fail.
        waitFor(() -> pages.getLayoutManager().findViewByPosition(first.banner.getCurrentItem()) != null);
        // Drops earlier starts so that `opened` checks only the activity started by the banner
        // tap.
        clearStarted();
        tap(pages.getLayoutManager().findViewByPosition(first.banner.getCurrentItem()));
        opened(InviteActivity.class);
        // tile 1 (type 1) opens the free zone, tile 2 (type 2, no link) the activity page
        waitFor(() -> first.isactive2);
        tap(first.mImgView1);
        opened(HomeNewsActivity.class);
        tap(first.mImgView2);
        opened(ActiviteActivity.class);
        tap(first.mBtnZhiNan);
        // The guide button reuses the generic web screen, so the test checks which page it opened
        // through the `title` extra.
        assertEquals("玩法引导", opened(WebViewActivity.class).getStringExtra("title"));
    }

    @Test
    public void aTileTheServerNoLongerListsOpensNothingOnReturn() throws Exception {
        // Going through the welcome screen's agree button gives the real start path. The main
        // screen is then built from the very intent that the button started.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        tap(welcome.getWindow().getDecorView().findViewById(R.id.tv_agree));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Fragment_First first = fragment(main.get(), Fragment_First.class);
        waitFor(() -> first.isactive2);
        // the server now lists one activity; the user leaves the app and comes back to it
        reseed(data -> data.getAsJsonArray("active").remove(1));
        // Stopping and restarting the main screen stands for leaving and returning to the app, and
        // the return reloads the tiles.
        main.pause().stop().restart().start().resume();
        // Waiting for the reload to shrink `mActiveDate` to one entry ensures that the next tap
        // sees the new list, not the old one.
        waitFor(() -> first.mActiveDate.size() == 1);
        clearStarted();
        tap(first.mImgView2);
        // Tile 2 now has no entry, so the tap must start nothing at all rather than crash or open
        // a stale page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        tap(first.mImgView1);
        opened(HomeNewsActivity.class);
    }

    @Test
    public void cityPickerChangesOnlyTheShownCity() throws Exception {
        MainActivity main = home();
        // Keeps the located city so the test can check that choosing another city does not
        // overwrite it.
        String located = Global.CITY_NAME;
        tap(main.findViewById(R.id.ll_city));
        ListView cities = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        View hangzhou = textView(cities, "杭州");
        // Clicks the row through the list with its real position, as a user's tap would, so the
        // dialog's item listener runs.
        cities.performItemClick(hangzhou, cities.getPositionForView(hangzhou), 0);
        assertEquals("杭州", text(main.getWindow().getDecorView(), R.id.tv_city));
        // The pick changes only the label on screen; the located city in `Global` stays as it was.
        assertEquals(located, Global.CITY_NAME);
        tap(main.findViewById(R.id.ll_city));
        // Reopening the picker still offers other cities, so the first pick did not narrow the
        // list.
        assertNotNull(textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "深圳"));
    }

    @Test
    public void newbieZoneListsEachTabAndOpensTheGoods() throws Exception {
        MainActivity main = home();
        tapText(fragment(main, Fragment_First.class).mRcvNavigation, "免费专区");
        HomeNewsActivity zone = next(HomeNewsActivity.class);
        assertEquals("新手区", zone.mTvBaseTitle.getText().toString());
        // The zone builds one fragment per tab from server data, so the test waits for both tabs
        // to exist before reading either.
        waitFor(() -> zone.mFragmentList.size() == 2);
        assertShows(((BaseNewsFragment) zone.mFragmentList.get(0)).mRcvNews, "新人专享 充电宝", "新人专享 数据线");
        tapText(zone.mMagic, "限时秒拍");
        // Tapping the second tab title must move the pager to page 1.
        assertEquals(1, zone.mViewpager.getCurrentItem());
        RecyclerView flash = ((BaseNewsFragment) zone.mFragmentList.get(1)).mRcvNews;
        assertShows(flash, "秒拍 茶具套装");
        tapText(flash, "秒拍 茶具套装");
        // The flash goods open the newbie detail screen with their goods id passed as the `shopId`
        // extra.
        assertEquals("13", opened(NewbiesGoodsDetailActivity.class).getStringExtra("shopId"));
    }

    @Test
    public void tomorrowPreviewShowsTheGoodsWithoutBidding() throws Exception {
        MainActivity main = home();
        tap(main.findViewById(R.id.ll_type3));
        tapText(fragment(main, Fragment_First.class).mRcvGoods, "平板电脑");
        PreviewTomorrowActivity preview = next(PreviewTomorrowActivity.class);
        View root = preview.getWindow().getDecorView();
        waitFor(() -> "平板电脑".equals(text(root, R.id.tv_title)));
        // Prices are shown with a leading ￥ and two decimals, for example 1 becomes "￥1.00" and
        // 100 becomes "￥100.00".
        assertEquals("￥1.00", text(root, R.id.tv_qpj));
        assertEquals("￥100.00", text(root, R.id.tv_bzj));
        assertEquals("增价拍", text(root, R.id.tv_pmlx));
        assertEquals("加价幅度：", text(root, R.id.tv_jjlx));
    }

    @Test
    public void gatedControlsSendALoggedOutUserToLogin() throws Exception {
        MainActivity main = home();
        Fragment_First first = fragment(main, Fragment_First.class);
        // `isOverdue` reads "0" only after the fragment has loaded the session state. Tapping
        // earlier could test the gates before they are set.
        waitFor(() -> "0".equals(first.isOverdue));
        tapText(first.mRcvNavigation, "寄拍区");
        opened(LoginActivity.class);
        tap(main.findViewById(R.id.ll_img));
        opened(LoginActivity.class);
        tap(main.findViewById(R.id.ll_store));
        opened(LoginActivity.class);
        // Tapping the store control while logged out must leave the pager on the first page.
        assertEquals(0, main.love_vp.getCurrentItem());
    }
}
