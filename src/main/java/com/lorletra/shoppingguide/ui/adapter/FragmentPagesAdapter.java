/*
 * Serves a view pager from a list of fragments and a parallel list of titles.
 * FragmentStatePagerAdapter destroys off-screen fragments after saving their state and asks
 * getItem again later, which here returns the same instance from the list. The count follows
 * pages, so titles must be at least as long.
 */
package com.lorletra.shoppingguide.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * A view pager's pages, given as fragments, with their titles.
 */
public class FragmentPagesAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept by reference; the 9.9 tab relies on this to index its pages by the pager's current
     * item.
     */
    private final List<? extends Fragment> pages;
    private final List<String> titles;

    public FragmentPagesAdapter(FragmentManager fm, List<? extends Fragment> pages, List<String> titles) {
        super(fm);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same position as the pages, so a shorter titles list throws
        // IndexOutOfBoundsException.
        return titles.get(position);
    }
}
