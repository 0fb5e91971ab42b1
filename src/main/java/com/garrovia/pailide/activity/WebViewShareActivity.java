/*
 * Adds a share action to WebViewActivity. loadUrl packs the page and share details into extras and
 * starts this activity. onCreate lets the parent load the page first, then shows the right-hand
 * title text. A tap on it passes the image, url, share title and share content to
 * LoginUtil.shareWeb with SHARE_MEDIA.WEIXIN.
 */
package com.garrovia.pailide.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garrovia.pailide.utils.LoginUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * A web page with a share entry in the title bar: the share text and image go to WeChat friends.
 */
public class WebViewShareActivity extends WebViewActivity {

    /**
     * Starts through the given context as is. No FLAG_ACTIVITY_NEW_TASK is added, unlike
     * PopLayerActivity.start, so the context should be an Activity.
     */
    public static void loadUrl(Context context, String url, String img, String title, String shareTitle,
                               String shareContent, String storeId) {
        Intent intent = new Intent(context, WebViewShareActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("img", img);
        intent.putExtra("title", title);
        intent.putExtra("shareTitle", shareTitle);
        intent.putExtra("shareContent", shareContent);
        intent.putExtra("storeId", storeId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate must run first, since it sets the content view and so binds the
        // title views used below.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mTvBaseTitleRight.setVisibility(View.VISIBLE);
        mTvBaseTitleRight.setText("分享");
        // The extras are read at tap time from the intent captured here; url is the same extra the
        // parent loaded.
        mTvBaseTitleRight.setOnClickListener(v -> LoginUtil.shareWeb(this, intent.getStringExtra("img"),
                intent.getStringExtra("url"), intent.getStringExtra("shareTitle"),
                intent.getStringExtra("shareContent"), SHARE_MEDIA.WEIXIN));
    }
}
