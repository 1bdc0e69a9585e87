/*
 * Binds WebActivity's toolbar, swipe-refresh layout, WebContainer and network-error layout by id
 * using ButterKnife. unbind() then clears those fields, so the activity drops its references to
 * the views.
 */
package com.pridatra.catchtoy.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.widget.WebContainer;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // The decor view is the lookup root, so the activity's content view has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.detail_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The WebContainer field is looked up by the container id; if that view is of another type,
    // the cast check throws IllegalStateException.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.container, "field 'mWebView'", WebContainer.class);
    target.mNetworkExceptionLayout = Utils.findRequiredViewAsType(source, R.id.network_exception_layout, "field 'mNetworkExceptionLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // Clearing target first makes any repeated unbind() fail here rather than null the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSwipeRefreshLayout = null;
    target.mWebView = null;
    target.mNetworkExceptionLayout = null;
  }
}
