// Stand-in for PictureSelector's SdkVersionUtils (the served versions have another API).
package com.luck.picture.lib.tools;

import android.os.Build;

public final class SdkVersionUtils {
    private SdkVersionUtils() {
    }

    public static boolean checkedAndroid_Q() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
