/*
 * WebView subclass with only the constructor a layout uses to inflate it, so it has no code-only
 * constructor.
 */
package com.pridatra.catchtoy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView that WebActivity shows its page in.
 */
public class WebContainer extends WebView {

    public WebContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
