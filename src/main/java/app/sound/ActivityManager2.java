/*
 * The stack fills only once this object is registered through the Application's
 * registerActivityLifecycleCallbacks. Creation and resume move an activity to the top, and
 * destruction removes it, so the top is the most recently created or resumed live activity.
 * currentActivity and its two aliases read that top.
 */
package app.sound;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

/**
 * The stack of live activities, kept by the Application's lifecycle callbacks; the top is the
 * activity on screen.
 */
public class ActivityManager2 implements Application.ActivityLifecycleCallbacks {
    private static final ActivityManager2 INSTANCE = new ActivityManager2();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityManager2 getInstance() {
        return INSTANCE;
    }

    public static Stack<Activity> stack() {
        return INSTANCE.activities;
    }

    public void addActivity(Activity activity) {
        // Removing first keeps each activity in the stack once, so pushing a duplicate only moves
        // it to the top.
        activities.remove(activity);
        activities.push(activity);
    }

    public Activity currentActivity() {
        // Null when no activity is held, for example before the first one is created.
        return activities.isEmpty() ? null : activities.peek();
    }

    public Activity getTopActivity() {
        return currentActivity();
    }

    public Activity topActivity() {
        return currentActivity();
    }

    /** Finishes every activity, which ends the app. */
    public void exitApp() {
        while (!activities.isEmpty()) {
            // finish only asks for destruction, so when onActivityDestroyed runs later it finds
            // the activity already popped.
            activities.pop().finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        addActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        addActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
}
