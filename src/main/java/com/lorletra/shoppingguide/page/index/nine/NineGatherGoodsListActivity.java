/*
 * Shows a titled goods list with pull-to-refresh, floating buttons and loading or error panels,
 * and passes those views to a presenter through the view-interface getters. initData, initViews
 * and loadData are hooks of the base activity, which also declares intent and pageTag. initData
 * derives the page tag, initViews wires the title, refresh, back and settings clicks, and loadData
 * starts the first request. onRefresh sends a different request code to the same presenter.
 */
package com.lorletra.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1639.R;
import com.lorletra.shoppingguide.page.index.nine.presenter.NineGatherPresenter;
import com.lorletra.shoppingguide.page.index.nine.presenter.NineGatherPresenterImpl;
import com.lorletra.shoppingguide.ui.activity.base.BaseActivity;
import com.lorletra.shoppingguide.util.net.NetSettingUtil;
import com.lorletra.shoppingguide.util.titlebar.TitleBarUtil;

/**
 * @desc : 九块九聚合页-商品列表
 */
public class NineGatherGoodsListActivity extends BaseActivity implements OnRefreshListener, NineGatherView {

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    /**
     * Default title, replaced in initViews by the "intent_title" extra. When that extra is absent
     * getStringExtra returns null and the default is lost.
     */
    private String title = "Title";

    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;

    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    //浮动按钮
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;


    /**
     * Created in initPresenter; loadData and onRefresh assume it exists.
     */
    private NineGatherPresenter presenter;

    /**
     * The settings link opens network settings with this activity as context; initViews calls this
     * after binding.
     */
    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(NineGatherGoodsListActivity.this);
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new NineGatherPresenterImpl(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * pageTag is "_" plus the "intent_tag" extra, e.g. "_abc" for "abc"; a missing extra gives
     * "_null" through string concatenation.
     */
    @Override
    protected void initData() {
        //标识
        pageTag = "_" + intent.getStringExtra("intent_tag");
    }

    @Override
    protected void loadData() {
        // Runs only while the recycler has no adapter: the presenter is prepared and then asked
        // for the first load, and once an adapter is set later calls do nothing.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.prepare();
            presenter.requestData(70002);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    /**
     * Reads the title extra, registers this activity for refresh and back clicks, shows the title,
     * hooks the settings link and styles ll_title_bar through TitleBarUtil.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        //Title
        title = intent.getStringExtra("intent_title");

        //下拉刷新
        mSwipeToLoadLayout.setOnRefreshListener(this);

        //返回
        linearLeftBack.setOnClickListener(this);

        tvGoodsListTitle.setText(title);

        bindNetSettingClick();

        TitleBarUtil.setTitleBar(this,ll_title_bar,true);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled, and it finishes the activity; any other view is ignored.
        switch (v.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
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
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public TextView getTvLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks the presenter again with 70001, unlike the 70002 used by loadData.
        presenter.requestData(70001);
    }
}
