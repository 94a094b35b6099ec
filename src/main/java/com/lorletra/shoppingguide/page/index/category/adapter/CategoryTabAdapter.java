/*
 * Gives VerticalTabLayout one TabItem per top-level category. The layout asks for the count and
 * then for each tab in order when its adapter is set.
 */
package com.lorletra.shoppingguide.page.index.category.adapter;

import android.content.Context;

import com.lorletra.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.lorletra.shoppingguide.page.index.category.widget.verticaltablayout.CheckableTabItem;
import com.lorletra.shoppingguide.page.index.category.widget.verticaltablayout.TabItem;
import com.lorletra.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;

import java.util.List;

/**
 * One tab per top-level category, titled with its name.
 */
public class CategoryTabAdapter implements VerticalTabLayout.TabAdapter {

    private final Context context;
    private final List<CategoryLevel1> levels;

    public CategoryTabAdapter(Context context, List<CategoryLevel1> levels) {
        this.context = context;
        this.levels = levels;
    }

    @Override
    public int getCount() {
        return levels.size();
    }

    @Override
    public CheckableTabItem getTab(int position) {
        // Builds a new view on each call; VerticalTabLayout asks once per position.
        return new TabItem(context, levels.get(position).getName());
    }
}
