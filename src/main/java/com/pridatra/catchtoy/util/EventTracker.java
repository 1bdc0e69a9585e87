/*
 * Logs each tracked event name at info level through AppLogger, using the class's simple name as
 * the tag; the singleton holds no state of its own for this.
 */
package com.pridatra.catchtoy.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Records named events in the log.
 */
public class EventTracker {
    private static final String TAG = EventTracker.class.getSimpleName();
    private static final EventTracker INSTANCE = new EventTracker();

    /** The user ids whose logins are tracked. */
    public static List<Integer> loginEvents = new ArrayList<>();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void track(String event) {
        AppLogger.logInfo(TAG, event);
    }
}
