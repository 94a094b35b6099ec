/*
 * Binds each EntryBean to the layout given: the image is loaded rounded into img_entry and the
 * name goes into tv_entry_name, so any layout passed in must hold both ids. The 9.9 tab uses it
 * with item_entry for its navigation grid.
 */
package com.lorletra.shoppingguide.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1639.R;
import com.dtk.lib_base.entity.EntryBean;
import com.dtk.lib_view.imageview.ImageLoader;

import java.util.List;

/**
 * Entries the server configures, each a picture and a name (item_entry, item_banner).
 */
public class EntryAdapter extends BaseQuickAdapter<EntryBean, BaseViewHolder> {

    public EntryAdapter(int layoutResId, List<EntryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntryBean item) {
        // The 4 is the same corner argument that EntryGridAdapter passes for the same view.
        ImageLoader.loadRound(item.getImage(), helper.getView(R.id.img_entry), 4);
        helper.setText(R.id.tv_entry_name, item.getName());
    }
}
