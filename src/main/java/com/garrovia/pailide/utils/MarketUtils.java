/*
 * Opens an app store's detail page for a package, optionally pinned to one store app.
 */
package com.garrovia.pailide.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class MarketUtils {

    /** 打开应用市场的详情页；marketPkg 为空时由系统选择市场 */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        // Without a package there is no page to show, so the call does nothing.
        if (TextUtils.isEmpty(appPkg)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        // setPackage limits resolution to that store; if it is not installed, startActivity throws
        // and the toast below is shown instead.
        if (!TextUtils.isEmpty(marketPkg)) intent.setPackage(marketPkg);
        // NEW_TASK is needed when the context is not an Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, "未找到应用市场");
        }
    }
}
