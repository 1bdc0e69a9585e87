/*
 * Binds the catch-result dialog's views into a CatchResultDialogFragment: retry and cancel
 * buttons, title and info texts, the result layout and three image layers. Construction throws at
 * the first id that is missing or of another type, and fields assigned before that point stay set.
 */
package com.pridatra.catchtoy.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.catchtoy.R;

public class CatchResultDialogFragment_ViewBinding implements Unbinder {
  private CatchResultDialogFragment target;

  @UiThread
  public CatchResultDialogFragment_ViewBinding(CatchResultDialogFragment target, View source) {
    this.target = target;

    target.mRetry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'mRetry'", Button.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", Button.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfo'", TextView.class);
    // Field and id names differ here and below (mResultLayout gets win_layout, mWin gets win_bg,
    // mWawa gets win_wawa_bg); the id alone decides which view is bound.
    target.mResultLayout = Utils.findRequiredViewAsType(source, R.id.win_layout, "field 'mResultLayout'", RelativeLayout.class);
    target.mWin = Utils.findRequiredViewAsType(source, R.id.win_bg, "field 'mWin'", ImageView.class);
    target.mSucBg2 = Utils.findRequiredViewAsType(source, R.id.suc_bg2, "field 'mSucBg2'", ImageView.class);
    target.mWawa = Utils.findRequiredViewAsType(source, R.id.win_wawa_bg, "field 'mWawa'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatchResultDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind fails at the check above instead of clearing
    // the fields a second time.
    this.target = null;

    target.mRetry = null;
    target.mCancel = null;
    target.mTitle = null;
    target.mInfo = null;
    target.mResultLayout = null;
    target.mWin = null;
    target.mSucBg2 = null;
    target.mWawa = null;
  }
}
