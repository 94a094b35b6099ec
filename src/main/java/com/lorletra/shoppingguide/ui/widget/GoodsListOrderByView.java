/*
 * Lays out one equal-width, centred text item per label and makes the index of each label its sort
 * code, so the codes follow the label order. A tap first calls select, which stores the code for
 * getSort and gives the theme colour to that item and the title colour to the others, and then
 * passes the code to the listener. The constructor selects code 0 before any listener can be set,
 * so that first selection is never reported.
 */
package com.lorletra.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1639.R;

/**
 * The sorts a goods list can take, side by side; tapping one picks it and tells the listener.
 * The sort codes are those the server takes: 0 综合, 1 销量 (best-selling first), 2 价格
 * (cheapest first).
 */
public class GoodsListOrderByView extends LinearLayout {

    public interface OnOrderChangeListener {
        void onOrderChange(int sort);
    }

    private static final String[] SORTS = {"综合", "销量", "价格"};

    private int sort;
    private OnOrderChangeListener listener;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < SORTS.length; i++) {
            TextView item = new TextView(context);
            item.setText(SORTS[i]);
            item.setGravity(Gravity.CENTER);
            // Copied into a local so that each click lambda captures its own index and not the
            // loop variable.
            int code = i;
            item.setOnClickListener(v -> {
                select(code);
                if (listener != null) {
                    listener.onOrderChange(code);
                }
            });
            // A width of 0 with weight 1 splits the row evenly, so each of the three labels gets a
            // third of it.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(0);
    }

    public int getSort() {
        return sort;
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }

    private void select(int sort) {
        this.sort = sort;
        // This recolours by child index, so it relies on the children being exactly the items
        // added in the constructor, in label order.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(i == sort ? R.color.color_theme : R.color.color_title));
        }
    }
}
