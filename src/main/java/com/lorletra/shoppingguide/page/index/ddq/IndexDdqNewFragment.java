/*
 * Host page for the rush-buy rounds. It inflates a layout with a coordinator, an app bar, a tab
 * indicator, a pager and floating buttons, then hands the loading work to IndexDdqNewPresenterImpl
 * through the IndexDdqNewFragmentView getters. The coordinator, app bar and floating-button views
 * are kept in static fields so that IndexDdqNewListFragment pages can reach them without a
 * reference to this fragment. appBarOffset is also static: this fragment's listener writes it and
 * the list pages read it. Data loads once, when the fragment is both visible and prepared and the
 * pager still has no adapter.
 */
package com.lorletra.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1639.R;
import com.lorletra.shoppingguide.page.index.ddq.presenter.IndexDdqNewPresenter;
import com.lorletra.shoppingguide.page.index.ddq.presenter.IndexDdqNewPresenterImpl;
import com.lorletra.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.lorletra.shoppingguide.ui.widget.HackyViewPager;
import com.lorletra.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.lorletra.shoppingguide.util.common.LogUtil;
import com.lorletra.shoppingguide.util.stat.PageExposureUtil;

public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqNewFragmentView {


    /**
     * Static so child list pages can read them. They are set in createRootView and reset to null
     * in onDestroyView, so callers see null outside that window.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Latest vertical offset reported by the app bar listener: 0 when the bar is fully expanded
     * and negative as it collapses. Stays 0 until the first callback.
     */
    public static int appBarOffset = 0;
    private static LinearLayout floatBtnNum;
    private static RelativeLayout floatBtn;
    private static LinearLayout floatToTop;
    private IndexDdqNewPresenter presenter;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;

    private static TextView floatBtnNumCurrent;
    private static TextView floatBtnNumTotal;

    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }

    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatToTop() {
        return floatToTop;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * The tag string goes into the arguments under the key "tag".
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Returns false only for KEYCODE_BACK and true for every other key code. The event argument is
     * not examined.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
        }
        return true;
    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The float-button, coordinator and app bar views are looked up by hand because they are
        // static fields, which the generated binder does not set.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);

        floatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);


    }


    @Override
    protected void initView() {
        // Remember the app bar offset so the list pages can decide whether to expand it first
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                appBarOffset = i;
            }
        });
        // isPrepared must be true before lazyLoad runs, or lazyLoad's guard skips loading.
        // initView sets it and then calls lazyLoad so a page that is already visible loads at
        // once.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqNewPresenterImpl(this);
    }


    @Override
    public void onNewIntent(Intent intent) {

    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // Records a page exposure with an empty label for this host page each time it becomes
        // visible.
        PageExposureUtil.record(getContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewCreated) {
        }
    }

    @Override
    protected void lazyLoad() {
        // Both flags are needed: visibility alone can arrive before the views exist, and
        // preparation alone happens for pages the user has not opened.
        if (isVisibleToUser && isPrepared) {
            try {
                // An adapter on the pager means the presenter has already filled it, so becoming
                // visible again does not reload. A null pager also skips loading.
                if (viewpager != null && viewpager.getAdapter() == null) {
                    presenter.loadData();
                }
            } catch (Exception e) {
                // Failures while loading are only logged, so the page stays up without content.
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife-bound fields. The presenter is released right after, and then
        // the static views are cleared.
        ButterKnife.unbind(this);
        presenter.release();
        // The static views go with the view they belong to.
        coordinatorLayout = null;
        appBarLayout = null;
        floatBtn = null;
        floatBtnNum = floatToTop = null;
        floatBtnNumCurrent = floatBtnNumTotal = null;
    }


    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // Returns the child fragment manager, so fragments the presenter adds through it are
        // nested under this fragment.
        return getChildFragmentManager();
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public RelativeLayout getRelativeTabBac() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getRecIndicator() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewpager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

}
