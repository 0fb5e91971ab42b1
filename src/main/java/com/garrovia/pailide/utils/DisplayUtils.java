/*
 * Converts dp to pixels using the system display density. Adding 0.5 before the int cast rounds to
 * the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5, which is 28.
 */
package com.garrovia.pailide.utils;

import android.content.res.Resources;

public class DisplayUtils {

    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
