package com.pridatra.catchtoy;

import android.content.Intent;

import com.pridatra.catchtoy.activity.LoginActivity;
import com.pridatra.catchtoy.activity.TabMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LauncherTest extends StandInTest {
    @Test
    public void launcherWithoutTokenOpensLogin() {
        Robolectric.buildActivity(TabMainActivity.class).setup();
        waitUntil(() -> {
            Intent next = nextStarted();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        });
    }
}
