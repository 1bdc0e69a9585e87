/*
 * Fills the nine @BindView fields of MachinesFragment from a root view and clears them on unbind.
 * The ids and types here match that class's annotations one for one, so an id changed in one place
 * must change in the other. Every lookup is required, and a missing view throws with a message
 * naming the field. After unbind the fragment's view fields are null, and its room-list callbacks
 * check isPageActive and isPageDestroyed before touching them.
 */
package com.pridatra.catchtoy.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.catchtoy.R;

public class MachinesFragment_ViewBinding implements Unbinder {
  private MachinesFragment target;

  @UiThread
  public MachinesFragment_ViewBinding(MachinesFragment target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.toy_icon, "field 'mIcon'", ImageView.class);
    target.mToyName = Utils.findRequiredViewAsType(source, R.id.toy_name, "field 'mToyName'", TextView.class);
    target.mMachinesRecyclerView = Utils.findRequiredViewAsType(source, R.id.machines_list, "field 'mMachinesRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mDataEmptyLayout = Utils.findRequiredViewAsType(source, R.id.data_empty, "field 'mDataEmptyLayout'", RelativeLayout.class);
    target.mNetworkException = Utils.findRequiredViewAsType(source, R.id.network_exception_layout, "field 'mNetworkException'", RelativeLayout.class);
    target.mMachinesCount = Utils.findRequiredViewAsType(source, R.id.machines_count, "field 'mMachinesCount'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    // mContent is the FrameLayout that MachinesFragment adds its two banner views to.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MachinesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw.
    this.target = null;

    target.mIcon = null;
    target.mToyName = null;
    target.mMachinesRecyclerView = null;
    target.mRefreshLayout = null;
    target.mDataEmptyLayout = null;
    target.mNetworkException = null;
    target.mMachinesCount = null;
    target.mPrice = null;
    target.mContent = null;
  }
}
