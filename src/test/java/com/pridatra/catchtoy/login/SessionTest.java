/*
 * Checks that polling the user state logs out only when the server no longer knows the token: one
 * successful and one failing request leave the session alone, while a forgotten token clears the
 * user, finishes TabMainActivity, opens LoginActivity and toasts the logout message. A UserManager
 * listener counts how many times a null user is reported.
 */
package com.pridatra.catchtoy.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import androidx.viewpager.widget.ViewPager;

import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.StandInTest;
import com.pridatra.catchtoy.activity.LoginActivity;
import com.pridatra.catchtoy.activity.TabMainActivity;
import com.pridatra.catchtoy.api.ApiClient;
import com.pridatra.catchtoy.manager.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SessionTest extends StandInTest {
    @Test
    public void forgottenTokenLogsOut() throws Exception {
        login("ann@x.io");
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager_home_bottom_page)).setCurrentItem(2);
        settle(300);
        int[] nulls = {0};
        // Counts only null deliveries, so a refreshed non-null user info does not raise the count.
        UserManager.UserInfoListener listener = u -> nulls[0] += u == null ? 1 : 0;
        UserManager.getInstance().addListener(listener);
        try {
            ApiClient.requestUserState();
            server.failAll(true);
            ApiClient.requestUserState();
            settle(300);
            // Neither the successful request nor the failing one may report a null user.
            assertEquals(0, nulls[0]);
            server.failAll(false);
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            // The server now rejects the current token, which the next state request must treat as
            // logged out.
            server.forgetToken(UserManager.getInstance().getToken());
            ApiClient.requestUserState();
            waitUntil(() -> nulls[0] == 1);
        } finally {
            // Removed in finally because the UserManager singleton outlives the test and would
            // keep calling this listener.
            UserManager.getInstance().removeListener(listener);
        }
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.logout_success),
            ShadowToast.getTextOfLatestToast());
    }
}
