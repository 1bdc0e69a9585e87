/*
 * Immutable description of one bottom tab, built once with all four values. The three ints
 * identify the tab's text and its two icons, and the fragment is the page instance the tab shows,
 * so each MainTab holds exactly one page.
 */
package com.pridatra.catchtoy.bean;

import androidx.fragment.app.Fragment;

/**
 * One bottom tab of TabMainActivity: its text, icons and page.
 */
public class MainTab {
    private int tabTextId;
    private int tabIconId;
    private int tabBackIconId;
    private Fragment tabFragment;

    public MainTab(int tabTextId, int tabIconId, int tabBackIconId, Fragment tabFragment) {
        this.tabTextId = tabTextId;
        this.tabIconId = tabIconId;
        this.tabBackIconId = tabBackIconId;
        this.tabFragment = tabFragment;
    }

    public int getTabTextId() {
        return tabTextId;
    }

    public int getTabIconId() {
        return tabIconId;
    }

    public int getTabBackIconId() {
        return tabBackIconId;
    }

    public Fragment getTabFragment() {
        return tabFragment;
    }
}
