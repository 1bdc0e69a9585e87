/*
 * Keeps the newest version code and download link from the startup config in static fields and
 * compares the code with the installed package's versionCode. Until setStartupConfig runs,
 * newestVersion is 0, so hasUpdate is false and getDownloadUrl returns null.
 */
package com.pridatra.catchtoy.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pridatra.catchtoy.AppContext;

/**
 * Compares the newest version code from the startup config with the installed one.
 */
public class AppUpdateHelper {
    private static int newestVersion;
    private static String downloadUrl;

    /** Fed by ApiClient.requestStartupConfig. */
    public static void setStartupConfig(int newestVersion, String downloadUrl) {
        AppUpdateHelper.newestVersion = newestVersion;
        AppUpdateHelper.downloadUrl = downloadUrl;
    }

    public static String getDownloadUrl() {
        return downloadUrl;
    }

    public static boolean hasUpdate() {
        // The comparison is strict, so an equal code means up to date. Example: newest 12 with
        // installed 11 gives true.
        return newestVersion > packageInfo().versionCode;
    }

    public static String getVersionText() {
        PackageInfo info = packageInfo();
        return "version: " + info.versionName + " (" + info.versionCode + ")";
    }

    private static PackageInfo packageInfo() {
        Context context = AppContext.getContext();
        try {
            // Flags 0 request only the basic package fields, which is all that versionName and
            // versionCode need.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }
}
