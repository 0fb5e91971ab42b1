/*
 * Robolectric tests for the goods search screen opened from the home tab. search() clears the
 * record of started screens, opens the search screen and waits for the server's hot words. find()
 * types a name and taps 搜索, and hotWords() reads the hot-word labels in screen order. The server
 * counts every search, so the hot-word order changes with what each test has searched.
 */
package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrovia.pailide.activity.AuctionGoodsDetailActivity;
import com.garrovia.pailide.activity.FindActivity;
import com.garrovia.pailide.activity.MainActivity;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Searching goods from the home tab, by hot word and by typed name; paging and no hits. */
@RunWith(RobolectricTestRunner.class)
public class FindTest extends DiscoverTestBase {

    private static FindActivity search(MainActivity main) throws Exception {
        // Clearing first makes next() return the search screen started by this tap, not an earlier
        // screen.
        clearStarted();
        tap(main.findViewById(R.id.ll_find));
        FindActivity find = next(FindActivity.class);
        // The hot words load from the server after the screen opens. A search started before they
        // arrive would race the initial load.
        waitFor(() -> find.hot_find.getChildCount() > 0);
        return find;
    }

    /** Types the name and taps 搜索. */
    private static void find(FindActivity find, String name) {
        find.ed_find.setText(name);
        tap(find.tv_find);
    }

    private static List<String> hotWords(FindActivity find) {
        List<String> out = new ArrayList<>();
        // Each hot-word chip is a child of hot_find, and its label is the sousuo_name text inside
        // it.
        for (int i = 0; i < find.hot_find.getChildCount(); i++) out.add(text(find.hot_find.getChildAt(i), R.id.sousuo_name));
        return out;
    }

    @Test
    public void searchByHotWordAndTypedNameThenOpenAResult() throws Exception {
        MainActivity main = home();
        FindActivity find = search(main);
        assertEquals(List.of("手机", "耳机", "龙井"), hotWords(find));
        // Tapping a hot word runs a search for that word, the same as typing it.
        tapText(find.hot_find, "龙井");
        assertShows(find.rcvFind, "明前龙井 250g");
        find(find, "耳机");
        assertShows(find.rcvFind, "蓝牙耳机", "寄拍 头戴式耳机");
        find(find, "平板");
        assertShows(find.rcvFind, "平板电脑");
        tapText(find.rcvFind, "平板电脑");
        // The detail screen for a result receives the goods id as the shopId extra, and 平板电脑 is
        // goods 4.
        assertEquals("4", opened(AuctionGoodsDetailActivity.class).getStringExtra("shopId"));
        // the server counts searches: the words searched now lead the hot words
        assertEquals(List.of("平板", "耳机", "龙井", "手机"), hotWords(search(main)));
    }

    @Test
    public void lastPageAndSearchesWithNothingToFind() throws Exception {
        FindActivity find = search(home());
        find(find, "手机");
        RecyclerView results = find.rcvFind;
        assertShows(results, "智能手机 128G", "寄拍 旗舰手机 256G");
        // Both 手机 results fit on the first page, so pulling up must show the footer's no-more text
        // and leave the list as it was.
        pullUp(results);
        // The ClassicsFooter lives two parents above the RecyclerView, in the refresh layout
        // around it.
        ClassicsFooter footer = find((View) results.getParent().getParent(), ClassicsFooter.class);
        assertEquals("没有更多数据了", find(footer, TextView.class).getText().toString());
        assertShows(results, "智能手机 128G", "寄拍 旗舰手机 256G");
        find(find, "无人机");
        // A search with no hits shows re_find_no_data and hides ll_data instead of showing an
        // empty list.
        waitFor(() -> find.re_find_no_data.isShown());
        assertNotNull(textView(find.re_find_no_data, "没有找到相关拍品"));
        assertEquals(View.GONE, find.ll_data.getVisibility());
        find(find, "   ");
        // Input of only spaces is refused with a toast before any request is made, so the latest
        // toast is read at once.
        assertEquals("搜索值不得为空", ShadowToast.getTextOfLatestToast());
    }

    /** After one search ran out of pages, a search with more than a page of hits still loads its next page. */
    @Test
    public void nextSearchLoadsMorePages() throws Exception {
        // Adds 12 tea goods so that 茶盘 has more than one page of hits.
        moreTea(12);
        FindActivity find = search(home());
        find(find, "手机");
        RecyclerView results = find.rcvFind;
        assertShows(results, "智能手机 128G", "寄拍 旗舰手机 256G");
        // Runs 手机 out of pages first, so the next search starts from the no-more state.
        pullUp(results);
        find(find, "茶盘");
        // The first page of a new search holds 10 items. The second pull-up must bring the
        // remaining 2, for 12 in all, which shows the no-more state was reset.
        waitFor(() -> results.getAdapter().getItemCount() == 10);
        pullUp(results);
        waitFor(() -> results.getAdapter().getItemCount() == 12);
    }
}
