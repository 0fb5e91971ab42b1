/*
 * A WebView that builds itself on a different context on Android 5.0 and 5.1, and on the given
 * context everywhere else.
 */
package com.garrovia.pailide.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Android 5.0/5.1 上 WebView 用 AppCompat 的 Context 创建会崩溃，这里改用 createConfigurationContext 得到的 Context。
 */
public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    private static Context getFixedContext(Context context) {
        // Only API 21 and 22 match exactly; every other version uses the context unchanged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            // The new context comes from createConfigurationContext with an empty Configuration
            // instead of the passed context.
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
