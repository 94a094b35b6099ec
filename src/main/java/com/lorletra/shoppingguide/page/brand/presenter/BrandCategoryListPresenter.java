/*
 * Fills a three-column grid with the brands of one category. init must run first: it attaches the
 * layout manager and adapter and makes the reload button call loadData with the first-load type.
 * loadData hides the error layout and requests brands with the page id as cid. On success it hands
 * the list to the adapter; on failure it shows the error layout. Both paths stop the swipe
 * refresh.
 */
package com.lorletra.shoppingguide.page.brand.presenter;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.dataoke.shoppingguide.app1639.R;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.request.ParamsUtil;
import com.lorletra.shoppingguide.page.brand.IBrandCategoryListFragment;
import com.lorletra.shoppingguide.ui.adapter.EntryAdapter;

/**
 * A brand category page: the category's brands.
 */
public class BrandCategoryListPresenter implements IBrandCategoryListPresenter {

    private final IBrandCategoryListFragment view;
    /**
     * Created with no data; setNewData replaces the whole list on each successful load, so a
     * refresh never appends.
     */
    private final EntryAdapter adapter = new EntryAdapter(R.layout.item_entry, null);

    public BrandCategoryListPresenter(IBrandCategoryListFragment view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getRecyclerList().setLayoutManager(new GridLayoutManager(view.getHostActivity(), 3));
        view.getRecyclerList().setAdapter(adapter);
        view.getErrorReloadButton().setOnClickListener(v -> loadData(70004));
    }

    @Override
    public void loadData(int type) {
        view.getErrorLayout().setVisibility(View.GONE);
        ApiHelper.request(ApiHelper.INSTANCE.getBrands(ParamsUtil.buildParams(ParamsUtil.of("cid", String.valueOf(view.getPageId())),
                view.getHostActivity().getApplicationContext())), brands -> {
            // The answer may arrive after the page's views are gone; this null check, repeated in
            // the error path, keeps both callbacks from touching them then.
            if (view.getRecyclerList() != null) {
                view.getSwipeLayout().setRefreshing(false);
                adapter.setNewData(brands);
            }
        }, throwable -> {
            if (view.getRecyclerList() != null) {
                view.getSwipeLayout().setRefreshing(false);
                view.getErrorLayout().setVisibility(View.VISIBLE);
            }
        });
    }
}
