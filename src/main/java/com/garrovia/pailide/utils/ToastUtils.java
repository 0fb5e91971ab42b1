/*
 * Shows short toasts one at a time, cancelling the previous one so messages do not queue.
 */
package com.garrovia.pailide.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 提示：同一时间只显示一个 Toast，新的替换旧的
 */
public class ToastUtils {

    /**
     * Holds only the most recent toast, shared by every caller.
     */
    private static Toast mToast;

    public static void show(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        if (mToast != null) mToast.cancel();
        // The application context stops the static toast from holding on to an activity.
        mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
