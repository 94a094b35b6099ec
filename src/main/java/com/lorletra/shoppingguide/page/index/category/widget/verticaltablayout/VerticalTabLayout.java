/*
 * Lays out the adapter's tabs in a vertical LinearLayout inside a ScrollView. setTabAdapter builds
 * every tab at once and checks the first. A tap checks that tab through setTabSelected and then
 * tells each listener whether it was a new pick or the same one again. Calling setTabSelected
 * directly changes the checked tab without telling the listeners.
 */
package com.lorletra.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling column of checkable tabs, one checked at a time; a tap checks a tab and tells the
 * listeners.
 */
public class VerticalTabLayout extends ScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(CheckableTabItem tab, int position);

        void onTabReselected(CheckableTabItem tab, int position);
    }

    public interface TabAdapter {
        int getCount();

        CheckableTabItem getTab(int position);
    }

    private final LinearLayout tabs;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Read as each tab is added, so setTabHeight must come before setTabAdapter to take effect.
     */
    private int tabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * -1 means no tab is checked, for example after an empty adapter.
     */
    private int selected = -1;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.VERTICAL);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabHeight(int px) {
        tabHeight = px;
    }

    public void setTabAdapter(TabAdapter adapter) {
        tabs.removeAllViews();
        // Reset so that no old position counts as reselected against the new tabs.
        selected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            CheckableTabItem tab = adapter.getTab(i);
            int position = i;
            tab.setOnClickListener(v -> {
                // Worked out before setTabSelected changes selected: tapping the checked tab 2
                // again reports a reselect.
                boolean reselected = position == selected;
                setTabSelected(position);
                for (OnTabSelectedListener listener : listeners) {
                    if (reselected) {
                        listener.onTabReselected(tab, position);
                    } else {
                        listener.onTabSelected(tab, position);
                    }
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight));
        }
        // Checks the first tab; with no tabs the guard in setTabSelected makes this do nothing.
        setTabSelected(0);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * Checks the tab and scrolls it into view, telling no listener.
     */
    public void setTabSelected(int position) {
        // A position past the last tab is ignored, leaving the current choice as it is.
        if (position >= tabs.getChildCount()) {
            return;
        }
        selected = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((CheckableTabItem) tabs.getChildAt(i)).setChecked(i == position);
        }
        smoothScrollTo(0, tabs.getChildAt(position).getTop());
    }
}
