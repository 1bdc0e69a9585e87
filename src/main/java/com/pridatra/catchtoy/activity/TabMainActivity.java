/*
 * Main screen: a bottom TabLayout drives a ViewPager holding a home, player-show and profile
 * fragment. An optional ThemeInfo from preferences switches tab images and colours from local
 * resources to Glide-loaded images. onCreate binds views, then initView loads the theme, builds
 * the tabs, keeps any "push_data" extra and fetches the popup configuration, whose timer shows
 * popups at listed seconds. Each onResume joins the websocket "index" room and then either opens
 * the pushed item or checks for an update before showing an activity popup. Back presses first
 * unwind the home fragment's child stack and otherwise need a quick double press to exit.
 */
package com.pridatra.catchtoy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridatra.catchtoy.AppContext;
import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.api.ApiClient;
import com.pridatra.catchtoy.base.BaseActivity;
import com.pridatra.catchtoy.bean.ActivityInfo;
import com.pridatra.catchtoy.bean.MainTab;
import com.pridatra.catchtoy.bean.NewActivityConfig;
import com.pridatra.catchtoy.bean.QueueOkInfo;
import com.pridatra.catchtoy.bean.ThemeInfo;
import com.pridatra.catchtoy.bean.UserInfo;
import com.pridatra.catchtoy.bean.WsPack;
import com.pridatra.catchtoy.callback.ApiCallback;
import com.pridatra.catchtoy.fragment.ActivityDialogFragment;
import com.pridatra.catchtoy.fragment.MachinesFragment;
import com.pridatra.catchtoy.fragment.MainFragment;
import com.pridatra.catchtoy.fragment.PlayerShowFragment;
import com.pridatra.catchtoy.fragment.ProfileFragment;
import com.pridatra.catchtoy.fragment.QueueDialogFragment;
import com.pridatra.catchtoy.helper.PreferenceHelper;
import com.pridatra.catchtoy.network.websocket.WSManager;
import com.pridatra.catchtoy.update.AppUpdateHelper;
import com.pridatra.catchtoy.update.UpdateDialogFragment;
import com.pridatra.catchtoy.manager.UserManager;
import com.pridatra.catchtoy.util.AppLogger;
import com.pridatra.catchtoy.util.EventTracker;
import com.pridatra.catchtoy.util.UiUtils;
import com.pridatra.catchtoy.widget.TabPagerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TabMainActivity extends BaseActivity implements UserManager.UserInfoListener,
    WSManager.WsListener {
    /**
     * Log tag for AppLogger calls in this class.
     */
    private static final String TAG = "TabMainActivity";
    @BindView(R.id.tab_home_bottom)
    TabLayout mTabLayoutHome;
    @BindView(R.id.viewpager_home_bottom_page)
    ViewPager mViewPagerHome;
    /**
     * Tab order here fixes the positions 0, 1 and 2 that the switch statements and onBackPressed
     * rely on.
     */
    List<MainTab> mainTabs;
    /**
     * Null means no theme is saved, and the code then falls back to resource icons, selector
     * states and fixed colours.
     */
    private ThemeInfo theme;
    //退出时的时间
    private long lastBackPressedAt;

    /**
     * Push payload from the launching or new intent; onResume consumes it once and resets it to
     * null.
     */
    private String pushData;

    /**
     * Subscription of the popup timer started in fetchActivityConfig; disposed when its last time
     * passes or in onDestroy.
     */
    private Disposable timerDisposable;

    /**
     * Safe to call repeatedly: the null and isDisposed checks skip work when no timer exists or it
     * already stopped.
     */
    private void disposeTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    // Calls noteStateNotSaved() on the fragment manager via reflection
    private void forceNoteStateNotSaved(FragmentManager fragmentManager) {
        // Runs before popBackStackImmediate, which throws IllegalStateException once the manager's
        // state has been saved. Invoking noteStateNotSaved lets the pop go ahead, and any
        // reflection failure is only printed and swallowed.
        try {
            Method noteStateNotSaved = fragmentManager.getClass().getMethod("noteStateNotSaved");
            noteStateNotSaved.setAccessible(true);
            noteStateNotSaved.invoke(fragmentManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测apk 是否需要升级
     *
     * @return 不需要升级返回true
     */
    private boolean checkAndShowUpdate() {
        // When an update exists, the dialog is posted 3000 ms later on the ViewPager's handler and
        // false is returned. onResume then skips the activity popup on that resume.
        if (AppUpdateHelper.hasUpdate()) {
            mViewPagerHome.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The activity may have been finished or destroyed during the delay, so the
                    // transaction is attempted only while it is still alive.
                    if (!isDestroyed() && !isFinishing()) {
                        Fragment updateDialog = new UpdateDialogFragment();
                        if (!updateDialog.isAdded()) {
                            getSupportFragmentManager().
                                    beginTransaction().
                                    add(updateDialog, "update")
                                    .commitAllowingStateLoss();
                        }
                    }
                }
            }, 3000);
            return false;
        }
        return true;
    }

    private void registerClientRoom() {
        // Registered on every resume and removed in onPause, so websocket messages reach this
        // screen only while it is in the foreground.
        WSManager.getInstance().addListener(this);
        // Only a logged-in user joins the room; otherwise the user manager is asked to require a
        // login and nothing is sent.
        if (UserManager.getInstance().getUserInfo() != null) {
            WsPack entity = new WsPack();
            entity.setAction("appClientRoom");
            entity.setFrom("androidClient");
            entity.setTo("appServer");
            entity.setSendAt(System.currentTimeMillis());
            entity.setSignType("md5");
            entity.setSign("");

            WsPack.DataBean dataBean = new WsPack.DataBean();
            dataBean.setUserId(UserManager.getInstance().getUserInfo().id);
            dataBean.setAvatar(UserManager.getInstance().getUserInfo().avatar);
            // Joins the fixed "index" room with the user's id, avatar and nickname; the pack is
            // sent as Gson JSON text.
            dataBean.setRoomCode("index");
            dataBean.setNickname(UserManager.getInstance().getUserInfo().nickname);

            entity.setData(dataBean);
            entity.setCode(0);
            entity.setInfo("");

            WSManager.getInstance().sendMessage(new Gson().toJson(entity));
        } else {
            UserManager.getInstance().requireLogin();
        }
        AppLogger.logDebug(TAG, Build.CPU_ABI);
    }

    private void handleExit() {
        // A press when isIntervalExpired reports true only shows the exit toast and stores the
        // press time. A second press before that interval expires cancels the notification,
        // finishes, disconnects the websocket and ends the process with System.exit(0).
        if (UiUtils.isIntervalExpired(lastBackPressedAt)) {
            Toast.makeText(getApplicationContext(), R.string.exit_message, Toast.LENGTH_SHORT).show();
            lastBackPressedAt = System.currentTimeMillis();
        } else {
            UiUtils.cancelNotification("com.pridatra.catchtoy.COME_NI_NOTIFICATION");
            finish();
            WSManager.getInstance().disconnect();
            System.exit(0);
        }
    }

    private void showActivityPopup() {
        // Failures are ignored, so no popup appears when the request fails.
        ApiClient.fetchPopupActivity(new ApiCallback() {
            @Override
            public void onSuccess(int flag, String message, String data) {
                Gson gson = new Gson();
                ActivityInfo activityInfo = gson.fromJson(data, ActivityInfo.class);
                ActivityDialogFragment dialogFragment = ActivityDialogFragment.newInstance(activityInfo);
                dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                // The callback can arrive after the activity has gone, so the dialog tagged "pop"
                // is added only while it is alive and not finishing.
                if (!isDestroyed() && !isFinishing() && !dialogFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().add(dialogFragment, "pop").commitAllowingStateLoss();
                }
            }

            @Override
            public void onFailure(int code, String error) {

            }
        });
    }

    /**
     * Expects a tab whose custom view is panda_home_tab_item, as set in initTabs; otherwise the
     * findViewById calls have no view to search.
     */
    private void updateTabIcon(TabLayout.Tab tab, boolean isSelected) {
        View view = tab.getCustomView();
        ImageView imgView = view.findViewById(R.id.tab_main_img);
        TextView textView = view.findViewById(R.id.tab_main_text);

        // Without a theme, only the selected state changes, and the layout's selectors pick the
        // image and text colour.
        if (theme == null) {
            imgView.setSelected(isSelected);
            textView.setSelected(isSelected);
        } else {
            ThemeInfo.ColorList colorList = theme.getColor_list();
            // Theme colours are hex strings; Color.parseColor throws IllegalArgumentException for
            // a string it cannot parse.
            textView.setTextColor(Color.parseColor(isSelected ? colorList.getTab_select() : colorList.getTab_unselect()));
            switch (tab.getPosition()) {
                case 0:
                    Fragment fragment = mainTabs.get(0).getTabFragment();
                    // When the home fragment's container currently shows a MachinesFragment, the
                    // home tab shows the "back" image whether or not it is selected.
                    // onTabReselected then pops that child stack.
                    if (fragment != null && fragment.isAdded() && fragment instanceof MainFragment) {
                        Fragment machine = fragment.getChildFragmentManager().findFragmentById(R.id.container_fragment);
                        if (machine != null && machine.isAdded() && machine instanceof MachinesFragment) {
                            Glide.with(this).load(theme.getImg_list().getTab_home_back())
                                .into(imgView);
                        } else {
                            Glide.with(this).load(isSelected ? theme.getImg_list()
                                .getTab_home_select() : theme.getImg_list().getTab_home_unselect()).into(imgView);
                        }
                    } else {
                        Glide.with(this).load(isSelected ? theme.getImg_list()
                            .getTab_home_select() : theme.getImg_list().getTab_home_unselect()).into(imgView);
                    }

                    break;
                case 1:
                    Glide.with(this).load(isSelected ? theme.getImg_list()
                        .getTab_show_select() : theme.getImg_list().getTab_show_unselect()).into(imgView);
                    break;
                case 2:
                    Glide.with(this).load(isSelected ? theme.getImg_list().getTab_mine_select()
                        : theme.getImg_list().getTab_mine_unselect()).into(imgView);
                    // Positions other than 0 to 2 get the text colour only, and their image is
                    // left unchanged.
                    break;
            }
        }
    }

    private void initTabs() {

        mainTabs = new ArrayList<>();
        mainTabs.add(new MainTab(R.string.tab_home, R.drawable.panda_main_tab_img_home, R.drawable.panda_main_tab_home_back, new MainFragment()));
        mainTabs.add(new MainTab(R.string.tab_playershow, R.drawable.panda_main_tab_img_circle, 0, new PlayerShowFragment()));
        mainTabs.add(new MainTab(R.string.tab_mine, R.drawable.panda_main_tab_img_mine, 0, new ProfileFragment()));

        // The adapter receives the same list, so tab i and page i refer to the same MainTab.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getApplicationContext(), getSupportFragmentManager(), mainTabs);

        mViewPagerHome.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) below exists for
        // each of the three entries.
        mTabLayoutHome.setupWithViewPager(mViewPagerHome);

        if (theme != null) {
            // The themed tab background loads asynchronously and replaces the background only once
            // the drawable is ready.
            Glide.with(this).load(theme.getImg_list().getTab_bg()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    mTabLayoutHome.setBackground(resource);
                }
            });

        } else {
            mTabLayoutHome.setBackgroundColor(getResources().getColor(R.color.white));
        }

        for (int i = 0; i < mainTabs.size(); i++) {
            TabLayout.Tab tab = mTabLayoutHome.getTabAt(i);
            // Every tab gets the same custom layout; updateTabIcon, setTabBackIcon and
            // setTabSelectedIcon later look up its image and text views.
            tab.setCustomView(R.layout.panda_home_tab_item);
            TextView textView = tab.getCustomView().findViewById(R.id.tab_main_text);
            ImageView iv = tab.getCustomView().findViewById(R.id.tab_main_img);
            textView.setText(mainTabs.get(i).getTabTextId());
            if (theme == null) {
                iv.setImageResource(mainTabs.get(i).getTabIconId());
                textView.setTextColor(Color.parseColor("#333333"));
            } else {
                textView.setTextColor(Color.parseColor(theme.getColor_list().getTab_unselect()));
                switch (i) {
                    case 0:
                        Glide.with(this).load(theme.getImg_list().getTab_home_unselect()).into(iv);
                        break;
                    case 1:
                        Glide.with(this).load(theme.getImg_list().getTab_show_unselect()).into(iv);
                        break;
                    case 2:
                        Glide.with(this).load(theme.getImg_list().getTab_mine_unselect()).into(iv);
                        break;
                }
            }
        }

        // The listener is set after the tabs exist and tab 0 is already selected, so no
        // onTabSelected call happens for the first tab.
        mTabLayoutHome.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselection is handled only for the home fragment. It unwinds one level of its
                // child back stack, and reselecting the other tabs does nothing.
                Fragment fragment = mainTabs.get(tab.getPosition()).getTabFragment();
                if (fragment != null && fragment.isAdded() && fragment instanceof MainFragment) {
                    // Called before the pop, so with a MachinesFragment still shown it sets the
                    // back image. setTabSelectedIcon then replaces it with the select image once
                    // the pop is done.
                    updateTabIcon(tab, true);
                    forceNoteStateNotSaved(fragment.getChildFragmentManager());
                    fragment.getChildFragmentManager().popBackStackImmediate();
                    setTabSelectedIcon(tab.getPosition());
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabIcon(tab, true);
                // Passing false switches pages without the smooth-scroll animation.
                mViewPagerHome.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabIcon(tab, false);
            }
        });

        // Selects the first page and styles tab 0 by hand, because the initial selection fires no
        // listener callback.
        mViewPagerHome.setCurrentItem(0);
        updateTabIcon(mTabLayoutHome.getTabAt(0), true);
    }

    private void showQueueDialog(QueueOkInfo queueOkInfo) {
        QueueDialogFragment dialogFragment = QueueDialogFragment.newInstance(queueOkInfo);
        dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Unlike the other dialogs, this one is added without checking whether the activity is
        // finishing; commitAllowingStateLoss avoids the state-saved exception.
        if (!dialogFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(dialogFragment, "queue").commitAllowingStateLoss();
        }
    }

    private void initView() {
        // Read before initTabs, which uses the theme to choose icons, colours and background.
        theme = PreferenceHelper.getInstance().getThemeInfo();

        UserManager.getInstance().addListener(this);

        initTabs();

        Bundle extras = getIntent().getExtras();
        // Only stored here; onResume opens the matching detail screen after the first resume.
        if (extras != null) {
            pushData = extras.getString("push_data");
            AppLogger.logInfo(TAG, pushData);
        }

        int userId = PreferenceHelper.getInstance().getUserId();
        // Tracks a per-user login event only for user ids listed in EventTracker.loginEvents.
        if (EventTracker.loginEvents.contains(userId)) {
            EventTracker.getInstance().track("event_login_" + userId);
        }
        //重置启动的标志位
        PreferenceHelper.getInstance().resetLaunchFlag();
        fetchActivityConfig();
    }

    private void showNewPopup() {
        // Works like showActivityPopup but uses the "new_pop" tag. The dialog goes on AppContext's
        // current activity, so it can appear over whichever screen is in front when the timer
        // fires.
        ApiClient.fetchNewPopupActivity(new ApiCallback() {
            @Override
            public void onSuccess(int flag, String message, String data) {
                Gson gson = new Gson();
                ActivityInfo activityInfo = gson.fromJson(data, ActivityInfo.class);
                ActivityDialogFragment dialogFragment = ActivityDialogFragment
                    .newInstance(activityInfo);
                dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                FragmentActivity activity = AppContext.getInstance().currentActivity;
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && !dialogFragment
                    .isAdded()) {

                    activity.getSupportFragmentManager().beginTransaction().add(dialogFragment, "new_pop")
                        .commitAllowingStateLoss();

                }
            }

            @Override
            public void onFailure(int code, String error) {

            }
        });
    }

    private void fetchActivityConfig() {
        ApiClient.fetchActivityConfig(new ApiCallback() {
            @Override
            public void onSuccess(int flag, String message, String data) {
                Gson gson = new Gson();
                final NewActivityConfig config = gson.fromJson(data, NewActivityConfig.class);
                // The fetch time is stored in the config, which is kept on AppContext so other
                // code can read it.
                config.setStartTime(System.currentTimeMillis());
                //全局保存一份数据
                AppContext.getInstance().activityConfig = config;
                // The timer starts only when the config lists at least one time and has global
                // popups turned on; the size check also keeps get(size - 1) below in range.
                if (config.getTime().size() > 0 && config.isGlobalPopup()) {

                    // interval(2, 1, SECONDS) emits 0 after two seconds and then one number per
                    // second, so tick n arrives about n + 2 seconds after the config loads. With
                    // times [5, 10], popups show at ticks 5 and 10, and tick 11 stops the timer.
                    timerDisposable = Observable.interval(2, 1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long second) throws Exception {
                                // Rechecks that the subscription is still live before showing a
                                // popup.
                                if (timerDisposable != null && !timerDisposable.isDisposed()) {
                                    if (config.getTime().contains(second)) {
                                        showNewPopup();
                                    }
                                }
                                // Stops at the first tick greater than the list's last entry;
                                // later ticks would show nothing more.
                                if (second > config.getTime().get(config.getTime().size() - 1)) {
                                    //已经没用了，停止
                                    disposeTimer();
                                }
                            }
                        });
                }
            }

            @Override
            public void onFailure(int code, String error) {

            }
        });
    }

    /**
     * With a theme, the home back image is loaded whatever index is passed; without one, that
     * MainTab's back-icon resource is used, which is 0 for the non-home tabs.
     */
    public void setTabBackIcon(int index) {
        View tabView = mTabLayoutHome.getTabAt(index).getCustomView();
        ImageView imgView = tabView.findViewById(R.id.tab_main_img);
        if (theme == null) {
            imgView.setImageResource(mainTabs.get(index).getTabBackIconId());
        } else {
            Glide.with(this).load(theme.getImg_list().getTab_home_back()).into(imgView);
        }
    }

    /**
     * As with the back icon, a theme always gives the home select image, while without one the
     * tab's own icon resource is restored.
     */
    public void setTabSelectedIcon(int index) {
        View tabView = mTabLayoutHome.getTabAt(index).getCustomView();
        ImageView imgView = tabView.findViewById(R.id.tab_main_img);
        if (theme == null) {
            imgView.setImageResource(mainTabs.get(index).getTabIconId());
        } else {
            Glide.with(this).load(theme.getImg_list().getTab_home_select()).into(imgView);
        }
    }

    public void setCurrentTab(int index) {
        mViewPagerHome.setCurrentItem(index, false);
    }

    @Override
    public void onUserInfoUpdated(UserInfo userInfo) {
        // A null user means the session ended, so the main screen closes.
        if (userInfo == null) {
            finish();
        }
    }

    @Override
    public void onWsMessage(int type, String obj) {
        AppLogger.logDebug(TAG, "type:" + type + "data:" + obj);
        switch (type) {
            case 0:
                // Type 0 carries a JSON text whose "action" field picks the handler; other actions
                // and message types are ignored.
                JsonObject json = new JsonParser().parse(obj).getAsJsonObject();
                String action = json.get("action").getAsString();
                switch (action) {
                    case "index":
                        break;

                    case "userWait":
                        // The whole message is parsed into QueueOkInfo and shown as the "queue"
                        // dialog.
                        QueueOkInfo queueOkInfo = new Gson()
                            .fromJson(obj, QueueOkInfo.class);
                        showQueueDialog(queueOkInfo);
                        break;
                }
                break;

            case -1:
                AppLogger.logDebug(TAG, "WebSocket exception");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to every tab fragment that exists, so each one can check whether the
        // request code is its own.
        for (MainTab mainTab : mainTabs) {
            if (mainTab.getTabFragment() != null) {
                mainTab.getTabFragment().onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = mainTabs.get(mViewPagerHome.getCurrentItem()).getTabFragment();
        // Back first unwinds the home tab's child stack while it shows a MachinesFragment and
        // keeps tab 0 marked as selected. In every other case it goes to the double-press exit.
        if (fragment != null && fragment.isAdded() && fragment instanceof MainFragment) {
            Fragment machine = fragment.getChildFragmentManager().findFragmentById(R.id.container_fragment);
            if (machine != null && machine.isAdded() && machine instanceof MachinesFragment) {
                mTabLayoutHome.getTabAt(mViewPagerHome.getCurrentItem()).getCustomView()
                    .findViewById(R.id.tab_main_text).setSelected(true);
                mTabLayoutHome.getTabAt(mViewPagerHome.getCurrentItem()).getCustomView()
                    .findViewById(R.id.tab_main_img).setSelected(true);
                fragment.getChildFragmentManager().popBackStackImmediate();
                // Restores the home select icon after the pop, replacing the back image.
                setTabSelectedIcon(0);
            } else {
                handleExit();
            }
        } else {
            handleExit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and initView, since both look up or use
        // these views.
        setContentView(R.layout.activity_tab_main);

        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserManager.getInstance().removeListener(this);
        // Stops a running popup timer so it cannot show dialogs after the activity is gone.
        disposeTimer();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Replaces the stored payload; Android calls onResume after onNewIntent when the
            // activity returns to the front, and the new item is opened there.
            pushData = extras.getString("push_data");
            AppLogger.logInfo(TAG, pushData);
        }
    }

    @Override
    protected void onPause() {
        // Paired with the addListener in registerClientRoom so a paused screen gets no websocket
        // messages.
        WSManager.getInstance().removeListener(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        registerClientRoom();
        ApiClient.reportAppOpen();
        // A pending push opens its detail screen instead of the update check and popup. The
        // payload is then set to null, so the next resume takes the normal path.
        if (TextUtils.isEmpty(pushData)) {
            if (checkAndShowUpdate()) {
                showActivityPopup();
            }
        } else {
            AppLogger.logInfo(TAG, "From push------>" + pushData);
            UiUtils.openActivityDetail(TabMainActivity.this, new Gson().fromJson(pushData,
                ActivityInfo.class));
            pushData = null;
        }
    }
}
