/*
 * Interface the 9.9 tab presenter reads the tab through: the fragment manager for the pages, the
 * pager and tab strip, the navigation list, the app bar and indicator, the swipe layout and the
 * loading and error-reload widgets.
 */
package com.lorletra.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lorletra.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * The 9.9 tab, as its presenter sees it.
 */
public interface NineNewView {

    Activity getHostActivity();

    FragmentManager getSupportManager();

    RecyclerView getNavigationRecycler();

    AppBarLayout getAppBarLayout();

    FrameLayout getIndicatorBase();

    SwipeToLoadLayout getSwipeLayout();

    CustomTabLayout getTabLayout();

    LinearLayout getLinearLoading();

    ViewPager getViewPager();

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();
}
