/*
 * Finds the rules link, the phone and code fields, and the confirm and register buttons for
 * LoginTestActivity, and stores them in its fields. unbind clears them once. The activity's
 * initTestUser relies on these fields being set before it attaches click listeners.
 */
package com.pridatra.catchtoy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.catchtoy.R;

public class LoginTestActivity_ViewBinding implements Unbinder {
  private LoginTestActivity target;

  @UiThread
  public LoginTestActivity_ViewBinding(LoginTestActivity activity) {
    // Uses the window's decor view as the search root, so the content view must be set first.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public LoginTestActivity_ViewBinding(LoginTestActivity target, View source) {
    this.target = target;

    target.mRules = Utils.findRequiredViewAsType(source, R.id.rules, "field 'mRules'", TextView.class);
    target.mUserMobile = Utils.findRequiredViewAsType(source, R.id.user_mobile, "field 'mUserMobile'", EditText.class);
    target.mVerifyCode = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'mVerifyCode'", EditText.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
    target.mRegister = Utils.findRequiredViewAsType(source, R.id.register, "field 'mRegister'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginTestActivity target = this.target;
    // A second call throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRules = null;
    target.mUserMobile = null;
    target.mVerifyCode = null;
    target.mConfirm = null;
    target.mRegister = null;
  }
}
