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
import com.lorletra.shoppingguide.util.log.LogUtil;
import com.lorletra.shoppingguide.util.net.NetSettingUtil;
import com.lorletra.shoppingguide.util.stat.PageExposureUtil;
import com.lorletra.shoppingguide.util.stat.page.event.PageStatUtil;
import com.lorletra.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * 分类商品列表页 - MVP
 */
public class HomeCategoryNewFragment extends BaseFragment
    implements OnRefreshListener,
    com.bigkoo.convenientbanner.listener.a_2,
    HomeCategoryView {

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

  private String categoryId = "";
  private String categoryName = "";
  private int pageIndex = 1;
  private String fromStat = "";
  private String statParam = "";

  IndexHomeNewFragment indexFragment = new IndexHomeNewFragment();

  // MVP
  private GridLayoutManager gridLayoutManager;
  private HomeCategoryPresenter presenter;


  /**
   * fragment 创建快捷方式
   */
  public static HomeCategoryNewFragment newInstance(String categoryName, int categoryId,
      int pageIndex, String fromStat) {
    Bundle args = new Bundle();
    args.putString("page_name", categoryName + "");
    args.putString("page_id", categoryId + "");
    args.putInt("page_index", pageIndex);
    args.putString("page_from_stat", fromStat);
    HomeCategoryNewFragment fragment = new HomeCategoryNewFragment();
    fragment.g(args);
    return fragment;
  }


  @Override
  protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View mRoot = inflater.inflate(R.layout.fragment_home_category, container, false);
    mRootView = mRoot;
  }

  @Override
  protected void initEvents() {

    // 获取参数
    String categoryIdBundle = T_().getString("page_id");
    if (!TextUtils.isEmpty(categoryIdBundle)) {
      categoryId = categoryIdBundle;
    }
    String categoryNameBundle = T_().getString("page_name");
    if (!TextUtils.isEmpty(categoryNameBundle)) {
      categoryName = categoryNameBundle;
    }
    pageIndex = T_().getInt("page_index", 1);
    LogUtil.print("IndexTodayCategoryFragment-initEvents--categoryID-->" + categoryId);
    LogUtil.print("IndexTodayCategoryFragment-initEvents--categoryName-->" + categoryName);
    // from stat
    fromStat = T_().getString("page_from_stat", "");
    statParam = PageStatUtil.buildStatParam(false, fromStat, pageIndex + 1 + "");

    recyclerGoodsList.setHasFixedSize(true);
    gridLayoutManager = new GridLayoutManager(p(), 2);
    recyclerGoodsList.setLayoutManager(gridLayoutManager);
    SpaceItemDecoration decoration = new SpaceItemDecoration(
        p().getApplicationContext(), 10024, 0
    );
    recyclerGoodsList.a(decoration);

    mSwipeToLoadLayout.setOnRefreshListener(this);

    isPrepared = true;
    loadDataIfReady();

    // 商品列表 控制控件- 网络请求异常 - 跳转网络设置界面
    setNetErrorClickListener();
  }


  @Override
  public void createPresenter() {
    presenter = new HomeCategoryPresenterImpl(this);
  }

  @Override
  public void handleIntent(Intent intent) {
  }

  public void setNetErrorClickListener() {
    /* 首页商品列表 - 跳转网络设置界面 */
    tvNetErrorGoNetSetting.setOnClickListener(view -> NetSettingUtil.openNetSetting
        (p()));
  }


  @Override
  public void a(int index) {
  }

  @Override
  protected void loadDataIfReady() {
    if (isUserVisible && isPrepared) {
      presenter.setPosition(1);
      // 首次加载, 当 List adapter 为 null
      if (recyclerGoodsList.getAdapter() == null) {
        presenter.loadNavigation();
        presenter.loadBanner();
        presenter.loadGoodsList(70002);
      } else {
        presenter.setPosition(gridLayoutManager.p());
      }
    }
  }

  @Override
  protected void loadPageData() {
    super.loadPageData();

    if (categoryId
        == null) {
      // 获取参数
      categoryName = T_().getString("page_name");
      categoryId = T_().getString("page_id");
      pageIndex = T_().getInt("page_index", 1);

      // from stat
      fromStat = T_().getString("page_from_stat", "");
      statParam = PageStatUtil.buildStatParam(false, fromStat,
          pageIndex + 1 + "");
    }
    // 页面统计 - click
    PageStatUtil.recordEvent(getHostActivity().getApplicationContext(), "click",
        pageIndex + 1 + "", fromStat, "normal", null);
    PageExposureUtil.recordPageView(aA_(), categoryName);   // 页面曝光
    PageExposureUtil.recordPageDetail(aA_(), pageIndex + "", "", categoryName, categoryId);
  }

  @Override
  protected void onPageShow() {
    super.onPageShow();

    if (isPageShown) {
      //nothing
    }
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.a(inflater, container, savedInstanceState);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void b(Bundle savedInstanceState) {
    super.b(savedInstanceState);
  }


  @Override
  public Activity getHostActivity() {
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
  public View getBannerView() {
    View v = IndexHomeNewFragment.getBannerView();
    return v;
  }

  @Override
  public View getTabView() {
    View v = IndexHomeNewFragment.getTabView();
    return v;
  }

  @Override
  public SwipeToLoadLayout getHeaderLayout() {
    return mSwipeToLoadLayout;
  }

  @Override
  public GridLayoutManager getLayoutManager() {
    return gridLayoutManager;
  }

  @Override
  public LinearLayout getTitleLayout() {
    LinearLayout v = IndexHomeNewFragment.getTitleLayout();
    return v;
  }

  @Override
  public RelativeLayout getToolbarLayout() {
    RelativeLayout v = IndexHomeNewFragment.getToolbarLayout();
    return v;
  }

  @Override
  public LinearLayout getMenuLayout() {
    LinearLayout v = IndexHomeNewFragment.getMenuLayout();
    return v;
  }

  @Override
  public TextView getTitleText() {
    TextView v = IndexHomeNewFragment.getTitleText();
    return v;
  }

  @Override
  public TextView getSubtitleText() {
    TextView v = IndexHomeNewFragment.getSubtitleText();
    return v;
  }

  @Override
  public LinearLayout getSearchLayout() {
    LinearLayout l = IndexHomeNewFragment.getSearchLayout();
    return l;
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
  public void C_() {
    super.C_();
  }

  @Override
  public void B_() {
    super.B_();
  }

  @Override
  public void i() {
    super.i();
    ButterKnife.unbind(this);
  }


}
