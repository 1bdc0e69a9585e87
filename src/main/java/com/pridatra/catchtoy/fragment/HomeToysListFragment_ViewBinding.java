/*
 * Binds the toy list screen's views into a HomeToysListFragment: the refresh wrapper, the empty
 * and network-error layouts, a scroll-to-top button and the RecyclerView of toys. The root must
 * contain all five ids with these types, or construction throws. After unbind these fields are
 * null, so fragment code that reads them must not run past that point.
 */
package com.pridatra.catchtoy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.catchtoy.R;

public class HomeToysListFragment_ViewBinding implements Unbinder {
  private HomeToysListFragment target;

  @UiThread
  public HomeToysListFragment_ViewBinding(HomeToysListFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mDataEmptyLayout = Utils.findRequiredViewAsType(source, R.id.data_empty, "field 'mDataEmptyLayout'", RelativeLayout.class);
    target.mNetworkException = Utils.findRequiredViewAsType(source, R.id.network_exception_layout, "field 'mNetworkException'", RelativeLayout.class);
    target.mScrollTopBtn = Utils.findRequiredViewAsType(source, R.id.btn_scroll_top, "field 'mScrollTopBtn'", ImageView.class);
    target.mToysRecyclerView = Utils.findRequiredViewAsType(source, R.id.toys_list, "field 'mToysRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeToysListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a second unbind throws rather than repeating the
    // work.
    this.target = null;

    target.mRefreshLayout = null;
    target.mDataEmptyLayout = null;
    target.mNetworkException = null;
    target.mScrollTopBtn = null;
    target.mToysRecyclerView = null;
  }
}
