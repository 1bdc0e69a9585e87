/*
 * Binds QueueDialogFragment's countdown view and its two buttons to the layout by id, and nulls
 * them again in unbind. A missing view or a wrong type makes the constructor throw. A second
 * unbind throws IllegalStateException because the target has already been cleared.
 */
package com.pridatra.catchtoy.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.widget.CountDownView;

public class QueueDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses it to detect a repeated call.
   */
  private QueueDialogFragment target;

  @UiThread
  public QueueDialogFragment_ViewBinding(QueueDialogFragment target, View source) {
    this.target = target;

    target.mCountDownView = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountDownView'", CountDownView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", Button.class);
    target.mToPlayGame = Utils.findRequiredViewAsType(source, R.id.to_play, "field 'mToPlayGame'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueueDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountDownView = null;
    target.mCancel = null;
    target.mToPlayGame = null;
  }
}
