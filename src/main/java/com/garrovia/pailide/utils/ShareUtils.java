/*
 * Starts shares: an invite link through the system chooser, plain text through the Umeng share
 * SDK, and provides the result listener shared by these and LoginUtil.shareWeb.
 */
package com.garrovia.pailide.utils;

import android.app.Activity;
import android.content.Intent;

import com.garrovia.pailide.api.Global;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享：邀请链接走系统分享，文字走友盟分享
 */
public class ShareUtils {

    /** 分享邀请链接（系统分享面板），type 随链接带上 */
    public static void share(Activity activity, int type) {
        // Reads the stored user id; with none saved the link carries an empty u_id.
        String userId = (String) SPUtils.get(activity, "user_id", "");
        // 邀请落地页，u_id 为邀请人，打开后由 JMLink 把 u_id 存为邀请码
        String url = Global.getBaseUrl() + "follow.php?u_id=" + userId + "&type=" + type;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "邀请好友");
        intent.putExtra(Intent.EXTRA_TEXT, "新人专享,优惠多多! " + url);
        // createChooser always shows the app picker instead of reusing a default app.
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    /** 分享文字到微信 */
    public static void shareWeChatText(Activity activity, String content, SHARE_MEDIA media) {
        // media picks the target platform, so any SHARE_MEDIA value is accepted here.
        new ShareAction(activity).setPlatform(media).withText(content).setCallback(listener(activity)).share();
    }

    /**
     * Package-private so LoginUtil can reuse it; each callback only logs or shows a toast.
     */
    static UMShareListener listener(final Activity activity) {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                LogUtils.E("ShareUtils", "开始分享 " + platform);
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // Toasts are posted with runOnUiThread so they run on the main thread whichever
                // thread the SDK calls back on.
                activity.runOnUiThread(() -> ToastUtils.show(activity, "分享成功"));
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                LogUtils.E("ShareUtils", "分享失败 " + platform + " " + (t == null ? "" : t.getMessage()));
                activity.runOnUiThread(() -> ToastUtils.show(activity, "分享失败"));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                activity.runOnUiThread(() -> ToastUtils.show(activity, "分享取消"));
            }
        };
    }
}
