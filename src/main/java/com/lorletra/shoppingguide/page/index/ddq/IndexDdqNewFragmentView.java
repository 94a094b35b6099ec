/*
 * Contract that IndexDdqNewFragment fulfils for its presenter: it exposes the host activity, a
 * fragment manager and the loading, error, tab-background, indicator and pager views the presenter
 * drives. It holds no logic of its own.
 */
package com.lorletra.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorletra.shoppingguide.ui.widget.HackyViewPager;
import com.lorletra.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqNewFragmentView {

    LinearLayout getLinearLoading();

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();

    /**
     * 获取当前的页面
     *
     * @return {@link Activity}
     */
    Activity getHostActivity();

    /**
     * The implementing fragment returns its child fragment manager here, not the activity's.
     */
    FragmentManager getSupportFragmentManager();

    RelativeLayout getRelativeTabBac();

    RecyclerIndicatorView getRecIndicator();

    HackyViewPager getViewpager();
}
