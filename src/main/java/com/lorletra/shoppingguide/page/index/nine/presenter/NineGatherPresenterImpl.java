/*
 * prepare sets the two-column grid, the adapter, the scroll listener and the reload button, so it
 * runs before requestData. requestData asks for the goods of the tag in the host activity's
 * intent, replaces the adapter's data and resets the float counter, or shows the error layout on
 * failure.
 */
package com.lorletra.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.dataoke.shoppingguide.app1639.R;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.request.ParamsUtil;
import com.lorletra.shoppingguide.page.index.nine.NineGatherView;
import com.lorletra.shoppingguide.ui.adapter.GoodsListAdapter;
import com.lorletra.shoppingguide.util.recycler.FloatButtonUtil;

/**
 * A 9.9 gather page: the goods of its tag, with the float counter.
 */
public class NineGatherPresenterImpl implements NineGatherPresenter {

    private final NineGatherView view;
    private final GoodsListAdapter adapter = new GoodsListAdapter(R.layout.item_goods_grid, null);

    public NineGatherPresenterImpl(NineGatherView view) {
        this.view = view;
    }

    @Override
    public void prepare() {
        view.getRecyclerGoodsList().setLayoutManager(new GridLayoutManager(view.getHostActivity(), 2));
        view.getRecyclerGoodsList().setAdapter(adapter);
        FloatButtonUtil.attach(view.getRecyclerGoodsList(), this::showPosition);
        // A reload counts as a first load, so the loading layout shows.
        view.getBtnErrorReload().setOnClickListener(v -> requestData(70002));
    }

    private void showPosition(int position) {
        FloatButtonUtil.show(position, view.getRecyclerGoodsList(), view.getRelativeFloatBtn(), view.getTvFloatBtnNumCurrent(),
                view.getTvFloatBtnNumTotal(), view.getLinearFloatBtnToTop(), this::showPosition);
    }

    @Override
    public void requestData(int type) {
        view.getLinearErrorReload().setVisibility(View.GONE);
        // Only a first load shows the loading layout; a pull to refresh has the swipe indicator
        // instead.
        if (type == 70002) {
            view.getTvLoadingMessage().setText("正在加载...");
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        // Null when the intent has no intent_tag extra.
        String tag = view.getHostActivity().getIntent().getStringExtra("intent_tag");
        ApiHelper.request(ApiHelper.INSTANCE.getNineGather(ParamsUtil.buildParams(ParamsUtil.of("tag", tag),
                view.getHostActivity().getApplicationContext())), goods -> {
            view.getLinearLoading().setVisibility(View.GONE);
            view.getSwipeLayout().setRefreshing(false);
            adapter.setNewData(goods);
            // Resets the counter to the first position for the new list.
            showPosition(1);
        }, throwable -> {
            // Loading and refresh end the same way on failure.
            view.getLinearLoading().setVisibility(View.GONE);
            view.getSwipeLayout().setRefreshing(false);
            view.getLinearErrorReload().setVisibility(View.VISIBLE);
        });
    }
}
