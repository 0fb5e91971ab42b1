// Stand-in for JVerification's JVerificationInterface (carrier one-tap sign-in, not rebuilt). loginAuth always
// answers, on the main thread, with code 2016 (the network does not support one-tap sign-in) and no token, so
// the app shows its message and the user signs in with number and password or code.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    private static final int CODE_NOT_SUPPORTED = 2016;
    private static JVerifyUIConfig sPortraitConfig;
    private static JVerifyUIConfig sLandscapeConfig;

    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
        sPortraitConfig = portrait;
        sLandscapeConfig = landscape;
    }

    public static void loginAuth(Context context, final VerifyListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(CODE_NOT_SUPPORTED, "当前网络环境不支持认证", ""));
    }
}
