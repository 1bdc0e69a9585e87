/*
 * Collects stateless helpers used across screens, plus one cached value: the screen width that
 * initScreenSize stores and scaleSize uses to map design sizes to pixels. The other helpers wrap
 * system services (input method, notifications), Glide image loading, and the intents that open
 * WebActivity and TabMainActivity.
 */
package com.pridatra.catchtoy.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.pridatra.catchtoy.AppContext;
import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.activity.TabMainActivity;
import com.pridatra.catchtoy.activity.WebActivity;
import com.pridatra.catchtoy.bean.ActivityInfo;
import com.pridatra.catchtoy.helper.NotificationHelper;

/**
 * Static helpers for sizes, the soft keyboard, images and a few shared screens.
 */
public class UiUtils {
    /** Width of the design drafts that sizes passed to scaleSize come from. */
    private static final int DESIGN_WIDTH = 750;
    /**
     * This is the double-press exit window, in milliseconds.
     */
    private static final long EXIT_INTERVAL = 2000;

    /**
     * Stays 0 until initScreenSize runs.
     */
    private static int screenWidth;

    public static int dp2px(float dp) {
        // Uses the display metrics of the application context.
        return dp2px(AppContext.getContext(), dp);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        // Example: 1.5 dp at density 3 gives 4.5 + 0.5, which becomes 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void initScreenSize(Activity activity) {
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** A size from the 750 px wide design, scaled to the screen width. */
    public static int scaleSize(int designSize) {
        // Until initScreenSize runs, the display's own width is used.
        int width = screenWidth > 0 ? screenWidth
                : AppContext.getContext().getResources().getDisplayMetrics().widthPixels;
        // Multiplying before dividing means integer division loses only the final fraction.
        // Example: 100 on a 1080 px screen gives 108000 / 750 = 144.
        return designSize * width / DESIGN_WIDTH;
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view only supplies the window token, so any view in the focused window works.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so
        // call this only while the keyboard is closed.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /** True when more than 2 s passed since {@code last}: the first press of a double-press exit. */
    public static boolean isIntervalExpired(long last) {
        // Example: a last value of 0, meaning no earlier press, always counts as expired.
        return System.currentTimeMillis() - last > EXIT_INTERVAL;
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the load to that context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView) {
        // circleCrop clips the image to a circle for the avatar.
        Glide.with(context).load(url).circleCrop().into(imageView);
    }

    public static void openActivityDetail(Activity activity, ActivityInfo info) {
        WebActivity.start(activity, 1, info.getTitle(), info.getUrl());
    }

    public static void showVipDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.vip_dialog_title)
                .setMessage(R.string.vip_dialog_message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /** Opens TabMainActivity with the given intent and its extras. */
    public static void startMainActivity(Context context, Intent intent) {
        // setClass keeps the caller's extras and flags but overrides any target component already
        // set.
        intent.setClass(context, TabMainActivity.class);
        if (!(context instanceof Activity)) {
            // A non-activity context has no task to start the screen in, so NEW_TASK is added.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Cancels the push notification posted under {@code tag}. */
    public static void cancelNotification(String tag) {
        NotificationManager manager = (NotificationManager) AppContext.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The tag together with the shared NOTIFICATION_ID identifies the notification, so
        // notifications under other tags stay.
        manager.cancel(tag, NotificationHelper.NOTIFICATION_ID);
    }
}
