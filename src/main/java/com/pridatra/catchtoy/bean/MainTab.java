package com.pridatra.catchtoy.bean;

import androidx.fragment.app.Fragment;

/**
 * One bottom tab of TabMainActivity: its text, icons and page.
 */
public class MainTab {
    private int tabTextId;
    private int tabMsgId;
    private int tabBackMsgId;
    private Fragment tabFragment;

    public MainTab(int tabTextId, int tabMsgId, int tabBackMsgId, Fragment tabFragment) {
        this.tabTextId = tabTextId;
        this.tabMsgId = tabMsgId;
        this.tabBackMsgId = tabBackMsgId;
        this.tabFragment = tabFragment;
    }

    public int getTabTextId() {
        return tabTextId;
    }

    public int getTabMsgId() {
        return tabMsgId;
    }

    public int getTabBackMsgId() {
        return tabBackMsgId;
    }

    public Fragment getTabFragment() {
        return tabFragment;
    }
}
