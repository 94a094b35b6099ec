/*
 * Shows one page of the snap-up ranking as a lazily loaded list inside SnapUpActivity, asking
 * SnapUpListPresenter to fetch the goods for pageId. initViews reads back the arguments written by
 * newInstance and builds the stat route strings. It then wires the adapter and its click, reload
 * and scroll listeners, sets isPrepared and calls lazyLoad, which fetches only while the page is
 * visible, prepared and still empty. Results come back through the contract callbacks;
 * showSnapUpList turns the rows into one header item for the top three and one list item per
 * remaining row. The host activity is held from attach to detach, and every fetch is skipped while
 * it is null.
 */
package com.lorletra.shoppingguide.page.rank;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dataoke.shoppingguide.app1639.R;
import com.lorletra.shoppingguide.model.IntentGoodsDetailBean;
import com.lorletra.shoppingguide.model.SnapUpListMultiItemPhp;
import com.lorletra.shoppingguide.page.rank.adapter.SnapUpListMultiAdapter;
import com.lorletra.shoppingguide.page.rank.contract.SnapUpListContract;
import com.lorletra.shoppingguide.page.rank.presenter.SnapUpListPresenter;
import com.lorletra.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.lorletra.shoppingguide.util.ExposureStats;
import com.lorletra.shoppingguide.util.router.GoodsRouter;
import com.lorletra.shoppingguide.util.statistics.track.event.PageStatUtil;
import com.lorletra.shoppingguide.util.statistics.track.event.ShareParamsBuilder;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_base.mvp.BaseMvpLazyFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

import java.util.ArrayList;
import java.util.List;

public class SnapUpListFragment extends BaseMvpLazyFragment implements SnapUpListContract.SnapUpListView {

    /**
     * Host activity cast from the attach context, so attaching to any other activity type throws
     * ClassCastException. It supplies the fetch context and the stat names.
     */
    private SnapUpActivity activity;
    private int pageId;
    private String pageName;
    /**
     * Zero-based position used to number the category title; read with a default of 1 when the
     * argument is absent.
     */
    private int pageIndex;
    /**
     * 闪购页面入口来源统计
     */
    private String fromStat;
    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    private SnapUpListMultiAdapter adapter;
    private List<SnapUpListMultiItemPhp> items = new ArrayList<>();
    private com.ethanhua.skeleton.SkeletonScreen skeletonScreen;
    /**
     * Adapter item count from the last showSnapUpList, header included; exposure is reported only
     * once it exceeds the threshold.
     */
    private int loadedCount = 0;
    /**
     * 分类栏目页的闪购类型名
     */
    private String categoryTitle;
    private String eventRoute;

    /**
     * fromStat is stored with putSerializable but read back with getString, which returns it
     * because the stored object is a String.
     */
    public static SnapUpListFragment newInstance(int pageId, String pageName, int pageIndex, String fromStat) {
        Bundle args = new Bundle();
        args.putInt("page_id", pageId);
        args.putString("page_name", pageName);
        args.putInt("page_index", pageIndex);
        args.putSerializable("page_from_stat", fromStat);
        SnapUpListFragment fragment = new SnapUpListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both attach overloads set the host, so the reference is in place whichever form the platform
     * calls.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (SnapUpActivity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (SnapUpActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so later callbacks see null and skip fetching.
        this.activity = null;
    }

    protected SnapUpListPresenter buildPresenter() {
        return new SnapUpListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_snap_up_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void initViews(View view) {
        // A missing id reads as -1 and is still sent to the presenter as the string "-1".
        pageId = getArguments().getInt("page_id", -1);
        this.pageName = getArguments().getString("page_name");
        pageIndex = getArguments().getInt("page_index", 1);
        fromStat = PageStatUtil.buildStatParam(false, getArguments().getString("page_from_stat", ""),
                "疯抢榜栏目页");
        // pageIndex 0 gives the rank category label followed by 1, so titles are numbered from 1.
        categoryTitle = "疯抢榜分类" + (pageIndex + 1);
        // eventRoute nests the category title under fromStat, which already nests the column page
        // label under the passed-in source; every detail intent carries it.
        eventRoute = PageStatUtil.buildStatParam(false, fromStat, categoryTitle);
        // 禁用下拉刷新
        swipeToLoadLayout.setRefreshEnabled(false);
        // 错误视图重试监听
        loadStatusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != activity) {
                    ((SnapUpListPresenter) getPresenter()).fetchSnapUpList(activity.getApplicationContext(), pageId + "");
                }
            }
        });
        recyclerGoodsList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(),
                LinearLayoutManager.VERTICAL, false));
        adapter = new SnapUpListMultiAdapter(items, pageId);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A list item at adapter position p is opened as rank p + 3 because position 0 is
                // the header, e.g. position 1 holds the fourth row and gets rank 4. The three
                // header blocks open rows 0, 1 and 2 of the top-three data as ranks 1 to 3.
                switch (view.getId()) {
                    case R.id.linear_snap_up_item_base:
                        openGoodsDetail(position + 3,
                                SnapUpListFragment.this.adapter.getData().get(position).getRankListSnap());
                        break;
                    case R.id.relative_rank_1_base:
                        openGoodsDetail(1,
                                SnapUpListFragment.this.adapter.getData()
                                        .get(position).getRankTopSnap().getData().get(0));
                        break;
                    case R.id.relative_rank_2_base:
                        openGoodsDetail(2,
                                SnapUpListFragment.this.adapter.getData()
                                        .get(position).getRankTopSnap().getData().get(1));
                        break;
                    case R.id.relative_rank_3_base:
                        openGoodsDetail(3,
                                SnapUpListFragment.this.adapter.getData()
                                        .get(position).getRankTopSnap().getData().get(2));
                        break;
                }
            }
        });
        // Adapter-driven reload refetches the same page, just like the error view's retry button.
        adapter.setOnReloadListener(() -> {
            if (null != activity) {
                ((SnapUpListPresenter) getPresenter()).fetchSnapUpList(activity.getApplicationContext(), pageId + "");
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        }, recyclerGoodsList);
        recyclerGoodsList.setAdapter(adapter);
        recyclerGoodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager set above.
                int firstItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // 10 is the item count that must be exceeded before any exposure is reported.
                reportScrollStat(firstItemPosition, 10);
            }
        });
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 列表条目数超过阈值时上报曝光统计
     */
    private void reportScrollStat(int firstItemPosition, int scrollTopThreshold) {
        // Any failure, such as activity being null after detach, is swallowed so a stats error
        // never breaks scrolling.
        try {
            // 13 rows give a header plus 10 items, so loadedCount is 11 and both reports fire; 12
            // rows give 10 items and nothing is sent.
            if (loadedCount > scrollTopThreshold) {
                ExposureStats.reportListExposure(firstItemPosition, loadedCount + "",
                        scrollTopThreshold,
                        activity.getStatPageName(),
                        activity.getStatModuleName(), activity.getStatSectionName(), activity.getStatRoute(),
                        recyclerGoodsList);
                ExposureStats.reportPageExposure(0, activity.getStatTabName(), activity.getStatRoute());
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold, so a call before initViews or while hidden does nothing. The empty
        // check stops refetching on revisit, but an empty response leaves items empty and the next
        // visible call fetches again.
        if (isVisibleToUser && isPrepared) {
            // 可见、视图已初始化且尚无数据时请求列表
            if (null == items || items.size() == 0) {
                if (null != activity) {
                    ((SnapUpListPresenter) getPresenter())
                            .fetchSnapUpList(activity.getApplicationContext(), pageId + "");
                }
            }
        }
    }

    /**
     * 跳转到商品详情
     */
    private void openGoodsDetail(int loc, NormGoodsBean bean) {
        // Copies id, image and title from the row and tags the intent with eventRoute before
        // routing to the detail screen.
        IntentGoodsDetailBean intentBean = new IntentGoodsDetailBean();
        intentBean.setId(bean.getId());
        intentBean.setImage(bean.getImage());
        intentBean.setGoodsName(bean.getTitle());
        ShareParamsBuilder shareParams = new ShareParamsBuilder();
        shareParams.setEventName("");
        shareParams.setEventRoute(eventRoute);
        intentBean.setEventRoute(eventRoute);
        GoodsRouter.toGoodsDetail(getActivity(), intentBean);
    }

    /**
     * 显示商品列表
     */
    @Override
    public void showSnapUpList(SnapUpListItemEntityPhp snapUpListBean) {
        // A fresh list is built on each call, so the adapter's data is replaced rather than
        // appended. Resetting loadedCount turns exposure reporting off until rows arrive.
        items = new ArrayList<>();
        loadedCount = 0;
        if (null != snapUpListBean) {

            // The header entity copies banner, deadline and server time from the response but
            // receives only the top rows as its data.
            SnapUpListItemEntityPhp snapUpList = new SnapUpListItemEntityPhp();
            snapUpList.setBanner(snapUpListBean.getBanner());
            snapUpList.setDeadline(snapUpListBean.getDeadline());
            snapUpList.setServer_time(snapUpListBean.getServer_time());

            List<NormGoodsBean> rows = snapUpListBean.getData();
            List<NormGoodsBean> rowsSub;
            if (null != rows && rows.size() > 0) {
                rowsSub = new ArrayList<>();
                int size = rows.size();
                SnapUpListMultiItemPhp itemHeader = null;
                SnapUpListMultiItemPhp itemContent = null;
                // With more than three rows, rows 0 to 2 go into one header item (type 1) and each
                // later row becomes its own item (type 2). For example, 5 rows yield a header plus
                // 2 list items, so loadedCount is 3. Three or fewer rows go into the header alone,
                // so loadedCount is 1.
                if (size > 3) {
                    itemHeader = new SnapUpListMultiItemPhp(1);
                    for (int i = 0; i < 3; i++) {
                        rowsSub.add(rows.get(i));
                    }
                    snapUpList.setData(rowsSub);
                    itemHeader.setRankTopSnap(snapUpList);
                    items.add(itemHeader);
                    for (int j = 3; j < size; j++) {
                        itemContent = new SnapUpListMultiItemPhp(2);
                        itemContent.setRankListSnap(rows.get(j));
                        items.add(itemContent);
                    }
                    adapter.setNewData(items);
                    // The whole ranking arrives in one response, so the list is marked complete
                    // and no further load-more follows.
                    adapter.loadMoreEnd("没有更多宝贝了");
                    loadedCount = items.size();
                } else {
                    itemHeader = new SnapUpListMultiItemPhp(1);
                    for (NormGoodsBean bean : rows) {
                        rowsSub.add(bean);
                    }
                    snapUpList.setData(rowsSub);
                    itemHeader.setRankTopSnap(snapUpList);
                    items.add(itemHeader);
                    adapter.setNewData(items);
                    adapter.loadMoreEnd("没有更多宝贝了");
                    loadedCount = items.size();
                }
            } else {
                // Null or empty rows show the empty view, and the adapter keeps whatever data it
                // held before.
                loadStatusView.showEmpty();
            }
        } else {
            loadStatusView.showEmpty();
        }
    }

    @Override
    public void showLoading(String msg) {
        // Content is shown first so the skeleton, with shimmer off, is laid over the visible
        // content view.
        loadStatusView.showContent();
        skeletonScreen = com.ethanhua.skeleton.Skeleton.bind(loadStatusView)
                .load(R.layout.view_layout_skeleton_snap_up)
                .shimmer(false)
                .show();
    }

    @Override
    public void hideLoading() {
        // Guarded because showError calls this even when no skeleton was ever shown.
        if (skeletonScreen != null) {
            loadStatusView.showContent();
            skeletonScreen.hide();
        }
    }

    @Override
    public void showError(Throwable throwable) {
        super.showError(throwable);
        hideLoading();
        // The error view is set after hideLoading because hideLoading itself switches back to
        // content.
        loadStatusView.showError();
    }
}
