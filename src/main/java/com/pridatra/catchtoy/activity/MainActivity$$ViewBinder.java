/*
 * Wires MainActivity's ten view fields to its inflated layout and clears them again. bind looks up
 * each view by id in source through the finder, casts it to the field's declared type and assigns
 * it directly onto the target, so those fields must stay non-private; unbind sets the same ten
 * fields back to null.
 */
package com.pridatra.catchtoy.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pridatra.catchtoy.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mCollapseToolbar = finder.castView((View) finder.findRequiredView(source, R.id.collapse_toolbar, "field 'mCollapseToolbar'"), R.id.collapse_toolbar, "field 'mCollapseToolbar'");
        target.mBarLayout = finder.castView((View) finder.findRequiredView(source, R.id.appbar_layout, "field 'mBarLayout'"), R.id.appbar_layout, "field 'mBarLayout'");
        target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'"), R.id.swipe_refresh_layout, "field 'mRefreshLayout'");
        target.mDataEmptyLayout = finder.castView((View) finder.findRequiredView(source, R.id.data_empty, "field 'mDataEmptyLayout'"), R.id.data_empty, "field 'mDataEmptyLayout'");
        target.mNetworkException = finder.castView((View) finder.findRequiredView(source, R.id.network_exception_layout, "field 'mNetworkException'"), R.id.network_exception_layout, "field 'mNetworkException'");
        target.mBannerPager = finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'mBannerPager'"), R.id.banner, "field 'mBannerPager'");
        target.mToysRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.toys_list, "field 'mToysRecyclerView'"), R.id.toys_list, "field 'mToysRecyclerView'");
        target.mRandomStartLayout = finder.castView((View) finder.findRequiredView(source, R.id.random_start_layout, "field 'mRandomStartLayout'"), R.id.random_start_layout, "field 'mRandomStartLayout'");
        target.mRandomStart = finder.castView((View) finder.findRequiredView(source, R.id.random_start, "field 'mRandomStart'"), R.id.random_start, "field 'mRandomStart'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mCollapseToolbar = null;
        target.mBarLayout = null;
        target.mRefreshLayout = null;
        target.mDataEmptyLayout = null;
        target.mNetworkException = null;
        target.mBannerPager = null;
        target.mToysRecyclerView = null;
        target.mRandomStartLayout = null;
        target.mRandomStart = null;
    }
}
