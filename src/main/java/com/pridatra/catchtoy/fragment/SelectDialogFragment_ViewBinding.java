/*
 * Binds SelectDialogFragment's title text and list to views found by id, and nulls them again in
 * unbind. A missing view or a wrong type makes the constructor throw. Calling unbind twice throws
 * IllegalStateException.
 */
package com.pridatra.catchtoy.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.catchtoy.R;

public class SelectDialogFragment_ViewBinding implements Unbinder {
  private SelectDialogFragment target;

  @UiThread
  public SelectDialogFragment_ViewBinding(SelectDialogFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_select_title, "field 'tvTitle'", TextView.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.dialog_select_rv, "field 'mRecycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the null check above catches any repeated unbind.
    this.target = null;

    target.tvTitle = null;
    target.mRecycleview = null;
  }
}
