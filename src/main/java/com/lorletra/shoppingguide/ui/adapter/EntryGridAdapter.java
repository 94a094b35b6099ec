/*
 * Feeds a grid view from a list of EntryBean. Each cell inflates item_entry once and later reuses
 * convertView, refilling the image and name on every call. Positions double as ids. The list is
 * kept by reference and nothing here notifies the grid of changes, so edits to it show only when
 * the grid asks again.
 */
package com.lorletra.shoppingguide.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1639.R;
import com.dtk.lib_base.entity.EntryBean;
import com.dtk.lib_view.imageview.ImageLoader;

import java.util.List;

/**
 * Entries the server configures, in a grid view: each a picture and a name.
 */
public class EntryGridAdapter extends BaseAdapter {

    /**
     * Not copied, so the count and items read the list as it is at each call.
     */
    private final List<EntryBean> entries;

    public EntryGridAdapter(List<EntryBean> entries) {
        this.entries = entries;
    }

    @Override
    public int getCount() {
        // A null list would throw here; the personal centre builds this adapter only for non-empty
        // lists.
        return entries.size();
    }

    @Override
    public EntryBean getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell already holds item_entry's views, so only its contents need resetting;
        // inflating with the parent but attach false gives the cell the grid's layout params.
        View item = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entry, parent, false);
        // The image is reloaded on every call because a recycled cell still shows the previous
        // entry's picture.
        ImageLoader.loadRound(entries.get(position).getImage(), item.findViewById(R.id.img_entry), 4);
        ((TextView) item.findViewById(R.id.tv_entry_name)).setText(entries.get(position).getName());
        return item;
    }
}
