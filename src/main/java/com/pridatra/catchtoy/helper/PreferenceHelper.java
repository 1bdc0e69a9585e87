/*
 * Reads and writes the app's persisted values in one private SharedPreferences file. The token,
 * server address, user id and raw activities JSON are stored as plain strings and ints; the theme
 * and the test-user list are stored as Gson-encoded JSON. Each call fetches the preferences
 * through AppContext again, so the application context must exist before any method runs. Writes
 * use apply, so they take effect in memory at once and reach disk in the background.
 */
package com.pridatra.catchtoy.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatra.catchtoy.AppContext;
import com.pridatra.catchtoy.bean.LoginTestUser;
import com.pridatra.catchtoy.bean.ThemeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stored settings (SharedPreferences "catchtoy").
 */
public class PreferenceHelper {
    private static final String KEY_TOKEN = "token";
    private static final String KEY_SERVER_URL = "server_url";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_THEME = "theme_info";
    private static final String KEY_ACTIVITIES = "activities";
    private static final String KEY_TEST_USERS = "test_users";
    private static final String KEY_LAUNCH = "launch";

    /**
     * The singleton is created eagerly and holds no state besides the Gson instance, so all data
     * lives in the preferences file.
     */
    private static final PreferenceHelper INSTANCE = new PreferenceHelper();
    private final Gson gson = new Gson();

    public static PreferenceHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("catchtoy", Context.MODE_PRIVATE);
    }

    public String getToken() {
        // An empty string, not null, means there is no token; UserManager.isLogin relies on that
        // emptiness check.
        return prefs().getString(KEY_TOKEN, "");
    }

    public void saveToken(String token) {
        prefs().edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * The server address that replaces the built-in one; empty when none is set.
     */
    public String getServerUrl() {
        return prefs().getString(KEY_SERVER_URL, "");
    }

    public void saveServerUrl(String url) {
        prefs().edit().putString(KEY_SERVER_URL, url).apply();
    }

    public int getUserId() {
        // 0 stands for no user, and UserManager.logout writes 0 back.
        return prefs().getInt(KEY_USER_ID, 0);
    }

    public void saveUserId(int userId) {
        prefs().edit().putInt(KEY_USER_ID, userId).apply();
    }

    public ThemeInfo getThemeInfo() {
        // The null default plus the emptiness check return null both when nothing was saved and
        // when an empty string was stored.
        String json = prefs().getString(KEY_THEME, null);
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, ThemeInfo.class);
    }

    public void saveThemeInfo(ThemeInfo themeInfo) {
        prefs().edit().putString(KEY_THEME, gson.toJson(themeInfo)).apply();
    }

    public String getActivitiesJson() {
        return prefs().getString(KEY_ACTIVITIES, "");
    }

    public void saveActivitiesJson(String json) {
        prefs().edit().putString(KEY_ACTIVITIES, json).apply();
    }

    public List<LoginTestUser> getTestUsers() {
        String json = prefs().getString(KEY_TEST_USERS, null);
        // With no stored list, a fresh mutable empty list is returned, so saveTestUser can add to
        // it.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // LoginTestUser objects rather than maps.
        return gson.fromJson(json, new TypeToken<List<LoginTestUser>>() {
        }.getType());
    }

    /**
     * Adds the user, or replaces the stored one of the same name.
     */
    public void saveTestUser(LoginTestUser user) {
        List<LoginTestUser> users = getTestUsers();
        // The loop walks backwards so that removing index i leaves the indices still to visit
        // unchanged, and every entry with the same name goes, not just the first. Example: saving
        // "a" into [a, b, a] removes index 2 and then index 0, leaving [b] before the append.
        for (int i = users.size() - 1; i >= 0; i--) {
            if (users.get(i).getName().equals(user.getName())) {
                users.remove(i);
            }
        }
        // The new or replacing user always ends up last in the stored list.
        users.add(user);
        prefs().edit().putString(KEY_TEST_USERS, gson.toJson(users)).apply();
    }

    /**
     * Clears the launch flag.
     */
    public void resetLaunchFlag() {
        prefs().edit().putBoolean(KEY_LAUNCH, false).apply();
    }
}
