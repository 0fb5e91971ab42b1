/*
 * Static error-level logging; String.valueOf turns a null msg into the text "null" before it
 * reaches Log.e.
 */
package com.garrovia.pailide.utils;

import android.util.Log;

public class LogUtils {

    public static void E(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
