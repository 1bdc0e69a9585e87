/*
 * Keeps a synchronized registry of live activities so that any code can finish every instance of
 * one screen class. Calls to add and remove must pair up, or finished activities stay referenced
 * by the list.
 */
package com.pridatra.catchtoy.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities (BaseActivity adds itself in onCreate and removes itself in onDestroy).
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Activity activity) {
        activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every live activity of the given class.
     */
    public synchronized void finishActivity(Class<?> cls) {
        // The loop iterates over a snapshot, so it is not disturbed if the list changes while it
        // runs.
        for (Activity activity : new ArrayList<>(activities)) {
            // The class must match exactly, so subclasses of cls are left open; isFinishing skips
            // activities that are already closing.
            if (activity.getClass() == cls && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
