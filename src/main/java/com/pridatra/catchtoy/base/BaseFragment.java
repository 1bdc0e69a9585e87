/*
 * Template for the app's fragments. onCreateView inflates the subclass layout, binds its views and
 * calls initData, and lifecycle callbacks forward to hooks that are empty unless overridden.
 * Subclasses should check isPageActive before touching views from asynchronous callbacks, because
 * onDestroyView clears rootView and unbinds the views.
 */
package com.pridatra.catchtoy.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds the views, then calls initData().
 * The hooks onEnter/onHide/onExit/onRelease follow resume/pause/stop/destroyView.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected BaseActivity activity;

    private View rootView;
    private boolean viewDestroyed;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast requires the host to extend BaseActivity; any other host fails with
        // ClassCastException in onAttach.
        activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Reset here so a fragment whose view is rebuilt, for example on return from the back
        // stack, counts as active again.
        viewDestroyed = false;
        unbinder = ButterKnife.bind(this, rootView);
        // Runs after binding, so bound fields are ready, but before the view is attached to its
        // container.
        initData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        onEnter();
    }

    @Override
    public void onPause() {
        super.onPause();
        onHide();
    }

    @Override
    public void onStop() {
        super.onStop();
        onExit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
        rootView = null;
        // onRelease runs before unbind, so subclasses can still reach their bound views inside it.
        onRelease();
        // Unbinding nulls the bound fields, so any access after this point sees null views.
        unbinder.unbind();
    }

    /** The view exists and has not been destroyed. */
    protected boolean isPageActive() {
        return rootView != null && !viewDestroyed;
    }

    protected boolean isPageDestroyed() {
        return viewDestroyed;
    }

    protected void showToast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showMessage(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    /** The manager this fragment shows its dialogs with. */
    protected FragmentManager obtainFragmentManager() {
        // The child manager ties dialogs to this fragment's lifecycle rather than to the
        // activity's.
        return getChildFragmentManager();
    }

    protected void onEnter() {
    }

    protected void onHide() {
    }

    protected void onExit() {
    }

    protected void onRelease() {
    }
}
