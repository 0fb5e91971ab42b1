/*
 * Tests password login from the start of the login screens. The test registers a user, switches
 * from the first login screen to the number screen, fails once with a wrong password, then logs
 * in. It then checks that the stored token matches the server's and that the Mine tab shows the
 * user's name.
 */
package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garrovia.pailide.activity.LoginActivity;
import com.garrovia.pailide.activity.MainActivity;
import com.garrovia.pailide.activity.login.NumLoginActivity;
import com.garrovia.pailide.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone and password; the Mine tab then shows the user. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    @Test
    public void passwordLoginOpensMainAndMineShowsUser() throws Exception {
        register("13800000001", "secret123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The other-login button only starts the number login screen, so that screen is built from
        // the started intent.
        tap(login.findViewById(R.id.tv_other_login));
        Intent toNum = shadowOf(login).getNextStartedActivity();
        NumLoginActivity num = Robolectric.buildActivity(NumLoginActivity.class, toNum).setup().get();
        // Switches the number screen to password mode; the password fields are used only in that
        // mode.
        tap(num.findViewById(R.id.tv_login_password));
        ((EditText) num.findViewById(R.id.et_phone2)).setText("13800000001");
        ((EditText) num.findViewById(R.id.et_password)).setText("wrong-pass");
        tap(num.findViewById(R.id.iv_login2));
        // The error toast comes after the server replies, so the test polls for it.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) num.findViewById(R.id.et_password)).setText("secret123");
        tap(num.findViewById(R.id.iv_login2));
        // The start of the main screen happens after the login reply, so it is awaited before
        // being read.
        waitFor(() -> shadowOf(num).peekNextStartedActivity() != null);
        Intent toMain = shadowOf(num).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // The session token saved under `user_token` must be the one the server holds for this
        // phone.
        assertEquals(server.api().userByPhone("13800000001").get("token").getAsString(),
                SPUtils.get(num, "user_token", ""));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        tap(main.findViewById(R.id.ll_my));
        String name = server.api().userByPhone("13800000001").get("name").getAsString();
        // `tv_name` exists only once the Mine fragment is inflated, and it is filled after the
        // profile loads, so both are checked together.
        waitFor(() -> main.findViewById(R.id.tv_name) != null
                && name.equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString()));
    }
}
