/*
 * setViewPager keeps the pager and registers a page listener. It also installs an adapter that
 * reads the count, the titles and the current page from the pager's adapter each time it binds an
 * item. On a page change every item is rebound, so the styling moves to the new page, and the list
 * then scrolls to that item. The pager needs its adapter before setViewPager is called; otherwise
 * the count reads 0 and no items show until a page change rebinds them.
 */
package com.lorletra.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1639.R;

/**
 * A horizontal indicator with one item per page title of a view pager: the shown page's item is
 * selected and scrolled into view, and a tap on an item shows its page.
 */
public class RecyclerIndicatorView extends RecyclerView {

    private ViewPager viewPager;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Rebinding every item restyles both the old and the new selection in one pass.
                getAdapter().notifyDataSetChanged();
                smoothScrollToPosition(position);
            }
        });
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                item.setGravity(Gravity.CENTER);
                // Each item takes a quarter of the parent's width, for example 270px in a 1080px
                // strip, so four titles fill it. While the parent has not been laid out and its
                // width is 0, items wrap their text instead.
                int width = parent.getWidth() > 0 ? parent.getWidth() / 4 : LayoutParams.WRAP_CONTENT;
                item.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT));
                return new ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                TextView item = (TextView) holder.itemView;
                PagerAdapter pages = viewPager.getAdapter();
                item.setText(pages.getPageTitle(position));
                // Selection is decided at bind time from the pager's current item, so only a
                // rebind moves it.
                boolean selected = position == viewPager.getCurrentItem();
                item.setTextColor(getResources().getColor(selected ? R.color.color_white : R.color.color_white_70));
                item.setTextSize(selected ? 16 : 13);
                // The lambda captures the position bound now, and it is replaced each time the
                // holder is rebound.
                item.setOnClickListener(v -> viewPager.setCurrentItem(position));
            }

            @Override
            public int getItemCount() {
                return viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            }
        });
        // Jumps without animation to the current page's item so the strip starts out matching the
        // pager.
        scrollToPosition(pager.getCurrentItem());
    }
}
