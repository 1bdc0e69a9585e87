/*
 * Drives TabMainActivity against the test server as the logged-in user t4. It checks the home
 * tabs, theme colours, banner, notices, category strip, toy machines page, queue dialog, popups,
 * update prompt and push handling. Activities built with start are recorded and torn down after
 * each test, so several launches in one test leave nothing running. waitUntil covers replies from
 * network threads, while idleFor moves the looper clock to step timers.
 */
package com.pridatra.catchtoy.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.StandInTest;
import com.pridatra.catchtoy.activity.*;
import com.pridatra.catchtoy.api.ApiClient;
import com.pridatra.catchtoy.bean.*;
import com.pridatra.catchtoy.fcm.CTFirebaseMessagingService;
import com.pridatra.catchtoy.fragment.*;
import com.pridatra.catchtoy.helper.*;
import com.pridatra.catchtoy.manager.UserManager;
import com.pridatra.catchtoy.update.AppUpdateHelper;
import com.pridatra.catchtoy.widget.HomePagerAdapter;

import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends StandInTest {
    private TabMainActivity act;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void in() throws Exception {
        // Every test runs as this user; the name t4 appears in notices and broadcasts.
        login("t4@x.io");
    }

    @After
    public void out() {
        // Taking every recorded activity down to destroyed keeps it from reacting during the next
        // test.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    private <A extends FragmentActivity> A start(Class<A> c, Intent i) {
        started.add(Robolectric.buildActivity(c, i).setup());
        // The controller is kept rather than the activity so the teardown can drive its lifecycle.
        return c.cast(started.get(started.size() - 1).get());
    }

    private void launch(Intent i) {
        act = start(TabMainActivity.class, i);
        // Launching is complete only once the MainFragment exists and has built its view, since
        // the helpers read views from it.
        waitUntil(() -> main() != null && main().getView() != null);
    }

    private MainFragment main() {
        // Searches the activity's top-level fragments; null until the MainFragment is added.
        for (Fragment f : act.getSupportFragmentManager().getFragments()) if (f instanceof MainFragment) return (MainFragment) f;
        return null;
    }

    private static <T extends View> T v(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    private TabLayout.Tab bar(int i) {
        return ((TabLayout) act.findViewById(R.id.tab_home_bottom)).getTabAt(i);
    }

    private TextView text(int i) {
        return bar(i).getCustomView().findViewById(R.id.tab_main_text);
    }

    private ImageView img(int i) {
        return bar(i).getCustomView().findViewById(R.id.tab_main_img);
    }

    private TabLayout cats() {
        return v(main(), R.id.tablayout_home_page);
    }

    private Fragment machines() {
        // The machines page sits in MainFragment's container_fragment; null means no machines page
        // is open.
        return main().getChildFragmentManager().findFragmentById(R.id.container_fragment);
    }

    private static Fragment tag(FragmentActivity a, String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void idleFor(long ms) {
        // Advances the main looper's clock by ms and runs whatever falls due, with no real
        // waiting, so a step such as a 1 s countdown tick can be checked exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Object field(Class<?> c, String name, Object o) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Taps the first toy of the shown category page. */
    private MachinesFragment openToy() {
        ViewPager vp = v(main(), R.id.viewpager_home_page);
        waitUntil(() -> vp.getAdapter() != null);
        // The toy list lives in the fragment of the currently selected category page.
        RecyclerView rv = v(((HomePagerAdapter) vp.getAdapter()).getFragment(vp.getCurrentItem()), R.id.toys_list);
        // Rows appear only after the toys reply arrives and the list lays out.
        waitUntil(() -> rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();
        waitUntil(() -> machines() != null && machines().getView() != null);
        return (MachinesFragment) machines();
    }

    private int homeIcon() {
        // The resource id the home tab icon was created from, which tells the home icon apart from
        // the back icon.
        return shadowOf(img(0).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsSelectionAndBack() {
        launch(null);
        String[] names = {"Home", "Player Show", "Mine"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], text(i).getText().toString());
            assertNotNull(img(i).getDrawable());
            // Only the first tab starts selected, in both its text and its image.
            assertTrue(text(i).isSelected() == (i == 0) && img(i).isSelected() == (i == 0));
        }
        bar(1).select();
        assertTrue(img(1).isSelected() && text(1).isSelected());
        assertFalse(img(0).isSelected() || text(0).isSelected());
        bar(0).select();
        openToy();
        // Opening a toy turns the home tab icon into a back icon. Back then closes the machines
        // page and restores the icon without the exit toast.
        assertEquals(R.drawable.panda_main_tab_home_back, homeIcon());
        act.onBackPressed();
        assertNull(machines());
        assertEquals(R.drawable.panda_main_tab_img_home, homeIcon());
        assertNull(ShadowToast.getTextOfLatestToast());
        openToy();
        // Selecting the home tab while a toy is open also closes the machines page, so the next
        // back press only shows the exit message.
        bar(0).select();
        assertNull(machines());
        act.onBackPressed();
        assertEquals(act.getString(R.string.exit_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedThemeColoursTabs() {
        // Gson reads this lenient single-quoted JSON; only the two tab colours are set, and the
        // image list is empty.
        PreferenceHelper.getInstance().saveThemeInfo(new Gson().fromJson(
            "{color_list:{tab_select:'#FF0000',tab_unselect:'#00FF00'},img_list:{}}", ThemeInfo.class));
        launch(null);
        // The selected tab takes tab_select and the others take tab_unselect, and the colours
        // follow the selection when it moves.
        assertEquals(Color.RED, text(0).getCurrentTextColor());
        assertEquals(Color.GREEN, text(1).getCurrentTextColor());
        bar(1).select();
        assertEquals(Color.RED, text(1).getCurrentTextColor());
        assertEquals(Color.GREEN, text(0).getCurrentTextColor());
    }

    @Test
    public void homeShowsBannerNoticesAndCategories() {
        launch(null);
        ViewPager banner = v(main(), R.id.banner);
        TextView notice = v(main(), R.id.tv_notification);
        // The server's data has two banners and three categories.
        waitUntil(() -> banner.getAdapter().getCount() == 2 && cats().getTabCount() == 3);
        waitUntil(() -> notice.getText().toString().equals("Welcome to the claw machines"));
        // The notices rotate: within 2000 ms of looper time the first gives way to the second.
        idleFor(2000);
        assertEquals("New toys every Monday", notice.getText().toString());
        assertEquals(TabLayout.MODE_FIXED, cats().getTabMode());
        assertEquals(View.VISIBLE, cats().getVisibility());
        TextView head0 = cats().getTabAt(0).getCustomView().findViewById(R.id.tv_header);
        TextView head1 = cats().getTabAt(1).getCustomView().findViewById(R.id.tv_header);
        assertEquals("Plush", head0.getText().toString());
        // A selected category header uses that category's own colour, and an unselected one turns
        // to #666666.
        assertEquals(Color.parseColor("#FF5722"), head0.getCurrentTextColor());
        cats().getTabAt(1).select();
        assertEquals(Color.parseColor("#3F51B5"), head1.getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), head0.getCurrentTextColor());
        // Glide decodes the banner and toy pictures into the views
        waitUntil(() -> ((ImageView) banner.getChildAt(0)).getDrawable() != null);
        // Checked on the first category page's toy list, where the first row's image must be
        // filled.
        RecyclerView toys = v(((HomePagerAdapter) ((ViewPager) v(main(), R.id.viewpager_home_page)).getAdapter()).getFragment(0), R.id.toys_list);
        waitUntil(() -> toys.getChildCount() > 0 && ((ImageView) toys.getChildAt(0).findViewById(R.id.toy_image)).getDrawable() != null);
    }

    private static void categories(String json) {
        UserManager.getInstance().setRoomCategories(new Gson().fromJson(json, new TypeToken<List<HomeRoomCategoryEntity>>() {
        }.getType()));
    }

    @Test
    public void categoryCountDecidesTabStrip() {
        // Five categories switch the strip to scrollable mode.
        categories("[{id:1,name:a},{id:2,name:b},{id:3,name:c},{id:4,name:d},{id:5,name:e}]");
        launch(null);
        assertEquals(5, cats().getTabCount());
        assertEquals(TabLayout.MODE_SCROLLABLE, cats().getTabMode());
        // A single category hides the strip, yet its toys still show: the first toy of category 3
        // is Toy Car.
        categories("[{id:3,name:c}]");
        launch(null);
        assertEquals(View.GONE, cats().getVisibility());
        assertEquals("Toy Car", ((TextView) v(openToy(), R.id.toy_name)).getText().toString());
        // No categories leave an empty strip and show the data_empty view.
        categories("[]");
        launch(null);
        assertEquals(0, cats().getTabCount());
        assertEquals(View.VISIBLE, v(main(), R.id.data_empty).getVisibility());
    }

    @Test
    public void failureUsesCachedActivitiesAndNoNetworkRetries() {
        // A cached activities list is saved before any request, so the banner has something to
        // show when the reply fails.
        PreferenceHelper.getInstance().saveActivitiesJson("[{id:9,title:cached,image:'',url:u}]");
        server.failAll(true);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The real network info is kept so the retry below can run with it restored.
        NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network and every request failing, the retry layout shows.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch(null);
        View retry = v(main(), R.id.network_exception_layout);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        // The banner falls back to the one cached activity.
        waitUntil(() -> ((ViewPager) v(main(), R.id.banner)).getAdapter().getCount() == 1);
        // The notice falls back to the welcome text with the user's name, followed by the app
        // name.
        assertEquals(act.getString(R.string.notification_welcome, "t4") + act.getString(R.string.app_name),
            ((TextView) v(main(), R.id.tv_notification)).getText().toString());
        server.failAll(false);
        shadowOf(cm).setActiveNetworkInfo(net);
        // Retrying once both are restored loads the three categories and hides the retry layout.
        retry.performClick();
        waitUntil(() -> cats().getTabCount() == 3);
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void machinesShowToyRoomsAndBroadcast() throws Exception {
        launch(null);
        MachinesFragment m = openToy();
        // The first toy's page shows its name, machine count and price per play.
        assertEquals("Teddy Bear", ((TextView) v(m, R.id.toy_name)).getText().toString());
        assertEquals("2 machines", ((TextView) v(m, R.id.machines_count)).getText().toString());
        assertEquals("10 coins per play", ((TextView) v(m, R.id.price)).getText().toString());
        RecyclerView list = v(m, R.id.machines_list);
        // Both rooms of the toy arrive in the machines list.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        ViewGroup content = v(m, R.id.content);
        // Any child of content may hold the broadcast, so every child is searched for a visible
        // notification text announcing that t4 joined.
        waitUntil(() -> {
            for (int i = 0; i < content.getChildCount(); i++) {
                TextView t = content.getChildAt(i).findViewById(R.id.notification_text);
                if (t != null && t.getVisibility() == View.VISIBLE && t.getText().toString().equals("t4: t4 joined")) return true;
            }
            return false;
        });
        // After server.clearRooms(1), a pull reloads the list and it becomes empty.
        server.clearRooms(1);
        pull(v(m, R.id.swipe_refresh_layout));
        waitUntil(() -> v(m, R.id.data_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private Fragment queue(Fragment seen) {
        // Waits for a queue fragment other than seen that has a built view, so a replacement
        // dialog can be told apart from the one before it.
        waitUntil(() -> tag(act, "queue") != null && tag(act, "queue") != seen && tag(act, "queue").getView() != null);
        return tag(act, "queue");
    }

    @Test
    public void userWaitOpensQueue() {
        launch(null);
        openToy();
        Fragment q = queue(null);
        TextView count = v(q, R.id.count_down);
        // The countdown starts at 10, and one second of looper time takes it to 9.
        assertEquals("10", count.getText().toString());
        idleFor(1000);
        assertEquals("9", count.getText().toString());
        // to_play starts PlayActivity with room 101.
        v(q, R.id.to_play).performClick();
        Intent play = nextStarted();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(101, ((RoomInfo) play.getParcelableExtra("room_info")).getRoomId());
        // A userWait message pushed to the goods:1 room carries its countdown length in seconds.
        String wait = "{\"action\":\"userWait\",\"data\":{\"roomId\":102,\"name\":\"x\",\"goodsId\":1,\"seconds\":%d}}";
        server.pushToRoom("goods:1", String.format(wait, 1));
        // A one-second wait replaces the first dialog, and the new dialog closes itself once that
        // second passes.
        Fragment q2 = queue(q);
        idleFor(1000);
        assertFalse(q2.isAdded());
        server.pushToRoom("goods:1", String.format(wait, 5));
        // Cancelling a five-second wait removes the dialog without starting any activity.
        v(queue(q2), R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(tag(act, "queue"));
        assertFalse(q.isAdded());
        assertNull(nextStarted());
    }

    @Test
    public void resumeShowsPopupOrUpdate() {
        launch(null);
        // The first launch shows the activity popup tagged pop.
        waitUntil(() -> tag(act, "pop") instanceof ActivityDialogFragment);
        // A newer version on the server plus a fresh startup config make an update available.
        server.setNewestVersion(999);
        ApiClient.requestStartupConfig(null);
        waitUntil(AppUpdateHelper::hasUpdate);
        launch(null);
        // The update dialog is not there at once but appears after three seconds of looper time,
        // and after that no popup is shown.
        assertNull(tag(act, "update"));
        idleFor(3000);
        assertNotNull(tag(act, "update"));
        settle(300);
        assertNull(tag(act, "pop"));
    }

    @Test
    public void activityConfigTimesShowNewPopupInFront() throws Exception {
        // With this config a popup tagged new_pop comes about three seconds after launch.
        server.setActivityConfig(10, 1);
        long t0 = System.currentTimeMillis();
        launch(null);
        // SettingActivity is started on top, so it is the front activity when the popup is due;
        // the home screen gets none.
        SettingActivity other = start(SettingActivity.class, null);
        waitUntil(() -> tag(other, "new_pop") != null);
        assertTrue(System.currentTimeMillis() - t0 > 2900);
        assertNull(tag(act, "new_pop"));
        waitUntil(() -> {
            try {
                // TabMainActivity's timer must end up disposed.
                return ((Disposable) field(TabMainActivity.class, "timerDisposable", act)).isDisposed();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void pushNotifiesOpensDetailAndUploadsToken() throws Exception {
        Field helper = NotificationHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null); // a former test's application may be held
        Bundle b = new Bundle();
        // The gcm.n. keys give the RemoteMessage a notification part with title Hi and body Come,
        // while data carries the push's own JSON.
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", "Hi");
        b.putString("gcm.n.body", "Come");
        b.putString("data", "{\"id\":5,\"title\":\"Sale\",\"url\":\"http://h/sale\"}");
        CTFirebaseMessagingService service = Robolectric.setupService(CTFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(b));
        // The posted notification shows that title and body, and its content intent opens
        // TabMainActivity.
        Notification n = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
            .getAllNotifications().get(0);
        assertEquals("Hi", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(TabMainActivity.class.getName(), open.getComponent().getClassName());
        launch(open);
        // Launching with that intent opens WebActivity at the push's url, and no popup follows.
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h/sale", web.getStringExtra("url"));
        settle(300);
        assertNull(tag(act, "pop"));
        // A resume without a new intent opens nothing more, while a new intent carrying the push
        // data opens the page again.
        started.get(0).pause().resume();
        assertNull(nextStarted());
        started.get(0).pause().newIntent(open).resume();
        assertEquals(WebActivity.class.getName(), nextStarted().getComponent().getClassName());

        // a data-only push (no notification part) still posts, and carries its data
        Bundle d = new Bundle();
        d.putString("data", "{\"id\":6}");
        service.onMessageReceived(new RemoteMessage(d));
        n = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("{\"id\":6}", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("push_data"));

        // The new token is sent to the server; the test reads user/info with the session token
        // until pushToken shows it.
        service.onNewToken("tok-9");
        Request me = new Request.Builder().url(server.url() + "user/info").header("token", UserManager.getInstance().getToken()).build();
        waitUntil(() -> {
            try {
                // execute blocks the test thread until the server answers.
                return new OkHttpClient().newCall(me).execute().body().string().contains("\"pushToken\":\"tok-9\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
