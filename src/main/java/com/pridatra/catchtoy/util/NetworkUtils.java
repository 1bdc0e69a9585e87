/*
 * Answers whether the device has a connected active network, asking ConnectivityManager through
 * the application context.
 */
package com.pridatra.catchtoy.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pridatra.catchtoy.AppContext;

public class NetworkUtils {

    /** True when the active network is connected. */
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // unavailable.
        return info != null && info.isConnected();
    }
}
