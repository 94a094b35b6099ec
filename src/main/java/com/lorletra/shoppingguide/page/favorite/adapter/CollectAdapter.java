/*
 * Binds favourite goods rows for a quick-adapter list: the shared goods binding, an invalid mark
 * and a selection checkbox. Selection lives here as a set of goods ids next to the managing flag.
 * Each change rebinds every row, and convert reads both to show and tick the checkbox.
 */
package com.lorletra.shoppingguide.page.favorite.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1639.R;
import com.lorletra.shoppingguide.page.favorite.bean.CollectGoodsBean;
import com.lorletra.shoppingguide.ui.adapter.GoodsListAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * The favourites, invalid ones marked. In selection mode each has a checkbox, and a tap
 * selects or unselects it.
 */
public class CollectAdapter extends BaseQuickAdapter<CollectGoodsBean, BaseViewHolder> {

    /**
     * Holds goods ids rather than beans, so a selection is looked up by id whatever list the
     * adapter currently holds.
     */
    private final Set<String> selected = new HashSet<>();
    private boolean managing;

    public CollectAdapter() {
        super(R.layout.item_collect_goods, null);
    }

    public boolean isManaging() {
        return managing;
    }

    public void setManaging(boolean managing) {
        this.managing = managing;
        // Every call clears the selection, even one that keeps the same mode, which lets a caller
        // drop stale ids.
        selected.clear();
        notifyDataSetChanged();
    }

    /**
     * The ids of the selected favourites.
     */
    public Set<String> getSelected() {
        return selected;
    }

    public void setSelected(CollectGoodsBean goods, boolean isSelected) {
        if (isSelected) {
            selected.add(goods.getId());
        } else {
            selected.remove(goods.getId());
        }
        // Rebinds every row, not just the toggled one, so the checkbox state stays in step with
        // the set.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectGoodsBean item) {
        GoodsListAdapter.bindGoods(helper.itemView, item);
        helper.setVisible(R.id.tv_collect_invalid_mark, !item.isValid());
        CheckBox checkbox = helper.getView(R.id.checkbox_collect_item);
        checkbox.setVisibility(managing ? CheckBox.VISIBLE : CheckBox.GONE);
        checkbox.setChecked(selected.contains(item.getId()));
        // The checkbox never takes the tap itself; the row's item click toggles selection through
        // setSelected.
        checkbox.setClickable(false);
    }
}
