/*
 * Applies the stored theme to the activity AppContext marks as current by setting that window's
 * status bar colour from the theme's colour list.
 */
package com.pridatra.catchtoy.util;

import android.graphics.Color;

import androidx.fragment.app.FragmentActivity;

import com.pridatra.catchtoy.AppContext;
import com.pridatra.catchtoy.bean.ThemeInfo;
import com.pridatra.catchtoy.helper.PreferenceHelper;

public class ThemeUtils {

    /** Colours the current activity's status bar with the stored theme's tab_select colour. */
    public static void applyTheme() {
        ThemeInfo theme = PreferenceHelper.getInstance().getThemeInfo();
        FragmentActivity activity = AppContext.getInstance().currentActivity;
        // Before the first activity resumes there is none to colour.
        if (theme == null || activity == null) {
            return;
        }
        // The stored colour string must be in a form Color.parseColor accepts, such as #RRGGBB, or
        // the call throws.
        activity.getWindow().setStatusBarColor(Color.parseColor(theme.getColor_list().getTab_select()));
    }
}
