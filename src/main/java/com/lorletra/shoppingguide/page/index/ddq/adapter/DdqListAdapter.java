/*
 * Shows one round's goods through an inner GoodsListAdapter, passing it view creation and binding.
 * Before setGoods runs there are no rows. After it runs, an empty list shows a single empty row
 * instead. The loaded flag together with the inner item count decides which case applies.
 */
package com.lorletra.shoppingguide.page.index.ddq.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1639.R;
import com.lorletra.shoppingguide.page.index.ddq.adapter.vh.ModulesEmptyVH;
import com.lorletra.shoppingguide.page.index.ddq.bean.DdqNewListBean;
import com.lorletra.shoppingguide.ui.adapter.GoodsListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A round's goods in rows; a round without goods shows one empty item instead.
 */
public class DdqListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_EMPTY = 1;

    /**
     * Holds the goods and does the row work; this adapter only adds the empty row.
     */
    private final GoodsListAdapter goods = new GoodsListAdapter(R.layout.item_goods_row, new ArrayList<>());
    private final Activity activity;
    /**
     * False until the first setGoods, so nothing shows, not even the empty row, before data
     * arrives.
     */
    private boolean loaded;

    public DdqListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setGoods(List<DdqNewListBean> list) {
        // A null list counts as empty, and the data is copied into a new list.
        goods.setNewData(new ArrayList<>(list == null ? new ArrayList<>() : list));
        loaded = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Loaded with 0 goods gives 1 row (the empty one); 5 goods give 5; nothing loaded yet
        // gives 0.
        return loaded && goods.getItemCount() == 0 ? 1 : goods.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With no goods, the only row shown is the empty one.
        return goods.getItemCount() == 0 ? TYPE_EMPTY : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new ModulesEmptyVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ddq_empty, parent, false),
                    activity);
        }
        // Goods rows use the inner adapter's holder, so binding can be passed back to it.
        return goods.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty row has nothing to bind.
        if (!(holder instanceof ModulesEmptyVH)) {
            goods.onBindViewHolder((BaseViewHolder) holder, position);
        }
    }
}
