/*
 * Interface the home-tab presenter reads the tab through: the pager and tab strip for the pages,
 * the search, sign-in, message, strategy and float-ad widgets, and the error-reload layout.
 */
package com.lorletra.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.lorletra.shoppingguide.ui.widget.HackyViewPager;
import com.lorletra.shoppingguide.ui.widget.MyGridView;
import com.lorletra.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * The home tab, as its presenter sees it.
 */
public interface IndexHomeView {

    TextView getSearchRecommendView();

    RelativeLayout getSignBaseView();

    LinearLayout getNotSignBaseLayout();

    LinearLayout getSignedBaseLayout();

    View getPlaceholderView();

    View getMsgPointView();

    LinearLayout getStrategyBaseLayout();

    LinearLayout getStrategyButtonLayout();

    Activity getHostActivity();

    /**
     * Its child fragment manager holds the tab pages.
     */
    Fragment getFragment();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    MyGridView getCategoryGridView();

    /**
     * Must contain the button with id btn_net_error_reload, which the presenter wires to load the
     * tabs again.
     */
    LinearLayout getErrorReloadLayout();

    LinearLayout getFloatBaseLayout();

    LinearLayout getFloatCloseLayout();

    SuperDraweeView getFloatImageView();
}
