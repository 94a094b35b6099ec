/*
 * Feeds the vertical category pager: the pager base calls getItem when it needs a page and
 * getCount for how many pages there are. Each page is a CategoryLevel2Fragment for the category at
 * that position.
 */
package com.lorletra.shoppingguide.page.index.category.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lorletra.shoppingguide.page.index.category.CategoryLevel2Fragment;
import com.lorletra.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.lorletra.shoppingguide.page.index.category.widget.vertical.DummyViewPager;

import java.util.List;

/**
 * One page per top-level category, showing its level-2 categories.
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {

    /**
     * Replaced in setData; getCount and getItem always read the current list.
     */
    private List<CategoryLevel1> levels;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel1> levels, DummyViewPager pager, String fromStat) {
        super(fm);
        this.levels = levels;
    }

    public void setData(List<CategoryLevel1> levels) {
        this.levels = levels;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Called by the pager base when it needs a page, with a new fragment on each call.
        return CategoryLevel2Fragment.newInstance(levels.get(position));
    }

    @Override
    public int getCount() {
        return levels.size();
    }
}
