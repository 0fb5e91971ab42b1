/*
 * Supplies one shared image engine that loads images with Glide.
 */
package com.garrovia.pailide.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * 图片选择器使用的 Glide 加载引擎。
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine sInstance;

    private GlideEngine() {
    }

    /**
     * Lazily creates the instance; later calls return the same object.
     */
    public static GlideEngine createGlideEngine() {
        if (sInstance == null) {
            synchronized (GlideEngine.class) {
                if (sInstance == null) {
                    sInstance = new GlideEngine();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // No placeholder or error image is set; Glide ties the request to the lifecycle of
        // context.
        Glide.with(context).load(url).into(imageView);
    }
}
