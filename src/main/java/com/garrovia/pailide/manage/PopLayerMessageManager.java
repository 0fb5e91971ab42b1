/*
 * Shows a message in PopLayerActivity on top of the activity that MyActivityManager holds as
 * current. It does so when activityTag equals that activity's simple class name, or when the tag
 * is "global" and the current activity is not already PopLayerActivity.
 */
package com.garrovia.pailide.manage;

import com.garrovia.pailide.activity.dialog.PopLayerActivity;
import com.garrovia.pailide.utils.LogUtils;

public class PopLayerMessageManager {
    public static void sendMessageToActivity(String message, String activityTag) {
        LogUtils.e("sxx","message"+message+"currentActivity"+MyActivityManager.getInstance().getCurrentActivity());
        if (activityTag.equals(MyActivityManager.getInstance().getCurrentActivityName())) {
            PopLayerActivity.start(MyActivityManager.getInstance().getCurrentActivity(), message);
        }else if ("global".equals(activityTag)) {
            if (!"PopLayerActivity".equals(MyActivityManager.getInstance().getCurrentActivityName())) {
                PopLayerActivity.start(MyActivityManager.getInstance().getCurrentActivity(), message);
            }
        }
    }
}
