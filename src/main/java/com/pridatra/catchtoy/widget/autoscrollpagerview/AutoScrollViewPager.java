/*
 * Advances a ViewPager on a timer. scrollTask moves one page forward and reposts itself interval
 * ms later, forming a chain that startAutoScroll begins and onDetachedFromWindow ends. Separately,
 * setAutoScrollDurationFactor swaps in a scroller that stretches or shortens every smooth page
 * change.
 */
package com.pridatra.catchtoy.widget.autoscrollpagerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pridatra.catchtoy.util.AppLogger;

import java.lang.reflect.Field;

/**
 * A ViewPager that moves to the next page every interval ms, wrapping to the first page, with an
 * optionally slowed page-change animation.
 */
public class AutoScrollViewPager extends ViewPager {
    private static final String TAG = "AutoScrollViewPager";

    /**
     * Read each time the task is posted, so a new value applies from the next post onward.
     */
    private long interval = 3000;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            // With no adapter or a single page there is nothing to move to, but the task still
            // reposts. Example: with 3 pages at item 2, next is 3, which wraps to 0.
            if (count > 1) {
                int next = getCurrentItem() + 1;
                setCurrentItem(next >= count ? 0 : next, true);
            }
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Replaces ViewPager's private scroller with one whose durations are multiplied by factor.
     */
    public void setAutoScrollDurationFactor(double factor) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new DurationScroller(getContext(), factor));
        } catch (Exception e) {
            // On failure the pager keeps its own scroller and default durations.
            AppLogger.logError(TAG, "cannot set the scroller: " + e);
        }
    }

    public void startAutoScroll() {
        // Dropping any pending post first keeps repeated calls from running two chains at once.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, interval);
    }

    private void stopAutoScroll() {
        removeCallbacks(scrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nothing shown here restarts the chain on reattach, so startAutoScroll must be called
        // again.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    private static class DurationScroller extends Scroller {
        private final double factor;

        DurationScroller(Context context, double factor) {
            super(context);
            this.factor = factor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Example: factor 2 turns a 600 ms scroll into 1200 ms; the cast truncates any
            // fraction.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
