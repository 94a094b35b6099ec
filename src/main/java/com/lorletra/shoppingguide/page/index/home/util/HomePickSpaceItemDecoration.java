/*
 * Spacing for the pick page's two-column staggered grid, computed per item from its span index.
 */
package com.lorletra.shoppingguide.page.index.home.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.dtk.lib_base.display.DisplayUtil;

/**
 * Even spacing around the items of a two-column waterfall: the full space at the outer edges,
 * half of it on each side of the middle, and the full space below each item.
 */
public class HomePickSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HomePickSpaceItemDecoration(Context context, int spaceDp) {
        // Converted to pixels once here.
        space = DisplayUtil.dp2px(context, spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean left = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() == 0;
        // With space 10 px a left item gets 10, 0, 5, 10 and a right item 5, 0, 10, 10, so the gap
        // between columns is 5 + 5 = 10; an odd space such as 9 gives 4 + 4 = 8.
        outRect.set(left ? space : space / 2, 0, left ? space / 2 : space, space);
    }
}
