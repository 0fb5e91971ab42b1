/*
 * Builds a Umeng web share (link, title, description and thumbnail) and sends it to one platform,
 * reporting the outcome through the listener that ShareUtils supplies.
 */
package com.garrovia.pailide.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.garrovia.pailide.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class LoginUtil {

    /** 分享网页链接（友盟），没有图片时用应用图标做缩略图 */
    public static void shareWeb(Activity activity, String imgUrl, String url, String title, String description, SHARE_MEDIA media) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        // An empty or null imgUrl falls back to the bundled app icon, so the share card always
        // carries a thumbnail.
        web.setThumb(TextUtils.isEmpty(imgUrl) ? new UMImage(activity, R.mipmap.app_icon) : new UMImage(activity, imgUrl));
        new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(ShareUtils.listener(activity)).share();
    }
}
