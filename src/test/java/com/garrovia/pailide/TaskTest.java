/*
 * Drives the task centre from the Mine screen after an SMS sign-in, then taps each task row's go
 * button and checks where it leads. taskCentre waits until the task adapter reports two items, so
 * every later row lookup runs against a filled list. The first test sets a password through
 * UpPwdActivity, confirms the success dialog and checks the stored password on the test server. It
 * then builds a new task centre from the same intent and expects the row's button to read 已完成. The
 * second test walks a table of task titles to screen classes, clearing the started-activity queue
 * before each tap.
 */
package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.garrovia.pailide.activity.ApplyForStoreActivity;
import com.garrovia.pailide.activity.HomeNewsActivity;
import com.garrovia.pailide.activity.IdentityAuthentication;
import com.garrovia.pailide.activity.InviteActivity;
import com.garrovia.pailide.activity.OrderActivity;
import com.garrovia.pailide.activity.TaskActivity;
import com.garrovia.pailide.activity.UpPwdActivity;
import com.garrovia.pailide.activity.UserVipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The task centre, each task's server link routed by MyActivityManager to the screen that does it. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest extends MemberTestBase {

    /** The task centre as Mine's 做任务 opens it, for a user who signed in by SMS (no password yet). */
    private static TaskActivity taskCentre(String phone) throws Exception {
        smsLoggedIn(phone);
        TaskActivity tasks = fromMine(R.id.btn_task, TaskActivity.class);
        // Row lookups depend on this wait; until the adapter reports two items, a title may not be
        // found yet.
        waitFor(() -> tasks.mTaskAdapter.getItemCount() == 2);
        return tasks;
    }

    @Test
    public void passwordTaskIsDoneOnceThePasswordIsSet() throws Exception {
        TaskActivity tasks = taskCentre("13906000011");
        assertEquals("去完成", text(row(tasks, "设置登录密码"), R.id.btn_goto));
        // Emptying the started-activity queue here lets next() pick up the screen this tap opens,
        // not one left over from reaching the task centre.
        clearStarted();
        tap(row(tasks, "设置登录密码").findViewById(R.id.btn_goto));
        UpPwdActivity pwd = next(UpPwdActivity.class);
        ((EditText) pwd.findViewById(R.id.id_new_et)).setText("pai2024go");
        ((EditText) pwd.findViewById(R.id.id_confirm_et)).setText("pai2024go");
        tap(pwd.findViewById(R.id.id_confirm_bt));
        // Both conditions are needed: a dialog may already exist as the latest one, but only the
        // one carrying tv_dialog_title is the answer to this password change.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("密码修改成功！", text(done.getWindow().getDecorView(), R.id.tv_dialog_title));
        tap(done.findViewById(R.id.button1));
        assertTrue(pwd.isFinishing());
        // Checks the result on the test server, not only on screen, so the confirmation dialog
        // alone cannot pass the test.
        assertEquals("pai2024go", server.api().userByPhone("13906000011").get("password").getAsString());

        // A new TaskActivity built from the same intent loads the list again, so its button text
        // reflects the server's updated task state and not the old rows.
        TaskActivity back = Robolectric.buildActivity(TaskActivity.class, tasks.getIntent()).setup().get();
        waitFor(() -> back.mTaskAdapter.getItemCount() == 2);
        assertEquals("已完成", text(row(back, "设置登录密码"), R.id.btn_goto));
    }

    @Test
    public void eachTaskLinkOpensTheScreenThatDoesIt() throws Exception {
        TaskActivity tasks = taskCentre("13906000012");
        Object[][] links = {{"完成实名认证", IdentityAuthentication.class}, {"设置登录密码", UpPwdActivity.class},
                {"首次参与竞拍", HomeNewsActivity.class}, {"首次支付订单", OrderActivity.class}, {"申请开店", ApplyForStoreActivity.class},
                {"每日签到", UserVipActivity.class}, {"邀请好友", InviteActivity.class}};
        for (Object[] link : links) {
            clearStarted();
            tap(row(tasks, (String) link[0]).findViewById(R.id.btn_goto));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The task title is the assertion message, so a failure names the row. A missing start
            // becomes null, which fails the assertion instead of throwing on getComponent.
            assertEquals((String) link[0], ((Class<?>) link[1]).getName(), started == null ? null : started.getComponent().getClassName());
            // Only the order task is checked for an "id" extra of 1. The default of 0 makes a
            // missing extra fail.
            if (link[1] == OrderActivity.class) assertEquals(1, started.getIntExtra("id", 0));
        }
    }
}
