/*
 * Connects ShareActivity's view fields to the views in its layout using ButterKnife. A constructor
 * looks up each id under a root view and assigns the typed view to the matching field. Later,
 * unbind() nulls every field so the activity no longer holds those views. The lookups run inside
 * the constructor, so construction must come after the layout is in place, and unbind may succeed
 * only once per instance.
 */
package com.pridatra.catchtoy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.catchtoy.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent under source or the
    // view is not of the given class. The quoted field description goes into the message. Fields
    // after the failing line stay unassigned.
    target.mShare = Utils.findRequiredViewAsType(source, R.id.share_img, "field 'mShare'", ImageView.class);
    target.mNetworkException = Utils.findRequiredViewAsType(source, R.id.network_exception_layout, "field 'mNetworkException'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'mShareLayout'", LinearLayout.class);
    target.mShareToFb = Utils.findRequiredViewAsType(source, R.id.share_to_facebook, "field 'mShareToFb'", LinearLayout.class);
    target.mShareToFbMessager = Utils.findRequiredViewAsType(source, R.id.share_to_fbmessager, "field 'mShareToFbMessager'", LinearLayout.class);
    target.mShareToTwitter = Utils.findRequiredViewAsType(source, R.id.share_to_twitter, "field 'mShareToTwitter'", LinearLayout.class);
    target.mShareSystem = Utils.findRequiredViewAsType(source, R.id.share_system, "field 'mShareSystem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // The target reference is read and cleared before the fields are nulled, so a second unbind()
    // hits this check and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShare = null;
    target.mNetworkException = null;
    target.mToolbar = null;
    target.mRefreshLayout = null;
    target.mShareLayout = null;
    target.mShareToFb = null;
    target.mShareToFbMessager = null;
    target.mShareToTwitter = null;
    target.mShareSystem = null;
  }
}
