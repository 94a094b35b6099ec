/*
 * attach listens to a list's scrolls and reports the 1-based position of the furthest item shown.
 * The page passes that position to show, which sets the button's visibility and the current and
 * total texts, and points the to-top tap at this list. show replaces the to-top click listener on
 * every call, so the button always acts on whichever list called show last. Tapping to-top jumps
 * to the first item and reports position 1, which hides the button.
 */
package com.lorletra.shoppingguide.util.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

/**
 * The float button beside a goods list: it shows how far down the list is ("position/total")
 * once the list is scrolled past its first screen, and scrolls the list back to the top when
 * tapped. Pages that share one float button show it for the list shown.
 */
public class FloatButtonUtil {

    public interface OnPositionListener {
        void onPosition(int position);
    }

    /**
     * The button appears only past this position: position 7 shows it, and 6 hides it.
     */
    private static final int SHOW_AFTER = 6;

    /**
     * Reports the position of the last item shown (from 1) as the list scrolls.
     */
    public static void attach(RecyclerView list, OnPositionListener listener) {
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Called on every scroll callback; the 1 is added because adapter positions start
                // at 0.
                listener.onPosition(lastVisible(recyclerView) + 1);
            }
        });
    }

    /**
     * Shows the position in the list, and makes the to-top button scroll this list.
     */
    public static void show(int position, RecyclerView list, View floatBtn, TextView current, TextView total,
                            View toTop, OnPositionListener listener) {
        floatBtn.setVisibility(position > SHOW_AFTER ? View.VISIBLE : View.GONE);
        current.setText(String.valueOf(position));
        // The total is the adapter's item count, or 0 when the list has no adapter.
        total.setText(String.valueOf(list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()));
        toTop.setOnClickListener(v -> {
            list.scrollToPosition(0);
            // Reports 1 straight away so the texts update and the button hides, since 1 is not
            // past the threshold.
            listener.onPosition(1);
        });
    }

    private static int lastVisible(RecyclerView list) {
        RecyclerView.LayoutManager manager = list.getLayoutManager();
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = 0;
            // Staggered grids report one last position per span, and the largest is kept; spans
            // ending at 11 and 12 give 12. Spans reporting -1 are ignored because the maximum
            // starts at 0.
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        // Every other layout manager must be a LinearLayoutManager or a subclass such as
        // GridLayoutManager, or this cast throws.
        return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
    }
}
