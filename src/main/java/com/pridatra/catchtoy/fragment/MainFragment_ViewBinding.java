/*
 * Fills MainFragment's six view fields from a root view by id, and clears them again. The
 * constructor looks up each id with findRequiredViewAsType, which fails with the quoted field name
 * when a view is missing or of the wrong type, so the layout must hold all six views. unbind drops
 * the target first and then nulls each field.
 */
package com.pridatra.catchtoy.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.widget.MarqueeTextView;
import com.pridatra.catchtoy.widget.autoscrollpagerview.AutoScrollViewPager;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.mDataEmptyLayout = Utils.findRequiredViewAsType(source, R.id.data_empty, "field 'mDataEmptyLayout'", RelativeLayout.class);
    target.mNetworkException = Utils.findRequiredViewAsType(source, R.id.network_exception_layout, "field 'mNetworkException'", RelativeLayout.class);
    target.mBannerPager = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBannerPager'", AutoScrollViewPager.class);
    target.mTabLayoutHome = Utils.findRequiredViewAsType(source, R.id.tablayout_home_page, "field 'mTabLayoutHome'", TabLayout.class);
    target.mViewPagerHome = Utils.findRequiredViewAsType(source, R.id.viewpager_home_page, "field 'mViewPagerHome'", ViewPager.class);
    target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tv_notification, "field 'tvNotification'", MarqueeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDataEmptyLayout = null;
    target.mNetworkException = null;
    target.mBannerPager = null;
    target.mTabLayoutHome = null;
    target.mViewPagerHome = null;
    target.tvNotification = null;
  }
}
