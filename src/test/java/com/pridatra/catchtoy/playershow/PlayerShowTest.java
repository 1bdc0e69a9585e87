/*
 * Tests the player-show tab of TabMainActivity: paged loading by dragging to the end,
 * pull-to-refresh restarting from page one, failed pages being asked for again, the comment box
 * with reply hints and sending, and the add button. open() logs in, selects the tab and finds the
 * fragment. drag() replays a four-event touch gesture and returns the "waiting" dialog fragment,
 * if any, which marks that a next-page load started. scrollEnd() combines scrolling and dragging
 * so a load-more can trigger.
 */
package com.pridatra.catchtoy.playershow;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.StandInTest;
import com.google.gson.Gson;
import com.pridatra.catchtoy.activity.PandaChoosePackageActivity;
import com.pridatra.catchtoy.api.ApiClient;
import com.pridatra.catchtoy.bean.playershow.PlayerShowCommitEntity;
import com.pridatra.catchtoy.bean.playershow.PlayerShowListEntity;
import com.pridatra.catchtoy.callback.ApiCallback;
import com.pridatra.catchtoy.activity.TabMainActivity;
import com.pridatra.catchtoy.fragment.PlayerShowFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class PlayerShowTest extends StandInTest {
    private TabMainActivity act;
    private PlayerShowFragment frag;
    private RecyclerView rv;

    private void open() throws Exception {
        // The popup is switched off so it cannot cover the tab or take the touches.
        server.setPopup(false);
        login("ps@x.io");
        act = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        ((TabLayout) act.findViewById(R.id.tab_home_bottom)).getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        // Takes the last PlayerShowFragment in the list; the view helpers below all go through it.
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlayerShowFragment) frag = (PlayerShowFragment) f;
        }
        rv = v(R.id.rv_player_list);
        // The first page holds two shows; tests count further pages from this.
        waitUntil(() -> count() == 2);
    }

    private <T extends View> T v(int id) {
        return frag.getView().findViewById(id);
    }

    private int count() {
        return rv.getAdapter().getItemCount();
    }

    private View item(int pos) {
        rv.scrollToPosition(pos);
        // Idling lets the scroll lay out the row; without it findViewHolderForAdapterPosition can
        // return null.
        shadowOf(getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Drags the list from one height to another and lets it settle; answers the waiting dialog, if a load showed it. */
    private Fragment drag(int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        // Events: DOWN at fromY, MOVE to the midpoint 50 ms later, MOVE to toY at 1900 ms, UP at
        // 2000 ms. For drag(200, 20) the finger goes 200, 110, 20, an upward drag that pushes the
        // list toward its end. The final 90 pixels take 1850 ms, so the release is slow.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1900, MotionEvent.ACTION_MOVE, 50, toY, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 50, toY, 0));
        FragmentManager fm = frag.getChildFragmentManager();
        // Runs pending fragment transactions so a "waiting" dialog added by the drag can be found
        // at once.
        fm.executePendingTransactions();
        return fm.findFragmentByTag("waiting");
    }

    /** Scrolls to the last row, back a little, and drags up, so the list settles (idle) at its end. */
    private Fragment scrollEnd() {
        item(count() - 1);
        // Scrolls back 50 pixels so the following drag has room to move the list again.
        rv.scrollBy(0, -50);
        return drag(200, 20);
    }

    @Test
    public void pagesLoadToTheEndAndRefreshRestarts() throws Exception {
        open();
        SwipeRefreshLayout srl = v(R.id.swipe_refresh_widget);
        assertFalse(srl.isRefreshing());
        // a pull on the first page, its last row on screen: the downward drag asks for no page 2
        assertNull(drag(20, 200));
        pull(srl);
        // The pull reloads page one only, so the count is still two once the spinner stops and
        // things settle.
        waitUntil(() -> count() == 2 && !srl.isRefreshing());
        settle(300);
        assertEquals(2, count());
        for (int n : new int[]{4, 5}) {
            // Each load-more shows the waiting dialog; counts of 4 and then 5 mean pages of two,
            // two and one.
            assertTrue(scrollEnd().isAdded());
            waitUntil(() -> count() == n && frag.getChildFragmentManager().findFragmentByTag("waiting") == null);
        }
        assertEquals("Eve", ((TextView) item(4).findViewById(R.id.show_nickname)).getText().toString());
        // At the end no load starts, so no waiting dialog appears and no_more is toasted.
        assertNull(scrollEnd());
        assertEquals(act.getString(R.string.no_more), ShadowToast.getTextOfLatestToast());

        pull(srl);
        assertTrue(srl.isRefreshing());
        // A pull empties the list at once and keeps refreshing until page one returns.
        assertEquals(0, count());
        waitUntil(() -> count() == 2 && !srl.isRefreshing());
        assertTrue(scrollEnd().isAdded());
        waitUntil(() -> count() == 4);
        assertEquals("Cid", ((TextView) item(2).findViewById(R.id.show_nickname)).getText().toString());
        // a failed page is asked for again on the next load-more, not skipped
        server.failAll(true);
        assertTrue(scrollEnd().isAdded());
        // The failure shows the server's message, and the waiting dialog must close.
        waitUntil(() -> "server failure".equals(ShadowToast.getTextOfLatestToast()) && frag.getChildFragmentManager().findFragmentByTag("waiting") == null);
        server.failAll(false);
        assertTrue(scrollEnd().isAdded());
        // The retry loads the page that failed: the count goes from 4 to 5, matching the earlier
        // end state.
        waitUntil(() -> count() == 5);
        assertEquals("Eve", ((TextView) item(4).findViewById(R.id.show_nickname)).getText().toString());

        server.failAll(true);
        pull(srl);
        // A failed refresh toasts the server message and stops the spinner.
        waitUntil(() -> "server failure".equals(ShadowToast.getTextOfLatestToast()) && !srl.isRefreshing());
    }

    @Test
    public void commentBoxRepliesAndSends() throws Exception {
        open();
        View box = v(R.id.rl_comment_layout);
        EditText et = v(R.id.et_player_show_comment);
        View send = v(R.id.tv_player_show_btn);
        // Opening the box from a row's comment button gives an empty hint and a disabled send
        // button.
        item(1).findViewById(R.id.show_comment_btn).performClick();
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals("", et.getHint().toString());
        assertFalse(send.isEnabled());
        // the tap scrolls the row above the box, and loads no next page
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle(300);
        assertEquals(2, count());

        ((ViewGroup) item(0).findViewById(R.id.show_comments)).getChildAt(0).performClick();
        assertEquals(act.getString(R.string.comment_playershow_reply, "Bob"), et.getHint().toString());
        et.setText("  ");
        // Text made only of spaces enables sending, but the send is then refused with "content
        // empty".
        assertTrue(send.isEnabled());
        send.performClick();
        waitUntil(() -> "content empty".equals(ShadowToast.getTextOfLatestToast()));
        et.setText("");
        assertFalse(send.isEnabled());

        et.setText(" Nice one ");
        send.performClick();
        waitUntil(() -> act.getString(R.string.title_player_show_comment_suc).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", et.getText().toString());
        assertEquals(View.GONE, box.getVisibility());

        List<PlayerShowCommitEntity> c = new ArrayList<>();
        // Fetches page 1 directly on another thread and joins it, so the callback has filled c
        // before the asserts.
        Thread t = new Thread(() -> ApiClient.getPlayerShowList(new ApiCallback() {
            public void onSuccess(int code, String msg, String data) {
                c.addAll(new Gson().fromJson(data, PlayerShowListEntity.class).getShowList().get(0).getComments());
            }

            public void onFailure(int code, String msg) {
            }
        }, 1));
        t.start();
        t.join();
        assertEquals(2, c.size());
        // The new comment follows the existing one and carries the nickname "ps" of this login.
        assertEquals("ps", c.get(1).getNickname());
        assertEquals("Nice one", c.get(1).getContent());
    }

    @Test
    public void addButtonOpensPackageChooser() throws Exception {
        open();
        v(R.id.btn_add_playershow).performClick();
        assertEquals(PandaChoosePackageActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
