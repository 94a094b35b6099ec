/*
 * Shows the home picked-goods page as a two-column staggered RecyclerView inside a pull-to-refresh
 * layout, and hands loading and scroll handling to a HomePickPresenter. initView reads the
 * arguments stored by newInstance, sets up the grid, marks the fragment prepared and calls
 * lazyLoad. lazyLoad loads data the first time the list has no adapter; after that it only reports
 * the scroll position. onVisible records page statistics and exposure, onNewIntent forwards a push
 * jump value, and onRefresh reloads through the presenter. The getters give the presenter this
 * fragment's bound views, and views owned by IndexHomeNewFragment through that class's static
 * methods.
 */
package com.lorletra.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1639.R;
import com.lorletra.shoppingguide.page.index.aindex.IndexActivity;
import com.lorletra.shoppingguide.page.index.home.presenter.HomePickPresenter;
import com.lorletra.shoppingguide.page.index.home.util.HomePickSpaceItemDecoration;
import com.lorletra.shoppingguide.ui.fragment.base.BaseFragment;
import com.lorletra.shoppingguide.util.common.LogUtil;
import com.lorletra.shoppingguide.util.net.NetSettingUtil;
import com.lorletra.shoppingguide.util.stat.PageExposureUtil;
import com.lorletra.shoppingguide.util.statistics.track.event.PageStatUtil;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * 首页精选
 */
public class HomePickNewFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener,
        OnRefreshListener,
        HomePickView
{

    private boolean isOtherBuyTimerStarted = false;
    /**
     * True while the page counts as shown: onVisible and lazyLoad set it, onInvisible clears it,
     * and it appears in the lifecycle log lines.
     */
    private boolean isShowTop = false;
    private boolean isPickLoaded = false;

    /**
     * Assigned in initPresenter and released in onDestroy; loadData, updatePosition and
     * handlePushJump all go through it.
     */
    private HomePickPresenter presenter;
    /**
     * Two-span vertical manager built in initView; lazyLoad reads its last visible positions, and
     * getLayoutManager hands it to the presenter.
     */
    private StaggeredGridLayoutManager layoutManager;

    /**
     * pageFromStat and pageStat start empty, so they are not null before the arguments are read.
     */
    private String pageId, pageName, pageFromStat = "", pageStat = "";
    private int pageIndex;

    //带参构造
    public static HomePickNewFragment newInstance(String pageName, String pageId, int pageIndex, String pageFromStat){
        // Stores the four values under the keys that initView and onVisible read back; the
        // fragment is built with the no-argument constructor, so only the Bundle carries them.
        Bundle bundle = new Bundle();
        bundle.putString("page_name", pageName);
        bundle.putString("page_id", pageId);
        bundle.putInt("page_index", pageIndex);
        bundle.putString("page_from_stat", pageFromStat);
        HomePickNewFragment fragment = new HomePickNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.fragment_home_pick, container, false);
    }

    @Override
    protected void initView(){
        pageName = getArguments().getString("page_name");
        pageId = getArguments().getString("page_id");
        // page_index defaults to 1 when absent. Statistics use pageIndex + 1, so index 0 is
        // reported as "1" and index 2 as "3".
        pageIndex = getArguments().getInt("page_index", 1);
        pageFromStat = getArguments().getString("page_from_stat", "");
        pageStat = PageStatUtil.buildStatParam(false, pageFromStat, (pageIndex + 1) + "");
        // If the event cannot be recorded, for example because getHostActivity returns null, the
        // exception is swallowed and view setup continues.
        try {
            PageStatUtil.recordEvent(getHostActivity().getApplicationContext(), "click", (pageIndex + 1) + "", pageFromStat, "normal", null);
        }catch (Exception e){
        }

        //RecyclerView
        recyclerNewsArrival.setHasFixedSize(true);
        //瀑布流网格布局（2列，纵向）
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerNewsArrival.setLayoutManager(layoutManager);

        //设置item边界
        recyclerNewsArrival.addItemDecoration(new HomePickSpaceItemDecoration(getActivity()
                .getApplicationContext(), 8));

        //可见可交互
        isPrepared = true;
        // isPrepared must be true before this call, because lazyLoad does nothing until both it
        // and the inherited isVisibleToUser are set.
        lazyLoad();

        // The refresh listener is attached after the first lazyLoad; from then on a pull gesture
        // calls onRefresh.
        mSwipeToLoadLayout.setOnRefreshListener(this);

        setNetErrorClickListener();
    }

    /**
     * 动态无网络点击监听
     */
    public void setNetErrorClickListener(){
        // Opens the system network settings from the error panel's text view; only this view gets
        // a listener in this method.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    public void initPresenter(){
        // Passes this fragment as the view, so the presenter can reach the getters below.
        presenter = new HomePickPresenter(this);
    }

    @Override
    public void onNewIntent(Intent intent){
        LogUtil.log("HomePickNewFragment----->" + intent);
        LogUtil.log("HomePickNewFragment---onNewIntent--push--intent-->" + intent);
        // Both the INTENT_FROM_TYPE extra and the serialized intentBean must be present, otherwise
        // the intent is only logged. The bean's url is stored in the static
        // HomePickPresenter.jumpValue before handlePushJump runs, and onRefresh later resets that
        // value to an empty string.
        String push_intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("HomePickNewFragment--onNewIntent-push-intent_from_type-->" + push_intent_from_type);
        //把push触发的相关参数传回presenter
        if (push_intent_from_type != null && intentDataBean != null) {
            int jumpType = intentDataBean.getType();
            String jumpValue = intentDataBean.getUrl();
            LogUtil.log("HomePickNewFragment--onNewIntent-push-jumpType-->" + jumpType);
            LogUtil.log("HomePickNewFragment--onNewIntent-push-jumpValue-->" + jumpValue);
            HomePickPresenter.jumpValue = jumpValue;
            presenter.handlePushJump(jumpValue);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base class's own teardown runs.
        presenter.release();
        super.onDestroy();
    }

    @Override
    protected void onVisible(){
        super.onVisible();
        LogUtil.log("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
        // Statistics are recorded only while the fragment has a host activity.
        if (mActivity != null) {
            isShowTop = true;
            // pageId stays null until the arguments are read, or when no page id was passed, so
            // this repeats the reads from initView whenever onVisible runs first.
            if (pageId == null) {
                pageName = getArguments().getString("page_name");
                pageId = getArguments().getString("page_id");
                pageIndex = getArguments().getInt("page_index", 1);
                pageFromStat = getArguments().getString("page_from_stat", "");
                pageStat = PageStatUtil.buildStatParam(false, pageFromStat, (pageIndex + 1) + "");
            }
            PageStatUtil.recordEvent(getHostActivity().getApplicationContext(), "click", (pageIndex + 1) + "", pageFromStat, "normal", null);
            // Exposure uses the raw pageIndex while the click event uses pageIndex + 1: for index
            // 0 the event sends "1" and the exposure sends "0".
            PageExposureUtil.record(getContext(), pageName);
            PageExposureUtil.recordPageExposure(getContext(), pageIndex + "", "", pageName, pageId);
        }
    }

    @Override
    protected void onInvisible(){
        LogUtil.log("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
        super.onInvisible();
        isShowTop = false;
        if (isViewCreated && mActivity != null) {
        }

    }

    @Override
    protected void lazyLoad(){
        // Runs only when the page is both visible and prepared, so the call at the end of initView
        // loads nothing while the page is hidden.
        if (isVisibleToUser) {
            if (isPrepared) {
                presenter.updatePosition(1);
                isOtherBuyTimerStarted = true;
                isPickLoaded = true;

                isShowTop = true;
                // No adapter means nothing has been loaded yet, so the presenter fetches data;
                // otherwise the list already exists and only the position is updated.
                if (recyclerNewsArrival.getAdapter() == null) {

                    presenter.loadData();
                } else {
                    // With two spans the array receives one last-visible position per column, and
                    // index 1 takes the second column's; for positions {9, 10}, 10 is reported.
                    int[] lastVisibles = new int[2];
                    presenter.updatePosition(layoutManager.findLastVisibleItemPositions(lastVisibles)[1]);
                }

            }
        }
    }

    @Override
    public Activity getHostActivity(){
        return mActivity;
    }

    /**
     * The page-change and item-click callbacks are left empty.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){

    }

    @Override
    public void onPageSelected(int position){

    }

    @Override
    public void onPageScrollStateChanged(int state){

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){

    }

    @Override
    public void onRefresh(){
        // Refreshes the parent home presenter, clears the push jump value left by onNewIntent and
        // reloads this list. It then asks the host to hide its top status bar and show its top
        // bar; the host must be an IndexActivity, or the cast fails.
        IndexHomeNewFragment.refreshPresenter();
        //清空push相关参数
        HomePickPresenter.jumpValue = "";
        presenter.loadData();


        IndexActivity indexActivity = (IndexActivity) getActivity();
        indexActivity.hideTopStatusBar();
        indexActivity.showTopBar();
    }

    @Override
    public LinearLayout getTabBar(){
        return tab_bar;
    }

    /**
     * Getters like this one forward to static methods of IndexHomeNewFragment, so they hand the
     * presenter views owned by that fragment, not by this one.
     */
    @Override
    public View getAllBacBanner(){
        return IndexHomeNewFragment.getAllBacBanner();
    }


    @Override
    public View getAllBacNor(){
        return IndexHomeNewFragment.getAllBacNor();
    }

    @Override
    public View getPickFixationBase1(){
        return IndexHomeNewFragment.getPickFixationBase1();
    }

    @Override
    public View getPickFixationBase2(){
        return IndexHomeNewFragment.getPickFixationBase2();
    }

    @Override
    public View getHomePickBac(){
        return vHomePickBac;
    }

    @Override
    public View getContentView(){
        return recyclerNewsArrival;
    }

    @Override
    public View getLineSnapTop(){
        return IndexHomeNewFragment.getLineSnapTop();
    }

    @Override
    public View getLineSnapBottom(){
        return IndexHomeNewFragment.getLineSnapBottom();
    }

    @Override
    public RecyclerView getRecyclerNewsArrival(){
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout(){
        return mSwipeToLoadLayout;
    }

    /**
     * Reads the static isCategoryOpen flag of IndexHomeNewFragment directly.
     */
    @Override
    public boolean isCategoryOpen(){
        return IndexHomeNewFragment.isCategoryOpen;
    }

    @Override
    public LinearLayout getDragFloatView(){
        return IndexHomeNewFragment.getDragFloatView();
    }

    @Override
    public RelativeLayout getFloatBtn(){
        return IndexHomeNewFragment.getFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNumBase(){
        return IndexHomeNewFragment.getFloatBtnNumBase();
    }

    @Override
    public TextView getFloatBtnNumCurrent(){
        return IndexHomeNewFragment.getFloatBtnNumCurrent();
    }

    @Override
    public TextView getFloatBtnNumTotal(){
        return IndexHomeNewFragment.getFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getFloatBtnToTop(){
        return IndexHomeNewFragment.getFloatBtnToTop();
    }

    @Override
    public RelativeLayout getRelativeTitleFind(){
        return relative_home_title_find;
    }

    @Override
    public TextView getTvTitleFind(){
        return tv_home_title_find;
    }


    @Override
    public View getViewTitleFind(){
        return v_home_title_find;
    }


    @Override
    public RelativeLayout getRelativeTitlePicked(){
        return relative_home_title_picked;
    }


    @Override
    public TextView getTvTitlePicked(){
        return tv_home_title_picked;
    }


    @Override
    public View getViewTitlePicked(){
        return v_home_title_picked;
    }

    @Override
    public StaggeredGridLayoutManager getLayoutManager(){
        return layoutManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Binds the fields on the view returned by the base class; the fields stay null until this
        // returns and become null again after onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Unbinding after the base teardown nulls every bound field, so the view getters above
        // return null from then on.
        ButterKnife.unbind(this);
    }

    @Bind(R.id.v_home_pick_bac)
    View vHomePickBac;

    @Bind(R.id.tab_bar)
    LinearLayout tab_bar;

    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;

    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;

    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.relative_home_title_find)
    RelativeLayout relative_home_title_find;

    @Bind(R.id.tv_home_title_find)
    TextView tv_home_title_find;

    @Bind(R.id.v_home_title_find)
    View v_home_title_find;

    @Bind(R.id.relative_home_title_picked)
    RelativeLayout relative_home_title_picked;

    @Bind(R.id.tv_home_title_picked)
    TextView tv_home_title_picked;

    @Bind(R.id.v_home_title_picked)
    View v_home_title_picked;

}
