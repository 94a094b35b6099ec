/*
 * Views and values a category page hands to its presenter. BrandCategoryListPresenter uses the
 * host activity, the list, the swipe layout, the error layout and the reload button, and sends
 * getPageId as the brand query's cid.
 */
package com.lorletra.shoppingguide.page.brand;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lorletra.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * A brand category page, as its presenter sees it.
 */
public interface IBrandCategoryListFragment {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerList();

    int getPageId();

    String getPageName();

    String getParamStr1();

    String getParamStr2();

    String getPageFromStat();

    ImageView getBrandBackground();

    RecyclerView getBrandRecycler();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getErrorLayout();

    Button getErrorReloadButton();

    String getPageUrl();

    FrameLayout getRootLayout();
}
