/*
 * Hosts the brand page: it supplies the layout id, builds a BrandPresenter with itself as the
 * view, and hands its views to that presenter through the IBrandActivity getters. onCreate finds
 * the pager and floating-button views by id and stretches the header for the status bar. initViews
 * inflates the tab strip, reads the title extra and only then starts the presenter. Back taps
 * finish the activity, and taps on the network-error text open the system network settings.
 */
package com.lorletra.shoppingguide.page.brand;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app1639.R;
import com.lorletra.shoppingguide.page.brand.presenter.IBrandPresenter;
import com.lorletra.shoppingguide.ui.activity.base.BaseFgActivity;
import com.lorletra.shoppingguide.ui.widget.HackyViewPager;
import com.lorletra.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.lorletra.shoppingguide.util.common.DensityUtil;
import com.lorletra.shoppingguide.util.net.NetSettingUtil;
import com.lorletra.shoppingguide.util.stat.PageExposureUtil;
import com.lorletra.shoppingguide.util.titlebar.TitleBarUtil;

public class BrandActivity extends BaseFgActivity implements IBrandActivity {

	@Bind(R.id.ll_title_bar)
	LinearLayout llTitleBar;
	@Bind(R.id.linear_loading)
	LinearLayout linearLoading;
	@Bind(R.id.linear_net_error_reload)
	LinearLayout linearErrorReload;
	@Bind(R.id.tv_net_error_go_net_setting)
	TextView tvNetErrorGoNetSetting;
	@Bind(R.id.btn_net_error_reload)
	Button btnErrorReload;

	@Bind(R.id.linear_left_back)
	LinearLayout linear_left_back;
	@Bind(R.id.tv_title)
	TextView tv_title;
	@Bind(R.id.linear_brand_top_base)
	LinearLayout linear_brand_top_base;
	@Bind(R.id.tab)
	FrameLayout tab;
	@Bind(R.id.img_top_bar)
	ImageView img_top_bar;
	/**
	 * Null until initViews inflates the tab strip into the tab container and looks this layout up
	 * inside it.
	 */
	private CustomTabLayout tabLayout;
	public HackyViewPager viewPager;

	private TextView textCurrentNum;
	private TextView textTotalNum;
	private LinearLayout linearFloatBtnNum;
	private LinearLayout linearFloatBtnToTop;
	private RelativeLayout relativeFloatBtn;

	private IBrandPresenter presenter;
	private String title = "Title";

	public void setNetErrorListener() {
		tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NetSettingUtil.openNetSetting(BrandActivity.this);
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_brand;
	}

	@Override
	public void initPresenter() {
		presenter = new com.lorletra.shoppingguide.page.brand.presenter.BrandPresenter(this);
	}

	public void goBack() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Looked up by id rather than bound; findViewById returns null for an id absent from the
		// current layout, and each cast assumes the view at that id has the named type.
		viewPager = (HackyViewPager) findViewById(R.id.viewpager);
		// 子类初始化部分控件
		textCurrentNum = (TextView) findViewById(R.id.tv_float_btn_num_current);
		textTotalNum = (TextView) findViewById(R.id.tv_float_btn_num_total);
		linearFloatBtnNum = (LinearLayout) findViewById(R.id.linear_float_btn_num);
		linearFloatBtnToTop = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
		relativeFloatBtn = (RelativeLayout) findViewById(R.id.relative_float_btn);
		// 设置状态栏、透明底层导航栏样式
		TitleBarUtil.setTitleBar(this, llTitleBar, true);
		// 透明状态栏、透明底层导航栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On API 21 and above, the header container and its background image each grow by the
			// status bar height, so the header keeps its laid-out height below the status bar; a
			// 200-pixel header with a 60-pixel status bar becomes 260.
			int statusHeight = DensityUtil.getStatusBarHeight();
			// 顶部图片布局
			RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) linear_brand_top_base.getLayoutParams();
			// The height is added to rather than replaced, so this step relies on the layout
			// giving these views a fixed pixel height instead of a MATCH_PARENT or WRAP_CONTENT
			// constant.
			topLayoutParams.height += statusHeight;
			linear_brand_top_base.setLayoutParams(topLayoutParams);
			// 顶部背景图
			RelativeLayout.LayoutParams topBarParams = (RelativeLayout.LayoutParams) img_top_bar.getLayoutParams();
			topBarParams.height += statusHeight;
			img_top_bar.setLayoutParams(topBarParams);
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		// 初始化子控件
		View topBarView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_indicator_custom_tab_snap_up, tab, false);
		tab.addView(topBarView);
		tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
		tabLayout.setTabTextSize(15.0F, 15.0F);
		// tabLayout is assigned above, before presenter.init below, so getTabLayout already
		// returns the inflated strip when the presenter starts; getStringExtra gives null when the
		// intent lacks the title extra.
		title = intent.getStringExtra("intent_title");
		// 显示数据
		presenter.init();
		// 事件处理
		linear_left_back.setOnClickListener(this);
		// 网络错误事件
		setNetErrorListener();
	}

	@Override
	protected void bindEvents() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records an exposure on every resume, including returns from other screens, not only on
		// first display.
		PageExposureUtil.record(this.getApplicationContext(), "");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 单击
	 */
	@Override
	public void onClick(View v) {
		// Only the back container is registered with this listener, in initViews; any other id
		// falls through and does nothing.
		switch (v.getId()) {
			case R.id.linear_left_back:
				goBack();
				break;
			default:
				break;
		}
	}

	@Override
	public BaseFgActivity getBaseActivity() {
		return this;
	}

	/**
	 * These getters hand the presenter the views it drives; the bound views, the tab layout from
	 * initViews and the pager from onCreate are each null until their step has run.
	 */
	@Override
	public LinearLayout getLoadingLayout() {
		return linearLoading;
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
	public CustomTabLayout getTabLayout() {
		return tabLayout;
	}

	@Override
	public HackyViewPager getViewPager() {
		return viewPager;
	}

	@Override
	public TextView getTitleView() {
		return tv_title;
	}

	@Override
	public ImageView getTopBarImage() {
		return img_top_bar;
	}

}
