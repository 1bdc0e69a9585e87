/*
 * Tests the profile tab of TabMainActivity: the header with nickname, id, balance, vip icon and
 * server-configured menus; the theme border and feedback switch; refreshing by pull; nickname
 * editing through a dialog; avatar picking with compression and upload; the hidden debug toast;
 * and the screens each item opens, including the order list and WebActivity. open() logs in, waits
 * for all startup data the header reads, then selects the tab and finds the fragment. Server state
 * is set before open() when the test depends on startup config.
 */
package com.pridatra.catchtoy.profile;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.StandInTest;
import com.pridatra.catchtoy.activity.*;
import com.pridatra.catchtoy.api.ApiClient;
import com.pridatra.catchtoy.bean.UserInfo;
import com.pridatra.catchtoy.common.TextHelper;
import com.pridatra.catchtoy.fragment.ProfileFragment;
import com.pridatra.catchtoy.helper.PreferenceHelper;
import com.pridatra.catchtoy.manager.UserManager;
import com.pridatra.catchtoy.update.AppUpdateHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class ProfileTest extends StandInTest {
    private TabMainActivity act;
    private ProfileFragment frag;

    private void open() throws Exception {
        server.setPopup(false);
        login("pro@x.io");
        act = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        // The header reads custom menus, the download URL and the cached activities, so the tab is
        // not opened until all three are present.
        waitUntil(() -> UserManager.getInstance().getCustomMenus() != null && AppUpdateHelper.getDownloadUrl() != null
            && !PreferenceHelper.getInstance().getActivitiesJson().isEmpty());
        ((TabLayout) act.findViewById(R.id.tab_home_bottom)).getTabAt(2).select();
        // Idles so the tab change commits and the profile fragment exists before it is searched
        // for.
        shadowOf(getMainLooper()).idle();
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment) frag = (ProfileFragment) f;
        }
    }

    private <T extends View> T v(int id) {
        return frag.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    /**
     * Always checks the vip icon's visibility; res 0 skips the drawable check, for when the icon
     * is hidden.
     */
    private void vip(int visibility, int res) {
        ImageView iv = v(R.id.vip_iv);
        assertEquals(visibility, iv.getVisibility());
        // Compares the resource the shadow drawable was created from, so the check works without
        // real bitmaps.
        if (res != 0) assertEquals(res, shadowOf(iv.getDrawable()).getCreatedFromResId());
    }

    /**
     * Runs r on its own thread and waits for it, so its effects are in place before the test
     * continues.
     */
    private static void bg(Runnable r) throws Exception {
        Thread t = new Thread(r);
        t.start();
        t.join();
    }

    private static void assertStarted(Class<?> cls) {
        assertEquals(cls.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void headerShowsTheUserAndMenus() throws Exception {
        open();
        int id = UserManager.getInstance().getUserInfo().id;
        assertEquals("pro", text(R.id.nick_name));
        assertEquals(String.valueOf(id), text(R.id.id));
        // The invite field shows the same number as the user id.
        assertEquals(String.valueOf(id), text(R.id.mine_invite));
        // The balance is shown through the recharge_count format with a value of 100.
        assertEquals(act.getString(R.string.recharge_count, 100), text(R.id.balance));
        vip(View.VISIBLE, R.mipmap.vip_none_icon);
        assertEquals(View.GONE, v(R.id.user_icon_border).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.item_feedback).getVisibility());
        RecyclerView menu = v(R.id.rv_custom_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The server supplies two custom menus; the first opens WebActivity with title "Help" and
        // a URL under the server's base.
        assertEquals(2, menu.getAdapter().getItemCount());
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Help", web.getStringExtra("title"));
        assertEquals(server.url() + "wap/help.html", web.getStringExtra("url"));
    }

    @Test
    public void themeShowsBorderAndConfigHidesFeedback() throws Exception {
        // Theme JSON naming tab colours and two image URLs on the server; with it the avatar
        // border becomes visible.
        server.setTheme("{color_list:{tab_select:'#FF0000',tab_unselect:'#666666'},img_list:{user_head:'"
            + server.url() + "img/h.png',user_center:'" + server.url() + "img/c.png'}}");
        // Set before open() because the feedback item is hidden from startup config.
        server.setShowFeedback(false);
        open();
        assertEquals(View.VISIBLE, v(R.id.user_icon_border).getVisibility());
        assertEquals(View.GONE, v(R.id.item_feedback).getVisibility());
    }

    @Test
    public void vipBranchesEmptyMenusAndPullToRefresh() throws Exception {
        open();
        UserInfo u = UserManager.getInstance().getUserInfo();
        // setUserInfo notifies the fragment, and idling applies the change: vip -1 hides the icon,
        // and vip 1 shows vip_mine.
        u.vip = -1;
        UserManager.getInstance().setUserInfo(u);
        shadowOf(getMainLooper()).idle();
        vip(View.GONE, 0);
        u.vip = 1;
        UserManager.getInstance().setUserInfo(u);
        shadowOf(getMainLooper()).idle();
        vip(View.VISIBLE, R.mipmap.vip_mine);
        v(R.id.vip_iv).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        UserManager.getInstance().setCustomMenus(new ArrayList<>());
        // Changes the nickname on the server only, so the pull must fetch it for the header to
        // show "Remote".
        bg(() -> ApiClient.updateUserProfile(null, "Remote", null));
        SwipeRefreshLayout srl = v(R.id.rv_profile);
        srl.setRefreshing(true);
        pull(srl);
        waitUntil(() -> "Remote".equals(text(R.id.nick_name)));
        // The reloaded server profile brings back the default vip icon and replaces the vip 1 set
        // locally.
        vip(View.VISIBLE, R.mipmap.vip_none_icon);
        assertEquals(View.GONE, v(R.id.rv_custom_menu).getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(srl.isRefreshing());
    }

    private void nick(String name) {
        v(R.id.nick_name).performClick();
        // The nickname tap opens a dialog fragment tagged "changeNick"; its view holds the field
        // and the confirm button.
        View d = ((DialogFragment) frag.getChildFragmentManager().findFragmentByTag("changeNick")).getView();
        ((EditText) d.findViewById(R.id.et_name)).setText(name);
        d.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void nicknameDialogStoresTheName() throws Exception {
        open();
        nick("Zed");
        waitUntil(() -> "Zed".equals(text(R.id.nick_name)));
        assertEquals(act.getString(R.string.change_suc), ShadowToast.getTextOfLatestToast());
        // An empty name is refused with the server's message, and the shown name stays "Zed".
        nick("");
        waitUntil(() -> "Change failed: nickname empty".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Zed", text(R.id.nick_name));
    }

    @Test
    public void pickedAvatarIsCompressedAndUploaded() throws Exception {
        open();
        v(R.id.user_icon).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        // Tapping the avatar asks PhotoPickerActivity for a result.
        assertEquals(me.iwf.photopicker.PhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        File jpg = new File(act.getFilesDir(), "me.jpg");
        // Writes a 60 by 40 RGB JPEG to feed back as the picked photo.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK,
            new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(jpg.getPath()))));
        UserInfo u = UserManager.getInstance().getUserInfo();
        // The upload ends by storing a new user info object, so the test waits for a different
        // reference.
        waitUntil(() -> UserManager.getInstance().getUserInfo() != u);
        String avatar = UserManager.getInstance().getUserInfo().avatar;
        assertEquals(server.url() + "avatar/" + u.id + ".jpg", avatar);
        byte[] stored = new URL(avatar).openStream().readAllBytes();
        // The uploaded bytes must equal the compressed copy in cache/images and differ from the
        // original file.
        assertArrayEquals(Files.readAllBytes(new File(act.getCacheDir(), "images/me.jpg").toPath()), stored);
        assertFalse(Arrays.equals(Files.readAllBytes(jpg.toPath()), stored));
    }

    @Test
    public void twoTapsOnIdShowDebugText() throws Exception {
        open();
        ShadowToast.reset();
        v(R.id.id).performClick();
        Thread.sleep(850);
        v(R.id.id).performClick();
        // Taps 850 ms apart do not count as a pair, so no toast appears yet.
        assertEquals(0, ShadowToast.shownToastCount());
        v(R.id.id).performClick();
        // The third tap comes right after the second, and that pair shows the debug text with the
        // version.
        assertEquals(TextHelper.getDebugText() + AppUpdateHelper.getVersionText(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void itemsOpenTheirScreens() throws Exception {
        open();
        v(R.id.my_balance).performClick();
        Intent web = nextStarted();
        assertEquals(UserManager.getInstance().getRechargeUrl(), web.getStringExtra("url"));
        assertEquals(act.getString(R.string.recharge_title), web.getStringExtra("title"));
        // The ids and the screen classes are parallel arrays: each index pairs an item with the
        // activity it opens, so both must keep the same order.
        int[] ids = {R.id.item_invite, R.id.item_coin_record, R.id.item_bind_invite_code, R.id.item_my_toys,
            R.id.item_setting, R.id.item_feedback};
        Class<?>[] screens = {ShareActivity.class, CoinHistoryActivity.class, BindInviteCodeActivity.class,
            MyToysActivity.class, SettingActivity.class, FeedbackActivity.class};
        for (int i = 0; i < ids.length; i++) {
            v(ids[i]).performClick();
            assertStarted(screens[i]);
        }
        v(R.id.vip_iv).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // With the default vip level, tapping the icon shows an AlertDialog.
        assertTrue(d instanceof AlertDialog && d.isShowing());

        v(R.id.item_order).performClick();
        Intent order = nextStarted();
        assertEquals(MyOrderActivity.class.getName(), order.getComponent().getClassName());
        // Builds MyOrderActivity from the intent the item actually sent.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, order).setup().get();
        RecyclerView list = orders.findViewById(R.id.toys_list);
        SwipeRefreshLayout ordersRefresh = orders.findViewById(R.id.swipe_refresh_layout);
        // The order list starts at two, and each pull adds two more (2, 4, 6) and ends with
        // refreshing turned off.
        for (int n = 2; n <= 6; n += 2) {
            assertEquals(n, list.getAdapter().getItemCount());
            ordersRefresh.setRefreshing(true);
            pull(ordersRefresh);
            assertFalse(ordersRefresh.isRefreshing());
        }
    }

    @Test
    public void webActivityLoadsAndReloads() throws Exception {
        String url = server.url() + "wap/about.html";
        // A bare created activity serves as the context that WebActivity.start launches from.
        WebActivity.start(Robolectric.buildActivity(Activity.class).create().get(), 3, "About", url);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, nextStarted()).setup().get();
        assertEquals("About", ((Toolbar) web.findViewById(R.id.toolbar)).getTitle().toString());
        WebView wv = web.findViewById(R.id.container);
        assertEquals(url, shadowOf(wv).getLastLoadedUrl());
        SwipeRefreshLayout srl = web.findViewById(R.id.detail_refresh_layout);
        wv.loadUrl("about:blank");
        // After blanking the page, a pull loads the original URL again.
        pull(srl);
        assertEquals(url, shadowOf(wv).getLastLoadedUrl());

        shadowOf((ConnectivityManager) web.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        wv.loadUrl("about:blank");
        srl.setRefreshing(true);
        // With no active network, the pull stops the spinner, leaves the blank page loaded and
        // shows the network-error layout.
        pull(srl);
        assertFalse(srl.isRefreshing());
        assertEquals("about:blank", shadowOf(wv).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.network_exception_layout).getVisibility());
    }
}
