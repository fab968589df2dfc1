/*
 * A single eagerly created instance owns the stack; finishActivity takes an activity off and
 * finishes it, and finishAllActivity repeats that from the top down.
 */
package com.cydetro.jiwen_teacher;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the open activities: BaseActivity adds each one when created and removes it when
 * destroyed; logout finishes them all.
 */
public class ActivityManager {

    private static final ActivityManager instance = new ActivityManager();
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {}

    public static ActivityManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * The last added activity, or null when none is open.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removing first makes finishAllActivity's loop shrink, and the later call from the
            // activity's own onDestroy finds nothing left to remove.
            activityStack.remove(activity);
            // An activity that is already finishing is not finished again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }
}
