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
 * A category page of the home tab, as its presenter sees it. The toolbar, title, subtitle and search getters give the float button, its position, its total and its to-top button.
 */
public interface HomeCategoryView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    String getCategoryId();

    String getStatParam();

    View getBannerView();

    View getTabView();

    SwipeToLoadLayout getHeaderLayout();

    GridLayoutManager getLayoutManager();

    LinearLayout getTitleLayout();

    RelativeLayout getToolbarLayout();

    LinearLayout getMenuLayout();

    TextView getTitleText();

    TextView getSubtitleText();

    LinearLayout getSearchLayout();

    LinearLayout getNetErrorLayout();

    GoodsListOrderByView getOrderView();

    Button getErrorReloadButton();

    FrameLayout getContentLayout();
}
