/*
 * Fills PlayerShowDialogFragment's player list and close icon fields from a root view by id, and
 * clears both in unbind. A missing or wrongly typed view fails at bind time, and a second unbind
 * throws because target is already null.
 */
package com.pridatra.catchtoy.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.catchtoy.R;

public class PlayerShowDialogFragment_ViewBinding implements Unbinder {
  private PlayerShowDialogFragment target;

  @UiThread
  public PlayerShowDialogFragment_ViewBinding(PlayerShowDialogFragment target, View source) {
    this.target = target;

    target.recyclePlayerView = Utils.findRequiredViewAsType(source, R.id.rv_player_list, "field 'recyclePlayerView'", RecyclerView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.dialog_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerShowDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclePlayerView = null;
    target.ivClose = null;
  }
}
