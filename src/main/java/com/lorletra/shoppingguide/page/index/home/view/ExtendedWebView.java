/*
 * WebView that turns JavaScript on in its constructor, the one used when it is inflated from a
 * layout.
 */
package com.lorletra.shoppingguide.page.index.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of a web-column page, with JavaScript on.
 */
public class ExtendedWebView extends WebView {

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
