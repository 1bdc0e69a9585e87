/*
 * Robolectric tests for MainActivity's home screen: the toy grid with its empty and network-error
 * states, pull-to-refresh returning to the top, banner activities read from cache when the server
 * fails, random room start, the queue dialog opened by a pushed message, the update dialog versus
 * the popup on resume, toolbar navigation, and back/logout. Each test calls start() to build a
 * resumed activity into the fields c and a, which every helper reads, so start() must come first.
 * Loads finish asynchronously, so results are polled with waitUntil after toggling server failures
 * or the shadow network state.
 */
package com.pridatra.catchtoy.legacy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.StandInTest;
import com.pridatra.catchtoy.activity.*;
import com.pridatra.catchtoy.bean.RoomInfo;
import com.pridatra.catchtoy.helper.PreferenceHelper;
import com.pridatra.catchtoy.manager.UserManager;
import com.pridatra.catchtoy.update.AppUpdateHelper;
import com.pridatra.catchtoy.widget.ToyAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;

public class MainActivityTest extends StandInTest {
    /**
     * Controller and activity of the current test; both are replaced on every start(), so a second
     * start() leaves the first activity unreachable.
     */
    ActivityController<MainActivity> c;
    MainActivity a;

    @Before
    public void user() throws Exception {
        // Every test here runs with this account already logged in.
        login("m@x.io");
    }

    void start() {
        // setup() runs create, start and resume, so the first toy, banner and update requests are
        // already under way when this returns.
        c = Robolectric.buildActivity(MainActivity.class).setup();
        a = c.get();
    }

    <T extends View> T v(int id) {
        return a.findViewById(id);
    }

    Fragment f(String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    int toys() {
        // Counts adapter items, not visible rows, so it reads 0 right after the grid is cleared
        // even before any redraw.
        return ((RecyclerView) v(R.id.toys_list)).getAdapter().getItemCount();
    }

    boolean shown(int id) {
        return v(id).getVisibility() == View.VISIBLE;
    }

    ConnectivityManager cm() {
        return (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * False when no toast has been shown yet, because the latest toast text is then null.
     */
    boolean toast(int id) {
        return a.getString(id).equals(ShadowToast.getTextOfLatestToast());
    }

    static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every message that falls due
        // within that window, including delayed posts and animation frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void toyGridEmptyAndRetry() {
        start();
        waitUntil(() -> toys() == 6);
        NetworkInfo ni = cm().getActiveNetworkInfo();
        shadowOf(cm()).setActiveNetworkInfo(null);
        server.failAll(true);
        // The pause/resume cycle makes the activity reload; with no network and every request
        // failing, it must show the error layout and empty the grid.
        c.pause().resume();
        waitUntil(() -> shown(R.id.network_exception_layout));
        assertEquals(0, toys());
        shadowOf(cm()).setActiveNetworkInfo(ni);
        server.failAll(false);
        v(R.id.network_exception_layout).performClick();
        // The layout hides at once on the click, before the retried load has returned.
        assertFalse(shown(R.id.network_exception_layout));
        waitUntil(() -> toys() == 6);
        server.clearToys();
        // With the server holding no toys, a reload shows the data_empty view instead of the grid
        // or the error layout.
        c.pause().resume();
        waitUntil(() -> shown(R.id.data_empty));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pullToRefreshStartsAtTop() {
        // the refresh listener fires when the spinner's view animation ends: run real ones
        ShadowView.setUseRealViewAnimations(true);
        ShadowView.setUseRealDrawTraversals(true);
        // The finally block resets both static shadow flags, so later tests in the same JVM do not
        // inherit real animations and draws.
        try {
            pull();
        } finally {
            ShadowView.setUseRealViewAnimations(false);
            ShadowView.setUseRealDrawTraversals(false);
        }
    }

    void pull() {
        start();
        SwipeRefreshLayout s = v(R.id.swipe_refresh_layout);
        RecyclerView list = v(R.id.toys_list);
        GridLayoutManager lm = (GridLayoutManager) list.getLayoutManager();
        waitUntil(() -> toys() == 6 && !s.isRefreshing());
        // Scrolls away from the top so the final assertion can tell a reset-to-top from a kept
        // position.
        list.scrollToPosition(5);
        idle(50);
        c.pause().resume();
        waitUntil(() -> toys() == 6 && !s.isRefreshing());
        idle(50);
        // After scrollToPosition(5) and a resume, the first fully visible item is 2, so the scroll
        // position survived the reload.
        assertEquals(2, lm.findFirstCompletelyVisibleItemPosition()); // resume restored it
        // emptied so that only the pull's reload fills it; the pull: down, move, up
        ((ToyAdapter) list.getAdapter()).clear();
        idle(50);
        for (int[] e : new int[][]{{0, 0}, {2, 900}, {1, 900}}) {
            // MotionEvent.obtain(downTime, eventTime, action, x, y, meta): actions 0, 2 and 1 are
            // ACTION_DOWN, ACTION_MOVE and ACTION_UP, so the finger moves from y 0 to y 900, a
            // 900-pixel downward drag, and then lifts.
            s.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 9, e[1], 0));
        }
        // Gives the spinner's real animation time to end, which is when the refresh listener fires
        // and the reload starts.
        idle(1000);
        waitUntil(() -> toys() == 6 && !s.isRefreshing());
        idle(50);
        assertEquals(0, lm.findFirstCompletelyVisibleItemPosition());
    }

    @Test
    public void bannerShowsActivitiesCachedOnFailure() {
        start();
        // The first launch must both show two banner pages and save the activities JSON into
        // preferences, because the failing launch below can only use that saved copy.
        waitUntil(() -> ((ViewPager) v(R.id.banner)).getAdapter().getCount() == 2
                && !PreferenceHelper.getInstance().getActivitiesJson().isEmpty());
        server.failAll(true);
        start();
        waitUntil(() -> ((ViewPager) v(R.id.banner)).getAdapter().getCount() == 2);
    }

    @Test
    public void randomStartOpensRoomOrToasts() {
        start();
        v(R.id.random_start).performClick();
        // A one-element array lets the lambda keep the intent it polled, since a local variable
        // captured by a lambda cannot be reassigned.
        Intent[] i = new Intent[1];
        // Each poll consumes one started intent; the assignment keeps the first non-null one for
        // the asserts below.
        waitUntil(() -> (i[0] = nextStarted()) != null);
        assertEquals(PlayActivity.class.getName(), i[0].getComponent().getClassName());
        assertTrue((i[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(2, i[0].getIntExtra("from", 0));
        assertTrue(((RoomInfo) i[0].getParcelableExtra("room_info")).getRoomId() > 100);
        // the room goes away between the random pick and its room info
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            server.clearRooms(0);
            new Thread(r).start();
        });
        v(R.id.random_start).performClick();
        // The fixed error text the activity toasts when the picked room can no longer be loaded.
        waitUntil(() -> "获取数据错误,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        server.failAll(true);
        shadowOf(cm()).setActiveNetworkInfo(null);
        // With the server failing and no active network, the click must toast the
        // network-exception string instead of opening a room.
        v(R.id.random_start).performClick();
        waitUntil(() -> toast(R.string.network_exception));
    }

    @Test
    public void userWaitOpensQueueDialog() {
        start();
        String j = "{\"action\":\"userWait\",\"data\":{\"roomId\":101,\"name\":\"R\",\"goodsId\":1,\"seconds\":30}}";
        waitUntil(() -> {
            // The push is repeated on every poll, so a message sent before the screen is listening
            // to the "index" room does not make the test hang.
            server.pushToRoom("index", j);
            return f("queue") != null;
        });
    }

    @Test
    public void resumeShowsUpdateElsePopup() {
        AppUpdateHelper.setStartupConfig(99999, "u");
        start();
        idle(2500);
        assertNull(f("update"));
        idle(600);
        assertNotNull(f("update"));
        settle(300);
        // While the update dialog is up, the "pop" fragment must not appear.
        assertNull(f("pop"));
        AppUpdateHelper.setStartupConfig(0, null);
        // With the startup config cleared, the resume shows the popup instead of the update
        // dialog.
        c.pause().resume();
        waitUntil(() -> f("pop") != null);
    }

    @Test
    public void navigationOpensMyData() {
        start();
        Toolbar t = v(R.id.toolbar);
        for (int k = 0; k < t.getChildCount(); k++) {
            // Clicks every ImageButton among the toolbar's children, which includes the navigation
            // button, and expects MyDataActivity to open.
            if (t.getChildAt(k) instanceof ImageButton) t.getChildAt(k).performClick();
        }
        assertEquals(MyDataActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void firstBackToastsAndLogoutFinishes() {
        start();
        a.onBackPressed();
        assertTrue(toast(R.string.exit_message));
        // The first back press only toasts the exit message; the activity keeps running.
        assertFalse(a.isFinishing());
        UserManager.getInstance().logout();
        // Logging out through the shared UserManager must finish this activity, which happens
        // asynchronously.
        waitUntil(a::isFinishing);
    }
}
