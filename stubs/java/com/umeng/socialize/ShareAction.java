// Stand-in for Umeng share's ShareAction (sharing SDK, not served): hands the text, or the link's title,
// description and URL, to Android's share sheet (ACTION_SEND, text/plain) whatever the platform, then reports
// onStart and onResult, or onError when no app can take it.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private String mText;
    private UMWeb mWeb;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        String text = mText;
        if (mWeb != null) {
            StringBuilder sb = new StringBuilder();
            for (String part : new String[]{mWeb.getTitle(), mWeb.getDescription(), mWeb.toUrl()}) {
                if (!TextUtils.isEmpty(part)) sb.append(sb.length() > 0 ? "\n" : "").append(part);
            }
            text = sb.toString();
            if (mWeb.getTitle() != null) send.putExtra(Intent.EXTRA_SUBJECT, mWeb.getTitle());
        }
        send.putExtra(Intent.EXTRA_TEXT, text == null ? "" : text);
        if (mListener != null) mListener.onStart(mPlatform);
        try {
            if (send.resolveActivity(mActivity.getPackageManager()) == null) {
                throw new ActivityNotFoundException("no app can share text");
            }
            mActivity.startActivity(Intent.createChooser(send, null));
        } catch (ActivityNotFoundException e) {
            if (mListener != null) mListener.onError(mPlatform, e);
            return;
        }
        // onResult fires as soon as the chooser opens, not after a share completes as in Umeng,
        // and onCancel is never called; the platform is only passed back to the listener.
        if (mListener != null) mListener.onResult(mPlatform);
    }
}
