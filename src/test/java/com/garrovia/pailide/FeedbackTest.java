/*
 * Robolectric tests for the feedback screen reached from the Mine tab, run against the stub
 * server. Each test opens the screen as a different phone number through feedbackScreen and fills
 * in the feedback dialog through openDialog. It then reads what the server stored for that user
 * with server.api().feedbackOf, keyed by the id from userByPhone. The tests cover the FAQ answer
 * page, picture upload, blank text, pictures left over from an earlier round, and an upload the
 * server refuses.
 */
package com.garrovia.pailide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garrovia.pailide.activity.ProblemDetailActivity;
import com.garrovia.pailide.activity.ProblemFeedbackActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The FAQ and feedback with pictures, from the Mine tab's 问题反馈. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends MineTestBase {

    @Test
    public void readsAnswerAndSendsFeedbackWithPictures() throws Exception {
        ProblemFeedbackActivity screen = feedbackScreen("13907000011");
        // Row 1 of the category list is the orders category, and its own nested list holds the
        // questions, so the question is row 0 of the inner RecyclerView, not of mRcvProblem.
        View orders = row(screen.mRcvProblem, 1);
        assertEquals("订单问题", text(orders, R.id.tv_sort));
        View question = row(orders.findViewById(R.id.rcv_problem_list), 0);
        assertEquals("多久发货?", text(question, R.id.tv_problem));
        tap(question);
        ProblemDetailActivity detail = next(ProblemDetailActivity.class);
        // The answer text arrives after the detail screen starts, so the check polls with waitFor
        // instead of reading the view once.
        waitFor(() -> "付款后48小时内发货。".equals(text(detail.getWindow().getDecorView(), R.id.tv_content)));

        openDialog(screen, "出价后页面没有刷新");
        RecyclerView grid = screen.findViewById(R.id.rcv_img);
        // Tapping the first grid cell's fiv opens the picker. Picking two files takes the grid
        // from 1 item to 3, which is the count awaited below.
        tap(row(grid, 0).findViewById(R.id.fiv));
        pick(screen, "goods1.png", "goods2.png");
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        tap(screen.findViewById(R.id.feedback_commit));
        waitFor(() -> "感谢您的反馈".equals(toast()));

        // Feedback is stored per user id, not per phone, so the id is looked up first. Exactly one
        // entry proves the commit was sent once.
        List<JsonObject> sent = server.api().feedbackOf(server.api().userByPhone("13907000011").get("id").getAsString());
        assertEquals(1, sent.size());
        assertEquals("出价后页面没有刷新", sent.get(0).get("content").getAsString());
        // The server keeps the pictures as one comma-joined string of URLs. The second URL is
        // downloaded and must match goods2.png byte for byte, which checks both the upload and
        // that pick order is kept.
        String[] urls = sent.get(0).get("images").getAsString().split(",");
        assertEquals(2, urls.length);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/images/goods2.png")),
                new OkHttpClient().newCall(new Request.Builder().url(urls[1]).build()).execute().body().bytes());
    }

    @Test
    public void feedbackNeedsText() throws Exception {
        ProblemFeedbackActivity screen = feedbackScreen("13907000012");
        // Empty text is refused with a toast at once, so this toast is read straight after the tap
        // with no wait.
        openDialog(screen, "");
        tap(screen.findViewById(R.id.feedback_commit));
        assertEquals("请输入反馈内容", toast());

        ((EditText) screen.findViewById(R.id.feedback_content)).setText("   ");
        // Text of only spaces counts as no content. The test waits for mDialog to close, then
        // checks that dialogPlus is still open and that the server holds nothing for this user.
        tap(screen.findViewById(R.id.feedback_commit));
        waitFor(() -> !screen.mDialog.isShowing());
        assertTrue(screen.dialogPlus.isShowing());
        assertTrue(server.api().feedbackOf(server.api().userByPhone("13907000012").get("id").getAsString()).isEmpty());
    }

    @Test
    public void textOnlyFeedbackAfterOneWithPicturesSendsNoPictures() throws Exception {
        ProblemFeedbackActivity screen = feedbackScreen("13907000013");
        openDialog(screen, "图片加载很慢");
        tap(row(screen.findViewById(R.id.rcv_img), 0).findViewById(R.id.fiv));
        pick(screen, "goods1.png");
        tap(screen.findViewById(R.id.feedback_commit));
        waitFor(() -> "感谢您的反馈".equals(toast()));

        // The first submission must finish settling before the dialog is opened again, or the next
        // taps could land on the old dialog.
        settle();
        // From the second opening on, the input and grid are reached through screen.dialogView,
        // and all the taps below use that view.
        tap(screen.findViewById(R.id.iv_feedback));
        ((EditText) screen.dialogView.findViewById(R.id.feedback_content)).setText("不带图片再反馈一次");
        RecyclerView grid = screen.dialogView.findViewById(R.id.rcv_img);
        // The picture chosen for the first feedback is still in the reopened grid. Deleting it
        // drops the count from 2 to 1, so the second feedback must go out with an empty images
        // string.
        tap(row(grid, 0).findViewById(R.id.iv_del));
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        tap(screen.dialogView.findViewById(R.id.feedback_commit));
        String uid = server.api().userByPhone("13907000013").get("id").getAsString();
        // The commit gives no toast to wait on here, so the test polls the server until a second
        // entry exists for this user.
        waitFor(() -> server.api().feedbackOf(uid).size() == 2);
        assertEquals("不带图片再反馈一次", server.api().feedbackOf(uid).get(1).get("content").getAsString());
        assertEquals("", server.api().feedbackOf(uid).get(1).get("images").getAsString());
    }

    @Test
    public void refusedPictureStopsTheFeedbackAndIsTold() throws Exception {
        ProblemFeedbackActivity screen = feedbackScreen("13907000014");
        openDialog(screen, "图片传不上去");
        tap(row(screen.findViewById(R.id.rcv_img), 0).findViewById(R.id.fiv));
        // A zero-byte PNG is written under target so the server has an empty upload to refuse.
        Files.write(Paths.get("target", "empty.png"), new byte[0]);
        // The relative path climbs from the folder that pick reads to the file just written.
        pick(screen, "../../../target/empty.png");
        tap(screen.findViewById(R.id.feedback_commit));
        // The failed upload must be told with this toast, and must stop the commit: the dialog
        // stays open and nothing is stored.
        toast("上传失败");
        assertTrue(screen.dialogPlus.isShowing());
        assertTrue(server.api().feedbackOf(server.api().userByPhone("13907000014").get("id").getAsString()).isEmpty());
    }

    /**
     * Logs in through the Mine tab as the given phone number, taps its feedback entry and returns
     * the feedback screen that this starts.
     */
    private static ProblemFeedbackActivity feedbackScreen(String phone) throws Exception {
        tap(mineTab(phone).findViewById(R.id.ll_feedback));
        return next(ProblemFeedbackActivity.class);
    }

    /**
     * Opens the feedback dialog and fills its text field. An empty string leaves the field blank
     * for the blank-text check.
     */
    private static void openDialog(ProblemFeedbackActivity screen, String text) {
        tap(screen.findViewById(R.id.iv_feedback));
        ((EditText) screen.findViewById(R.id.feedback_content)).setText(text);
    }
}
