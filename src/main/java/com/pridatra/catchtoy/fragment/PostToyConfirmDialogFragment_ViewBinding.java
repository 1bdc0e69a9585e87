/*
 * Assigns the retry and cancel buttons of PostToyConfirmDialogFragment from the inflated view by
 * id. Either lookup throws with the field name if the view is absent or is not a Button. unbind
 * sets both fields back to null and throws if it is run a second time.
 */
package com.pridatra.catchtoy.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.catchtoy.R;

public class PostToyConfirmDialogFragment_ViewBinding implements Unbinder {
    private PostToyConfirmDialogFragment target;

    @UiThread
    public PostToyConfirmDialogFragment_ViewBinding(PostToyConfirmDialogFragment target, View source) {
        this.target = target;

        target.mRetry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'mRetry'", Button.class);
        target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostToyConfirmDialogFragment target = this.target;
        // target doubles as the cleared flag, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRetry = null;
        target.mCancel = null;
    }
}
