/*
 * Builds the home screen: a banner pager of activities, a marquee notice line, and a tab bar over
 * a pager with one page per room category. initData runs each loader in turn, and every network
 * callback that touches views first checks isPageActive and isPageDestroyed, so a late reply never
 * updates views of a page that is gone. Categories come from the UserManager cache when it holds a
 * list; otherwise a request is sent and its success reads UserManager again. Both paths end in
 * setupCategoryTabs. A tap on the network error layout reruns loadCategories, and show and hide
 * events go to the toy list page under the current tab.
 */
package com.pridatra.catchtoy.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.activity.TabMainActivity;
import com.pridatra.catchtoy.api.ApiClient;
import com.pridatra.catchtoy.base.BaseFragment2;
import com.pridatra.catchtoy.bean.ActivityInfo;
import com.pridatra.catchtoy.bean.HomeNotification;
import com.pridatra.catchtoy.bean.HomeRoomCategoryEntity;
import com.pridatra.catchtoy.bean.ThemeInfo;
import com.pridatra.catchtoy.bean.ToyInfo;
import com.pridatra.catchtoy.callback.ApiCallback;
import com.pridatra.catchtoy.helper.PreferenceHelper;
import com.pridatra.catchtoy.manager.UserManager;
import com.pridatra.catchtoy.util.NetworkUtils;
import com.pridatra.catchtoy.util.ThemeUtils;
import com.pridatra.catchtoy.util.UiUtils;
import com.pridatra.catchtoy.widget.BannerAdapter;
import com.pridatra.catchtoy.widget.HomePagerAdapter;
import com.pridatra.catchtoy.widget.MarqueeTextView;
import com.pridatra.catchtoy.widget.autoscrollpagerview.AutoScrollViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment2 implements View.OnClickListener {
    private static final String TAG = MainFragment.class.getSimpleName();
    @BindView(R.id.data_empty)
    RelativeLayout mDataEmptyLayout;
    @BindView(R.id.network_exception_layout)
    RelativeLayout mNetworkException;
    @BindView(R.id.banner)
    AutoScrollViewPager mBannerPager;
    @BindView(R.id.tablayout_home_page)
    TabLayout mTabLayoutHome;
    @BindView(R.id.viewpager_home_page)
    ViewPager mViewPagerHome;
    @BindView(R.id.tv_notification)
    MarqueeTextView tvNotification;
    /**
     * Lines for the marquee, one per HomeNotification content; loadNotifications clears it before
     * each request so repeat calls do not stack old lines.
     */
    List<String> notifications = new ArrayList<>();
    /**
     * Stays null until setupCategoryTabs gets a non-empty list; onFragmentShow and onFragmentHide
     * test it before use.
     */
    HomePagerAdapter pagerAdapter;
    private BannerAdapter bannerAdapter;
    /**
     * Replaced by a new list on each loadActivities call; that call's callback then fills it from
     * the reply or from the cached JSON.
     */
    private List<ActivityInfo> activityList;
    /**
     * Reused across calls: loadCategories creates it once and clears it on later calls, such as a
     * retry from the network error layout.
     */
    private List<HomeRoomCategoryEntity> categoryList;
    private ThemeInfo themeInfo;

    /**
     * Applies the theme only when preferences hold saved ThemeInfo; with none, the layout keeps
     * its own look.
     */
    private void loadTheme() {
        themeInfo = PreferenceHelper.getInstance().getThemeInfo();
        if (themeInfo != null) {
            ThemeUtils.applyTheme();
        }
    }

    /**
     * Sends the startup config request; neither callback reads the reply in this fragment.
     */
    private void loadStartupConfig() {
        ApiClient.requestStartupConfig(new ApiCallback() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(int code, String msg, String resData) {

            }
        });
    }

    private void loadNotifications() {
        notifications.clear();
        ApiClient.requestNotifications(new ApiCallback() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(int code, String msg, String resData) {
                // Drops the reply when the fragment is no longer active or is destroyed, since the
                // bound views may be cleared by then.
                if (!isPageActive() || isPageDestroyed()) {
                    return;
                }
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds a List
                // of HomeNotification rather than a list of maps.
                Type listType = new TypeToken<List<HomeNotification>>() {
                }.getType();
                List<HomeNotification> notificationList = new Gson().fromJson(resData, listType);
                for (HomeNotification notification : notificationList) {
                    notifications.add(notification.getContent());
                }
                // The whole list goes to the marquee after the loop; for example, two notices in
                // the reply give two lines in reply order.
                tvNotification.setTextArrays(notifications);
            }
        });
    }

    private void loadActivities() {
        activityList = new ArrayList<>();
        ApiClient.requestActivities(new ApiCallback() {
            @Override
            public void onFailure(int code, String msg) {
                if (!isPageActive() || isPageDestroyed()) {
                    return;
                }
                // fall back to the cached activity list
                String activitiesStr = PreferenceHelper.getInstance().getActivitiesJson();
                // A null or empty cached string leaves the banner adapter as it was.
                if (!TextUtils.isEmpty(activitiesStr)) {
                    Type listType = new TypeToken<List<ActivityInfo>>() {
                    }.getType();
                    List<ActivityInfo> _activities = new Gson().fromJson(activitiesStr, listType);
                    activityList.addAll(_activities);
                    // Only a non-empty list reaches the adapter, so an empty reply or cache keeps
                    // whatever the banner already shows.
                    if (activityList.size() != 0) {
                        bannerAdapter.setData(activityList);
                    }
                }
            }

            @Override
            public void onSuccess(int code, String msg, String resData) {
                if (!isPageActive() || isPageDestroyed()) {
                    return;
                }
                Type listType = new TypeToken<List<ActivityInfo>>() {
                }.getType();
                List<ActivityInfo> _activities = new Gson().fromJson(resData, listType);
                activityList.addAll(_activities);
                if (activityList.size() != 0) {
                    bannerAdapter.setData(activityList);
                }
            }
        });
    }

    private void loadCategories() {
        if (categoryList == null) {
            categoryList = new ArrayList<>();
        } else {
            categoryList.clear();
        }
        // Only null triggers the fetch. A cached empty list skips the request and reaches
        // setupCategoryTabs, which then shows the empty layout.
        List<HomeRoomCategoryEntity> homeRoomCategoryEntities = UserManager.getInstance().getRoomCategories();
        if (homeRoomCategoryEntities == null) {
            ApiClient.requestRoomCategories(new ApiCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    if (!isPageActive() || isPageDestroyed()) {
                        return;
                    }
                    // With no network, the tappable error layout shows so the user can retry; with
                    // network but a failed request, the empty layout shows instead.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        mNetworkException.setVisibility(View.VISIBLE);
                    } else {
                        mDataEmptyLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSuccess(int code, String msg, String resData) {
                    if (!isPageActive() || isPageDestroyed()) {
                        return;
                    }
                    // The list is read back from UserManager after success; resData is not parsed
                    // here.
                    categoryList.addAll(UserManager.getInstance().getRoomCategories());
                    setupCategoryTabs(categoryList);
                }
            });
        } else {
            categoryList.addAll(homeRoomCategoryEntities);
            setupCategoryTabs(categoryList);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initData() {
        loadTheme();
        // setupBanner creates bannerAdapter before it starts loadActivities, whose callbacks call
        // setData on it, so this step must stay ahead of any other banner use.
        setupBanner();
        showWelcomeNotice();
        // Taps on the error layout reach onClick, which hides it and calls loadCategories again.
        mNetworkException.setOnClickListener(this);
        loadStartupConfig();
        ApiClient.requestHomeConfig();
        ApiClient.requestByType(2);
        UiUtils.initScreenSize(activity);
        loadCategories();
        ApiClient.requestUserState();
        loadNotifications();
    }

    private void setupBanner() {
        // The adapter is attached empty and auto-scroll starts at once; loadActivities fills the
        // pages later.
        mBannerPager.setInterval(3000);
        mBannerPager.setAutoScrollDurationFactor(6.5);
        bannerAdapter = new BannerAdapter(activity);
        mBannerPager.setAdapter(bannerAdapter);
        mBannerPager.startAutoScroll();
        loadActivities();
    }

    private MachinesFragment machinesFragment;

    /**
     * Replaces the child container with a new MachinesFragment and puts the change on the child
     * back stack, so popping it brings back the home content; a TabMainActivity host then gets
     * setTabBackIcon(0).
     */
    public void showMachines(ToyInfo toyInfo) {
        machinesFragment = MachinesFragment.newInstance(toyInfo);
        getChildFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.container_fragment, machinesFragment).commit();
        if (activity instanceof TabMainActivity) {
            ((TabMainActivity) activity).setTabBackIcon(0);
        }
    }

    /**
     * True only while the last MachinesFragment made by showMachines is still added; null means
     * none was shown yet.
     */
    public boolean isMachinesShown() {
        if (machinesFragment == null) {
            return false;
        }
        if (machinesFragment.isAdded()) {
            return true;
        }
        return false;
    }

    /**
     * An empty list shows the empty layout and builds no tabs, since tab 0 and categories.get(0)
     * are read below. Fewer than 5 categories gives fixed tabs. For example, 4 are fixed and 5
     * scroll.
     */
    public void setupCategoryTabs(List<HomeRoomCategoryEntity> categories) {
        mDataEmptyLayout.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
        mNetworkException.setVisibility(View.GONE);
        if (categories.isEmpty()) {
            return;
        }
        if (categories.size() < 5) {
            mTabLayoutHome.setTabMode(TabLayout.MODE_FIXED);
        } else {
            mTabLayoutHome.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // setupWithViewPager then rebuilds the tab list from the new adapter's pages.
        pagerAdapter = new HomePagerAdapter(activity, getChildFragmentManager(), categories);
        mViewPagerHome.setAdapter(pagerAdapter);
        mTabLayoutHome.setupWithViewPager(mViewPagerHome);
        // Tab i is paired with categories.get(i), which assumes the adapter makes one page per
        // category in the same order.
        for (int i = 0; i < mTabLayoutHome.getTabCount(); i++) {
            TabLayout.Tab tabAt = mTabLayoutHome.getTabAt(i);
            final HomeRoomCategoryEntity roomCategoryEntity = categories.get(i);
            if (tabAt != null) {
                View customView = pagerAdapter.getTabView(i);
                ImageView imgSelectedBase = customView.findViewById(R.id.iv_bottom);//底部
                ImageView iv_left = customView.findViewById(R.id.iv_left);//左侧
                // A missing left image hides the view with GONE, so it takes no space in the tab.
                if (TextUtils.isEmpty(roomCategoryEntity.getImg_left())) {
                    iv_left.setVisibility(View.GONE);
                } else {
                    iv_left.setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide.with(activity).load(roomCategoryEntity.getImg_left()).into(iv_left);
                }
                // Without a selection image, the bottom view becomes a 2dp bar in colorPrimary
                // with a 9dp top margin. With one, it is a 7dp image with a 4dp top margin. In
                // both cases its bottom edge sits 11dp down (2+9 or 7+4).
                if (TextUtils.isEmpty(roomCategoryEntity.getImg_select())) {
                    //设置底部颜色
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgSelectedBase.getLayoutParams();
                    layoutParams.height = UiUtils.dp2px(2);
                    layoutParams.setMargins(0, UiUtils.dp2px(9), 0, 0);
                    imgSelectedBase.setLayoutParams(layoutParams);
                    imgSelectedBase.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgSelectedBase.getLayoutParams();
                    layoutParams.height = UiUtils.dp2px(7);
                    layoutParams.setMargins(0, UiUtils.dp2px(4), 0, 0);
                    imgSelectedBase.setLayoutParams(layoutParams);
                    com.bumptech.glide.Glide.with(activity).load(roomCategoryEntity.getImg_select()).into(imgSelectedBase);
                }
                tabAt.setCustomView(customView);
            }
        }
        // Tab 0 gets the selected look set here directly, because the listener is added after
        // setup and is not called for the tab already selected.
        View tab0 = mTabLayoutHome.getTabAt(0).getCustomView();
        TextView title0 = tab0.findViewById(R.id.tv_header);
        // Color strings are parsed with Color.parseColor, such as "#FF0000"; an empty value falls
        // back to colorBlack.
        title0.setTextColor(TextUtils.isEmpty(categories.get(0).getColor_select()) ? getResources().getColor(R.color.colorBlack) : Color.parseColor(categories.get(0).getColor_select()));
        ImageView imageView0 = tab0.findViewById(R.id.iv_bottom);
        imageView0.setVisibility(View.VISIBLE);
        mTabLayoutHome.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未选择
                View customView = tab.getCustomView();
                // tab.getPosition() indexes the same categories list that was captured when the
                // tabs were set up.
                HomeRoomCategoryEntity roomCategoryEntity = categories.get(tab.getPosition());
                TextView title = customView.findViewById(R.id.tv_header);
                title.setTextColor(TextUtils.isEmpty(roomCategoryEntity.getColor_unselect()) ? getResources().getColor(R.color.tab_unselect_color) : Color.parseColor(roomCategoryEntity.getColor_unselect()));
                ImageView imageView = customView.findViewById(R.id.iv_bottom);
                // INVISIBLE keeps the bar's space, so the tab layout does not shift when the
                // selection moves.
                imageView.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中
                View customView = tab.getCustomView();
                HomeRoomCategoryEntity roomCategoryEntity = categories.get(tab.getPosition());
                TextView title = customView.findViewById(R.id.tv_header);
                title.setTextColor(TextUtils.isEmpty(roomCategoryEntity.getColor_select()) ? getResources().getColor(R.color.colorBlack) : Color.parseColor(roomCategoryEntity.getColor_select()));
                ImageView imageView = customView.findViewById(R.id.iv_bottom);
                imageView.setVisibility(View.VISIBLE);
            }
        });
        // With a single category, the tab bar is hidden and the pager still shows its one page.
        if (categories.size() == 1) {
            mTabLayoutHome.setVisibility(View.GONE);
        } else {
            mTabLayoutHome.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onFragmentStart() {

    }

    @Override
    protected void onFragmentStop() {

    }

    @Override
    public void onClick(View v) {
        // Only the network error layout is handled. It is hidden before loadCategories retries,
        // and a new failure shows it again.
        switch (v.getId()) {
            case R.id.network_exception_layout:
                mNetworkException.setVisibility(View.GONE);
                loadCategories();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onFragmentShow() {
        // Skips when there is no adapter or no pages yet, for example before categories load;
        // otherwise the page under the current tab is told it is shown.
        if (pagerAdapter != null && pagerAdapter.getDataList() != null && pagerAdapter.getDataList().size() > 0) {
            // The cast means every page the adapter returns must be a HomeToysListFragment.
            HomeToysListFragment fragment = (HomeToysListFragment) pagerAdapter.getFragment(mViewPagerHome.getCurrentItem());
            fragment.onPageShow();
        }
    }

    @Override
    protected void onFragmentHide() {
        if (pagerAdapter != null && pagerAdapter.getDataList() != null && pagerAdapter.getDataList().size() > 0) {
            // Mirrors onFragmentShow: only the page under the current tab is told it is hidden.
            HomeToysListFragment fragment = (HomeToysListFragment) pagerAdapter.getFragment(mViewPagerHome.getCurrentItem());
            fragment.onPageHide();
        }
    }

    /**
     * Shows the welcome line. The welcome format string is filled with the user's nickname, or
     * with an empty string when there is no user info, and the app name is appended.
     */
    public void showWelcomeNotice() {
        tvNotification.setTextStillTime(2000);
        tvNotification.setTextColor(getResources().getColor(R.color.box_noti_color));
        if (UserManager.getInstance().getUserInfo() != null) {
            tvNotification.showText(String.format(getResources().getString(R.string.notification_welcome), UserManager.getInstance().getUserInfo().nickname) + getResources().getString(R.string.app_name));
        } else {
            tvNotification.showText(String.format(getResources().getString(R.string.notification_welcome), "") + getResources().getString(R.string.app_name));
        }
        tvNotification.setImgHeight(UiUtils.scaleSize(13));
    }
}
