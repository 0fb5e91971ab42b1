/*
 * Vibrates the device once for a given number of milliseconds when vibration hardware exists.
 */
package com.garrovia.pailide.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class ShockUtils {

    /** 震动 milliseconds 毫秒 */
    public static void vibrate(Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator return silently.
        if (vibrator == null || !vibrator.hasVibrator()) return;
        // VibrationEffect exists from API 26; older versions use the duration-only call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }
}
