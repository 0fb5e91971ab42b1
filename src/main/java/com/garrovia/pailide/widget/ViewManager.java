/*
 * Keeps one process-wide stack of activities; addActivity pushes, and finishActivity drops the
 * given one and finishes it unless it is already finishing.
 */
package com.garrovia.pailide.widget;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开中的 Activity 栈：BaseActivity 创建时入栈，销毁时出栈。
 */
public class ViewManager {
    private static final ViewManager sInstance = new ViewManager();
    private final Stack<Activity> mActivityStack = new Stack<>();

    public static ViewManager getInstance() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        // A null activity is ignored; removing an activity not on the stack changes nothing.
        if (activity == null) {
            return;
        }
        mActivityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
