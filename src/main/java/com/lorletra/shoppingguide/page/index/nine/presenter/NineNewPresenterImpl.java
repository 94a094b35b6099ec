/*
 * Fetches the 9.9 tab's data and builds two parts of the view from one reply: a four-column grid
 * of navigation entries, where each tap opens a gather list with the entry's name and link as
 * extras, and a tab strip over a view pager with one goods fragment per tab. requestData shows the
 * loading layout and passes the reply to show; on failure it swaps loading for the error layout,
 * whose reload button calls requestData again. The tabs and pages lists are kept between calls so
 * that refresh and handleJump can act on the shown tab. release clears the pending requests held
 * in the disposables.
 */
package com.lorletra.shoppingguide.page.index.nine.presenter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.dataoke.shoppingguide.app1639.R;
import com.dtk.lib_base.entity.EntryBean;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.request.ParamsUtil;
import com.lorletra.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.lorletra.shoppingguide.page.index.nine.NineGoodsListFragment;
import com.lorletra.shoppingguide.page.index.nine.NineNewView;
import com.lorletra.shoppingguide.page.index.nine.bean.NineTabsBean;
import com.lorletra.shoppingguide.ui.adapter.EntryAdapter;
import com.lorletra.shoppingguide.ui.adapter.FragmentPagesAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The 9.9 tab: its navigation entries, which open gather pages, and its tabs over one goods
 * page each.
 */
public class NineNewPresenterImpl {

    private final NineNewView view;
    /**
     * Replaced as a whole by each reply and empty until the first one, so handleJump called before
     * then matches nothing.
     */
    private List<EntryBean> tabs = new ArrayList<>();
    /**
     * Holds one fragment per entry of tabs, in the same order, so a single pager index picks both
     * the tab and its page; refresh reads an empty list as nothing loaded yet.
     */
    private final List<NineGoodsListFragment> pages = new ArrayList<>();
    /**
     * Holds every request subscription so that release can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public NineNewPresenterImpl(NineNewView view) {
        this.view = view;
        // Wired once, in the constructor, so a later failure needs no new listener.
        view.getBtnErrorReload().setOnClickListener(v -> requestData(70002));
    }

    /**
     * Loads the tabs and the navigation entries; 70002 is the first load.
     */
    public void requestData(int type) {
        // The error layout is hidden first so that a retry after a failure shows only the loading
        // layout.
        view.getLinearErrorReload().setVisibility(View.GONE);
        view.getLinearLoading().setVisibility(View.VISIBLE);
        disposables.add(ApiHelper.request(ApiHelper.INSTANCE.getNineTabs(ParamsUtil.buildParams(ParamsUtil.of(),
                view.getHostActivity().getApplicationContext())), this::show, throwable -> {
            view.getLinearLoading().setVisibility(View.GONE);
            view.getLinearErrorReload().setVisibility(View.VISIBLE);
        }));
    }

    private void show(NineTabsBean data) {
        view.getLinearLoading().setVisibility(View.GONE);
        EntryAdapter navigation = new EntryAdapter(R.layout.item_entry, data.getNavigation());
        navigation.setOnItemClickListener((adapter, item, position) -> {
            // The position indexes the reply's own navigation list, the same list the adapter was
            // built on, so tap and entry always agree.
            EntryBean entry = data.getNavigation().get(position);
            Intent intent = new Intent(view.getHostActivity(), NineGatherGoodsListActivity.class);
            intent.putExtra("intent_title", entry.getName());
            intent.putExtra("intent_tag", entry.getLink());
            view.getHostActivity().startActivity(intent);
        });
        view.getNavigationRecycler().setLayoutManager(new GridLayoutManager(view.getHostActivity(), 4));
        view.getNavigationRecycler().setAdapter(navigation);
        tabs = data.getTabs();
        // Cleared before refilling, so a second reply does not append a second set of pages behind
        // the first.
        pages.clear();
        List<String> titles = new ArrayList<>();
        for (EntryBean tab : tabs) {
            pages.add(NineGoodsListFragment.newInstance(tab.getLink()));
            titles.add(tab.getName());
        }
        // FragmentPagesAdapter keeps this same pages list rather than a copy, so the pager's
        // indices and the pages list stay aligned.
        view.getViewPager().setAdapter(new FragmentPagesAdapter(view.getSupportManager(), pages, titles));
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    /**
     * Reloads the goods of the tab shown.
     */
    public void refresh() {
        // With no pages, because no reply has come yet or the last request failed, the whole tab
        // is requested again instead.
        if (pages.isEmpty()) {
            requestData(70001);
        } else {
            // getCurrentItem indexes pages directly; this holds because the pager's adapter was
            // built on this same list.
            pages.get(view.getViewPager().getCurrentItem()).reload();
        }
    }

    /**
     * Cancels the pending request, once the tab's views are gone.
     */
    public void release() {
        disposables.clear();
    }

    /**
     * Shows the tab the pushed address names (its id or its name).
     */
    public void handleJump(String url) {
        // Matches on either link or name and does not stop at the first hit, so with duplicates
        // the last match is the one left shown: for tabs A, B, C where A and C share the link x,
        // the pager ends on index 2.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getLink().equals(url) || tabs.get(i).getName().equals(url)) {
                view.getViewPager().setCurrentItem(i);
            }
        }
    }
}
