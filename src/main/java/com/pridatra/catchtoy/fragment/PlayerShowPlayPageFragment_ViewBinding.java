/*
 * Looks up the list and empty view of PlayerShowPlayPageFragment by id and assigns them to its
 * bound fields. findRequiredViewAsType throws, naming the field, if either view is missing or of
 * another type. unbind sets both fields to null and throws if the binding was already cleared.
 */
package com.pridatra.catchtoy.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.catchtoy.R;

public class PlayerShowPlayPageFragment_ViewBinding implements Unbinder {
    private PlayerShowPlayPageFragment target;

    @UiThread
    public PlayerShowPlayPageFragment_ViewBinding(PlayerShowPlayPageFragment target, View source) {
        this.target = target;

        target.recyclePlayerView = Utils.findRequiredViewAsType(source, R.id.rv_player_list, "field 'recyclePlayerView'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.data_empty, "field 'emptyLayout'", RelativeLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        PlayerShowPlayPageFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclePlayerView = null;
        target.emptyLayout = null;

    }
}
