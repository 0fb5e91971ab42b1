/*
 * Tests the store tab and the store detail: following and unfollowing, a password-protected store,
 * opening a store from a share code on the clipboard, and the price-band and category filters.
 * stores logs in, opens the tab and waits for the digital store's row. store looks up the server's
 * view of a store by id. fromCopiedCode puts a code on the clipboard and advances the main looper
 * so the main screen's delayed clipboard read runs.
 */
package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.garrovia.pailide.activity.MainActivity;
import com.garrovia.pailide.activity.StoreDetailActivity;
import com.garrovia.pailide.activity.StoreGoodsDetailActivity;
import com.garrovia.pailide.bean.StoreBean;
import com.garrovia.pailide.fragment.StoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The store tab, following a store, a password store, a store's timed schedule. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest extends DiscoverTestBase {
    /**
     * Row titles used to find the two seeded stores in the tab and in their details.
     */
    private static final String DIGITAL = "数码优选店", TEA = "西湖茶庄";

    /** Logs in and opens the store tab of the main screen. */
    private static StoreFragment stores(String phone) throws Exception {
        loggedIn(phone);
        MainActivity main = home();
        tap(main.findViewById(R.id.ll_store));
        StoreFragment tab = fragment(main, StoreFragment.class);
        // The digital store's row appearing marks the list as loaded.
        waitFor(() -> row(tab.rcv_store, DIGITAL) != null);
        return tab;
    }

    /** The store as the server now lists it to this user. */
    private static StoreBean store(String phone, String id) {
        String token = server.api().userByPhone(phone).get("token").getAsString();
        // Only the first page of 10 stores is searched, so a store further down ends in the
        // AssertionError.
        for (StoreBean s : api().StoreList(token, 10, 1).toBlocking().first().getData()) if (s.getId().equals(id)) return s;
        throw new AssertionError("no store " + id);
    }

    /** A store share code on the clipboard; the main screen reads it 500 ms after it opens. */
    private static StoreDetailActivity fromCopiedCode(String code) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("share", code));
        // The clipboard is filled before home opens, because the main screen reads it after it
        // opens.
        home();
        // The main looper is moved 500 ms forward so the delayed clipboard read runs before the
        // started activity is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return next(StoreDetailActivity.class);
    }

    @Test
    public void followAndUnfollowAStore() throws Exception {
        StoreFragment tab = stores("13902000011");
        assertEquals("0人", text(row(tab.rcv_store, DIGITAL), R.id.tv_follow));
        tap(row(tab.rcv_store, DIGITAL).findViewById(R.id.ll_follow));
        // The fragment's own count is awaited before the row is read. Index 0 of mDataBeans is
        // taken to be the digital store.
        waitFor(() -> tab.mDataBeans.get(0).getCounts() == 1);
        assertEquals("1人", text(row(tab.rcv_store, DIGITAL), R.id.tv_follow));
        // After each tap, the server's count_num must match the count shown on screen.
        assertEquals(1, store("13902000011", "7").getCount_num());
        tap(row(tab.rcv_store, DIGITAL).findViewById(R.id.ll_follow));
        waitFor(() -> tab.mDataBeans.get(0).getCounts() == 0);
        assertEquals("0人", text(row(tab.rcv_store, DIGITAL), R.id.tv_follow));
        assertEquals(0, store("13902000011", "7").getCount_num());
    }

    /** Taps the tea store and answers its password dialog; the dialog closes (its animation run). */
    private static void enterTeaStore(StoreFragment tab, String password) throws InterruptedException {
        View root = tab.getActivity().getWindow().getDecorView();
        tapText(tab.rcv_store, TEA);
        ((EditText) root.findViewById(R.id.et_store_pwd)).setText(password);
        tap(root.findViewById(R.id.tv_confirm));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void passwordStoreRefusesAWrongPasswordThenReusesTheStoredOne() throws Exception {
        StoreFragment tab = stores("13902000012");
        enterTeaStore(tab, "1234");
        // A wrong password toasts 密码错误 and starts nothing, as the peek shows.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        enterTeaStore(tab, "8888");
        // peek leaves the intent queued, so next can still take it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        StoreDetailActivity detail = next(StoreDetailActivity.class);
        waitFor(() -> TEA.equals(detail.mTvBaseTitle.getText().toString()));
        assertShows(detail.rcv_auction, "茶庄 白茶饼");
        // the password the server confirmed is stored: the next visit asks for none
        tapText(tab.rcv_store, TEA);
        // The second tap starts the tea store's detail directly, carrying storeId 32.
        assertEquals("32", opened(StoreDetailActivity.class).getStringExtra("storeId"));
        assertNull(textView(tab.getActivity().getWindow().getDecorView(), "请输入店铺密码"));
    }

    @Test
    public void copiedShareCodeOpensTheStoreSchedule() throws Exception {
        // The id before '#' becomes the detail's storeId, here 7, the digital store.
        StoreDetailActivity detail = fromCopiedCode("7#jiapinyoupai/store");
        assertEquals("7", detail.storeId);
        waitFor(() -> DIGITAL.equals(detail.mTvBaseTitle.getText().toString()));
        assertShows(detail.rcv_auction, "店铺精选 保温杯", "店铺精选 手机壳", "店铺精选 蓝牙音箱", "店铺精选 智能手表");
        // one slot at a time: every row but the first (the current slot) counts down to its start
        for (int i = 1; i < 4; i++) assertEquals("即将开拍", text(detail.rcv_auction.getChildAt(i), R.id.tv_status));
        // The watch is the last of the four rows and opens the store goods detail with shopId 25.
        tapText(detail.rcv_auction, "店铺精选 智能手表");
        assertEquals("25", opened(StoreGoodsDetailActivity.class).getStringExtra("shopId"));
    }

    @Test
    public void copiedCodeOfAStoreThatIsGoneLeadsBackToTheStoreTab() throws Exception {
        // Id 99 names no store, so the detail shows the expired-password dialog. Its OK button
        // opens MainActivity with id "1" and finishes the detail.
        StoreDetailActivity detail = fromCopiedCode("99#jiapinyoupai/store");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(textView(dialog, "店铺密码已失效，请重新进入店铺"));
        tap(dialog.findViewById(R.id.btn_ok));
        Intent back = opened(MainActivity.class);
        assertEquals("1", back.getStringExtra("id"));
        assertEquals(true, detail.isFinishing());
    }

    @Test
    public void copiedStoreLinkWithoutCodeLeavesTheHomeOpen() {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("share", "http://m.example/jiapinyoupai/store"));
        home();
        // Clearing after home means only a start caused by the clipboard read would be counted.
        clearStarted();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The text has no id before '#', so nothing is started and the home screen stays open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aNewStoreWithNoGoodsTakesAPriceBand() throws Exception {
        String token = loggedIn("13902000014");
        // An empty password is accepted, and the new store opens from the tab with no password
        // dialog.
        assertEquals(200, call(api().realStore(token, "/images/store.png", "新开小铺", "浙江省", "杭州", "西湖区", "")).getInt("code"));
        MainActivity main = home();
        tap(main.findViewById(R.id.ll_store));
        tapText(fragment(main, StoreFragment.class).rcv_store, "新开小铺");
        StoreDetailActivity store = next(StoreDetailActivity.class);
        waitFor(() -> textView(store.mLoading, "暂时没有商品哦~") != null);
        // On a store with no goods, ll_ten still shows the empty message and sets yuanType to 1.
        tap(store.ll_ten);
        waitFor(() -> textView(store.mLoading, "暂时没有商品哦~") != null);
        assertEquals(1, store.yuanType);
    }

    @Test
    public void storeFiltersByPriceBandAndCategory() throws Exception {
        StoreFragment tab = stores("13902000013");
        tapText(tab.rcv_store, DIGITAL);
        StoreDetailActivity store = next(StoreDetailActivity.class);
        assertShows(store.rcv_auction, "店铺精选 保温杯", "店铺精选 手机壳", "店铺精选 蓝牙音箱", "店铺精选 智能手表");
        tap(store.ll_ten);
        assertShows(store.rcv_auction, "店铺精选 保温杯", "店铺精选 手机壳");
        tap(store.ll_century);
        assertShows(store.rcv_auction, "店铺精选 蓝牙音箱");
        tap(store.ll_thousand);
        assertShows(store.rcv_auction, "店铺精选 智能手表");
        category(store.ll_type, () -> store.rulePop, null, null);
        assertShows(store.rcv_auction, "店铺精选 保温杯", "店铺精选 手机壳", "店铺精选 蓝牙音箱", "店铺精选 智能手表");
        // 数码/手机 keeps the phone case and the watch, so these two goods share that category.
        category(store.ll_type, () -> store.rulePop, "数码", "手机");
        assertShows(store.rcv_auction, "店铺精选 手机壳", "店铺精选 智能手表");
        // 茶酒/茶叶 matches none of this store's goods, so the empty message shows and the list has no
        // rows.
        category(store.ll_type, () -> store.rulePop, "茶酒", "茶叶");
        waitFor(() -> textView(store.mLoading, "暂时没有商品哦~") != null);
        assertShows(store.rcv_auction);
    }
}
