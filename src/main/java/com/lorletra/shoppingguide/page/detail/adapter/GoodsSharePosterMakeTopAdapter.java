/*
 * Shows each offered picture with rounded corners, plus a badge when it is picked. A tap flips the
 * item's selected flag in the shared data list, redraws just that row, then tells the listener,
 * which can call getSelectedList to read the current picks. The selection lives in the
 * GoodsSelectedBean objects themselves, so whoever supplied the list sees the changes too.
 */
package com.lorletra.shoppingguide.page.detail.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1639.R;
import com.dtk.lib_view.imageview.ImageLoader;
import com.lorletra.shoppingguide.page.detail.bean.GoodsSelectedBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of pictures offered for the poster; a tap picks or unpicks one.
 */
public class GoodsSharePosterMakeTopAdapter extends BaseQuickAdapter<GoodsSelectedBean, BaseViewHolder> {

    public interface OnSelectChangeListener {
        void onSelectChange();
    }

    private OnSelectChangeListener onSelectChangeListener;

    public GoodsSharePosterMakeTopAdapter(List<GoodsSelectedBean> data) {
        super(R.layout.item_goods_share_poster_pic, data);
        setOnItemClickListener((adapter, view, position) -> {
            GoodsSelectedBean item = getData().get(position);
            item.setSelected(!item.isSelected());
            // Only the tapped position is rebound, so convert reruns for that row alone and its
            // badge follows the new flag.
            notifyItemChanged(position);
            if (onSelectChangeListener != null) {
                onSelectChangeListener.onSelectChange();
            }
        });
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        onSelectChangeListener = listener;
    }

    /**
     * The picked pictures, in strip order.
     */
    public ArrayList<GoodsSelectedBean> getSelectedList() {
        // A new list is built on each call. For example, picks at positions 0 and 3 of five give a
        // list of two in that order, and no picks give an empty list.
        ArrayList<GoodsSelectedBean> selected = new ArrayList<>();
        for (GoodsSelectedBean item : getData()) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsSelectedBean item) {
        ImageLoader.loadRound(item.getPicUrl(), helper.getView(R.id.img_goods_pic), 3);
        helper.setVisible(R.id.tv_pic_selected, item.isSelected());
    }
}
