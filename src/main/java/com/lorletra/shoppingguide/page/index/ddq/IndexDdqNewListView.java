/*
 * Contract between IndexDdqNewListFragment and its presenter. It exposes the goods list and its
 * layout manager, the round bean, empty-state texts, the swipe container, loading and error views,
 * and the float buttons, coordinator and app bar that belong to the parent page. It holds no logic
 * of its own.
 */
package com.lorletra.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lorletra.shoppingguide.model.RushBuyRoundBean;
import com.lorletra.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface IndexDdqNewListView {

    /**
     * 获取RecyclerView
     *
     * @return {@link BetterRecyclerView}
     */
    BetterRecyclerView getRecyclerGoodsList();

    /**
     * The round this page lists, taken from the fragment arguments.
     */
    RushBuyRoundBean getRoundBean();

    /**
     * Empty-state texts for the presenter. The implementing fragment returns null for all three.
     */
    String getEmptyHint();

    String getEmptyTip();

    String getEmptyButtonText();


    SwipeToLoadLayout getSwipeToLoadLayout();

    /**
     * The same manager the fragment installed on the list, so the visible positions read from it
     * match what the user sees.
     */
    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBase();

    /**
     * These five views belong to the parent fragment, not the list page. The implementation reads
     * them from the parent's static fields, so they can be null when the parent's view is not
     * alive.
     */
    RelativeLayout getFloatBtn();

    LinearLayout getFloatBtnNum();

    LinearLayout getFloatToTop();

    CoordinatorLayout getCoordinatorLayout();

    AppBarLayout getAppBarLayout();

    LinearLayout getLinearErrorReload();

    LinearLayout getLinearLoading();

    Button getBtnErrorReload();

    /**
     * 获取当前的页面
     *
     * @return {@link Activity}
     */
    Activity getHostActivity();
}
