/*
 * Runs the snap-up rounds tab. loadData fetches the rounds and showRounds builds one goods page
 * and one title per round, then puts the pager on the current round and links the indicator.
 * Requests go into a composite so release can cancel them.
 */
package com.lorletra.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.request.ParamsUtil;
import com.lorletra.shoppingguide.model.RushBuyRoundBean;
import com.lorletra.shoppingguide.page.index.ddq.IndexDdqNewFragmentView;
import com.lorletra.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.lorletra.shoppingguide.ui.adapter.FragmentPagesAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The snap-up rounds tab: the rounds in the indicator, one goods page per round, the current
 * round shown.
 */
public class IndexDdqNewPresenterImpl implements IndexDdqNewPresenter {

    private final IndexDdqNewFragmentView view;
    /**
     * Holds the rounds requests so release can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public IndexDdqNewPresenterImpl(IndexDdqNewFragmentView view) {
        this.view = view;
        // Wired in the constructor, so the view's reload button must exist when the presenter is
        // built.
        view.getBtnErrorReload().setOnClickListener(v -> loadData());
    }

    @Override
    public void loadData() {
        view.getLinearErrorReload().setVisibility(View.GONE);
        view.getLinearLoading().setVisibility(View.VISIBLE);
        // On success showRounds fills the pager; on failure the loading panel gives way to the
        // reload panel.
        disposables.add(ApiHelper.request(ApiHelper.INSTANCE.getDdqRounds(ParamsUtil.buildParams(ParamsUtil.of(),
                view.getHostActivity().getApplicationContext())), this::showRounds, throwable -> {
            view.getLinearLoading().setVisibility(View.GONE);
            view.getLinearErrorReload().setVisibility(View.VISIBLE);
        }));
    }

    @Override
    public void release() {
        // Clearing cancels the pending requests, and the composite can still take new ones, so a
        // later loadData works.
        disposables.clear();
    }

    private void showRounds(List<RushBuyRoundBean> rounds) {
        view.getLinearLoading().setVisibility(View.GONE);
        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rounds.size(); i++) {
            pages.add(IndexDdqNewListFragment.newInstance(rounds.get(i), i));
            // Each title has two lines: the round's display text, then its status.
            titles.add(rounds.get(i).getRound_show() + "\n" + rounds.get(i).getStatus());
        }
        view.getViewpager().setAdapter(new FragmentPagesAdapter(view.getSupportFragmentManager(), pages, titles));
        // If more than one round is marked current, the last one wins.
        for (int i = 0; i < rounds.size(); i++) {
            if (rounds.get(i).getIs_current() == 1) {
                // Jumps to the current round with no scroll animation.
                view.getViewpager().setCurrentItem(i, false);
            }
        }
        // Linked after the adapter and current page are set, so the indicator picks up the titles
        // and the right page.
        view.getRecIndicator().setViewPager(view.getViewpager());
    }
}
