/*
 * Interface the category presenter reads the page through: the category id, which goes into every
 * request as cid, and the widgets it drives, from the goods list and swipe layout to the float
 * counter, the order view and the net-error layout.
 */
package com.lorletra.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lorletra.shoppingguide.ui.widget.GoodsListOrderByView;
import com.lorletra.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * A category page of the home tab, as its presenter sees it.
 */
public interface HomeCategoryView {

    Activity getHostActivity();

    /**
     * May return null once the page's views are gone; the presenter checks this to drop late
     * responses.
     */
    BetterRecyclerView getRecyclerView();

    String getCategoryId();

    String getStatParam();

    View getAllBacBanner();

    View getAllBacNor();

    SwipeToLoadLayout getSwipeToLoadLayout();

    GridLayoutManager getLayoutManager();

    LinearLayout getDragFloatView();

    RelativeLayout getFloatBtn();

    LinearLayout getFloatBtnNumBase();

    TextView getFloatBtnNumCurrent();

    TextView getFloatBtnNumTotal();

    LinearLayout getFloatBtnToTop();

    LinearLayout getNetErrorLayout();

    GoodsListOrderByView getOrderView();

    Button getErrorReloadButton();

    FrameLayout getContentLayout();
}
