// Stand-in for ActivityManager of the maker's com.e6gps.common library (not served):
// the app-wide stack of open activities.
package com.e6gps.common.utils.views;

import android.app.Activity;

import java.util.Stack;

public class ActivityManager {
    private static ActivityManager instance;
    private final Stack<Activity> activities = new Stack<Activity>();

    public static synchronized ActivityManager getScreenManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.push(activity);
        }
    }

    public void popActivity(Activity activity) {
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
            activities.remove(activity);
        }
    }

    public void popAllActivity() {
        while (!activities.isEmpty()) {
            popActivity(activities.peek());
        }
    }
}
