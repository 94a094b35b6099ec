/*
 * Shows one home column as a web page inside a pull-to-refresh layout, with loading and page logic
 * in a WebColumnPresenter. newInstance stores the title, the column parameter and the index.
 * initView reads the column parameter, wires refresh, initialises the presenter and calls
 * lazyLoad, which loads the page once per view while the page is visible and prepared.
 * Pull-to-refresh always reloads, and the getters let the presenter reach the web view, the
 * loading and error views and the column parameter.
 */
package com.lorletra.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1639.R;
import com.lorletra.shoppingguide.page.index.home.presenter.WebColumnPresenter;
import com.lorletra.shoppingguide.page.index.home.presenter.WebColumnPresenterImpl;
import com.lorletra.shoppingguide.page.index.home.view.ExtendedWebView;
import com.lorletra.shoppingguide.ui.fragment.base.BaseFragment;
import com.lorletra.shoppingguide.util.net.NetSettingUtil;

public class HomeWebColumnFragment extends BaseFragment
        implements
        OnRefreshListener,
        OnItemClickListener,
        HomeWebColumnView
{

    private WebColumnPresenter presenter;

    /**
     * Read from PAGE_STR_PARAM1 in initView and returned by getColumnParam; it stays null if the
     * arguments cannot be read.
     */
    String columnParam;

    //带参构造
    public static HomeWebColumnFragment newInstance(String title, String columnParam, int pageIndex){
        // Each string is concatenated with "" before it is stored, so a null title or columnParam
        // is stored as the text "null" rather than as null.
        Bundle bundle = new Bundle();
        bundle.putString("page_name", title + "");
        bundle.putString("PAGE_STR_PARAM1", columnParam + "");
        bundle.putInt("page_index", pageIndex);
        HomeWebColumnFragment fragment = new HomeWebColumnFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.fragment_home_web_column, container, false);
    }

    @Override
    protected void initView(){
        // A failure reading the arguments leaves columnParam null instead of stopping setup.
        try{
            columnParam = getArguments().getString("PAGE_STR_PARAM1");
        }catch (Exception e){
        }
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The presenter is initialised before lazyLoad, so loadPage can run on it in the same
        // pass.
        presenter.init();
        //左侧返回
        linear_left_back.setVisibility(View.INVISIBLE);

        //可见可交互
        isPrepared = true;
        // isPrepared is set first, because lazyLoad does nothing until it and isVisibleToUser are
        // both true.
        lazyLoad();

        setNetErrorClickListener();
    }

    /**
     * 动态无网络点击监听
     */
    public void setNetErrorClickListener(){
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    public void initPresenter(){
        presenter = new WebColumnPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent){

    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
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
    protected void onVisible(){
        super.onVisible();
    }

    @Override
    protected void onInvisible(){
        super.onInvisible();
        if (isViewCreated) {
        }
    }

    @Override
    protected void lazyLoad(){
        if (isVisibleToUser) {
            if (isPrepared) {

                // Hides the floating views owned by IndexHomeNewFragment while this column is
                // shown; any exception from these calls is ignored, so loading still goes ahead.
                try {
                    IndexHomeNewFragment.getDragFloatView().setVisibility(View.GONE);
                    IndexHomeNewFragment.getFloatBtn().setVisibility(View.GONE);
                } catch (Exception e) {}

                //加载数据
                if (!dataLoaded) {
                    presenter.loadPage();
                    dataLoaded = true;
                }

            }
        }
    }

    /**
     * Guards lazyLoad so loadPage runs once per view. onDestroyView resets it, so a recreated view
     * loads again.
     */
    private boolean dataLoaded = false;

    @Override
    public Activity getHostActivity(){
        return mActivity;
    }

    @Override
    public void onItemClick(int position){

    }

    @Override
    public void onRefresh(){
        // Reloads regardless of dataLoaded, unlike lazyLoad.
        presenter.loadPage();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout(){
        return mSwipeToLoadLayout;
    }

    @Override
    public ExtendedWebView getWebView(){
        return webviewColumn;
    }

    @Override
    public String getColumnParam(){
        return columnParam;
    }


    @Override
    public LinearLayout getLinearLoading(){
        return linearLoading;
    }

    @Override
    public LinearLayout getLinearErrorReload(){
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload(){
        return btnErrorReload;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView(){
        // Reset before teardown, so the next view's lazyLoad loads the page again.
        dataLoaded = false;
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;

    @Bind(R.id.swipe_target)
    ExtendedWebView webviewColumn;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;

    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;

    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

}
