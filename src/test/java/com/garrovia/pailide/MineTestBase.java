package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrovia.pailide.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

/** Shared steps of the profile tests: the Mine tab, list rows, the picker's answer. */
abstract class MineTestBase extends AppTestBase {

    /** Logs the user in and shows MainActivity's Mine tab, with the started-activity record emptied. */
    static MainActivity mineTab(String phone) throws Exception {
        loggedIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.ll_my));
        clearStarted();
        return main;
    }

    /** Moves the clock a little so that views lay out and dialogs finish animating. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** The list's row at this position, once it shows (some screens give the list its layout only with the data). */
    static View row(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> {
            settle();
            return list.getLayoutManager() != null && list.getLayoutManager().findViewByPosition(position) != null;
        });
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The text of a view in the list's row at this position, or null while that row is not shown. */
    static String rowText(RecyclerView list, int position, int id) {
        settle();
        View row = list.getLayoutManager().findViewByPosition(position);
        return row == null ? null : text(row, id);
    }

    /** Answers the system picker that the screen opened with these served pictures. */
    static void pick(Activity screen, String... pictures) {
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        ClipData clip = null;
        for (String name : pictures) {
            Uri uri = Uri.fromFile(new File("stubs/server/images", name).getAbsoluteFile());
            if (clip == null) clip = ClipData.newRawUri("", uri);
            else clip.addItem(new ClipData.Item(uri));
        }
        Intent answer = new Intent();
        answer.setClipData(clip);
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        clearStarted();
    }
}
