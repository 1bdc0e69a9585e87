/*
 * Binds the views of FeedbackActivity's layout into the activity's package-visible fields and
 * later clears them. The one-argument constructor searches the window's decor view. unbind must
 * run only once, and after it the fields are null.
 */
package com.pridatra.catchtoy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.catchtoy.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity activity) {
    // The decor view is the window's root, so setContentView must already have run or every lookup
    // below fails.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'tvId'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_feedback, "field 'btnSubmit'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind call throws instead of passing silently, because target was set to null the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvId = null;
    target.btnSubmit = null;
    target.loadingLayout = null;
  }
}
