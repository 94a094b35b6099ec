/*
 * Shows one category's goods in a two-column grid on the home page and leaves the loading of
 * navigation, banner and goods to a presenter, which reaches the views through this class's
 * getters. newInstance stores the arguments; initView reads them, sets up the grid and the refresh
 * listener, and then marks the fragment prepared. lazyLoad starts loading only when the fragment
 * is both visible and prepared. Pull-to-refresh reloads only the goods list. Each time the page
 * becomes visible it records a click stat and page exposure. The floating-button and background
 * views come from static getters on IndexHomeNewFragment.
 */
package com.lorletra.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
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
import com.lorletra.shoppingguide.page.index.home.presenter.HomeCategoryPresenter;
import com.lorletra.shoppingguide.page.index.home.presenter.HomeCategoryPresenterImpl;
import com.lorletra.shoppingguide.ui.fragment.base.BaseFragment;
import com.lorletra.shoppingguide.ui.widget.GoodsListOrderByView;
import com.lorletra.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.lorletra.shoppingguide.util.common.LogUtil;
import com.lorletra.shoppingguide.util.net.NetSettingUtil;
import com.lorletra.shoppingguide.util.stat.PageExposureUtil;
import com.lorletra.shoppingguide.util.statistics.track.event.PageStatUtil;
import com.lorletra.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * 分类商品列表页 - MVP
 */
public class HomeCategoryNewFragment extends BaseFragment
    implements OnRefreshListener,
    com.bigkoo.convenientbanner.listener.OnItemClickListener,
    HomeCategoryView {

  /**
   * ButterKnife fills these fields in onCreateView and clears them in onDestroyView, so they are
   * null outside that window.
   */
  @Bind(R.id.swipe_target)
  BetterRecyclerView recyclerGoodsList;
  @Bind(R.id.swipeToLoadLayout)
  SwipeToLoadLayout mSwipeToLoadLayout;
  @Bind(R.id.order_view_today_category)
  GoodsListOrderByView orderView;
  @Bind(R.id.linear_net_error_reload)
  LinearLayout linearErrorReload;
  @Bind(R.id.tv_net_error_go_net_setting)
  TextView tvNetErrorGoNetSetting;
  @Bind(R.id.btn_net_error_reload)
  Button btnErrorReload;
  @Bind(R.id.content_layout)
  FrameLayout contentLayout;

  /**
   * These defaults of "" stay in place when an argument is missing or empty.
   */
  private String categoryId = "";
  private String categoryName = "";
  /**
   * The stat calls use pageIndex + 1 + "", which adds before it concatenates: pageIndex 0 becomes
   * "1", not "01".
   */
  private int pageIndex = 1;
  private String fromStat = "";
  private String statParam = "";

  IndexHomeNewFragment indexFragment = new IndexHomeNewFragment();

  // MVP
  private GridLayoutManager gridLayoutManager;
  /**
   * lazyLoad and onRefresh call the presenter directly, so initPresenter must have run before
   * either one.
   */
  private HomeCategoryPresenter presenter;


  /**
   * fragment 创建快捷方式
   */
  public static HomeCategoryNewFragment newInstance(String categoryName, int categoryId,
      int pageIndex, String fromStat) {
    Bundle args = new Bundle();
    // Appending "" turns a null name into the text "null" and the int id into a string such as
    // "5".
    args.putString("page_name", categoryName + "");
    args.putString("page_id", categoryId + "");
    args.putInt("page_index", pageIndex);
    args.putString("page_from_stat", fromStat);
    HomeCategoryNewFragment fragment = new HomeCategoryNewFragment();
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_home_category, container, false);
  }

  @Override
  protected void initView() {

    // 获取参数
    String categoryIdBundle = getArguments().getString("page_id");
    // A null or empty argument keeps the default "", so categoryId is not set to null here.
    if (!TextUtils.isEmpty(categoryIdBundle)) {
      categoryId = categoryIdBundle;
    }
    String categoryNameBundle = getArguments().getString("page_name");
    if (!TextUtils.isEmpty(categoryNameBundle)) {
      categoryName = categoryNameBundle;
    }
    // Falls back to 1 when the argument is absent.
    pageIndex = getArguments().getInt("page_index", 1);
    LogUtil.log("IndexTodayCategoryFragment-initEvents--categoryID-->" + categoryId);
    LogUtil.log("IndexTodayCategoryFragment-initEvents--categoryName-->" + categoryName);
    // from stat
    fromStat = getArguments().getString("page_from_stat", "");
    // Built with the one-based position, for example pageIndex 2 gives "3".
    statParam = PageStatUtil.buildStatParam(false, fromStat, pageIndex + 1 + "");

    recyclerGoodsList.setHasFixedSize(true);
    // The span count of 2 matches the TWO_COLUMN_GRID spacing added below.
    gridLayoutManager = new GridLayoutManager(getActivity(), 2);
    recyclerGoodsList.setLayoutManager(gridLayoutManager);
    SpaceItemDecoration decoration = new SpaceItemDecoration(
        getActivity().getApplicationContext(), SpaceItemDecoration.TWO_COLUMN_GRID, 0
    );
    recyclerGoodsList.addItemDecoration(decoration);

    mSwipeToLoadLayout.setOnRefreshListener(this);

    // Set only after the grid and listener are configured, so lazyLoad never loads into an
    // unconfigured list; if the page is not yet visible, this call does nothing.
    isPrepared = true;
    lazyLoad();

    // 商品列表 控制控件- 网络请求异常 - 跳转网络设置界面
    setNetErrorClickListener();
  }


  @Override
  public void initPresenter() {
    presenter = new HomeCategoryPresenterImpl(this);
  }

  @Override
  public void onNewIntent(Intent intent) {
  }

  public void setNetErrorClickListener() {
    /* 首页商品列表 - 跳转网络设置界面 */
    tvNetErrorGoNetSetting.setOnClickListener(view -> NetSettingUtil.openNetSetting
        (getActivity()));
  }


  @Override
  public void onItemClick(int index) {
  }

  @Override
  protected void lazyLoad() {
    // Both flags are required, so a hidden or not-yet-built page never triggers loading.
    if (isVisibleToUser && isPrepared) {
      // Reset to 1 first; on a repeat visit it is overwritten with the real scroll position.
      presenter.setPosition(1);
      // 首次加载, 当 List adapter 为 null
      if (recyclerGoodsList.getAdapter() == null) {
        presenter.loadNavigation();
        presenter.loadBanner();
        presenter.loadGoodsList(70002);
      } else {
        // On a later visit nothing is reloaded; the presenter is told the grid's first visible
        // item instead.
        presenter.setPosition(gridLayoutManager.findFirstVisibleItemPosition());
      }
    }
  }

  @Override
  protected void onVisible() {
    super.onVisible();

    if (categoryId
        == null) {
      // 获取参数
      categoryName = getArguments().getString("page_name");
      categoryId = getArguments().getString("page_id");
      pageIndex = getArguments().getInt("page_index", 1);

      // from stat
      fromStat = getArguments().getString("page_from_stat", "");
      statParam = PageStatUtil.buildStatParam(false, fromStat,
          pageIndex + 1 + "");
    }
    // 页面统计 - click
    PageStatUtil.recordEvent(getHostActivity().getApplicationContext(), "click",
        pageIndex + 1 + "", fromStat, "normal", null);
    PageExposureUtil.record(getContext(), categoryName);   // 页面曝光
    // Unlike the click stat, the exposure record passes the raw pageIndex without adding 1.
    PageExposureUtil.recordPageExposure(getContext(), pageIndex + "", "", categoryName, categoryId);
  }

  @Override
  protected void onInvisible() {
    super.onInvisible();

    if (isViewCreated) {
      //nothing
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The base class creates the root view, and binding happens only after that, because the
    // binder searches this returned view.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }


  @Override
  public Activity getHostActivity() {
    // mActivity is held by BaseFragment.
    return mActivity;
  }


  @Override
  public BetterRecyclerView getRecyclerView() {
    return recyclerGoodsList;
  }


  @Override
  public String getCategoryId() {
    return categoryId;
  }

  @Override
  public String getStatParam() {
    return statParam;
  }


  @Override
  public View getAllBacBanner() {
    // Calls the static getter rather than going through indexFragment, so every category page
    // shares the same views.
    return IndexHomeNewFragment.getAllBacBanner();
  }

  @Override
  public View getAllBacNor() {
    return IndexHomeNewFragment.getAllBacNor();
  }

  @Override
  public SwipeToLoadLayout getSwipeToLoadLayout() {
    return mSwipeToLoadLayout;
  }

  @Override
  public GridLayoutManager getLayoutManager() {
    return gridLayoutManager;
  }

  @Override
  public LinearLayout getDragFloatView() {
    return IndexHomeNewFragment.getDragFloatView();
  }

  @Override
  public RelativeLayout getFloatBtn() {
    return IndexHomeNewFragment.getFloatBtn();
  }

  @Override
  public LinearLayout getFloatBtnNumBase() {
    return IndexHomeNewFragment.getFloatBtnNumBase();
  }

  @Override
  public TextView getFloatBtnNumCurrent() {
    return IndexHomeNewFragment.getFloatBtnNumCurrent();
  }

  @Override
  public TextView getFloatBtnNumTotal() {
    return IndexHomeNewFragment.getFloatBtnNumTotal();
  }

  @Override
  public LinearLayout getFloatBtnToTop() {
    return IndexHomeNewFragment.getFloatBtnToTop();
  }


  @Override
  public LinearLayout getNetErrorLayout() {
    return linearErrorReload;
  }

  @Override
  public GoodsListOrderByView getOrderView() {
    return orderView;
  }

  @Override
  public Button getErrorReloadButton() {
    return btnErrorReload;
  }

  @Override
  public FrameLayout getContentLayout() {
    return contentLayout;
  }


  @Override
  public void onRefresh() {
    // 下拉刷新
    presenter.loadGoodsList(70001);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding after the base teardown sets all bound view fields to null.
    ButterKnife.unbind(this);
  }


}
