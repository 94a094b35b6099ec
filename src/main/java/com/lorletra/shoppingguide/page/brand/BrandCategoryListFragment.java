/*
 * Shows one brand category tab. newInstance packs the page id, name, two string params, index,
 * background url and stat source into arguments. initView unpacks them, loads the background with
 * Glide and marks the view as prepared. lazyLoad starts the presenter and the first load only when
 * the fragment is visible, prepared and its list has no adapter yet, and a pull to refresh asks
 * the presenter for another load. Views are bound in onCreateView and unbound in onDestroyView,
 * and the getters let the presenter reach the views and the page values.
 */
package com.lorletra.shoppingguide.page.brand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app1639.R;
import com.lorletra.shoppingguide.page.brand.presenter.BrandCategoryListPresenter;
import com.lorletra.shoppingguide.page.brand.presenter.IBrandCategoryListPresenter;
import com.lorletra.shoppingguide.ui.fragment.base.BaseFragment;
import com.lorletra.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.lorletra.shoppingguide.util.common.LogUtil;
import com.lorletra.shoppingguide.util.net.NetSettingUtil;
import com.lorletra.shoppingguide.util.statistics.track.event.PageStatUtil;

public class BrandCategoryListFragment extends BaseFragment
		implements IBrandCategoryListFragment, OnRefreshListener, com.bigkoo.convenientbanner.listener.OnItemClickListener {

	private IBrandCategoryListPresenter presenter;

	@Bind(R.id.img_brand_bac)
	ImageView img_brand_bac;
	@Bind(R.id.recycler_brand_bac)
	RecyclerView recycler_brand_bac;
	/**
	 * 加载刷新布局
	 */
	@Bind(R.id.swipeToLoadLayout)
	SwipeToLoadLayout mSwipeToLoadLayout;
	@Bind(R.id.swipe_target)
	BetterRecyclerView recyclerList;
	/**
	 * 网络错误布局
	 */
	@Bind(R.id.linear_net_error_reload)
	LinearLayout linearErrorReload;
	@Bind(R.id.tv_net_error_go_net_setting)
	TextView tvNetErrorGoNetSetting;
	@Bind(R.id.btn_net_error_reload)
	Button btnErrorReload;
	@Bind(R.id.layout_root1)
	FrameLayout rootLayout;

	/**
	 * Static, so one value is shared by every instance: 1 after any instance resumes and 0 after
	 * any instance pauses, reflecting whichever ran last.
	 */
	public static int visibleFlag = 0;

	/**
	 * These are filled from arguments in initView, and onVisible reads the first five again while
	 * pageName is still null.
	 */
	private int pageId;
	private String pageName;
	private String paramStr1;
	private String paramStr2;
	private int pageIndex;
	private String pageFromStat;
	private String pageUrl;

	private int pendingCount = 0;

	/**
	 * 新建实例
	 */
	public static BrandCategoryListFragment newInstance(int pageId, String pageName, String paramStr1, String paramStr2, int pageIndex, String pageUrl, String pageFromStat) {
		// The two params and the stat source are stored with putSerializable but read back with
		// getString; that works because the stored values are Strings.
		Bundle args = new Bundle();
		args.putInt("page_id", pageId);
		args.putString("page_name", pageName);
		args.putSerializable("PAGE_STR_PARAM1", paramStr1);
		args.putSerializable("PAGE_STR_PARAM2", paramStr2);
		args.putInt("page_index", pageIndex);
		args.putSerializable("page_from_stat", pageFromStat);
		args.putString("page_url", pageUrl);
		BrandCategoryListFragment fragment = new BrandCategoryListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public void setNetErrorListener() {
		tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NetSettingUtil.openNetSetting(getActivity());
			}
		});
	}

	@Override
	protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_brand_list, container, false);
	}

	@Override
	protected void initView() {
		// Missing keys fall back to defaults: pageId becomes -1 and pageIndex becomes 1.
		pageId = getArguments().getInt("page_id", -1);
		pageName = getArguments().getString("page_name");
		pageIndex = getArguments().getInt("page_index", 1);
		paramStr1 = getArguments().getString("PAGE_STR_PARAM1");
		paramStr2 = getArguments().getString("PAGE_STR_PARAM2");
		// The stat param gets the one-based position as a string, pageIndex + 1: pageIndex 0 gives
		// "1", and a missing index, which defaults to 1, gives "2".
		pageFromStat = PageStatUtil.buildStatParam(false, getArguments().getString("page_from_stat"), (pageIndex + 1) + "");
		pageUrl = getArguments().getString("page_url");
		// 设置背景
		Glide.with(getActivity()).load(pageUrl).placeholder(R.drawable.icon_brand_item_bac1).into(img_brand_bac);
		// isPrepared has to be set before lazyLoad, which loads nothing unless both this flag and
		// isVisibleToUser are true; while the tab is not yet visible, this call does nothing.
		isPrepared = true;
		lazyLoad();
		// 设置监听器
		mSwipeToLoadLayout.setOnRefreshListener(this);
		// 设置网络报错事件
		setNetErrorListener();
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		// 不可见->可见
		if (isViewCreated) {
			LogUtil.log("BrandCategoryListFragment--onVisible--pageName-->" + pageName);
			// A null pageName is taken to mean the fields have not been filled, so the same keys
			// and defaults as initView are read again; pageFromStat and pageUrl are not touched
			// here.
			if (pageName == null) {
				pageId = getArguments().getInt("page_id", -1);
				pageName = getArguments().getString("page_name");
				paramStr1 = getArguments().getString("PAGE_STR_PARAM1");
				paramStr2 = getArguments().getString("PAGE_STR_PARAM2");
				pageIndex = getArguments().getInt("page_index", 1);
			}
		}
	}

	@Override
	protected void onInvisible() {
		super.onInvisible();
		// 可见->不可见
		if (isViewCreated) {
		}
	}

	/**
	 * 懒加载
	 */
	@Override
	protected void lazyLoad() {
		// A recycler without an adapter counts as never loaded: once the list has an adapter,
		// later calls skip both init and the first load. mActivity must also be non-null for the
		// load to start.
		LogUtil.log("BrandCategoryListFragment-lazyLoad-isVisible-->" + isVisibleToUser);
		// 可见-显示和准备好
		if (isVisibleToUser && isPrepared) {
			try {
				// 第一次加载该页面
				if (recyclerList.getAdapter() == null && mActivity != null) {
					// 获取数据，初始化视图展示
					presenter.init();
					// 加载品牌数据-分页
					presenter.loadData(70004);
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void initPresenter() {
		presenter = new BrandCategoryListPresenter(this);
	}

	@Override
	public void onNewIntent(Intent newIntent) {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onItemClick(int position) {
	}

	/***********************************************************************************************
	 *  刷新加载注册和回调
	 **********************************************************************************************/
	/**
	 * 刷新数据
	 */
	@Override
	public void onRefresh() {
		// Pull to refresh passes 70001 to loadData, unlike the 70004 that lazyLoad passes for the
		// first load.
		presenter.loadData(70001);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base class creates the view; the @Bind fields stay null until ButterKnife.bind runs
		// on it here, and they return to null when onDestroyView calls unbind.
		View viewTemp = super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.bind(this, viewTemp);
		return viewTemp;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Resets the static flag shared by all instances.
		visibleFlag = 0;
	}

	@Override
	public void onResume() {
		super.onResume();
		visibleFlag = 1;
	}

	@Override
	public Activity getHostActivity() {
		// The getters return fields as they stand, so view getters give null after onDestroyView
		// and page values stay unset before initView.
		return mActivity;
	}

	@Override
	public BetterRecyclerView getRecyclerList() {
		return recyclerList;
	}

	@Override
	public int getPageId() {
		return pageId;
	}

	@Override
	public String getPageName() {
		return pageName;
	}

	@Override
	public String getParamStr1() {
		return paramStr1;
	}

	@Override
	public String getParamStr2() {
		return paramStr2;
	}

	@Override
	public String getPageFromStat() {
		return pageFromStat;
	}


	@Override
	public ImageView getBrandBackground() {
		return img_brand_bac;
	}

	@Override
	public RecyclerView getBrandRecycler() {
		return recycler_brand_bac;
	}

	@Override
	public SwipeToLoadLayout getSwipeLayout() {
		return mSwipeToLoadLayout;
	}

	@Override
	public LinearLayout getErrorLayout() {
		return linearErrorReload;
	}

	@Override
	public Button getErrorReloadButton() {
		return btnErrorReload;
	}

	@Override
	public String getPageUrl() {
		return pageUrl;
	}

	@Override
	public FrameLayout getRootLayout() {
		return rootLayout;
	}

}
