/*
 * Holds opened screens in one shared, eagerly created instance; callers add a screen when it opens
 * and pass it to finishActivity to drop and close it.
 */
package com.belvarex.myapplication.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open screens; the current one is the last added.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activities = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public Activity currentActivity() {
        // Returns null when nothing has been added.
        return activities.isEmpty() ? null : activities.lastElement();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removes the first matching entry; finish is skipped for a screen that is already
            // finishing.
            activities.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
