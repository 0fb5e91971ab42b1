/*
 * Drives the real login, register, password and settings screens under Robolectric against the
 * test server, reading picture and SMS codes from the server's side and checking stored users
 * through userByPhone. Helpers chain the navigation: launch passes the welcome screen and keeps
 * the main screen in mMain, settings builds on it, and upPwd builds on settings; numLogin,
 * codeLogin and forget open the login-side screens. Screens are opened from the app-wide
 * started-activity record, so each helper consumes the intent the previous tap started. Tests
 * check toasts, the stored session in SPUtils and the server's records.
 */
package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrovia.pailide.activity.AccountActivity;
import com.garrovia.pailide.activity.ForgetPasswordActivity;
import com.garrovia.pailide.activity.LoginActivity;
import com.garrovia.pailide.activity.MainActivity;
import com.garrovia.pailide.activity.RegisterActivity;
import com.garrovia.pailide.activity.SettingActivity;
import com.garrovia.pailide.activity.UpPwdActivity;
import com.garrovia.pailide.activity.WelcomeActivity;
import com.garrovia.pailide.activity.login.NumLoginActivity;
import com.garrovia.pailide.api.Global;
import com.garrovia.pailide.bean.StorePwdBean;
import com.garrovia.pailide.db.UserInfoManager;
import com.garrovia.pailide.utils.SPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** One-tap, SMS code, register, forgotten password, change password, log out, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Set only by launch and reused by later assertions that check or resume the main screen.
     */
    private ActivityController<MainActivity> mMain;

    @Test
    public void oneTapLoginShowsTheCarrierRefusal() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_one_click_login));
        // In the test environment the carrier check fails, and the screen reports that and hides
        // its loading view.
        assertEquals("当前网络环境不支持认证", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.ll_loading).getVisibility());
        tap(login.findViewById(R.id.tv_other_login));
        NumLoginActivity num = next(NumLoginActivity.class);
        // Cleared so the second refusal cannot be satisfied by the toast left from the first
        // screen.
        ShadowToast.reset();
        tap(num.findViewById(R.id.iv_login3));
        assertEquals("当前网络环境不支持认证", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, num.findViewById(R.id.progressbar).getVisibility());
        // After the refusal no screen is started and the number-login screen stays open.
        assertNull(shadowOf(mApp).getNextStartedActivity());
        assertFalse(num.isFinishing());
    }

    @Test
    public void smsCodeLoginSignsInANewPhone() throws Exception {
        // A phone never registered signs in with an SMS code; the server creates the user, which
        // userByPhone later finds.
        NumLoginActivity num = codeLogin("13901000005");
        askCode(num, true);
        toast("验证码已发送");
        // The button turns into a countdown once the code is sent.
        assertTrue(text(num, R.id.tv_get_code).endsWith("s后重试"));
        type(num, R.id.et_code, server.api().smsCode("13901000005"));
        tap(num.findViewById(R.id.iv_login1));
        Intent toMain = started(MainActivity.class);
        // The login screen passes wasBackgrounds "1" to the main screen it opens.
        assertEquals("1", toMain.getStringExtra("wasBackgrounds"));
        toast("登录成功");
        assertEquals(server.api().userByPhone("13901000005").get("token").getAsString(), SPUtils.get(mApp, "user_token", ""));
        // "1" is the stored flag for a live session; the expired-token test waits for it to turn
        // "0".
        assertEquals("1", SPUtils.get(mApp, "is_overdue", ""));
    }

    @Test
    public void wrongPictureCodeAndWrongSmsCodeAreRefused() throws Exception {
        NumLoginActivity num = codeLogin("13901000015");
        // Label captured before the wrong answer, to show the countdown never started.
        String button = text(num, R.id.tv_get_code);
        askCode(num, false);
        toast("图形验证码错误");
        assertEquals(button, text(num, R.id.tv_get_code));
        assertNull(server.api().smsCode("13901000015"));

        askCode(num, true);
        toast("验证码已发送");
        String sms = server.api().smsCode("13901000015");
        // Picks a code certain to differ from the real one: if the real one happens to be 123456,
        // 654321 is typed instead.
        type(num, R.id.et_code, sms.equals("123456") ? "654321" : "123456");
        tap(num.findViewById(R.id.iv_login1));
        toast("短信验证码错误");
        assertNull(shadowOf(mApp).getNextStartedActivity());
        // A refused code creates no user and stores no token.
        assertNull(server.api().userByPhone("13901000015"));
        assertEquals("", SPUtils.get(mApp, "user_token", ""));
    }

    @Test
    public void registerKeepsTheInviterAndOpensLogin() throws Exception {
        register("13901000017", "secret123");
        String inviter = server.api().userByPhone("13901000017").get("id").getAsString();
        // The inviter's user id is stored as the invite code, which registration must send to the
        // server.
        SPUtils.put(mApp, Global.INVITECODE, inviter);
        tap(numLogin().findViewById(R.id.tv_register));
        RegisterActivity reg = next(RegisterActivity.class);
        type(reg, R.id.et_phone, "13901000007");
        askCode(reg, true);
        toast("验证码已发送");
        type(reg, R.id.et_code, server.api().smsCode("13901000007"));
        type(reg, R.id.et_password, "pass7788");
        tap(reg.findViewById(R.id.tv_register));
        started(LoginActivity.class);
        toast("注册成功");
        assertEquals("pass7788", server.api().userByPhone("13901000007").get("password").getAsString());
        // The server records the inviter read from the stored invite code.
        assertEquals(inviter, server.api().userByPhone("13901000007").get("inviter").getAsString());
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        register("13901000008", "secret123");
        ForgetPasswordActivity forget = forget("13901000008");
        // No askCode here: forget already typed the picture answer on this screen.
        tap(forget.findViewById(R.id.tv_get_code));
        toast("验证码已发送");
        type(forget, R.id.et_code, server.api().smsCode("13901000008"));
        type(forget, R.id.et_password, "reset8899");
        tap(forget.findViewById(R.id.tv_submit));
        toast("密码已重置");
        assertTrue(forget.isFinishing());
        assertEquals("reset8899", server.api().userByPhone("13901000008").get("password").getAsString());
    }

    @Test
    public void registeredAndUnregisteredPhones() throws Exception {
        register("13901000018", "secret123");
        NumLoginActivity num = numLogin();
        tap(num.findViewById(R.id.tv_register));
        RegisterActivity reg = next(RegisterActivity.class);
        type(reg, R.id.et_phone, "13901000018");
        // A made-up code; the refusal asserted below concerns the already registered phone.
        type(reg, R.id.et_code, "123456");
        type(reg, R.id.et_password, "other123");
        tap(reg.findViewById(R.id.tv_register));
        toast("该手机号已注册");
        assertEquals("secret123", server.api().userByPhone("13901000018").get("password").getAsString());

        // Same number-login screen, switched to its password tab.
        tap(num.findViewById(R.id.tv_login_password));
        type(num, R.id.et_phone2, "13901000028");
        type(num, R.id.et_password, "secret123");
        tap(num.findViewById(R.id.iv_login2));
        toast("该手机号未注册");

        ForgetPasswordActivity forget = forget("13901000028");
        type(forget, R.id.et_code, "123456");
        type(forget, R.id.et_password, "reset8899");
        ShadowToast.reset(); // the login screen's answer is no answer to this one
        tap(forget.findViewById(R.id.tv_submit));
        toast("该手机号未注册");
        assertFalse(forget.isFinishing());
        assertNull(server.api().userByPhone("13901000028"));
    }

    @Test
    public void changePasswordFromAccountAndSecurity() throws Exception {
        UpPwdActivity up = upPwd("13901000009");
        type(up, R.id.id_new_et, "newpass99");
        type(up, R.id.id_confirm_et, "newpass99");
        tap(up.findViewById(R.id.id_confirm_bt));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.button1) != null);
        assertEquals("密码修改成功！", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_title));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button1));
        assertTrue(up.isFinishing());
        assertEquals("newpass99", server.api().userByPhone("13901000009").get("password").getAsString());
    }

    @Test
    public void changePasswordRefusesShortSpecialAndMismatched() throws Exception {
        UpPwdActivity up = upPwd("13901000019");
        // Each row holds the new password, its confirmation and the expected toast; a
        // five-character password and one with "!" both get the special-character message.
        String[][] tries = {{"abc12", "abc12", "密码不能带有特殊字符"}, {"abc!1234", "abc!1234", "密码不能带有特殊字符"},
                {"newpass99", "newpass98", "两次密码不一致"}};
        for (String[] t : tries) {
            // Reset before each try so a toast left over from the previous try cannot pass the
            // check.
            ShadowToast.reset();
            type(up, R.id.id_new_et, t[0]);
            type(up, R.id.id_confirm_et, t[1]);
            tap(up.findViewById(R.id.id_confirm_bt));
            assertEquals(t[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(up.isFinishing());
        // Unchanged from the password loggedIn registered.
        assertEquals("secret123", server.api().userByPhone("13901000019").get("password").getAsString());
    }

    @Test
    public void logOutClearsTheSessionAndOpensLogin() throws Exception {
        SettingActivity setting = settings("13901000010").get();
        // a store password the user typed on a store's page earlier, which logging out forgets
        UserInfoManager.getInstance(mApp).getUserDao().create(new StorePwdBean("7", "123456"));
        tap(setting.findViewById(R.id.ll_exit));
        tap(setting.findViewById(R.id.btn_confirm));
        Intent toLogin = started(LoginActivity.class);
        // The settings screen opens login with isExit "1".
        assertEquals("1", toLogin.getStringExtra("isExit"));
        for (String key : new String[] {"user_token", "user_phone", "user_name", "user_id", "is_overdue", "user_real"}) {
            // A default of "gone" coming back means logging out removed the key.
            assertEquals(key, "gone", SPUtils.get(mApp, key, "gone"));
        }
        assertTrue(UserInfoManager.getInstance(mApp).getUserDao().queryForAll().isEmpty());
        assertTrue(setting.isFinishing());
        // Logging out also finishes the main screen opened by launch.
        assertTrue(mMain.get().isFinishing());
    }

    @Test
    public void expiredTokenClosesSettingsAndGatesTheTabs() throws Exception {
        ActivityController<SettingActivity> setting = settings("13901000020");
        // Waits until the first session check has filled in the name, so the token is still valid
        // when that check runs.
        waitFor(() -> text(setting.get(), R.id.tv_name).length() > 0);
        // the same user signs in on another phone: the token this app holds is no longer valid
        api().passwordLogin("13901000020", "secret123").toBlocking().first().close();
        // Going through the stop-restart-resume cycle makes settings check the session again, now
        // with the stale token.
        setting.pause().stop().restart().start().resume();
        toast("token已过期,请重新登录");
        assertTrue(setting.get().isFinishing());

        // back on the main screen, which asks the server about the session again
        mMain.pause().stop().restart().start().resume();
        // The main screen writes "0" once its own check finds the session expired.
        waitFor(() -> "0".equals(SPUtils.get(mApp, "is_overdue", "")));
        // Drops intents started before this point so next below sees only what the tab tap starts.
        shadowOf(mApp).clearNextStartedActivities();
        tap(mMain.get().findViewById(R.id.ll_my));
        // With the session expired, the Mine tab opens the login screen instead of showing its
        // page.
        next(LoginActivity.class);
    }

    /** The app from its launcher on a first run: the user agrees to the terms and reaches the main screen. */
    private MainActivity launch() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        tap(welcome.findViewById(R.id.tv_agree));
        // The welcome screen's agree tap starts the main screen, which is built from that intent
        // and kept for later checks.
        mMain = open(MainActivity.class);
        return mMain.get();
    }

    /** A logged-in user opens the Mine tab and its settings icon. */
    private ActivityController<SettingActivity> settings(String phone) throws Exception {
        loggedIn(phone);
        tap(launch().findViewById(R.id.ll_my));
        // The Mine tab's settings icon exists only after the tab's views are built, which takes
        // looper turns.
        waitFor(() -> mMain.get().findViewById(R.id.iv_set) != null);
        tap(mMain.get().findViewById(R.id.iv_set));
        return open(SettingActivity.class);
    }

    /** Settings → the 账户与安全 row → 修改登录密码. */
    private UpPwdActivity upPwd(String phone) throws Exception {
        ViewGroup row = settings(phone).get().findViewById(R.id.ll_account);
        // The row's first child is its label, checked so a layout change cannot silently tap the
        // wrong row.
        assertEquals("账户与安全", ((TextView) row.getChildAt(0)).getText().toString());
        tap(row);
        AccountActivity account = next(AccountActivity.class);
        assertEquals("账户与安全", text(account, R.id.tv_base_title));
        // The account screen shows the phone that loggedIn registered.
        assertEquals(phone, text(account, R.id.tv_phone));
        tap(account.findViewById(R.id.ll_up_pwd));
        return next(UpPwdActivity.class);
    }

    private NumLoginActivity numLogin() {
        // Builds a fresh login screen each time, so callers never share screen state.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_other_login));
        return next(NumLoginActivity.class);
    }

    private NumLoginActivity codeLogin(String phone) {
        NumLoginActivity num = numLogin();
        // Switches to the SMS-code tab before typing the phone into its field.
        tap(num.findViewById(R.id.tv_login_code));
        type(num, R.id.et_phone1, phone);
        return num;
    }

    /** 忘记密码 from the login screen, with the phone and the picture's code typed in. */
    private ForgetPasswordActivity forget(String phone) throws Exception {
        tap(numLogin().findViewById(R.id.tv_forget));
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
        // The picture key arrives from the server asynchronously; the answer is looked up by that
        // key.
        waitFor(() -> !forget.mImgKey.isEmpty());
        type(forget, R.id.et_phone, phone);
        type(forget, R.id.et_img_code, server.api().captcha(forget.mImgKey));
        return forget;
    }

    /** Taps 获取验证码 and answers the picture code (read through the key the app logs with the picture), or a wrong one. */
    private static void askCode(Activity screen, boolean right) throws Exception {
        // Counted before the tap, so the wait below needs a newer log entry and does not read an
        // older picture's key.
        int logged = ShadowLog.getLogsForTag("getHomeList").size();
        tap(screen.findViewById(R.id.tv_get_code));
        waitFor(() -> ShadowLog.getLogsForTag("getHomeList").size() > logged && screen.findViewById(R.id.et_verify) != null);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("getHomeList");
        // The latest log entry is the picture answer's JSON; its key sits under data.url.key.
        String key = new JSONObject(logs.get(logs.size() - 1).msg).getJSONObject("data").getJSONObject("url").getString("key");
        String code = server.api().captcha(key);
        // A wrong answer is chosen to differ from the real code, using 4321 when the real one is
        // 1234.
        type(screen, R.id.et_verify, right ? code : code.equals("1234") ? "4321" : "1234");
        tap(screen.findViewById(R.id.tv_confirm));
        // Runs main-looper tasks posted up to one second ahead, so delayed work after confirming
        // has happened before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        // Unlike next, returns the controller, so callers can drive the screen's lifecycle later.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Waits for the screen the answer opens, and takes its Intent. */
    private Intent started(Class<? extends Activity> screen) throws Exception {
        // Peeks without consuming until the answer has started a screen, then takes that intent.
        waitFor(() -> shadowOf(mApp).peekNextStartedActivity() != null);
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
