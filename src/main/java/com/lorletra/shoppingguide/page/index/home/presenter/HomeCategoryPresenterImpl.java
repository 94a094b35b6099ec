/*
 * Drives one category page: the navigation and banner lists fill from their own requests, and the
 * goods list loads page one in the sort the order view holds. The goods adapter goes onto the list
 * only on the first successful load, which also attaches the scroll listener that feeds
 * setPosition; later loads only replace the adapter's data. Responses arriving after the list is
 * gone are dropped.
 */
package com.lorletra.shoppingguide.page.index.home.presenter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app1639.R;
import com.dtk.lib_base.entity.EntryBean;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.request.ParamsUtil;
import com.lorletra.shoppingguide.page.index.home.HomeCategoryView;
import com.lorletra.shoppingguide.ui.adapter.EntryAdapter;
import com.lorletra.shoppingguide.ui.adapter.GoodsListAdapter;
import com.lorletra.shoppingguide.util.recycler.FloatButtonUtil;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

/**
 * A category page: its sub-category navigation, its banner and its goods in the order the order
 * view picks, with the float counter.
 */
public class HomeCategoryPresenterImpl implements HomeCategoryPresenter {

    private final HomeCategoryView view;
    /**
     * Kept for the presenter's life, so each goods load replaces the same adapter's data.
     */
    private final GoodsListAdapter adapter = new GoodsListAdapter(R.layout.item_goods_grid, null);

    public HomeCategoryPresenterImpl(HomeCategoryView view) {
        this.view = view;
        // Changing the order or pressing reload starts again from page one.
        view.getOrderView().setOnOrderChangeListener(sort -> loadGoodsList(70002));
        view.getErrorReloadButton().setOnClickListener(v -> loadGoodsList(70002));
    }

    private Context context() {
        return view.getHostActivity().getApplicationContext();
    }

    /**
     * Builds the request map: the extra key/value pairs, then cid, which overrides any cid among
     * them, then ParamsUtil.buildParams with the application context. For example params("sort",
     * "2") holds sort=2 and cid=<category id> before building.
     */
    private Map<String, String> params(String... more) {
        Map<String, String> params = ParamsUtil.of(more);
        params.put("cid", view.getCategoryId());
        return ParamsUtil.buildParams(params, context());
    }

    @Override
    public void setPosition(int position) {
        FloatButtonUtil.show(position, view.getRecyclerView(), view.getFloatBtn(), view.getFloatBtnNumCurrent(), view.getFloatBtnNumTotal(),
                view.getFloatBtnToTop(), this::setPosition);
    }

    @Override
    public void loadNavigation() {
        showEntries(ApiHelper.INSTANCE.getCategoryNav(params()), R.id.recycler_category_nav,
                new GridLayoutManager(context(), 5), R.layout.item_entry);
    }

    @Override
    public void loadBanner() {
        showEntries(ApiHelper.INSTANCE.getCategoryBanner(params()), R.id.recycler_category_banner,
                new LinearLayoutManager(context(), LinearLayoutManager.HORIZONTAL, false), R.layout.item_banner);
    }

    /**
     * Shows the entries in the content layout's list of that id, or hides it when there are none.
     */
    private void showEntries(Flowable<BaseResult<List<EntryBean>>> request, int listId,
                             RecyclerView.LayoutManager layoutManager, int itemLayout) {
        RecyclerView list = view.getContentLayout().findViewById(listId);
        ApiHelper.request(request, entries -> {
            // Each success sets a fresh layout manager and adapter, which is why loadNavigation
            // and loadBanner build a new layout manager per call: one layout manager can serve
            // only one RecyclerView.
            list.setLayoutManager(layoutManager);
            list.setAdapter(new EntryAdapter(itemLayout, entries));
            list.setVisibility(entries.isEmpty() ? View.GONE : View.VISIBLE);
        }, throwable -> list.setVisibility(View.GONE));
    }

    @Override
    public void loadGoodsList(int type) {
        view.getNetErrorLayout().setVisibility(View.GONE);
        String sort = String.valueOf(view.getOrderView().getSort());
        // Always page one of 20, so a reload replaces the list rather than adding to it.
        ApiHelper.request(ApiHelper.INSTANCE.getGoodsList(params("sort", sort, "pageNo", "1", "pageSize", "20")), goods -> {
            // A null list means the page's views are gone; the result is dropped.
            if (view.getRecyclerView() == null) {
                return;
            }
            // Only the first success attaches the adapter and scroll listener, so the listener is
            // never added twice.
            if (view.getRecyclerView().getAdapter() == null) {
                view.getRecyclerView().setAdapter(adapter);
                FloatButtonUtil.attach(view.getRecyclerView(), this::setPosition);
            }
            adapter.setNewData(goods);
            view.getSwipeToLoadLayout().setRefreshing(false);
        }, throwable -> {
            // On failure the error layout shows only while the list still exists.
            if (view.getRecyclerView() != null) {
                view.getSwipeToLoadLayout().setRefreshing(false);
                view.getNetErrorLayout().setVisibility(View.VISIBLE);
            }
        });
    }
}
