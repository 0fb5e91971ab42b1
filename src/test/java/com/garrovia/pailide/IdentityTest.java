package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.garrovia.pailide.activity.IdentityAuthentication;
import com.garrovia.pailide.activity.SettingActivity;
import com.garrovia.pailide.utils.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** The real-name check with both sides of the ID card. */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest extends MoneyTestBase {

    /** Both card photos picked and uploaded, name and ID number typed: the user is verified. */
    @Test
    public void verifyRealNameWithBothSidesOfTheCard() throws Exception {
        IdentityAuthentication identity = identity("13905000501");
        pick(identity, R.id.iv_positive, "front.png");
        pick(identity, R.id.iv_negative, "back.png");
        type(identity, R.id.et_name, REAL_NAME);
        type(identity, R.id.et_idcard, ID_CARD);
        tap(identity.findViewById(R.id.iv_identity));
        toast("认证成功");

        JsonObject user = server.api().userByPhone("13905000501");
        assertEquals(1, user.get("is_real").getAsInt());
        assertEquals(REAL_NAME, user.get("full_name").getAsString());
        assertEquals(ID_CARD, user.get("id_card").getAsString());
        assertEquals("1", SPUtils.get(identity, "user_real", ""));
    }

    /** Error paths: an ID number whose check digit is wrong, then a right one without the card photos. */
    @Test
    public void wrongCheckDigitOrMissingPhotosRefused() throws Exception {
        IdentityAuthentication identity = identity("13905000502");
        type(identity, R.id.et_name, REAL_NAME);
        type(identity, R.id.et_idcard, "110105194912310021");
        tap(identity.findViewById(R.id.iv_identity));
        assertEquals("身份证信息填写不正确!!", ShadowToast.getTextOfLatestToast());
        type(identity, R.id.et_idcard, ID_CARD);
        tap(identity.findViewById(R.id.iv_identity));
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.api().userByPhone("13905000502").get("is_real").getAsInt());
    }

    /** The real-name screen, opened from Settings on the Mine tab. */
    private static IdentityAuthentication identity(String phone) throws Exception {
        loggedIn(phone);
        SettingActivity setting = open(mine(phone).findViewById(R.id.iv_set), SettingActivity.class).get();
        return open(setting.findViewById(R.id.ll_rz), IdentityAuthentication.class).get();
    }

    /** Picks a picture for one side through the chooser sheet and the system picker, and waits for its upload. */
    private static void pick(IdentityAuthentication identity, int side, String name) throws Exception {
        File picture = new File(identity.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(32, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(identity.findViewById(side));
        tap(identity.getWindow().getDecorView().findViewById(R.id.tv_file));
        Intent picker = shadowOf(identity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        ShadowToast.reset();
        shadowOf(identity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        toast("上传成功");
    }
}
