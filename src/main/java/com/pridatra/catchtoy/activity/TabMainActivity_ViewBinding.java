/*
 * Binds TabMainActivity's bottom TabLayout and ViewPager to its layout via ButterKnife, and clears
 * both references again in unbind().
 */
package com.pridatra.catchtoy.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pridatra.catchtoy.R;

public class TabMainActivity_ViewBinding implements Unbinder {
  private TabMainActivity target;

  @UiThread
  public TabMainActivity_ViewBinding(TabMainActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabMainActivity_ViewBinding(TabMainActivity target, View source) {
    this.target = target;

    // Either lookup throws IllegalStateException naming the field if the id is absent or the view
    // has a different type.
    target.mTabLayoutHome = Utils.findRequiredViewAsType(source, R.id.tab_home_bottom, "field 'mTabLayoutHome'", TabLayout.class);
    target.mViewPagerHome = Utils.findRequiredViewAsType(source, R.id.viewpager_home_bottom_page, "field 'mViewPagerHome'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabMainActivity target = this.target;
    // Target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayoutHome = null;
    target.mViewPagerHome = null;
  }
}
