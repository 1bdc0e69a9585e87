/*
 * Binds the seven views LoginEmailActivity reads into the activity's fields: the loading overlay,
 * both buttons, both text fields, the root layout and the background image. unbind sets them back
 * to null. The activity's onCreate triggers this through ButterKnife.bind before any listener is
 * set, so every field is non-null while the listeners run.
 */
package com.pridatra.catchtoy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.catchtoy.R;

public class LoginEmailActivity_ViewBinding implements Unbinder {
  private LoginEmailActivity target;

  @UiThread
  public LoginEmailActivity_ViewBinding(LoginEmailActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public LoginEmailActivity_ViewBinding(LoginEmailActivity target, View source) {
    this.target = target;

    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LinearLayout.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'mLoginBtn'", TextView.class);
    target.mGetCodeBtn = Utils.findRequiredViewAsType(source, R.id.get_code_btn, "field 'mGetCodeBtn'", TextView.class);
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEmailEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeEt'", EditText.class);
    // mMainLayout and mLoginImage must both be found here, because the activity's layout listener
    // observes the first and moves the second.
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.mainlayout, "field 'mMainLayout'", RelativeLayout.class);
    target.mLoginImage = Utils.findRequiredViewAsType(source, R.id.login_bg2, "field 'mLoginImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind throws instead of repeating the clear.
    this.target = null;

    target.loadingLayout = null;
    target.mLoginBtn = null;
    target.mGetCodeBtn = null;
    target.mEmailEt = null;
    target.mCodeEt = null;
    target.mMainLayout = null;
    target.mLoginImage = null;
  }
}
