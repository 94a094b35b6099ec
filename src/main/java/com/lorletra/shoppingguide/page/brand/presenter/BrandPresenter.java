/*
 * Loads the brand categories and turns each into one BrandCategoryListFragment plus a tab title,
 * then gives both lists to the pager and binds the tab layout to it. init sets the title from the
 * intent_title extra, shows the loading layout and starts the request. A failure swaps loading for
 * the error layout, whose reload button runs init again from the top.
 */
package com.lorletra.shoppingguide.page.brand.presenter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dtk.lib_base.entity.EntryBean;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.request.ParamsUtil;
import com.lorletra.shoppingguide.page.brand.BrandCategoryListFragment;
import com.lorletra.shoppingguide.page.brand.IBrandActivity;
import com.lorletra.shoppingguide.ui.adapter.FragmentPagesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The brand page: its title, and the brand categories as tabs over one page each.
 */
public class BrandPresenter implements IBrandPresenter {

    private final IBrandActivity view;

    public BrandPresenter(IBrandActivity view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getTitleView().setText(view.getBaseActivity().getIntent().getStringExtra("intent_title"));
        view.getErrorReloadButton().setOnClickListener(v -> init());
        view.getErrorLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        ApiHelper.request(ApiHelper.INSTANCE.getBrandCategories(ParamsUtil.buildParams(ParamsUtil.of(),
                view.getBaseActivity().getApplicationContext())), this::showCategories, throwable -> {
            view.getLoadingLayout().setVisibility(View.GONE);
            view.getErrorLayout().setVisibility(View.VISIBLE);
        });
    }

    private void showCategories(List<EntryBean> categories) {
        view.getLoadingLayout().setVisibility(View.GONE);
        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            EntryBean category = categories.get(i);
            // Each category's link must parse as a decimal integer, because Integer.parseInt
            // throws otherwise. The loop index is passed as the page's position, so the first
            // category gets 0.
            pages.add(BrandCategoryListFragment.newInstance(Integer.parseInt(category.getLink()), category.getName(),
                    category.getLink(), "", i, category.getImage(), "品牌"));
            titles.add(category.getName());
        }
        // pages and titles are filled in the same loop, so index n of each list belongs to the
        // same category.
        view.getViewPager().setAdapter(new FragmentPagesAdapter(view.getBaseActivity().getSupportFragmentManager(), pages, titles));
        view.getTabLayout().setViewPager(view.getViewPager());
    }
}
