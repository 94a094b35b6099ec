/*
 * Shows a category page: a search bar with a hot keyword, a vertical tab list on the left, and
 * paged category content on the right, all fetched from a categories endpoint. createRootView
 * inflates the layout, stores the tab layout, pager and activity in static fields, marks the
 * fragment prepared and calls lazyLoad. lazyLoad, once the fragment is both visible and prepared,
 * fills the search hint and starts loadCategoryData if the pager has no adapter yet. A successful
 * response drives setupTabs and updateAdapterData, while a failure shows a reload panel.
 * onDestroyView drops the pending request and clears the statics.
 */
package com.lorletra.shoppingguide.page.index.category;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1639.R;
import com.lorletra.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lorletra.shoppingguide.network.ApiClientFactory;
import com.lorletra.shoppingguide.page.index.category.adapter.CategoryLevel2FgAdapter;
import com.lorletra.shoppingguide.page.index.category.adapter.CategoryTabAdapter;
import com.lorletra.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.lorletra.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.lorletra.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.lorletra.shoppingguide.page.index.category.widget.verticaltablayout.CheckableTabItem;
import com.lorletra.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.lorletra.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.lorletra.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.lorletra.shoppingguide.util.common.DensityUtil;
import com.lorletra.shoppingguide.util.common.LogUtil;
import com.lorletra.shoppingguide.util.intent.IntentHelper;
import com.lorletra.shoppingguide.util.net.NetSettingUtil;
import com.lorletra.shoppingguide.util.stat.PageExposureUtil;
import com.lorletra.shoppingguide.util.statistics.track.event.PageStatUtil;
import com.lorletra.shoppingguide.util.statistics.track.event.ShareParamsBuilder;
import com.dtk.lib_net.request.ParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexCategoryPro2Fg extends BaseChildFragment implements View.OnClickListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener {
    /**
     * These are static so the static setupTabs and updateAdapterData can reach them. They hold
     * whatever the latest initView and loadCategoryData assigned, shared by every instance of this
     * fragment, until onDestroyView clears them.
     */
    static FragmentActivity activity;
    static VerticalTabLayout tabLayout;
    static DummyViewPager viewPager;
    static CategoryLevel2FgAdapter adapter;
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;
    /**
     * Entry handed to the search screen on click; loadHotSearch replaces it with the last list
     * entry whose assign is 1, or with a fresh blank instance when none matches.
     */
    Goods_Search_Hot_New hotSearch;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    /**
     * Placeholder currently covering linearCategoryBase while categories load; showSkeleton and
     * hideSkeleton are the only writers and users.
     */
    private com.ethanhua.skeleton.SkeletonScreen skeletonScreen;
    /**
     * Subscription of the most recent category fetch, kept so onDestroyView can dispose it.
     */
    private io.reactivex.disposables.Disposable categoryRequest;

    LinearLayout topBase;

    // 有分类带图标时加宽左侧标签栏
    public static void setupTabs(List<CategoryLevel1> levels) {
        // One category with a non-empty image is enough to pick the wide split. The weights share
        // the parent width over zero-width children: 0.3 gives the tabs 30%, 0.25 gives 25%. An
        // empty list finds no image and takes the narrow split.
        boolean hasImage = false;
        for (CategoryLevel1 level1 : levels) {
            if (!TextUtils.isEmpty(level1.getImage())) {
                hasImage = true;
                break;
            }
        }
        if (hasImage) {
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.3f));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.7f));
        } else {
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.25f));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.75f));
        }
        // The tab adapter is built from the same list that updateAdapterData later gives the
        // pager, so tab i and page i refer to the same category.
        tabLayout.setTabHeight(DensityUtil.dp2px(45.0));
        tabLayout.setTabAdapter(new CategoryTabAdapter(activity, levels));
    }

    public static IndexCategoryPro2Fg newInstance() {
        Bundle args = new Bundle();
        IndexCategoryPro2Fg fragment = new IndexCategoryPro2Fg();
        fragment.setArguments(args);
        return fragment;
    }

    public void setNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container. The top area is then padded
        // down by the status bar height.
        rootView = inflater.inflate(R.layout.fragment_index_category_pro2, container, false);
        topBase = (LinearLayout) rootView.findViewById(R.id.index_category_top_base);
        int statusBarHeight = DensityUtil.getStatusBarHeight();
        topBase.setPadding(0, statusBarHeight, 0, 0);
        tabLayout = (VerticalTabLayout) rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = (DummyViewPager) rootView.findViewById(R.id.vertical_viewpager_category_level1);
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // The activity is stored statically so setupTabs and the click handlers can reach it.
        // isPrepared is set before lazyLoad so the visibility check on this call can pass.
        activity = getActivity();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void initView() {
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* 页面统计 - 点击事件 */
                ShareParamsBuilder params = new ShareParamsBuilder();
                params.setEvent("click");
                params.setTitle("超级分类搜索");
                params.setLink("超级分类");
                params.setSource("normal");
                // Records the click with fixed event, title, link and source values, then builds
                // the search parameter from the same link and title before opening the search
                // screen with hotSearch.
                PageStatUtil.recordEvent(activity.getApplicationContext(), params.getEvent(),
                        params.getTitle(), params.getLink(), params.getSource(), params.getExtra());
                /* 页面统计 - 点击事件 */
                String searchParam = PageStatUtil.buildStatParam(false, params.getLink(), params.getTitle());
                IntentHelper.startSearchActivity(activity,
                        "intent_search_from_normal_start", searchParam, hotSearch);
            }
        });
        // setTabListeners uses the static tabLayout and viewPager, so it throws if createRootView
        // has not assigned them yet.
        setTabListeners();

        setNetSettingClick();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    private void loadHotSearch() {
        if (tvSearch != null) {
            List<Goods_Search_Hot_New> hotSearchList = IndexHomePresenter.hotSearchList;
            LogUtil.log("IndexCategoryPro2Fg-hotSearchList-->" + hotSearchList.size());
            hotSearch = new Goods_Search_Hot_New();
            for (Goods_Search_Hot_New hotSearch : hotSearchList) {
                if (hotSearch.getAssign() == 1) {
                    this.hotSearch = hotSearch;
                }
            }
            String searchKeyword = hotSearch.getName();
            if (!TextUtils.isEmpty(searchKeyword)) {
                tvSearch.setText(searchKeyword);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    private void setTabListeners() {
        // The two listeners form a two-way link: picking a tab moves the pager to that index, and
        // settling on a page selects the tab with the same index.
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CheckableTabItem tab, int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(CheckableTabItem tab, int position) {

            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // True for every key except back; the event argument is not consulted.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    private void loadCategoryData() {
        // Each call starts over. It shows the skeleton, hides the content, and installs a new
        // empty adapter before the request goes out. Once that adapter is set, lazyLoad's
        // null-adapter check no longer triggers a fetch.
        showSkeleton();
        linearCategoryBase.setVisibility(View.INVISIBLE);
        adapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), new ArrayList<>(), viewPager, "超级分类");
        viewPager.setAdapter(adapter);
        // Pages are separated by an 80dp gap painted white.
        viewPager.setPageMargin(DensityUtil.dp2px(80.0));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));
        linearErrorReload.setVisibility(View.GONE);
        Map<String, String> cateHttpParam = new HashMap<>();
        // The only query parameter is r=list/cates; ParamsUtil.buildParams adds the rest using the
        // activity.
        cateHttpParam.put("r", "list/cates");
        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // views below can be touched.
        categoryRequest = ApiClientFactory.create("https://mapi.catalog.example/").getCategories
                (ParamsUtil.buildParams(cateHttpParam, getActivity()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                        subscribe(new io.reactivex.functions.Consumer<ResponseCategoryProNew>() {
                            @Override
                            public void accept(ResponseCategoryProNew responseCategoryPro) {
                                LogUtil.log("IndexCategoryProFragment--call---->" + responseCategoryPro.getStatus());
                                if (responseCategoryPro != null) {
                                    // On a response, the skeleton is removed and the content
                                    // revealed. Tabs are then built before the pager data is
                                    // filled, both from the same list.
                                    List<CategoryLevel1> levels = responseCategoryPro.getData();
                                    hideSkeleton();
                                    linearCategoryBase.setVisibility(View.VISIBLE);
                                    setupTabs(levels);
                                    updateAdapterData(levels);
                                } else {
                                    showErrorView();
                                }
                            }
                        }, new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Any request failure ends in the reload panel, and the throwable
                                // is logged.
                                showErrorView();
                                LogUtil.log("IndexCategoryProFragment_call---HTTP_ERROR->" + "异常");
                                LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" +
                                        throwable.toString());
                                throwable.printStackTrace();
                            }
                        });
    }

    private void showErrorView() {
        // linearErrorReload is null once ButterKnife has unbound the view, so a late failure
        // changes nothing. The reload button reruns the whole loadCategoryData.
        if (linearErrorReload != null) {
            hideSkeleton();
            linearErrorReload.setVisibility(View.VISIBLE);
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadCategoryData();
                }
            });
        }
    }

    public static void updateAdapterData(List<CategoryLevel1> levels) {
        // adapter is null after onDestroyView, so a call that arrives afterwards is ignored.
        if (adapter != null) {
            adapter.setData(levels);
        }
    }

    private void showSkeleton() {
        // Any earlier skeleton is hidden first, so a reload or refresh does not leave an old one
        // showing. The new one shimmers over a 1000 ms cycle at a 30° angle.
        hideSkeleton();
        skeletonScreen = com.ethanhua.skeleton.Skeleton.bind(linearCategoryBase)
                .load(R.layout.view_layout_skeleton_tab_category)//骨架屏视图
                .shimmer(true)
                .duration(1000)
                .color(R.color.skeleton_shimmer_color)
                .angle(30)
                .show();
    }

    private void hideSkeleton() {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold. The hot-search hint refreshes on every qualifying call, but the
        // category fetch starts only when the pager has no adapter. An exception during that setup
        // is caught and logged instead of propagating.
        if (isVisibleToUser && isPrepared) {
            loadHotSearch();
            try {
                if (viewPager.getAdapter() == null) {
                    loadCategoryData();
                }
            } catch (Exception e) {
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
        // Unbinding nulls the annotated fields. The statics are cleared last so a later setupTabs
        // or updateAdapterData cannot reach views from this destroyed layout.
        super.onDestroyView();
        ButterKnife.unbind(this);
        // A category answer still on its way is dropped, and the statics let go of the views.
        if (categoryRequest != null) {
            categoryRequest.dispose();
        }
        activity = null;
        tabLayout = null;
        viewPager = null;
        adapter = null;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        /* 页面曝光 */
        PageExposureUtil.record(getContext(), "超级分类");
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
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reruns the full load, replacing the adapter with a new empty one
        // before new data arrives.
        loadCategoryData();
    }


}
