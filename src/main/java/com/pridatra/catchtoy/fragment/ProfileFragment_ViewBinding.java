/*
 * Connects ProfileFragment's view fields to the views in its layout and later releases them. The
 * constructor looks up each view by id under source and casts it to the field's type.
 * ButterKnife's Utils.findRequiredViewAsType throws an IllegalStateException naming the quoted
 * field when a view is missing or has another type. unbind sets the same fields back to null and
 * clears the target, so it can succeed only once.
 */
package com.pridatra.catchtoy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.catchtoy.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state marks the binding as released.
   */
  private ProfileFragment target;

  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // Every @BindView field of ProfileFragment is assigned here, so each of these ids must exist
    // in the layout passed as source, or binding fails.
    target.mMyBalance = Utils.findRequiredViewAsType(source, R.id.my_balance, "field 'mMyBalance'", RelativeLayout.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.mId = Utils.findRequiredViewAsType(source, R.id.id, "field 'mId'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mIcon'", ImageView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", TextView.class);
    target.mMyInviteCode = Utils.findRequiredViewAsType(source, R.id.mine_invite, "field 'mMyInviteCode'", TextView.class);
    target.mInviteLayout = Utils.findRequiredViewAsType(source, R.id.item_invite, "field 'mInviteLayout'", RelativeLayout.class);
    target.mCoinRecord = Utils.findRequiredViewAsType(source, R.id.item_coin_record, "field 'mCoinRecord'", RelativeLayout.class);
    target.mBindInviteCode = Utils.findRequiredViewAsType(source, R.id.item_bind_invite_code, "field 'mBindInviteCode'", RelativeLayout.class);
    target.mMyToys = Utils.findRequiredViewAsType(source, R.id.item_my_toys, "field 'mMyToys'", RelativeLayout.class);
    target.mSetting = Utils.findRequiredViewAsType(source, R.id.item_setting, "field 'mSetting'", RelativeLayout.class);
    target.mOrder = Utils.findRequiredViewAsType(source, R.id.item_order, "field 'mOrder'", RelativeLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.mine_head_layout, "field 'headLayout'", RelativeLayout.class);
    target.ivBorder = Utils.findRequiredViewAsType(source, R.id.user_icon_border, "field 'ivBorder'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_profile, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_custom_menu, "field 'rvMenu'", RecyclerView.class);
    target.ivChangeName = Utils.findRequiredViewAsType(source, R.id.nick_name_change, "field 'ivChangeName'", ImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.vip_iv, "field 'ivVip'", ImageView.class);
    target.mFeedback = Utils.findRequiredViewAsType(source, R.id.item_feedback, "field 'mFeedback'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so no later call can reach the fragment through this binding.
    this.target = null;

    // Dropping the view references means the fragment no longer holds its old views after
    // unbinding. Any use of these fields after this point finds null.
    target.mMyBalance = null;
    target.mNickName = null;
    target.mId = null;
    target.mIcon = null;
    target.mBalance = null;
    target.mMyInviteCode = null;
    target.mInviteLayout = null;
    target.mCoinRecord = null;
    target.mBindInviteCode = null;
    target.mMyToys = null;
    target.mSetting = null;
    target.mOrder = null;
    target.headLayout = null;
    target.ivBorder = null;
    target.mRefreshLayout = null;
    target.rvMenu = null;
    target.ivChangeName = null;
    target.ivVip = null;
    target.mFeedback = null;
  }
}
