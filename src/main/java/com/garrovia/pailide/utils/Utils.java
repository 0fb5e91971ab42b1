/*
 * Groups app-wide helpers: a stored application context, a one-second click throttle, phone number
 * and version checks, list joining and a drop-down popup height fix. init must be called before
 * getContext or UIUtils.getResources.
 */
package com.garrovia.pailide.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

public class Utils {

    /**
     * Holds the application context only, so keeping it static does not pin an activity.
     */
    private static Context sContext;
    /**
     * Time of the last accepted click; it starts at 0, so the first call is accepted.
     */
    private static long sLastClickTime;
    /** 两次点击的最小间隔 */
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        if (sContext == null) throw new IllegalStateException("Utils.init() 未调用");
        return sContext;
    }

    /** 距上次有效点击超过 1 秒时返回 true（可以响应），否则返回 false */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // One timestamp for every caller, e.g. accepted at 5000 ms: a call at 5600 returns false
        // and keeps 5000, a call at 6000 returns true and moves it to 6000.
        if (now - sLastClickTime >= MIN_CLICK_DELAY_TIME) {
            sLastClickTime = now;
            return true;
        }
        return false;
    }

    public static boolean isPhoneNumber(String phone) {
        // Eleven digits, a leading 1 and a second digit from 3 to 9, e.g. 13812345678; spaces or a
        // country code fail.
        return !TextUtils.isEmpty(phone) && phone.matches("^1[3-9]\\d{9}$");
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is expected to be found; otherwise an empty string is
            // returned.
            return "";
        }
    }

    /** 用英文逗号连接 */
    public static String listToString(List<String> list) {
        // null gives an empty string, and so does an empty list.
        return list == null ? "" : TextUtils.join(",", list);
    }

    /** 7.0 以上全屏高度的 PopupWindow 会盖住 anchor，这里把高度改为 anchor 下方剩余的高度 */
    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Space from the anchor's bottom edge to the screen bottom, e.g. a 2340 px screen with
            // the anchor ending at 300 gives 2040.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupWindow.setHeight(height);
        }
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }
}
