/*
 * Runs a first launch with native graphics. The welcome screen's agree button starts MainActivity,
 * which is built from that same intent and awaited until its goods list has items. The filled home
 * screen is then drawn to an image, and the image is checked to be non-empty.
 */
package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garrovia.pailide.activity.MainActivity;
import com.garrovia.pailide.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: a first-run user opens the app from its launcher, agrees to the terms and reaches the
 * home tab filled from the server. Saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    @Test
    public void firstRunAgreesAndSeesHome() throws Exception {
        // setup takes the welcome screen through create, start and resume, so its views exist
        // before the agree button is tapped.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        tap(welcome.getWindow().getDecorView().findViewById(R.id.tv_agree));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building MainActivity from the intent the welcome screen started keeps whatever extras
        // that intent carries.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView goods = main.findViewById(R.id.rcv_goods);
        waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 0);
        // The native graphics mode set on the class is what lets the decor view be drawn into a
        // real image.
        assertTrue(screenshot(main.getWindow().getDecorView(), "start").length() > 0);
    }
}
