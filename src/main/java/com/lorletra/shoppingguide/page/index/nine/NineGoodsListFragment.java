/*
 * Shows one 9.9 tab's goods in a two-column list built in code. The goods load lazily, once the
 * page is both prepared and visible and only while the adapter is empty; reload loads them again
 * on demand. The float counter and the refresh layout belong to IndexNineNewFragment and are
 * reached through its static members, so every page shares them.
 */
package com.lorletra.shoppingguide.page.index.nine;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app1639.R;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.request.ParamsUtil;
import com.lorletra.shoppingguide.ui.adapter.GoodsListAdapter;
import com.lorletra.shoppingguide.ui.fragment.base.BaseFragment;
import com.lorletra.shoppingguide.util.recycler.FloatButtonUtil;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A page of the 9.9 tab: the goods of one tab, with the tab's float counter.
 */
public class NineGoodsListFragment extends BaseFragment {

    /**
     * Outlives a recreated view, so its item count tells lazyLoad whether goods are already there.
     */
    private final GoodsListAdapter adapter = new GoodsListAdapter(R.layout.item_goods_grid, null);
    private final CompositeDisposable requests = new CompositeDisposable();

    public static NineGoodsListFragment newInstance(String tabId) {
        Bundle args = new Bundle();
        // Read back in reload; a fragment made without newInstance has no arguments there.
        args.putString("tab_id", tabId);
        NineGoodsListFragment fragment = new NineGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2));
        list.setAdapter(adapter);
        FloatButtonUtil.attach(list, this::showPosition);
        rootView = list;
    }

    @Override
    protected void initView() {
        // lazyLoad needs this flag as well as visibility.
        isPrepared = true;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The shared counter is reset for this page each time it shows.
        showPosition(1);
    }

    @Override
    protected void lazyLoad() {
        // Later visits keep the goods already shown.
        if (isVisibleToUser && isPrepared && adapter.getItemCount() == 0) {
            reload();
        }
    }

    /**
     * Loads the tab's goods again, ending the 9.9 tab's refresh when they come.
     */
    public void reload() {
        requests.add(ApiHelper.request(ApiHelper.INSTANCE.getNineGoods(ParamsUtil.buildParams(ParamsUtil.of("tab", getArguments().getString("tab_id")),
                mActivity.getApplicationContext())), goods -> {
            adapter.setNewData(goods);
            // The shared refresh indicator stops on success and on failure alike.
            IndexNineNewFragment.swipeLayout.setRefreshing(false);
        }, throwable -> IndexNineNewFragment.swipeLayout.setRefreshing(false)));
    }

    /**
     * A load still on its way is dropped with the view, before the 9.9 tab lets go of its
     * refresh layout.
     */
    @Override
    public void onDestroyView() {
        requests.clear();
        super.onDestroyView();
    }

    private void showPosition(int position) {
        // Nothing happens before the view exists or while the 9.9 tab has no float button.
        if (rootView != null && IndexNineNewFragment.getRelativeFloatBtn() != null) {
            // rootView is the RecyclerView built in createRootView; the counter's text views are
            // found by id inside the number layout.
            FloatButtonUtil.show(position, (RecyclerView) rootView, IndexNineNewFragment.getRelativeFloatBtn(),
                    IndexNineNewFragment.getLinearFloatBtnNum().findViewById(R.id.tv_float_btn_num_current),
                    IndexNineNewFragment.getLinearFloatBtnNum().findViewById(R.id.tv_float_btn_num_total),
                    IndexNineNewFragment.getLinearFloatBtnToTop(), this::showPosition);
        }
    }
}
