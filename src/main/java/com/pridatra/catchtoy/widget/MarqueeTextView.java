/*
 * Single-line TextView that scrolls its text as a marquee and can rotate through a list of
 * strings. A self-reposting Runnable shows the next string every textStillTime ms. showText,
 * setTextArrays and detaching from the window all remove that Runnable first, so only one rotation
 * chain runs at a time. setImgHeight resizes the left compound drawable in place.
 */
package com.pridatra.catchtoy.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * A one-line scrolling text. It shows one text, or cycles a list of texts, each held for
 * textStillTime ms. The leading icon, if any, is scaled to the height set by setImgHeight.
 */
public class MarqueeTextView extends TextView {
    /**
     * This is the delay between texts in milliseconds; a new value applies from the next step.
     */
    private long textStillTime = 3000;
    private List<String> texts;
    /**
     * The index grows without reset while cycling, and the modulo in the runnable maps it onto the
     * list.
     */
    private int index;

    private final Runnable nextText = new Runnable() {
        @Override
        public void run() {
            // The list may be refilled in place by its owner, so its size is read each time.
            if (texts == null || texts.isEmpty()) {
                return;
            }
            // Example: with 3 texts, index values 0, 1, 2, 3 show texts 0, 1, 2, 0.
            setText(texts.get(index % texts.size()));
            index++;
            postDelayed(this, textStillTime);
        }
    };

    public MarqueeTextView(Context context) {
        super(context);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
        // Marquee runs only on a selected (or focused) view.
        setSelected(true);
    }

    /** Shows this text and stops cycling. */
    public void showText(String text) {
        removeCallbacks(nextText);
        texts = null;
        setText(text);
    }

    /** Cycles through the texts, starting with the first; an empty list keeps the current text. */
    public void setTextArrays(List<String> texts) {
        removeCallbacks(nextText);
        this.texts = texts;
        index = 0;
        // post queues the first step rather than running it now; on a view not yet attached, it
        // waits until attachment.
        post(nextText);
    }

    public void setTextStillTime(long textStillTime) {
        this.textStillTime = textStillTime;
    }

    /** Scales the left icon to this height, keeping its aspect ratio. */
    public void setImgHeight(int height) {
        Drawable[] drawables = getCompoundDrawables();
        // Index 0 is the left drawable; indices 1 to 3 are top, right and bottom.
        Drawable icon = drawables[0];
        if (icon == null || height <= 0) {
            return;
        }
        // The width keeps the aspect ratio, falling back to a square when the intrinsic height is
        // unknown. Example: a 40×20 icon at height 30 gets width 40 * 30 / 20 = 60.
        int width = icon.getIntrinsicHeight() > 0
                ? icon.getIntrinsicWidth() * height / icon.getIntrinsicHeight() : height;
        icon.setBounds(0, 0, width, height);
        // setCompoundDrawables uses the bounds just set, whereas the WithIntrinsicBounds variant
        // would reset them.
        setCompoundDrawables(icon, drawables[1], drawables[2], drawables[3]);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the rotation so the pending runnable does not keep reposting after the view leaves
        // the window.
        removeCallbacks(nextText);
        super.onDetachedFromWindow();
    }
}
