/*
 * Interface the pick presenter reads the page through: the picked-goods list with its staggered
 * layout manager and swipe layout, the float counter and to-top button, and the title, snap-line
 * and background views around them.
 */
package com.lorletra.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The pick page of the home tab, as its presenter sees it.
 */
public interface HomePickView {

    Activity getHostActivity();

    LinearLayout getTabBar();

    View getAllBacBanner();

    View getAllBacNor();

    View getPickFixationBase1();

    View getPickFixationBase2();

    /**
     * The presenter finds the net-error layout, by id, among the children of this view's parent.
     */
    View getHomePickBac();

    View getContentView();

    View getLineSnapTop();

    View getLineSnapBottom();

    RecyclerView getRecyclerNewsArrival();

    SwipeToLoadLayout getSwipeToLoadLayout();

    boolean isCategoryOpen();

    LinearLayout getDragFloatView();

    /**
     * May return null; the presenter then skips the float counter update.
     */
    RelativeLayout getFloatBtn();

    LinearLayout getFloatBtnNumBase();

    TextView getFloatBtnNumCurrent();

    TextView getFloatBtnNumTotal();

    LinearLayout getFloatBtnToTop();

    RelativeLayout getRelativeTitleFind();

    TextView getTvTitleFind();

    View getViewTitleFind();

    RelativeLayout getRelativeTitlePicked();

    TextView getTvTitlePicked();

    View getViewTitlePicked();

    StaggeredGridLayoutManager getLayoutManager();
}
