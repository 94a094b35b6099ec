/*
 * Drives one round's goods page. initData sets the adapter, hooks the float counter and the reload
 * button. loadData asks for the goods of the view's round and hands them to DdqListAdapter. The
 * response handlers and updatePosition first check that the list view still exists, since an
 * answer can arrive after the page's views are gone.
 */
package com.lorletra.shoppingguide.page.index.ddq.presenter;

import android.view.View;
import android.widget.RelativeLayout;

import com.dataoke.shoppingguide.app1639.R;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.request.ParamsUtil;
import com.lorletra.shoppingguide.page.index.ddq.IndexDdqNewListView;
import com.lorletra.shoppingguide.page.index.ddq.adapter.DdqListAdapter;
import com.lorletra.shoppingguide.util.recycler.FloatButtonUtil;

/**
 * One round's goods, with the float counter of the rounds tab.
 */
public class IndexDdqNewListPresenterImpl implements IndexDdqNewListPresenter {

    private final IndexDdqNewListView view;
    private final DdqListAdapter adapter;

    public IndexDdqNewListPresenterImpl(IndexDdqNewListView view) {
        this.view = view;
        adapter = new DdqListAdapter(view.getHostActivity());
    }

    @Override
    public void updatePosition(int position) {
        // Both views can be null once the page's views are gone.
        RelativeLayout floatBtn = view.getFloatBtn();
        if (floatBtn != null && view.getRecyclerGoodsList() != null) {
            // Passes itself as the callback, so the float counter can call back with new
            // positions.
            FloatButtonUtil.show(position, view.getRecyclerGoodsList(), floatBtn,
                    view.getFloatBtnNum().findViewById(R.id.tv_float_btn_num_current),
                    view.getFloatBtnNum().findViewById(R.id.tv_float_btn_num_total),
                    view.getFloatToTop(), this::updatePosition);
        }
    }

    @Override
    public void initData() {
        view.getRecyclerGoodsList().setAdapter(adapter);
        FloatButtonUtil.attach(view.getRecyclerGoodsList(), this::updatePosition);
        // Retrying uses the first-load type, so the loading panel shows again.
        view.getBtnErrorReload().setOnClickListener(v -> loadData(70004));
    }

    @Override
    public void loadData(int type) {
        view.getLinearErrorReload().setVisibility(View.GONE);
        // Only the first load shows the loading panel; a pull to refresh hides it.
        view.getLinearLoading().setVisibility(type == 70004 ? View.VISIBLE : View.GONE);
        ApiHelper.request(ApiHelper.INSTANCE.getDdqGoods(ParamsUtil.buildParams(ParamsUtil.of("round", view.getRoundBean().getRound()),
                view.getHostActivity().getApplicationContext())), data -> {
            // Checks the list still exists, so an answer that comes after the views are gone
            // touches nothing.
            if (view.getRecyclerGoodsList() != null) {
                view.getLinearLoading().setVisibility(View.GONE);
                view.getSwipeToLoadLayout().setRefreshing(false);
                adapter.setGoods(data.getList());
            }
        }, throwable -> {
            if (view.getRecyclerGoodsList() != null) {
                view.getLinearLoading().setVisibility(View.GONE);
                view.getSwipeToLoadLayout().setRefreshing(false);
                view.getLinearErrorReload().setVisibility(View.VISIBLE);
            }
        });
    }
}
