// Stand-in for PictureSelector's DateUtils (the served versions have another API): a duration in ms as mm:ss
// (h:mm:ss from one hour).
package com.luck.picture.lib.tools;

import java.util.Locale;

public final class DateUtils {
    private DateUtils() {
    }

    public static String formatDurationTime(long duration) {
        long s = duration / 1000;
        if (s >= 3600) return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
