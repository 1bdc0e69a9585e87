/*
 * Base for Robolectric tests that talk to a local StandInServer. Before each test a new server
 * starts, its url becomes the app's server url, user state and startup config are reset, and guest
 * info is fetched. After each test the socket link closes and the server stops. waitUntil and
 * settle drive the main looper in real time so replies from network threads get delivered.
 */
package com.pridatra.catchtoy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonParser;
import com.pridatra.catchtoy.api.ApiClient;
import com.pridatra.catchtoy.callback.ApiCallback;
import com.pridatra.catchtoy.helper.PreferenceHelper;
import com.pridatra.catchtoy.manager.UserManager;
import com.pridatra.catchtoy.network.websocket.WSManager;
import com.pridatra.catchtoy.update.AppUpdateHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Base of the app's tests: a fresh stand-in server per test, the app pointed at it, no session. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        // Port 0 lets the server take any free port; the url it returns is what the app calls from
        // here on.
        PreferenceHelper.getInstance().saveServerUrl(server.start(0));
        UserManager.getInstance().logout();
        UserManager.getInstance().setRoomCategories(null);
        UserManager.getInstance().setCustomMenus(null);
        AppUpdateHelper.setStartupConfig(0, null);
        ApiClient.fetchGuestInfo();
        // Nothing else runs until the guest info is in, so every test starts from the same loaded
        // state.
        waitUntil(() -> AppContext.getInstance().guestInfo != null);
        // screens of earlier tests still listen to UserManager: drop what the logout made them do
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShadowToast.reset();
    }

    @After
    public void stopServer() throws Exception {
        WSManager.getInstance().disconnect();
        server.shutdown();
    }

    /** Runs the main looper until the condition holds; background replies are waited for. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling runs every main-thread task already due; the 20 ms sleep then gives network
            // threads time to post their replies.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in 10 s");
    }

    /** Lets pending replies land for a while (for checks that something does NOT happen). */
    protected static void settle(long millis) {
        // Unlike waitUntil it never returns early, so a later assertion can show an event stayed
        // absent for the whole span.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in through the server's email login, as LoginEmailActivity does, and loads the user. */
    protected void login(final String email) throws Exception {
        // The calls run one after another on a separate thread that is joined before waiting,
        // keeping them off the main thread. onFailure does nothing, so a failed login is not
        // reported here.
        Thread thread = new Thread(() -> {
            ApiClient.sendEmailCode(email, null);
            ApiClient.loginByEmail(email, server.codeFor(email), new ApiCallback() {
                @Override
                public void onSuccess(int code, String msg, String data) {
                    // The login reply's data is a JSON object whose appToken becomes the session
                    // token.
                    UserManager.getInstance().setToken(
                        new JsonParser().parse(data).getAsJsonObject().get("appToken").getAsString());
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
            ApiClient.fetchUserInfo();
        });
        thread.start();
        thread.join();
        waitUntil(() -> UserManager.getInstance().getUserInfo() != null);
    }

    /** Fires the refresh listener as a pull does (SwipeRefreshLayout has no public trigger). */
    protected static void pull(SwipeRefreshLayout layout) throws Exception {
        // A layout with no listener set throws here, and the refreshing spinner is not turned on.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The next activity the app started, from any context. */
    protected static Intent nextStarted() {
        // Each call removes the intent it returns, and null means none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
