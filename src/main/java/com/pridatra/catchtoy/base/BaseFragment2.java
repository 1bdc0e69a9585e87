/*
 * Turns ViewPager visibility hints and lifecycle calls into page hooks for subclasses.
 * setUserVisibleHint handles tab switches once the fragment is resumed, while onResume and onPause
 * cover the page coming and going with its activity. Both routes call onFragmentShow and share
 * shownOnce, so onFirstShow runs once per instance, and later shows from a tab switch call
 * refreshData instead. The paused flag links each onPause to the next onResume, so
 * onResumeAfterPause fires only after a real pause. Subclasses override only the empty hooks they
 * need.
 */
package com.pridatra.catchtoy.base;

/**
 * A tab page of a ViewPager. The user-visible hint and the lifecycle drive the hooks below:
 * onFirstShow the first time the page is shown, refreshData when it is shown again later,
 * unregisterListener on pause and onResumeAfterPause on the resume that follows.
 */
public abstract class BaseFragment2 extends BaseFragment {
    /**
     * Set by the first show, from either onResume or show(), and never reset.
     */
    private boolean shownOnce;
    private boolean paused;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume the page is shown by onResume instead.
        if (!isResumed()) {
            return;
        }
        if (isVisibleToUser) {
            show();
        } else {
            onFragmentHide();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        onFragmentStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        onFragmentStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared here so that a second onResume with no onPause in between does not call
        // onResumeAfterPause again.
        if (paused) {
            paused = false;
            onResumeAfterPause();
        }
        if (getUserVisibleHint()) {
            onFragmentShow();
            if (!shownOnce) {
                shownOnce = true;
                onFirstShow();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        unregisterListener();
        // Only a page the user was looking at gets onFragmentHide, matching the visibility check
        // in onResume.
        if (getUserVisibleHint()) {
            onFragmentHide();
        }
    }

    private void show() {
        onFragmentShow();
        if (shownOnce) {
            refreshData();
        } else {
            shownOnce = true;
            onFirstShow();
        }
    }

    protected void onFragmentStart() {
    }

    protected void onFragmentStop() {
    }

    protected void onFragmentShow() {
    }

    protected void onFragmentHide() {
    }

    protected void onFirstShow() {
    }

    protected void refreshData() {
    }

    protected void onResumeAfterPause() {
    }

    protected void unregisterListener() {
    }

    protected void onPreLoad() {
    }

    protected void onPostLoad() {
    }

    protected void onErrorRetry() {
    }

    protected void onEmptyClick() {
    }
}
