/*
 * Backs the home ViewPager by creating one HomeToysListFragment per category up front, kept in a
 * list indexed like categories. FragmentPagerAdapter calls instantiateItem, which may return a
 * fragment the FragmentManager restored rather than the one created here, so the list is updated
 * to that instance. getFragment then gives callers the fragment actually on screen, and getTabView
 * builds a custom tab header for each category.
 */
package com.pridatra.catchtoy.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.bean.HomeRoomCategoryEntity;
import com.pridatra.catchtoy.fragment.HomeToysListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One HomeToysListFragment per room category, and the custom tab view of each category.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    private final Activity activity;
    /**
     * The list is kept by reference, while fragments is sized to it at construction, so the
     * category list must not grow or shrink afterwards.
     */
    private final List<HomeRoomCategoryEntity> categories;
    private final List<Fragment> fragments = new ArrayList<>();

    public HomePagerAdapter(Activity activity, FragmentManager fm, List<HomeRoomCategoryEntity> categories) {
        super(fm);
        this.activity = activity;
        this.categories = categories;
        for (HomeRoomCategoryEntity category : categories) {
            // Every page's fragment exists before any page is shown.
            fragments.add(HomeToysListFragment.newInstance(category));
        }
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the manager has no fragment for that
        // position yet.
        return fragments.get(position);
    }

    /**
     * The manager may hand back a page it already holds (the view was rebuilt), so the page
     * really shown is the one kept for getFragment.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Replaces the fragment made in the constructor with the one the manager actually
        // attached.
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }

    /** A tab view: tv_header shows the name; iv_bottom (invisible until selected) and iv_left. */
    public View getTabView(int position) {
        // The view is inflated with a null parent, so the root's layout params from XML are not
        // applied and the tab layout sizes it.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_tab, null);
        TextView header = view.findViewById(R.id.tv_header);
        header.setText(categories.get(position).getName());
        return view;
    }

    public List<HomeRoomCategoryEntity> getDataList() {
        return categories;
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
