/*
 * Holds process-wide state for the app. A static instance is set in onCreate, and lifecycle
 * callbacks track the last resumed FragmentActivity. Fields such as guestInfo and showFeedback are
 * filled from server answers by ApiClient. getInstance and getContext return null until onCreate
 * has run, and the guest request started at the end of onCreate depends on the instance already
 * being assigned. The hidden player-show list lives as long as the process and is shared by
 * reference.
 */
package com.pridatra.catchtoy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pridatra.catchtoy.api.ApiClient;
import com.pridatra.catchtoy.bean.GuestInfo;
import com.pridatra.catchtoy.bean.NewActivityConfig;
import com.pridatra.catchtoy.bean.playershow.PlayerShowEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The application. Keeps the resumed activity in currentActivity and asks the server for a
 * guest account on start.
 */
public class AppContext extends Application {
    /**
     * Assigned only in onCreate, so static getters called before the application is created return
     * null.
     */
    private static AppContext instance;

    public NewActivityConfig activityConfig;
    /**
     * Holds the last resumed activity that is a FragmentActivity; a plain Activity resuming leaves
     * the previous value in place.
     */
    public FragmentActivity currentActivity;
    public GuestInfo guestInfo;
    public boolean showFeedback;

    private final List<PlayerShowEntity> hiddenPlayerShows = new ArrayList<>();

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else in onCreate, because the guest request below writes its
        // answer through getInstance().
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity instanceof FragmentActivity) {
                    currentActivity = (FragmentActivity) activity;
                }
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
                // Cleared only when the destroyed activity is the tracked one, so destroying a
                // background activity keeps the current reference.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
        // The guest answer is stored in guestInfo; a failed request leaves guestInfo null because
        // its Relay has no callback.
        ApiClient.fetchGuestInfo();
    }

    /**
     * The player shows hidden on this device; PlayerShowFragment leaves them out of the feed.
     */
    public List<PlayerShowEntity> getHiddenPlayerShows() {
        // Returns the live list rather than a copy, so additions made by one caller are seen by
        // every later reader.
        return hiddenPlayerShows;
    }
}
