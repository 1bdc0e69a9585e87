/*
 * Attaches RequestSelectCategoryFragment's list, close icon, title texts, confirm text and icon to
 * views found by id under source. It releases them in unbind. Each lookup fails with an exception
 * naming its field if the view is missing or of another type. Once unbind has cleared the target,
 * a second call throws.
 */
package com.pridatra.catchtoy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.catchtoy.R;

public class RequestSelectCategoryFragment_ViewBinding implements Unbinder {
  private RequestSelectCategoryFragment target;

  @UiThread
  public RequestSelectCategoryFragment_ViewBinding(RequestSelectCategoryFragment target,
      View source) {
    this.target = target;

    // The fragment's fields can only be used after this constructor has run, and only until
    // unbind.
    target.recyclePlayerView = Utils.findRequiredViewAsType(source, R.id.rv_player_list, "field 'recyclePlayerView'", RecyclerView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.dialog_close, "field 'ivClose'", ImageView.class);
    target.tvSelectInfo = Utils.findRequiredViewAsType(source, R.id.item_title_info, "field 'tvSelectInfo'", TextView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.request_category_sure, "field 'btnSure'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.item_title_name, "field 'tvName'", TextView.class);
    target.icIcon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'icIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestSelectCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind stops at the check above.
    this.target = null;

    target.recyclePlayerView = null;
    target.ivClose = null;
    target.tvSelectInfo = null;
    target.btnSure = null;
    target.tvName = null;
    target.icIcon = null;
  }
}
