/*
 * The spacing is converted from dp to pixels once, in the constructor. getItemOffsets then sets
 * each child's offsets according to the type, and it finds the last item by comparing the child's
 * adapter position with the state's item count. A type matching none of the constants leaves the
 * offsets as RecyclerView passes them in.
 */
package com.lorletra.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dtk.lib_base.display.DisplayUtil;

/**
 * Spacing between the items of a list. The type picks the layout: a horizontal list (space after
 * each item but the last), a vertical list (space below each item but the last) or a two-column
 * grid (half the space on each side, full space below).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = 10010;
    public static final int VERTICAL_LIST = 10018;
    public static final int TWO_COLUMN_GRID = 10024;

    private final int type;
    private final int space;

    public SpaceItemDecoration(Context context, int type, int spaceDp) {
        this.type = type;
        this.space = DisplayUtil.dp2px(context, spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This is -1 for a view that is no longer in the adapter.
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get the space and position 4 gets none.
        boolean last = position == state.getItemCount() - 1;
        if (type == HORIZONTAL_LIST) {
            outRect.set(0, 0, last ? 0 : space, 0);
        } else if (type == VERTICAL_LIST) {
            outRect.set(0, 0, 0, last ? 0 : space);
        } else if (type == TWO_COLUMN_GRID) {
            // Both sides get half the space, so two neighbouring columns add up to a full gap; 8px
            // gives 8 between the columns and 4 at the outer edges.
            outRect.set(space / 2, 0, space / 2, space);
        }
    }
}
