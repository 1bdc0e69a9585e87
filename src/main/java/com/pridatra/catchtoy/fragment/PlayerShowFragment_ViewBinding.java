/*
 * Connects the seven @BindView fields of PlayerShowFragment to views in an inflated layout, and
 * clears them again later. The constructor looks up each view by id in source.
 * findRequiredViewAsType throws when an id is missing or the view has a different type, and the
 * exception message names the field. unbind sets every field to null so the fragment keeps no
 * reference to the old view tree.
 */
package com.pridatra.catchtoy.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.catchtoy.R;

public class PlayerShowFragment_ViewBinding implements Unbinder {
    private PlayerShowFragment target;

    @UiThread
    public PlayerShowFragment_ViewBinding(PlayerShowFragment target, View source) {
        this.target = target;

        target.recyclePlayerView = Utils.findRequiredViewAsType(source, R.id.rv_player_list, "field 'recyclePlayerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
        target.commentLayout = Utils.findRequiredViewAsType(source, R.id.rl_comment_layout, "field 'commentLayout'", RelativeLayout.class);
        target.btnSendComment = Utils.findRequiredViewAsType(source, R.id.tv_player_show_btn, "field 'btnSendComment'", Button.class);
        target.etSendComment = Utils.findRequiredViewAsType(source, R.id.et_player_show_comment, "field 'etSendComment'", EditText.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.btn_add_playershow, "field 'ivAdd'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayerShowFragment target = this.target;
        // target also serves as the cleared flag. A second unbind finds it null and throws, so
        // each binding is cleared at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclePlayerView = null;
        target.mRefreshLayout = null;
        target.emptyLayout = null;
        target.commentLayout = null;
        target.btnSendComment = null;
        target.etSendComment = null;
        target.ivAdd = null;
    }
}
