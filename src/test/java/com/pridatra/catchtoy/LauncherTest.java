/*
 * Checks that starting TabMainActivity with no session opens LoginActivity while the home screen
 * stays alive, and that the server counted an app open.
 */
package com.pridatra.catchtoy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pridatra.catchtoy.activity.LoginActivity;
import com.pridatra.catchtoy.activity.TabMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LauncherTest extends StandInTest {
    @Test
    public void launcherWithoutTokenOpensLogin() {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        // Each poll takes one started intent, so activities started before the login screen are
        // skipped.
        waitUntil(() -> {
            Intent next = nextStarted();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        });
        settle(300);
        // no session to end: the user state check leaves the home screen under the login screen
        assertFalse(main.isFinishing());
        assertTrue(server.appOpens() > 0);
    }
}
