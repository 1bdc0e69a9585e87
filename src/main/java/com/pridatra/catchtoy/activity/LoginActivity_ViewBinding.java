/*
 * Wires eight views of LoginActivity into the activity's fields and releases them on unbind: the
 * Facebook, Google and email sign-in controls, the loading overlay, two background images and
 * their container. The constructor that takes only the activity searches its window's decor view.
 * The two-argument constructor lets a caller pass any root that contains these ids.
 */
package com.pridatra.catchtoy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.common.SignInButton;
import com.pridatra.catchtoy.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mFacebookTip = Utils.findRequiredViewAsType(source, R.id.tip_facebook, "field 'mFacebookTip'", ImageView.class);
    target.mLoginFacebook = Utils.findRequiredViewAsType(source, R.id.login_facebook, "field 'mLoginFacebook'", ImageView.class);
    // The Google control is looked up as a SignInButton, so the layout must declare that exact
    // type at this id or binding fails.
    target.googleLoginBtn = Utils.findRequiredViewAsType(source, R.id.google_signIn_bt, "field 'googleLoginBtn'", SignInButton.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LinearLayout.class);
    target.emailLoginBtn = Utils.findRequiredViewAsType(source, R.id.login_email, "field 'emailLoginBtn'", ImageView.class);
    target.ivLogin = Utils.findRequiredViewAsType(source, R.id.login_bg, "field 'ivLogin'", ImageView.class);
    target.ivLogin2 = Utils.findRequiredViewAsType(source, R.id.login_bg2, "field 'ivLogin2'", ImageView.class);
    target.loginImgLayout = Utils.findRequiredViewAsType(source, R.id.bg_layout, "field 'loginImgLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is detached first, so a repeated unbind throws rather than nulling an activity that
    // was already released.
    this.target = null;

    target.mFacebookTip = null;
    target.mLoginFacebook = null;
    target.googleLoginBtn = null;
    target.loadingLayout = null;
    target.emailLoginBtn = null;
    target.ivLogin = null;
    target.ivLogin2 = null;
    target.loginImgLayout = null;
  }
}
