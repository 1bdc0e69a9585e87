/*
 * TextView that counts down by posting a Runnable to itself once a second. start resets the count
 * and runs the first tick at once, and cancel removes the pending tick.
 */
package com.pridatra.catchtoy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the seconds left, one step a second, and runs the given action at 0.
 */
public class CountDownView extends TextView {
    private int remaining;
    private Runnable onFinish;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The value is shown before it is decremented, so start(3, …) displays 3, 2, 1, 0 and
            // runs onFinish at 0, about 3 s after start.
            setText(String.valueOf(remaining));
            if (remaining <= 0) {
                onFinish.run();
                return;
            }
            remaining--;
            postDelayed(this, 1000);
        }
    };

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start(int seconds, Runnable onFinish) {
        // Cancelling first keeps two tick chains from running at once when start is called again.
        cancel();
        this.remaining = seconds;
        this.onFinish = onFinish;
        // The first tick runs synchronously, so the first number appears before start returns; a
        // count of 0 or less runs onFinish immediately.
        tick.run();
    }

    public void cancel() {
        removeCallbacks(tick);
    }
}
