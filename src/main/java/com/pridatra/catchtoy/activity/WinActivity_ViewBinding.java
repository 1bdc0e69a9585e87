/*
 * Assigns eight views of the win screen to fields of a WinActivity and clears them again on
 * unbind: the toolbar, the grid, the go text and the title, rules and free-times texts. Each
 * lookup throws if no view has the id or the view has another type, so the layout must contain all
 * of them.
 */
package com.pridatra.catchtoy.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.catchtoy.R;

public class WinActivity_ViewBinding implements Unbinder {
  private WinActivity target;

  @UiThread
  public WinActivity_ViewBinding(WinActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WinActivity_ViewBinding(WinActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mWinGrid = Utils.findRequiredViewAsType(source, R.id.grid_win, "field 'mWinGrid'", GridView.class);
    target.mGo = Utils.findRequiredViewAsType(source, R.id.go, "field 'mGo'", TextView.class);
    target.tvRules = Utils.findRequiredViewAsType(source, R.id.rules_text, "field 'tvRules'", TextView.class);
    target.tvBigTitle = Utils.findRequiredViewAsType(source, R.id.page_big_title, "field 'tvBigTitle'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.win_free_times, "field 'tvTimes'", TextView.class);
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'tvPageTitle'", TextView.class);
    target.tvRuleTitle = Utils.findRequiredViewAsType(source, R.id.rules_text_title, "field 'tvRuleTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the check above and throw.
    this.target = null;

    target.mToolbar = null;
    target.mWinGrid = null;
    target.mGo = null;
    target.tvRules = null;
    target.tvBigTitle = null;
    target.tvTimes = null;
    target.tvPageTitle = null;
    target.tvRuleTitle = null;
  }
}
