/*
 * Holds the Application passed to init and tracks live activities in a list ordered by last
 * creation or resume, the most recent at the end. This gives code that has no Context at hand
 * access to one. getApp returns null until init runs, so init has to come before any helper that
 * uses it.
 */
package com.velvavex.zjw.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * 持有 Application，并记录当前存活的 Activity，最上层的在最后
 */
public class Utils {
    private static Application sApplication;
    private static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

    public static void init(Application app) {
        sApplication = app;
        ACTIVITIES.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Removing first keeps each activity in the list only once; re-adding it moves it
                // to the end.
                ACTIVITIES.remove(activity);
                ACTIVITIES.addLast(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ACTIVITIES.remove(activity);
                ACTIVITIES.addLast(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }
        });
    }

    public static Application getApp() {
        return sApplication;
    }

    /**
     * 最上层未结束的 Activity，没有时返回 Application
     */
    public static Context getTopActivityOrApp() {
        // Walks from the end and skips activities that are finishing; with none left, the
        // Application is returned.
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = ACTIVITIES.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return sApplication;
    }
}
