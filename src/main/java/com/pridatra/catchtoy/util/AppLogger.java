/*
 * Static pass-through methods that forward a tag and message to android.util.Log at debug, info
 * and error level.
 */
package com.pridatra.catchtoy.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log.
 */
public class AppLogger {

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
