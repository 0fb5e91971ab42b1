/*
 * Adjusts the activity window's status bar: icon colour, a solid background colour, a transparent
 * overlay mode, and its height. Each change edits the same window and decor-view flags, so the
 * latest call wins; setColor and transparencyBar undo each other's layout flag.
 */
package com.garrovia.pailide.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：颜色、透明、字体深浅、高度
 */
public class StatusBarUtils {

    /** 状态栏字体深色（true）或浅色（false），6.0 以上有效 */
    public static void setTextDark(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decorView = activity.getWindow().getDecorView();
        int vis = decorView.getSystemUiVisibility();
        if (dark) {
            // LIGHT_STATUS_BAR draws dark icons and text for a light background; the other
            // visibility flags are kept by OR and AND-NOT.
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);
    }

    /** 状态栏字体深色；type 1 小米、2 魅族、3 Android 6.0 以上，均按系统标志处理 */
    public static void StatusBarLightMode(Activity activity, int type) {
        // type is ignored; every value takes the same path, so nothing changes below Android 6.0.
        setTextDark(activity, true);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimension by name; if it is missing the height is reported as 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /** 设置状态栏颜色，内容不延伸到状态栏下 */
    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        // Translucent status must be cleared and DRAWS_SYSTEM_BAR_BACKGROUNDS set for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // Removing LAYOUT_FULLSCREEN undoes transparencyBar, so content starts below the status
        // bar again.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(color);
    }

    /** 透明状态栏，内容延伸到状态栏下 */
    public static void transparencyBar(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
