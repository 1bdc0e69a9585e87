/*
 * Binds MainActivity's view fields to views found under a root view, and releases them on unbind.
 * The one-argument constructor uses the window's decor view as the root. The two-argument form
 * looks up each id and casts it to the field's type, failing with an exception that names the
 * field when a view is missing or of another type. unbind nulls every field and may be called only
 * once per binding.
 */
package com.pridatra.catchtoy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.widget.autoscrollpagerview.AutoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * released.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view covers the whole window, so the content view must already be set or every
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapseToolbar = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'mCollapseToolbar'", CollapsingToolbarLayout.class);
    target.mBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mBarLayout'", AppBarLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mDataEmptyLayout = Utils.findRequiredViewAsType(source, R.id.data_empty, "field 'mDataEmptyLayout'", RelativeLayout.class);
    target.mNetworkException = Utils.findRequiredViewAsType(source, R.id.network_exception_layout, "field 'mNetworkException'", RelativeLayout.class);
    target.mBannerPager = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBannerPager'", AutoScrollViewPager.class);
    target.mToysRecyclerView = Utils.findRequiredViewAsType(source, R.id.toys_list, "field 'mToysRecyclerView'", RecyclerView.class);
    target.mRandomStartLayout = Utils.findRequiredViewAsType(source, R.id.random_start_layout, "field 'mRandomStartLayout'", LinearLayout.class);
    target.mRandomStart = Utils.findRequiredViewAsType(source, R.id.random_start, "field 'mRandomStart'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a repeated call fails at the check
    // above.
    this.target = null;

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
