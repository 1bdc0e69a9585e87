/*
 * Gives every screen common plumbing. Each screen registers itself in ActivityStack from onCreate
 * until onDestroy. It also manages a single non-cancelable WaitingDialogFragment through
 * showLoading and hideLoading.
 */
package com.pridatra.catchtoy.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pridatra.catchtoy.fragment.WaitingDialogFragment;
import com.pridatra.catchtoy.manager.ActivityStack;

/**
 * Base of every screen: kept in ActivityStack while alive, with a toast helper and a waiting
 * dialog.
 */
public class BaseActivity extends AppCompatActivity {
    private static final String TAG_LOADING = "loading";

    /**
     * Created on the first showLoading call and reused after that, so every show and hide acts on
     * the same fragment.
     */
    private WaitingDialogFragment loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new WaitingDialogFragment();
            loadingDialog.setCancelable(false);
        }
        // This guard keeps repeated showLoading calls from adding the same fragment twice.
        if (!loadingDialog.isAdded()) {
            // commitAllowingStateLoss does not throw after the state is saved, but the change may
            // be lost if the activity is then restored.
            getSupportFragmentManager().beginTransaction().add(loadingDialog, TAG_LOADING).commitAllowingStateLoss();
        }
    }

    public void hideLoading() {
        // hideLoading without an earlier show, or once the dialog is already gone, does nothing.
        if (loadingDialog != null && loadingDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(loadingDialog).commitAllowingStateLoss();
        }
    }
}
