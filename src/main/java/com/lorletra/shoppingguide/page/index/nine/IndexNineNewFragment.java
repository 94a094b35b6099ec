/*
 * Shows one home-page tab built from a collapsing AppBar, a tab strip, a view pager, floating
 * buttons and loading or error panels, and hands those views to a presenter through the
 * view-interface getters. createRootView must run before initView, because initView uses the swipe
 * layout and AppBar that createRootView stores. The presenter from initPresenter must exist before
 * lazyLoad, onNewIntent, onRefresh or onDestroyView run. Several views sit in static fields shared
 * by every instance; they are filled during view creation and reset to null in onDestroyView. Tab
 * data is requested only when the fragment is visible and prepared and its pager has no adapter
 * yet.
 */
package com.lorletra.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1639.R;
import com.lorletra.shoppingguide.page.index.nine.presenter.NineNewPresenterImpl;
import com.lorletra.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.lorletra.shoppingguide.ui.widget.HackyViewPager;
import com.lorletra.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.lorletra.shoppingguide.util.common.DensityUtil;
import com.lorletra.shoppingguide.util.common.LogUtil;
import com.lorletra.shoppingguide.util.net.NetSettingUtil;
import com.lorletra.shoppingguide.util.stat.PageExposureUtil;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * 首页 九块九 Tab 内容
 */
public class IndexNineNewFragment extends BaseChildFragment
        implements View.OnClickListener,
        OnRefreshListener,
        NineNewView {

    @Bind ( R.id.recycler_nine_new_top_navigation )
    RecyclerView recyclerNineNewNavigation;

    /**
     * Static, so all instances share one reference: each new view creation overwrites it and
     * onDestroyView nulls it, and static callers must expect null between those points.
     */
    public static SwipeToLoadLayout swipeLayout;//下拉刷新 PTR 布局

    /**
     * Found by id in createRootView and given top padding equal to the status bar height.
     */
    private LinearLayout indexNineTopBase;

    //TabLayout
    //==========================================================================================
    @Bind ( R.id.tab )
    FrameLayout indicatorBase;
    /**
     * Not bound by id: initView finds it inside the indicator layout that it inflates into
     * indicatorBase.
     */
    private CustomTabLayout tabLayout;

    //ViewPager
    @Bind ( R.id.viewpager )
    HackyViewPager viewpager;
    //==========================================================================================

    //==========================================================================================
    @Bind ( R.id.linear_loading )
    LinearLayout linearLoading;
    //==========================================================================================

    @Bind ( R.id.linear_net_error_reload )
    LinearLayout linearErrorReload;
    @Bind ( R.id.tv_net_error_go_net_setting )
    TextView tvNetErrorGoNetSetting;
    @Bind ( R.id.btn_net_error_reload )
    Button btnErrorReload;

    /**
     * Last vertical offset reported by the AppBar listener: 0 when the AppBar is fully expanded
     * and negative as it collapses. It is not reset in onDestroyView.
     */
    public static int appBarOffset = 0;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;

    private NineNewPresenterImpl presenter;//Presenter

    /**
     * 页面打开参数传递
     */
    private String jumpUrl = "";//推送跳转页面
    /**
     * Set and cleared within one onNewIntent call, so it is false between calls.
     */
    private boolean hasPendingJump = false;//是否有待跳转页面

    //==========================================================================================

    private static RelativeLayout relativeFloatBtn;
    /**
     * Float button views stored statically in initView and read through the static getters below;
     * null before initView and after onDestroyView.
     */
    private static LinearLayout linearFloatBtnNum, linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent, tvFloatBtnNumTotal;

    //==========================================================================================

    public IndexNineNewFragment() {
    }

    /**
     * 创建 Fragment 实例对象
     *
     * @param tag Tag
     * @return 实例对象
     */
    public static IndexNineNewFragment newInstance(String tag) {

        // The tag travels in the argument bundle under the key "tag", which the framework keeps
        // when it re-creates the fragment.
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);

        IndexNineNewFragment indexNineNewFragment = new IndexNineNewFragment();

        indexNineNewFragment.setArguments(bundle);

        return indexNineNewFragment;
    }

    /**
     * 是否不是返回键
     *
     * @param keyCode KeyCode
     * @param event   KeyEvent
     * @return 不是返回键时为 true
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Only keyCode is compared and event is ignored; for example KEYCODE_BACK gives false and
        // any other code gives true.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    /**
     * Needs tvNetErrorGoNetSetting bound already; initView calls it as its last step.
     */
    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Order here: unbind nulls the @Bind fields, then the presenter is released, then the
        // static view fields are cleared so no static reference keeps the destroyed view tree
        // alive.
        super.onDestroyView();
        //解除 Fragment View 绑定
        ButterKnife.unbind(this);
        presenter.release();
        //静态引用随视图一起释放
        swipeLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
        relativeFloatBtn = null;
        linearFloatBtnNum = linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records one page exposure each time the tab is reported visible.
        PageExposureUtil.record(getContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewCreated) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout parameters and rootView is not
        // yet added to it.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);

        indexNineTopBase = (LinearLayout) rootView.findViewById(R.id.index_nine_top_base);
        int statusBarHeight = DensityUtil.getStatusBarHeight();
        // With a status bar of 72 px the padding is (0, 72, 0, 0), which pushes the top area below
        // the status bar.
        indexNineTopBase.setPadding(0, statusBarHeight, 0, 0);

        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);

        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);

        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void initView() {

        //Tab Indicator
        //==========================================================================================
        LayoutInflater mInflater = LayoutInflater.from(getActivity());

        // The indicator layout is inflated without attaching and then added, so the tab strip can
        // be looked up inside indicatorBase on the next line.
        indicatorBase.addView(mInflater.inflate(
                R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        //Tab Indicator 参数调整
        tabLayout.setTabTextSize(14f, 14f);//Text 字体大小
        tabLayout.setScrollOffset(5);//Tab 滚动 Offset
        //==========================================================================================

        //下拉刷新
        swipeLayout.setOnRefreshListener(this);// PTR 下拉刷新监听
        // Pull-to-refresh starts off; the AppBar offset listener below turns it on and off from
        // then on.
        swipeLayout.setRefreshEnabled(false);//去除 PTR 下拉刷新

        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);

        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {//监听 AppBar 偏移量
                appBarOffset = offset;
                // Refresh is allowed only while the AppBar is fully expanded. Offset 0 enables it,
                // while offset -120 after scrolling up disables it, so onRefresh can fire only
                // from the top.
                if (appBarOffset >= 0) {//未联动
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }
            }
        });

        //加载数据
        isPrepared = true;
        lazyLoad();

        bindNetSettingClick();
    }

    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its view and reaches the views through the
        // getters below.
        presenter = new NineNewPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");

        LogUtil.log("IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);

        // Both the "INTENT_FROM_TYPE" extra and the "intentBean" extra must be present; otherwise
        // the intent is ignored after logging.
        if (null != intentFromType && null != intentDataBean) {//推送跳转
            jumpUrl = intentDataBean.getUrl();
            hasPendingJump = true;
            LogUtil.log("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + jumpUrl);
            if(hasPendingJump){
                // The presenter handles the URL at once and the flag is cleared right after.
                presenter.handleJump(jumpUrl);
                hasPendingJump = false;
            }
        }
    }

    @Override
    protected void lazyLoad() {
        // The adapter check makes repeated calls request nothing once the pager has an adapter; an
        // exception from the request is caught and dropped.
        if (isVisibleToUser && isPrepared) {
            try {
                if (viewpager.getAdapter() == null) {
                    // Same argument the goods list activity passes on first load; onRefresh here
                    // calls presenter.refresh instead.
                    presenter.requestData(70002);//tab 数据
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public android.support.v4.app.FragmentManager getSupportManager() {
        // Child fragment manager, so fragments added through it are children of this fragment.
        return getChildFragmentManager();
    }

    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        // Returns the static field, which is null after onDestroyView.
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return swipeLayout;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public ViewPager getViewPager() {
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

    @Override
    public void onRefresh() {
        // Reached only while refresh is enabled, which the AppBar listener allows only at offset 0
        // or above.
        presenter.refresh();
    }

}
