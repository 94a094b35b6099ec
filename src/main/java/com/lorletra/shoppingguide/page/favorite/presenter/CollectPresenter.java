/*
 * Runs the favourites tab. It wires the list and buttons once in init, loads the list in
 * requestData, and keeps selection in the adapter while updateBars recounts the bottom bars from
 * it. Every selection change goes through the adapter and then updateBars. A delete that succeeds
 * calls requestData again. The field request holds the latest load, so only its answer can reach
 * the list.
 */
package com.lorletra.shoppingguide.page.favorite.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dataoke.shoppingguide.app1639.R;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.request.ParamsUtil;
import com.lorletra.shoppingguide.model.IntentGoodsDetailBean;
import com.lorletra.shoppingguide.page.favorite.ICollectView;
import com.lorletra.shoppingguide.page.favorite.adapter.CollectAdapter;
import com.lorletra.shoppingguide.page.favorite.bean.CollectGoodsBean;
import com.lorletra.shoppingguide.page.personal.login.UserLoginActivity;
import com.lorletra.shoppingguide.ui.widget.toast.ToastUtil;
import com.lorletra.shoppingguide.util.common.LoginChecker;
import com.lorletra.shoppingguide.util.recycler.FloatButtonUtil;
import com.lorletra.shoppingguide.util.router.GoodsRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * The favourites tab: the logged-in user's favourites, valid ones first; selection mode with
 * select-all, select-invalid and delete. A new load cancels the one before, so an older answer
 * never lands after a newer one.
 */
public class CollectPresenter implements ICollectPresenter {

    private final ICollectView view;
    private final CollectAdapter adapter = new CollectAdapter();
    /**
     * The list load in flight, if any; disposed before the next load starts.
     */
    private Disposable request;

    public CollectPresenter(ICollectView view) {
        this.view = view;
    }

    /**
     * The application context, not the activity, is used for the login check and the request
     * parameters.
     */
    private Context context() {
        return view.getViewActivity().getApplicationContext();
    }

    @Override
    public void init() {
        RecyclerView list = view.getRecyclerGoodsList();
        list.setLayoutManager(new LinearLayoutManager(view.getViewActivity()));
        list.setAdapter(adapter);
        FloatButtonUtil.attach(list, this::showPosition);
        adapter.setOnItemClickListener((a, item, position) -> {
            CollectGoodsBean goods = adapter.getData().get(position);
            if (adapter.isManaging()) {
                // Flips the row: an id already in the set is removed, otherwise added.
                adapter.setSelected(goods, !adapter.getSelected().contains(goods.getId()));
                updateBars();
            } else {
                IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
                bean.setId(goods.getId());
                bean.setGoodsName(goods.getTitle());
                GoodsRouter.toGoodsDetail(view.getViewActivity(), bean);
            }
        });
        view.getLinearCollectManage().setOnClickListener(v -> {
            // setManaging clears the selection on both entering and leaving the mode, and the
            // label switches between its two texts.
            adapter.setManaging(!adapter.isManaging());
            view.getTvCollectManage().setText(adapter.isManaging() ? "完成" : "管理");
            updateBars();
        });
        // The new state is the opposite of the checkbox: when every row is ticked, a tap unselects
        // them all.
        view.getLinearAllCbx().setOnClickListener(v -> select(!view.getCheckboxCollectAll().isChecked(), false));
        view.getLinearInvalidCbx().setOnClickListener(v -> select(!view.getCheckboxCollectInvalid().isChecked(), true));
        view.getLinearCollectDelete().setOnClickListener(v -> delete());
        // Retrying after an error uses the first-load type so the loading panel shows again.
        view.getBtnErrorReload().setOnClickListener(v -> requestData(70002));
        view.getLinearNotLogin().findViewById(R.id.btn_to_login).setOnClickListener(v ->
                view.getViewActivity().startActivity(new Intent(view.getViewActivity(), UserLoginActivity.class)));
    }

    @Override
    public void requestData(int type) {
        boolean login = LoginChecker.isLogin(context());
        view.getLinearNotLogin().setVisibility(login ? View.GONE : View.VISIBLE);
        view.getLinearErrorReload().setVisibility(View.GONE);
        // Logged out, only the login panel shows and the pull indicator is stopped; no request is
        // sent.
        if (!login) {
            view.getSwipeToLoadLayout().setRefreshing(false);
            return;
        }
        // Only the first load shows the loading panel; a reload relies on the pull indicator.
        if (type == 70002) {
            view.getTvLoadingMessage().setText("正在加载收藏...");
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        if (request != null) {
            request.dispose();
        }
        request = ApiHelper.request(ApiHelper.INSTANCE.getCollectList(ParamsUtil.buildParams(ParamsUtil.of(), context())), goods -> {
            // Sorts a copy, so the list from the response is left as it came.
            List<CollectGoodsBean> sorted = new ArrayList<>(goods);
            // Puts valid goods first: for a valid a and an invalid b, compare(false, true) is -1,
            // so a goes before b. The sort is stable, so each group keeps the server's order.
            Collections.sort(sorted, (a, b) -> Boolean.compare(b.isValid(), a.isValid()));
            view.getLinearLoading().setVisibility(View.GONE);
            view.getSwipeToLoadLayout().setRefreshing(false);
            adapter.setNewData(sorted);
            // Re-applies the current mode only to clear the selection, since ids may belong to
            // goods the new list no longer has.
            adapter.setManaging(adapter.isManaging());
            updateBars();
        }, throwable -> {
            view.getLinearLoading().setVisibility(View.GONE);
            view.getSwipeToLoadLayout().setRefreshing(false);
            view.getLinearErrorReload().setVisibility(View.VISIBLE);
        });
    }

    /**
     * Selects or unselects all favourites, or only the invalid ones.
     */
    private void select(boolean on, boolean invalidOnly) {
        for (CollectGoodsBean goods : adapter.getData()) {
            // With invalidOnly false every goods matches; with it true only the invalid ones are
            // touched and valid selections stay as they are.
            if (!invalidOnly || !goods.isValid()) {
                adapter.setSelected(goods, on);
            }
        }
        updateBars();
    }

    private void updateBars() {
        int invalid = 0;
        int invalidSelected = 0;
        for (CollectGoodsBean goods : adapter.getData()) {
            if (!goods.isValid()) {
                invalid++;
                invalidSelected += adapter.getSelected().contains(goods.getId()) ? 1 : 0;
            }
        }
        // Counts ids in the set, selected valid goods included.
        int selected = adapter.getSelected().size();
        view.getLinearAllBase().setVisibility(adapter.isManaging() ? View.VISIBLE : View.GONE);
        view.getLinearInvalidBase().setVisibility(adapter.isManaging() && invalid > 0 ? View.VISIBLE : View.GONE);
        view.getTvCollectAllNum().setText(String.valueOf(selected));
        // With 5 goods, 2 of them invalid, and both invalid plus 1 valid selected: 3 selected, so
        // select-all stays unticked (3 is not 5) while select-invalid is ticked (2 of 2).
        view.getCheckboxCollectAll().setChecked(selected > 0 && selected == adapter.getData().size());
        view.getTvCollectInvalidNum().setText(String.valueOf(invalid));
        // An empty or all-valid list never shows the invalid box as ticked; its bar is hidden then
        // anyway.
        view.getCheckboxCollectInvalid().setChecked(invalid > 0 && invalidSelected == invalid);
    }

    private void delete() {
        if (adapter.getSelected().isEmpty()) {
            ToastUtil.show("请选择要删除的商品");
            return;
        }
        // Joins the ids with commas, for example "12,34"; the order follows the set's iteration.
        String ids = TextUtils.join(",", adapter.getSelected());
        // On success a reload clears the selection through requestData, and manage mode stays on;
        // a failure only shows a toast and keeps the selection.
        ApiHelper.request(ApiHelper.INSTANCE.deleteCollect(ParamsUtil.buildParams(ParamsUtil.of("ids", ids), context())),
                result -> requestData(70001), throwable -> ToastUtil.show("删除失败，请重试"));
    }

    private void showPosition(int position) {
        // The float button views are looked up in the parent of the swipe layout.
        View page = (View) view.getSwipeToLoadLayout().getParent();
        FloatButtonUtil.show(position, view.getRecyclerGoodsList(), page.findViewById(R.id.relative_float_btn),
                page.findViewById(R.id.tv_float_btn_num_current), page.findViewById(R.id.tv_float_btn_num_total),
                page.findViewById(R.id.linear_float_btn_to_top), this::showPosition);
    }
}
