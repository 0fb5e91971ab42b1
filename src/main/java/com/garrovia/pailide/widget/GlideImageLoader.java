/*
 * Loads URLs into ImageViews with Glide, skipping the request when the view is null or the context
 * is null or a destroyed activity.
 */
package com.garrovia.pailide.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garrovia.pailide.R;

/**
 * 通过 Glide 加载网络图片：商品图用 low_img 占位，头像用 user_icon 占位并裁成圆形。
 */
public class GlideImageLoader {

    public static void displayImage(Context context, String url, ImageView imageView) {
        // Glide.with rejects a destroyed activity, so such calls return early instead.
        if (isDestroyed(context) || imageView == null) {
            return;
        }
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.mipmap.low_img).error(R.mipmap.low_img))
                .into(imageView);
    }

    public static void displayHeadImage(Context context, String url, ImageView imageView) {
        if (isDestroyed(context) || imageView == null) {
            return;
        }
        // circleCropTransform crops the loaded image to a circle; the placeholder and error images
        // are shown as they are.
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.user_icon).error(R.mipmap.user_icon))
                .into(imageView);
    }

    private static boolean isDestroyed(Context context) {
        // Non-activity contexts, such as the application, count as destroyed only when null.
        return context == null || (context instanceof Activity && ((Activity) context).isDestroyed());
    }
}
