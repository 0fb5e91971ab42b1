/*
 * Tests for inviting friends: sharing the invite link, the face-to-face poster whose QR code
 * carries the same link, and how a friend who opens that link and registers is recorded with the
 * inviter. `qr` downloads the poster picture and decodes it with zxing, trying several
 * orientations. The fans test registers users directly through the API, one with no invite code,
 * and checks that the fans screen lists only the invited users.
 */
package com.garrovia.pailide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.garrovia.pailide.activity.FaceToFaceActivity;
import com.garrovia.pailide.activity.InviteActivity;
import com.garrovia.pailide.activity.MyFansActivity;
import com.garrovia.pailide.activity.WelcomeActivity;
import com.garrovia.pailide.api.Global;
import com.garrovia.pailide.utils.SPUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

/** Inviting friends (the share link and the face-to-face poster) and the fans they become. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest extends MemberTestBase {

    /**
     * The text of the QR code in the picture at this address, read as a phone does, turning it a quarter
     * at a time: zxing's finder mistakes some data for a corner mark in one way up (about 1 code in 90).
     */
    private static String qr(String address) throws Exception {
        // Reads the picture straight from its address, the same URL the screen received.
        BufferedImage img = ImageIO.read(new URL(address));
        int w = img.getWidth(), h = img.getHeight();
        // Passes the ARGB pixels row by row, with a stride of `w`, as `RGBLuminanceSource`
        // expects.
        LuminanceSource source = new RGBLuminanceSource(w, h, img.getRGB(0, 0, w, h, null, 0, w));
        // Turn 0 tries the picture as it is; each failure rotates it a quarter turn. Four
        // orientations are tried in total.
        for (int turn = 0; ; turn++) {
            try {
                // A new binarizer is built on every pass because `source` changes after each
                // rotation.
                return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            } catch (ReaderException e) {
                // After the fourth orientation fails the reader's own exception is rethrown, so
                // the test reports why decoding failed.
                if (turn == 3) {
                    throw e;
                }
                source = source.rotateCounterClockwise();
            }
        }
    }

    @Test
    public void posterAndShareCarryTheInviteLinkThatAttributesAFriend() throws Exception {
        loggedIn("13906000021");
        String id = server.api().userByPhone("13906000021").get("id").getAsString();
        InviteActivity invite = fromMine(R.id.ll_invite, InviteActivity.class);
        // `imgUrl` stays empty until the invite data arrives, and the share and poster depend on
        // it.
        waitFor(() -> !invite.imgUrl.isEmpty());

        tap(invite.tv_invite);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Sharing goes through a system chooser, which wraps the real send intent in
        // `EXTRA_INTENT`, so the text is read from that inner intent.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The link is built from the user's id; for example, id 42 gives the base URL followed by
        // "follow.php?u_id=42&type=1".
        String link = Global.getBaseUrl() + "follow.php?u_id=" + id + "&type=1";
        assertEquals("新人专享,优惠多多! " + link, shared);

        clearStarted();
        tap(invite.ll_face);
        FaceToFaceActivity face = next(FaceToFaceActivity.class);
        // The poster must encode exactly the link that was shared, so both ways of inviting lead
        // to the same attribution.
        assertEquals(link, qr(face.imgUrl));

        // a friend scans it: the link opens the app, which keeps the inviter for the sign-up
        Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        // The welcome screen stores the inviter taken from the link under `Global.INVITECODE`, and
        // registration then sends it.
        String code = (String) SPUtils.get(RuntimeEnvironment.getApplication(), Global.INVITECODE, "");
        join("13906000022", code);
        // The new user's `inviter` must be the id taken from the link.
        assertEquals(id, server.api().userByPhone("13906000022").get("inviter").getAsString());
    }

    @Test
    public void fansAreTheUsersWhomTheUserInvited() throws Exception {
        loggedIn("13906000031");
        String id = server.api().userByPhone("13906000031").get("id").getAsString();
        join("13906000032", id);
        join("13906000033", id);
        // A user who registers with an empty invite code has no inviter, so only the two users
        // before this one become fans.
        join("13906000034", "");
        MyFansActivity fans = fromMine(R.id.ll_fans, MyFansActivity.class);
        waitFor(() -> fans.fansAdapter.getItemCount() == 2);
        // Each row shows the phone number with its middle four digits hidden, for example
        // 13906000032 becomes "139****0032".
        assertEquals("139****0032", text(row(fans, "用户0032"), R.id.tv_content));
        assertEquals("139****0033", text(row(fans, "用户0033"), R.id.tv_content));
    }
}
