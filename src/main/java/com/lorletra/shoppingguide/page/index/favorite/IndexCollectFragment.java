/*
 * Shows a page of collected goods and hands its views to a CollectPresenter through the
 * ICollectView getters, so that the presenter can work on them. ButterKnife fills the view fields
 * in onCreateView and clears them in onDestroyView. initPresenter creates the presenter, and it
 * must do so before initView, which initialises the presenter and sends one request code. Every
 * time the page becomes visible, and on every pull to refresh, it asks again with another code.
 * The first time the page is visible with its view created, a user who is not logged in is sent to
 * the login screen, and this happens only once.
 */
package com.lorletra.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1639.R;
import com.lorletra.shoppingguide.page.favorite.ICollectView;
import com.lorletra.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.lorletra.shoppingguide.page.favorite.presenter.ICollectPresenter;
import com.lorletra.shoppingguide.page.personal.login.UserLoginActivity;
import com.lorletra.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.lorletra.shoppingguide.util.common.DensityUtil;
import com.lorletra.shoppingguide.util.common.LogUtil;
import com.lorletra.shoppingguide.util.common.LoginChecker;
import com.lorletra.shoppingguide.util.stat.PageExposureUtil;

public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, ICollectView {
    /**
     * This RxJava container is made anew each time createRootView runs. It is protected, so code
     * outside this class can add subscriptions to it.
     */
    protected io.reactivex.disposables.CompositeDisposable collectState;

    /**
     * 标题相关
     */
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;

    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    /**
     * 失效底栏
     */
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;

    /**
     * 全选底栏
     */
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;

    /**
     * 下拉刷新部分
     */
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    /**
     * 漂浮按钮
     */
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

    /**
     * 网络异常部分
     */
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * 加载框相关
     */
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;

    /**
     * This is the logged-out panel and its login button. Only the panel is exposed to the
     * presenter, through getLinearNotLogin.
     */
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    /**
     * 顶部底板
     */
    private LinearLayout linearTopBase;

    /**
     * 其他参数
     */
    private String title = "Title";

    /**
     * Set in initPresenter. initView, onVisible and onRefresh all call it without a null check, so
     * initPresenter has to run before any of them.
     */
    private ICollectPresenter presenter;
    /**
     * Becomes true after the first checkLogin whether or not the user is logged in, so this
     * fragment opens the login screen at most once.
     */
    private boolean loginChecked = false;

    /**
     * The tag is stored under the "tag" argument key. Fragment arguments survive when the
     * framework recreates the fragment, which constructor parameters would not.
     */
    public static IndexCollectFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);

        IndexCollectFragment f = new IndexCollectFragment();
        f.setArguments(args);

        return f;
    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated view is not added to the container here; the
        // framework attaches it later.
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);

        collectState = new io.reactivex.disposables.CompositeDisposable();

        // 顶部信息栏留出状态栏高度
        linearTopBase = (LinearLayout) rootView.findViewById(R.id.index_collect_top_base);
        // The padding is top-only and uses the value as is: a status bar height of 72 gives
        // padding (0, 72, 0, 0).
        int statusBarHeight = DensityUtil.getStatusBarHeight();
        linearTopBase.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    protected void initView() {
        // isPrepared is one of the two flags lazyLoad checks, so it must be set before the
        // lazyLoad call at the end of this method.
        isPrepared = true;
        mSwipeToLoadLayout.setOnRefreshListener(this);

        // 设置标题
        title = "";
        // title is cleared before it is shown, so the default value "Title" never appears on
        // screen.
        tvGoodsListTitle.setText(title);

        // init runs before the first requestData. This first request uses code 70002, while
        // onVisible and onRefresh use 70001.
        presenter.init();
        presenter.requestData(70002);

        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new CollectPresenter(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The guard skips visibility changes that arrive before the view exists, when the bound
        // fields the presenter uses are still null.
        if (isViewCreated) {
            presenter.requestData(70001);

            LogUtil.log("IndexPersonalFragment-onVisible->");

            // 检查登录状态
            checkLogin();

            PageExposureUtil.record(getContext(), "");
        }
    }

    /**
     * 未登录时跳转登录页，只检查一次
     */
    private void checkLogin() {
        // Both branches set loginChecked, so a user who backs out of the login screen or logs in
        // later is not sent there again by this fragment.
        if (!loginChecked) {
            if (!LoginChecker.isLogin(getContext())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);

                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewCreated) {
            LogUtil.log("IndexPersonalFragment-onInvisible->");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isViewCreated) {
        }

        LogUtil.log("IndexPersonalFragment-onResume->");
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtil.log("IndexPersonalFragment-onPause->");
    }

    @Override
    protected void lazyLoad() {
        // The body runs only when the page is both visible to the user and marked prepared by
        // initView.
        if (isVisibleToUser && isPrepared) {
            try {
                isVisibleToUser = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the root view first, and ButterKnife.bind then fills every @Bind
        // field from it. Until this method returns, those fields are null.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base teardown sets every bound field to null. From then until the
        // next onCreateView, the presenter's getters return null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Fragment.getActivity returns null while the fragment is detached, so this can be null as
     * well.
     */
    @Override
    public Activity getViewActivity() {
        return getActivity();
    }

    /**
     * Each of these getters returns its bound view directly. Before onCreateView binds and after
     * onDestroyView unbinds, each of them returns null.
     */
    @Override
    public LinearLayout getLinearCollectManage() {
        return linear_collect_manage;
    }

    @Override
    public TextView getTvCollectManage() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getLinearInvalidBase() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getLinearInvalidCbx() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getCheckboxCollectInvalid() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getTvCollectInvalidRemind() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getTvCollectInvalidBracket1() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getTvCollectInvalidNum() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getTvCollectInvalidBracket2() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getLinearAllBase() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getLinearAllCbx() {
        return linear_all_cbx;
    }

    @Override
    public CheckBox getCheckboxCollectAll() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getTvCollectAllRemind() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getTvCollectAllBracket1() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getTvCollectAllNum() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getTvCollectAllBracket2() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getLinearCollectDelete() {
        return linear_collect_delete;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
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
    public LinearLayout getLinearNotLogin() {
        return linear_not_login;
    }

    /**
     * initView registers this as the SwipeToLoadLayout listener. A pull to refresh repeats the
     * 70001 request that onVisible sends.
     */
    @Override
    public void onRefresh() {
        presenter.requestData(70001);
    }
}
