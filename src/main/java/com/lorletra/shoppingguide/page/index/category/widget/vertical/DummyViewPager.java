/*
 * Makes a ViewPager move vertically. The page transformer cancels each page's sideways offset and
 * moves it by its height instead. Touch events swap their x and y, scaled to the view, before the
 * pager sees them, so a vertical swipe drives the pager's horizontal paging.
 */
package com.lorletra.shoppingguide.page.index.category.widget.vertical;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A view pager that pages vertically: each page is moved from beside into below its place, and
 * vertical swipes are handed to the pager as horizontal ones.
 */
public class DummyViewPager extends ViewPager {

    public DummyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, (page, position) -> {
            // For the page one step away, position is 1: x shifts by -width back into place, and y
            // shifts by +height to sit below.
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
        });
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Maps (x, y) to (y/h*w, x/w*h). In a 300x600 view a point at (30, 600) becomes (300, 60),
        // so vertical travel across the full height spans the full width.
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping twice gives back the original coordinates, so the event that reaches the
        // children is the one that arrived.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
