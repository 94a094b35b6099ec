/*
 * Interface the web-column presenter reads the page through: the column parameter, the web view
 * and the loading and error-reload widgets.
 */
package com.lorletra.shoppingguide.page.index.home;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lorletra.shoppingguide.page.index.home.view.ExtendedWebView;

/**
 * A web-column page of the home tab, as its presenter sees it.
 */
public interface HomeWebColumnView {

    Activity getHostActivity();

    SwipeToLoadLayout getSwipeToLoadLayout();

    ExtendedWebView getWebView();

    /**
     * Sent as the column parameter of the request for the page address.
     */
    String getColumnParam();

    LinearLayout getLinearLoading();

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();
}
