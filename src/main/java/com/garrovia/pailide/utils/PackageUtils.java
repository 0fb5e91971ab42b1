/*
 * Classifies whether this app has a live UI and whether that UI is in the foreground.
 */
package com.garrovia.pailide.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class PackageUtils {

    /**
     * 应用状态：1 有界面在前台，2 有界面在后台，0 没有界面在运行
     */
    public static int isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the caller's own package can be checked, because getAppTasks lists the calling
        // app's tasks; any other package gives 0.
        if (am == null || !packageName.equals(context.getPackageName())) return 0;
        boolean hasTask = false;
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            // A task counts only while it still holds activities; tasks emptied of activities do
            // not make the app alive.
            if (task.getTaskInfo().numActivities > 0) hasTask = true;
        }
        if (!hasTask) return 0;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Looks for the process named after the package; foreground importance gives 1,
                // otherwise the tasks exist but are not in front, giving 2.
                if (info.processName.equals(packageName)
                        && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return 1;
                }
            }
        }
        return 2;
    }
}
