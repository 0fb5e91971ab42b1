/*
 * Reports and clears the app's internal and external cache directories. The size is found by a
 * recursive walk that adds up file lengths and is then formatted into a short unit string.
 * Clearing walks the same two trees depth-first and deletes children before their parent.
 */
package com.garrovia.pailide.manage;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 计算并清除应用的缓存（内部与外部 cache 目录）。
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable; getFolderSize
        // counts a null directory as 0 bytes.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        // The cache directories themselves are deleted too, not only their contents. A failure in
        // the internal tree does not stop the external one from being tried.
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    /**
     * Returns true for null and stops at the first child that cannot be deleted, leaving later
     * siblings and the parent in place.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return true;
        }
        if (dir.isDirectory()) {
            // list() returns null for an unreadable directory. The loop is then skipped and the
            // final delete() fails if anything is left inside.
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    /**
     * A missing path counts as 0 and a plain file counts as its length. A directory is the sum
     * over its entries, walked recursively.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * Works in steps of 1024. For example, 1536 bytes gives kb 1.5 and "1.50K", 5767168 bytes
     * gives mb 5.5 and "5.50M", and anything below 1024 bytes gives "0K".
     */
    private static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return scale(kb) + "K";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return scale(mb) + "M";
        }
        double tb = gb / 1024;
        if (tb < 1) {
            return scale(gb) + "G";
        }
        return scale(tb) + "T";
    }

    private static String scale(double value) {
        // new BigDecimal(double) keeps the exact binary value, and rounding HALF_UP to two places
        // is applied to that value.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
