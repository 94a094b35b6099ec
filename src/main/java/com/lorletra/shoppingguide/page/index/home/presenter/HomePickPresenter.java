/*
 * Drives the pick page: loadData asks for page one of the picked goods and, on the first success,
 * sets the adapter on the list and attaches the scroll listener that feeds updatePosition. Each
 * request is kept in a CompositeDisposable that release clears, so responses after release do not
 * reach the views. handlePushJump opens a goods detail from a pushed id.
 */
package com.lorletra.shoppingguide.page.index.home.presenter;

import android.view.View;
import android.widget.RelativeLayout;

import com.dataoke.shoppingguide.app1639.R;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.request.ParamsUtil;
import com.lorletra.shoppingguide.model.IntentGoodsDetailBean;
import com.lorletra.shoppingguide.page.index.home.HomePickView;
import com.lorletra.shoppingguide.ui.adapter.GoodsListAdapter;
import com.lorletra.shoppingguide.util.recycler.FloatButtonUtil;
import com.lorletra.shoppingguide.util.router.GoodsRouter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The pick page: the picked goods in a two-column waterfall, with the float counter.
 */
public class HomePickPresenter {

    /**
     * The goods id the last push asked to open.
     */
    public static String jumpValue = "";

    private final HomePickView view;
    private final GoodsListAdapter adapter = new GoodsListAdapter(R.layout.item_goods_grid, null);
    private final CompositeDisposable disposables = new CompositeDisposable();

    public HomePickPresenter(HomePickView view) {
        this.view = view;
    }

    /**
     * Loads the picked goods; a failure shows the net-error layout, whose button loads again.
     */
    public void loadData() {
        // The net-error layout is a sibling of the background view, found by id in its parent.
        View error = ((View) view.getHomePickBac().getParent()).findViewById(R.id.linear_net_error_reload);
        error.setVisibility(View.GONE);
        // Set again on each load; the newest listener replaces the old one.
        error.findViewById(R.id.btn_net_error_reload).setOnClickListener(v -> loadData());
        disposables.add(ApiHelper.request(ApiHelper.INSTANCE.getPickGoods(ParamsUtil.buildParams(
                ParamsUtil.of("pageNo", "1", "pageSize", "20"), view.getHostActivity().getApplicationContext())), goods -> {
            // Only the first success attaches the adapter and scroll listener; later loads only
            // replace the data.
            if (view.getRecyclerNewsArrival().getAdapter() == null) {
                view.getRecyclerNewsArrival().setAdapter(adapter);
                FloatButtonUtil.attach(view.getRecyclerNewsArrival(), this::updatePosition);
            }
            adapter.setNewData(goods);
            view.getSwipeToLoadLayout().setRefreshing(false);
        }, throwable -> {
            view.getSwipeToLoadLayout().setRefreshing(false);
            error.setVisibility(View.VISIBLE);
        }));
    }

    public void updatePosition(int position) {
        RelativeLayout floatBtn = view.getFloatBtn();
        if (floatBtn != null) {
            FloatButtonUtil.show(position, view.getRecyclerNewsArrival(), floatBtn, view.getFloatBtnNumCurrent(),
                    view.getFloatBtnNumTotal(), view.getFloatBtnToTop(), this::updatePosition);
        }
    }

    /**
     * A push names a goods: its detail opens.
     */
    public void handlePushJump(String jumpValue) {
        // The parameter shadows the static jumpValue, which this method neither reads nor clears.
        IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
        bean.setId(jumpValue);
        GoodsRouter.toGoodsDetail(view.getHostActivity(), bean);
    }

    public void release() {
        // clear, unlike dispose, leaves the container usable, so a later loadData still keeps its
        // request.
        disposables.clear();
    }
}
