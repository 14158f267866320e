package com.torlador.amazingsciencefacts.uniquefacts.helpers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Tracks the app's activities. The Application registers one instance when the process starts.
 */
public class LifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private static final Set<Activity> sLiveActivities = new HashSet<>();
    private static int sStartedCount = 0;

    public LifecycleHandler() {
        // A new process has no activities yet.
        sLiveActivities.clear();
        sStartedCount = 0;
    }

    /**
     * True while some screen of the app is started (in front).
     */
    public static boolean isAppRunning() {
        return sStartedCount > 0;
    }

    /**
     * True when the given activity is the app's only live one, so nothing else is open behind it.
     */
    public static boolean isAppRunningNotif(Context context) {
        return sLiveActivities.size() == 1 && sLiveActivities.contains(context);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        sLiveActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        sStartedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        sStartedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        sLiveActivities.remove(activity);
    }
}
