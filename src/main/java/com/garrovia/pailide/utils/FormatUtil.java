/*
 * Decides from the file extension at the end of an address whether it points to a video.
 */
package com.garrovia.pailide.utils;

import android.text.TextUtils;

import java.util.Locale;

public class FormatUtil {

    private static final String[] VIDEO_SUFFIXES = {".mp4", ".3gp", ".avi", ".mkv", ".mov", ".flv",
            ".wmv", ".rmvb", ".m4v", ".webm", ".m3u8", ".ts"};

    /** 按地址后缀（去掉 ? 和 # 之后的部分）判断是不是视频 */
    public static boolean isVideo(String url) {
        if (TextUtils.isEmpty(url)) return false;
        // Keeps only the part before the first ? or #, so for "a.MP4?t=1" it tests "a.mp4" and
        // returns true. Locale.ROOT keeps the lower-casing the same on every device language.
        String path = url.split("[?#]")[0].toLowerCase(Locale.ROOT);
        for (String suffix : VIDEO_SUFFIXES) {
            if (path.endsWith(suffix)) return true;
        }
        return false;
    }
}
