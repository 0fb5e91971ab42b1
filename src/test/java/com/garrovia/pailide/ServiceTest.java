/*
 * Opens the Mine tab, taps customer service and confirms the dialog, checking that the number the
 * dialog shows is the number put into the dial intent.
 */
package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garrovia.pailide.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Mine tab's 联系客服 dialog dials the number it shows. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest extends MineTestBase {

    @Test
    public void customServiceDialsTheShownNumber() throws Exception {
        MainActivity main = mineTab("13907000021");
        tap(main.findViewById(R.id.ll_custom_service));
        View confirm = main.findViewById(R.id.tv_confirm);
        // The number is read from the dialog layout two levels above the confirm button, so the
        // check follows the text on screen.
        assertEquals("400-000-0000", text((View) confirm.getParent().getParent(), R.id.tv_phone));
        tap(confirm);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }
}
