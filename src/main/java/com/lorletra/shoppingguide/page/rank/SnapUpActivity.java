/*
 * Asks its presenter for the rank categories once initView has found the views. It then builds one
 * SnapUpListFragment per category, passing the category's id, name and index together with the
 * page name, and hands these pages and their titles to a view pager linked to the custom tab
 * strip. The categories list is kept so that the stat getters can name the shown tab from the
 * pager's current index. PAGE_NAME serves both as the title bar text and as the statistics page
 * name.
 */
package com.lorletra.shoppingguide.page.rank;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1639.R;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_base.mvp.BaseMvpActivity;
import com.dtk.lib_base.mvp.BasePresenter;
import com.lorletra.shoppingguide.page.rank.contract.SnapUpCategoryContract;
import com.lorletra.shoppingguide.page.rank.presenter.SnapUpCategoryPresenter;
import com.lorletra.shoppingguide.ui.adapter.FragmentPagesAdapter;
import com.lorletra.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 疯抢榜: the rank categories as tabs over one rank-list page each.
 */
public class SnapUpActivity extends BaseMvpActivity implements SnapUpCategoryContract.CategoryView {

    private static final String PAGE_NAME = "疯抢榜";

    private ViewPager viewPager;
    private CustomTabLayout tabLayout;
    /**
     * Starts empty, so getStatTabName called before any reply returns an empty name instead of
     * failing.
     */
    private List<SnapUpCategoryEntityPhp> categories = new ArrayList<>();

    @Override
    protected BasePresenter initPresenter() {
        return new SnapUpCategoryPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_snap_up;
    }

    @Override
    protected void initView() {
        findViewById(R.id.linear_left_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText(PAGE_NAME);
        FrameLayout tab = findViewById(R.id.tab);
        // The tab strip is inflated into the frame, so it is looked up inside tab and not in the
        // whole activity.
        LayoutInflater.from(this).inflate(R.layout.layout_indicator_custom_tab_snap_up, tab);
        tabLayout = tab.findViewById(R.id.custom_smart_text_tab);
        // Both viewPager and tabLayout must be set before the request below, because the reply
        // handler uses both.
        viewPager = findViewById(R.id.viewpager);
        ((SnapUpCategoryPresenter) getPresenter()).loadCategories(getApplicationContext());
    }

    @Override
    public void showCategories(List<SnapUpCategoryEntityPhp> categories) {
        // Stored before the pages are built, so the stat getters read the same list the pager
        // shows.
        this.categories = categories;
        List<SnapUpListFragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            // The index i is passed on, so each page knows its place among the tabs.
            pages.add(SnapUpListFragment.newInstance(categories.get(i).getId(), categories.get(i).getName(), i, PAGE_NAME));
            titles.add(categories.get(i).getName());
        }
        viewPager.setAdapter(new FragmentPagesAdapter(getSupportFragmentManager(), pages, titles));
        tabLayout.setViewPager(viewPager);
    }

    public String getStatPageName() {
        return PAGE_NAME;
    }

    public String getStatModuleName() {
        return "榜单列表";
    }

    public String getStatSectionName() {
        return getStatTabName();
    }

    public String getStatRoute() {
        // With the second tab named X this gives 疯抢榜_X; before the categories load it gives 疯抢榜_
        // with nothing after the underscore.
        return PAGE_NAME + "_" + getStatTabName();
    }

    public String getStatTabName() {
        int current = viewPager.getCurrentItem();
        // The bound check covers the time before the reply: the current index is 0 and the size is
        // 0, so the result is an empty name.
        return current < categories.size() ? categories.get(current).getName() : "";
    }
}
