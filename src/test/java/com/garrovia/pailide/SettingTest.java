/*
 * Tests the settings screen opened from the Mine tab's gear: picking and uploading an avatar
 * through the photo preview, renaming, refusing empty names, closing on an ended session, showing
 * verification from the profile answer, cleaning the cache and opening the linked pages. settings
 * waits for the masked phone, so each test starts from a loaded profile. name reads the nickname
 * back from the stub server so the screen and the server can be compared.
 */
package com.garrovia.pailide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.garrovia.pailide.activity.AccountActivity;
import com.garrovia.pailide.activity.IdentityAuthentication;
import com.garrovia.pailide.activity.MainActivity;
import com.garrovia.pailide.activity.PayPasswordActivity;
import com.garrovia.pailide.activity.PhotoPreviewActivity;
import com.garrovia.pailide.activity.SettingActivity;
import com.garrovia.pailide.activity.WebViewActivity;
import com.garrovia.pailide.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

/** The settings screen changes the avatar and the nickname, cleans the cache and opens the other pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends MemberTestBase {

    /** Settings as Mine's gear opens it, once the profile has loaded. */
    private static SettingActivity settings(String phone) throws Exception {
        loggedIn(phone);
        SettingActivity setting = fromMine(R.id.iv_set, SettingActivity.class);
        // The masked phone containing **** marks the profile answer as shown. Acting before it
        // could tap rows whose state is not yet set.
        waitFor(() -> text(setting.getWindow().getDecorView(), R.id.tv_phone).contains("****"));
        return setting;
    }

    /** Types the nickname into the dialog that 修改昵称 opens and confirms it. */
    private static void rename(SettingActivity setting, String name) {
        tap(setting.findViewById(R.id.ll_modify_nickname));
        View decor = setting.getWindow().getDecorView();
        ((EditText) decor.findViewById(R.id.et_nickname)).setText(name);
        tap(decor.findViewById(R.id.tv_confirm));
    }

    private static String name(String phone) {
        return server.api().userByPhone(phone).get("name").getAsString();
    }

    @Test
    public void avatarPickedIsUploadedAndSaved() throws Exception {
        SettingActivity setting = settings("13906000051");
        clearStarted();
        tap(setting.findViewById(R.id.ll_sel_head));
        // The request to the preview is peeked rather than taken, and kept so its intent can be
        // replayed as the preview's result later.
        ShadowActivity.IntentForResult toPreview = shadowOf(setting).peekNextStartedActivityForResult();
        PhotoPreviewActivity preview = next(PhotoPreviewActivity.class);
        tap(preview.findViewById(R.id.iv_filter));
        tap(preview.getWindow().getDecorView().findViewById(R.id.tv_file));
        // The preview asks for content with ACTION_GET_CONTENT. The test answers that request
        // itself instead of running a picker.
        ShadowActivity.IntentForResult picker = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());

        // The image is copied into the app's files dir so that it has a file URI to hand back and
        // bytes to compare later.
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        Files.copy(new File("stubs/server/images/avatar.png").toPath(), picked.toPath());
        shadowOf(preview).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The save control is expected to be visible once the picked image has been received.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.tv_save_photo).getVisibility());
        tap(preview.findViewById(R.id.tv_save_photo));
        waitFor(preview::isFinishing);

        String url = server.api().userByPhone("13906000051").get("image").getAsString();
        // The URL the server stored for the user must serve exactly the picked bytes.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), new URL(url).openStream().readAllBytes());
        Intent result = shadowOf(preview).getResultIntent();
        assertEquals(url, result.getStringExtra("head_image"));
        // Feeding the preview's result back to settings checks that settings passes the same
        // head_image URL on in its own result.
        shadowOf(setting).receiveResult(toPreview.intent, Activity.RESULT_OK, result);
        assertEquals(url, shadowOf(setting).getResultIntent().getStringExtra("head_image"));
    }

    @Test
    public void nicknameChangesOnScreenAndOnServer() throws Exception {
        SettingActivity setting = settings("13906000052");
        // The second name mixes Latin letters, a space, a digit and Chinese, and it replaces a
        // name already customised.
        for (String name : new String[]{"拍客小王", "Wang 2号"}) {
            rename(setting, name);
            waitFor(() -> name.equals(text(setting.getWindow().getDecorView(), R.id.tv_name)));
            assertEquals(name, name("13906000052"));
        }
    }

    @Test
    public void emptyNicknameChangesNothing() throws Exception {
        SettingActivity setting = settings("13906000053");
        // An empty name is stopped on the screen with 请输入昵称. The dialog is still open, so it is
        // cancelled before the next try.
        rename(setting, "");
        assertEquals("请输入昵称", toast());
        tap(setting.getWindow().getDecorView().findViewById(R.id.tv_cancel));
        // spaces pass the screen's check, and the server refuses them
        rename(setting, "   ");
        // The dialog closing marks the server's answer. The blank name was refused, so the old
        // name stays on screen and on the server.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("用户0053", text(setting.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("用户0053", name("13906000053"));
    }

    @Test
    public void expiredSessionClosesSettings() throws Exception {
        loggedIn("13906000054");
        MainActivity main = mine().get();
        // the same account signs in on another phone, which ends this session
        call(api().passwordLogin("13906000054", "secret123"));
        clearStarted();
        tap(mineView(main).findViewById(R.id.iv_set));
        SettingActivity setting = next(SettingActivity.class);
        waitFor(setting::isFinishing);
        assertEquals("token已过期,请重新登录", toast());
    }

    /** A verified user whose stored flag is empty: the profile's answer shows the badge, and 实名认证 asks for nothing again. */
    @Test
    public void verifiedUserWithoutStoredFlagIsShownVerified() throws Exception {
        String token = loggedIn("13906000056");
        call(api().submitIdentity(token, "张三丰", "11010519491231002X", "/uploads/a.png", "/uploads/b.png"));
        // With user_real removed, the profile answer is the only source the screen can use for the
        // verified state.
        SPUtils.remove(RuntimeEnvironment.getApplication(), "user_real");
        SettingActivity setting = fromMine(R.id.iv_set, SettingActivity.class);
        waitFor(() -> text(setting.getWindow().getDecorView(), R.id.tv_phone).contains("****"));
        assertEquals("已认证", text(setting.getWindow().getDecorView(), R.id.tv_status));
        // Clearing the started activities first lets the null check show that 实名认证 only toasts and
        // starts nothing.
        clearStarted();
        tap(setting.findViewById(R.id.ll_rz));
        assertEquals("你已实名认证", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void otherSettingsCleanTheCacheAndOpenTheirPages() throws Exception {
        // A file of 1 << 20 = 1048576 bytes in the cache's glide folder is expected to read as
        // 1.00M. So the size is shown in units of 1024 × 1024 bytes with two decimals.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "glide/old.bin");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[1 << 20]);
        SettingActivity setting = settings("13906000055");
        assertEquals("1.00M", text(setting.getWindow().getDecorView(), R.id.tv_cache_size));
        tap(setting.findViewById(R.id.ll_clean_cache));
        // Cleaning deletes the file itself, and the label drops to 0.00M.
        assertFalse(cached.exists());
        assertEquals("0.00M", text(setting.getWindow().getDecorView(), R.id.tv_cache_size));

        clearStarted();
        tap(setting.findViewById(R.id.ll_version));
        // The version row starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Each pair maps a row to the class it must start. ll_rz leads to IdentityAuthentication
        // here because this user submitted no identity, unlike the verified test.
        Object[][] pages = {{R.id.tv_fuwu, WebViewActivity.class}, {R.id.tv_yinsi, WebViewActivity.class}, {R.id.ll_account, AccountActivity.class},
                {R.id.ll_pay_password, PayPasswordActivity.class}, {R.id.ll_rz, IdentityAuthentication.class}};
        for (Object[] page : pages) {
            tap(setting.findViewById((Integer) page[0]));
            // getNextStartedActivity takes the intent off the queue, so each row's check sees only
            // its own start.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) page[1]).getName(), started.getComponent().getClassName());
        }
    }
}
