/*
 * Supplies ViewPager pages from a list of MainTab entries. The page count is the list size, each
 * page is the fragment the tab holds, and each title is the tab's string resource resolved through
 * the stored context.
 */
package com.pridatra.catchtoy.widget;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pridatra.catchtoy.bean.MainTab;

import java.util.List;

/**
 * The bottom tabs' pages of TabMainActivity, one per MainTab, titled by its text.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final List<MainTab> tabs;

    public TabPagerAdapter(Context context, FragmentManager fm, List<MainTab> tabs) {
        super(fm);
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for a position whose fragment is not already in the
        // manager.
        return tabs.get(position).getTabFragment();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(tabs.get(position).getTabTextId());
    }
}
