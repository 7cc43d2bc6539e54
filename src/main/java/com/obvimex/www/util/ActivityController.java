/*
 * Holds, in static fields shared by the whole process, a list of registered activities and the one
 * marked current. Removing an activity that is the current one also clears currentActivity, so it
 * stays null until setCurrentActivity is called again.
 */
package com.obvimex.www.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the created screens and the one in front.
 */
public class ActivityController {
    public static final List<Activity> activities = new ArrayList<>();
    public static Activity currentActivity;

    public static void addActivity(Activity activity) {
        // Duplicates are not checked, so an activity added twice stays listed until it is removed
        // twice.
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
