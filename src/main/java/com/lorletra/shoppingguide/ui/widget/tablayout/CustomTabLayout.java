/*
 * setViewPager rebuilds one padded text tab per page of the pager's adapter inside a single
 * horizontal row, registers this strip as the pager's page listener and applies the current page
 * at once. All styling happens in onPageSelected: text size, the selected state that picks the
 * colour from the colour list, and bold type. It then scrolls so the tab's left edge sits
 * scrollOffset pixels from the strip's left edge. setTabTextSize restyles at once when a pager is
 * set, while setScrollOffset only takes effect at the next selection. Scroll progress and scroll
 * state are ignored.
 */
package com.lorletra.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1639.R;

/**
 * A scrolling strip with one tab per page title of a view pager; the tab of the shown page is
 * selected (bold, in the selected colour of the strip's android:textColor list) and scrolled
 * into view, and a tap on a tab shows its page.
 */
public class CustomTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * The scroll view's only child, with tabs added in page order so that child index equals page
     * position.
     */
    private final LinearLayout tabs;
    private ViewPager viewPager;
    /**
     * Defaults in sp, used until setTabTextSize changes them.
     */
    private float selectedTextSize = 15;
    private float normalTextSize = 14;
    private int scrollOffset;
    private final int textColors;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Reads android:textColor from the layout as a resource id and falls back to the project's
        // tab colour list when it is absent. attrs must not be null here.
        textColors = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "textColor",
                R.color.color_index_tab);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Removing first keeps the strip registered only once when the same pager is set again.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // Old tabs are dropped so that a new or changed adapter gets a fresh set.
        tabs.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter the loop never runs and the strip stays empty.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColorStateList(textColors));
            // 12dp of side padding converted to pixels, for example 36px at density 3.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Styles and scrolls to the current page straight away, because no page-change event fires
        // for the page already shown.
        onPageSelected(viewPager.getCurrentItem());
    }

    /**
     * Text sizes in sp of the selected tab and of the others.
     */
    public void setTabTextSize(float selected, float normal) {
        selectedTextSize = selected;
        normalTextSize = normal;
        if (viewPager != null) {
            onPageSelected(viewPager.getCurrentItem());
        }
    }

    /**
     * How far from the left edge, in pixels, the selected tab is scrolled to.
     */
    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            boolean selected = i == position;
            // Sizes are set in sp, so they follow the user's font scale.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : normalTextSize);
            tab.setSelected(selected);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        // Skips the scroll for a position that has no tab, for example when the pager's page count
        // has grown past the tabs built in setViewPager.
        if (position < tabs.getChildCount()) {
            // For example, a tab whose left edge is at 400px, with an offset of 100, scrolls the
            // strip to 300, which leaves the tab 100px from the left edge.
            smoothScrollTo(tabs.getChildAt(position).getLeft() - scrollOffset, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
