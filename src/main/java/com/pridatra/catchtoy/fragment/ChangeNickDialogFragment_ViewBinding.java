/*
 * Binds the cancel and confirm texts and the name input of a ChangeNickDialogFragment from a given
 * root, and nulls them on unbind. All three ids are required, and unbind may run only once, since
 * target is cleared before the fields.
 */
package com.pridatra.catchtoy.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.catchtoy.R;

public class ChangeNickDialogFragment_ViewBinding implements Unbinder {
  private ChangeNickDialogFragment target;

  @UiThread
  public ChangeNickDialogFragment_ViewBinding(ChangeNickDialogFragment target, View source) {
    this.target = target;

    // Cancel and confirm are bound as plain TextViews, and no click listeners are set here.
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNickDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancel = null;
    target.mConfirm = null;
    target.etName = null;
  }
}
