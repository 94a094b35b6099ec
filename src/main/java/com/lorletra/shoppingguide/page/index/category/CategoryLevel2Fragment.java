/*
 * Shows one top-level category's level-2 entries in a three-column grid. The category travels in
 * the fragment arguments, so a fragment the manager rebuilds gets the same data back.
 */
package com.lorletra.shoppingguide.page.index.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app1639.R;
import com.lorletra.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.lorletra.shoppingguide.ui.adapter.EntryAdapter;

/**
 * A page of the category tab: the level-2 categories of one top-level category, in a grid.
 */
public class CategoryLevel2Fragment extends Fragment {

    /**
     * Passes the category through the arguments Bundle, which CategoryLevel1 being Serializable
     * allows.
     */
    public static CategoryLevel2Fragment newInstance(CategoryLevel1 level1) {
        Bundle args = new Bundle();
        args.putSerializable("level1", level1);
        CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the category back from the arguments; newInstance is the way to create this
        // fragment with them.
        CategoryLevel1 level1 = (CategoryLevel1) getArguments().getSerializable("level1");
        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setBackgroundResource(R.color.color_white);
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        // The grid is the whole view, with no layout file; each child entry is bound by the shared
        // entry adapter.
        grid.setAdapter(new EntryAdapter(R.layout.item_entry, level1.getChildren()));
        return grid;
    }
}
