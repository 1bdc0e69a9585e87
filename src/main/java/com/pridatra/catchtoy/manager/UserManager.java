/*
 * Holds the login session for the whole app. The token lives only in PreferenceHelper, so isLogin
 * and getToken read it from storage on every call. The user info, room categories and custom menus
 * live in memory only. setUserInfo and logout change the user and push the new value to every
 * registered UserInfoListener, always on the main thread. requireLogin is what a screen calls when
 * it needs a session: it either opens LoginActivity or asks ApiClient to fetch fresh user info.
 */
package com.pridatra.catchtoy.manager;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pridatra.catchtoy.AppContext;
import com.pridatra.catchtoy.activity.LoginActivity;
import com.pridatra.catchtoy.api.ApiClient;
import com.pridatra.catchtoy.bean.CustomMenu;
import com.pridatra.catchtoy.bean.HomeRoomCategoryEntity;
import com.pridatra.catchtoy.bean.UserInfo;
import com.pridatra.catchtoy.helper.PreferenceHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The session: the token (kept in PreferenceHelper), the user's info and the lists the server
 * gives for the session. Listeners hear of every user info change on the main thread.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    /**
     * The list is copy-on-write so listeners can add or remove themselves during a notification
     * without breaking the loop.
     */
    private final List<UserInfoListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The field is volatile so that a write from a background thread is seen by other threads at
     * once.
     */
    private volatile UserInfo userInfo;
    private List<HomeRoomCategoryEntity> roomCategories;
    private List<CustomMenu> customMenus;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Keeps the user, stores its id and tells the listeners.
     */
    public void setUserInfo(UserInfo info) {
        userInfo = info;
        // A null user clears the in-memory value but leaves the stored id as it was; only logout
        // resets the id to 0.
        if (info != null) {
            PreferenceHelper.getInstance().saveUserId(info.id);
        }
        notifyListeners(info);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public void setToken(String token) {
        PreferenceHelper.getInstance().saveToken(token);
    }

    public String getToken() {
        return PreferenceHelper.getInstance().getToken();
    }

    public void refreshUserInfo() {
        ApiClient.fetchUserInfo();
    }

    /**
     * With no token opens the login screen, else refreshes the user's info.
     */
    public void requireLogin() {
        if (!isLogin()) {
            Intent intent = new Intent(AppContext.getContext(), LoginActivity.class);
            // NEW_TASK is required because the application context, not an activity, starts the
            // screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getContext().startActivity(intent);
        } else {
            refreshUserInfo();
        }
    }

    /**
     * Clears token and user; listeners are told null.
     */
    public void logout() {
        // The token is cleared first, so isLogin is already false when listeners hear of the null
        // user.
        setToken("");
        PreferenceHelper.getInstance().saveUserId(0);
        userInfo = null;
        notifyListeners(null);
    }

    public void addListener(UserInfoListener listener) {
        // Duplicates are ignored, so registering the same listener twice still gives one callback
        // per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(UserInfoListener listener) {
        listeners.remove(listener);
    }

    public List<HomeRoomCategoryEntity> getRoomCategories() {
        return roomCategories;
    }

    public void setRoomCategories(List<HomeRoomCategoryEntity> roomCategories) {
        this.roomCategories = roomCategories;
    }

    public List<CustomMenu> getCustomMenus() {
        return customMenus;
    }

    public void setCustomMenus(List<CustomMenu> customMenus) {
        this.customMenus = customMenus;
    }

    public String getRechargeUrl() {
        // The recharge page address is built from the API base url with the token as a query
        // parameter; with no token the parameter value is empty.
        return ApiClient.getBaseUrl() + "wap/recharge.html?token=" + getToken();
    }

    private void notifyListeners(final UserInfo info) {
        // Off the main thread, the method re-posts itself to the main looper and returns, so the
        // loop below only ever runs on the main thread with the value captured at call time.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notifyListeners(info);
                }
            });
            return;
        }
        for (UserInfoListener listener : listeners) {
            listener.onUserInfoUpdated(info);
        }
    }

    public interface UserInfoListener {
        void onUserInfoUpdated(UserInfo userInfo);
    }
}
