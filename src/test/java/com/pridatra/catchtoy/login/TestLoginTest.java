/*
 * Tests LoginTestActivity, which signs in with phone and code pairs saved as test users.
 * Confirming a saved pair or registering a new one logs in with the guest token, opens
 * TabMainActivity and finishes the screen, and registering also saves the new pair. Bad input
 * toasts a distinct message for each case. click() idles the main looper for 600 ms after every
 * tap, so delayed work set off by the tap has run before the asserts.
 */
package com.pridatra.catchtoy.login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.pridatra.catchtoy.AppContext;
import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.StandInTest;
import com.pridatra.catchtoy.activity.LoginTestActivity;
import com.pridatra.catchtoy.activity.TabMainActivity;
import com.pridatra.catchtoy.activity.WebActivity;
import com.pridatra.catchtoy.bean.LoginTestUser;
import com.pridatra.catchtoy.helper.PreferenceHelper;
import com.pridatra.catchtoy.manager.UserManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TestLoginTest extends StandInTest {
    private LoginTestActivity act;

    private LoginTestActivity open() {
        // Stores the activity in the field and also returns it, so a test can chain a call on it.
        return act = Robolectric.buildActivity(LoginTestActivity.class).setup().get();
    }

    private void click(int id, String phone, String code) {
        ((EditText) act.findViewById(R.id.user_mobile)).setText(phone);
        ((EditText) act.findViewById(R.id.verify_code)).setText(code);
        act.findViewById(id).performClick();
        // Runs the main looper 600 ms ahead so posted and delayed results of the tap are applied.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private void assertLoggedIn() {
        // A test-user login stores the app's guest token as the user token.
        assertEquals(AppContext.getInstance().guestInfo.getGuestToken(), UserManager.getInstance().getToken());
        assertEquals(TabMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(act.isFinishing());
        // User info arrives after the screen switch, so it is polled rather than asserted
        // directly.
        waitUntil(() -> UserManager.getInstance().getUserInfo() != null);
    }

    /**
     * Linear scan of the saved test users; a match needs both the name and the pass to be equal,
     * so the same name with another pass counts as unknown.
     */
    private static boolean isTestUser(String name, String pass) {
        for (LoginTestUser u : PreferenceHelper.getInstance().getTestUsers()) {
            if (u.getName().equals(name) && u.getPass().equals(pass)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void confirmWithSavedTestUserLogsIn() {
        open();
        // Precondition: this pair must already be saved for the confirm test to mean anything.
        assertTrue(isTestUser("13000000000", "123456"));
        click(R.id.confirm, "13000000000", "123456");
        assertLoggedIn();
    }

    @Test
    public void confirmRejectsEmptyAndUnknownPairs() {
        open();
        click(R.id.confirm, "", "123456");
        assertEquals(act.getString(R.string.phone_error), ShadowToast.getTextOfLatestToast());
        click(R.id.confirm, "13000000000", " ");
        assertEquals(act.getString(R.string.test_code_error), ShadowToast.getTextOfLatestToast());
        click(R.id.confirm, "13000000000", "654321");
        // A well-formed pair that is not saved is refused with login_fail_test; no login happens
        // and no screen is started.
        assertEquals(act.getString(R.string.login_fail_test), ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());
        assertNull(nextStarted());
    }

    @Test
    public void registerLogsInAndKeepsTestUser() {
        open();
        click(R.id.register, "13100000000", "999999");
        assertLoggedIn();
        // Registering must save the new pair, so a later confirm with it would succeed.
        assertTrue(isTestUser("13100000000", "999999"));
    }

    @Test
    public void rulesOpensPrivacyPage() {
        open().findViewById(R.id.rules).performClick();
        Intent next = nextStarted();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // toUri(0) puts the extras into the string, so this finds "privacy" in the passed URL.
        assertTrue(next.toUri(0).contains("privacy"));
    }

    @Test
    public void resumeWhileLoggedInGoesToMain() {
        UserManager.getInstance().setToken("t");
        // With a token already set, the screen goes straight to the main screen and finishes
        // during setup.
        assertTrue(open().isFinishing());
        assertEquals(TabMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
