/*
 * Binds goods through the static bindGoods, which the rank adapter also reuses for its own
 * layouts. The constructor sets an item click listener that builds an IntentGoodsDetailBean from
 * the id, image and title and hands it to GoodsRouter. Any layout given must hold img_goods,
 * tv_goods_title, tv_goods_price and tv_goods_sales.
 */
package com.lorletra.shoppingguide.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1639.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.lorletra.shoppingguide.model.IntentGoodsDetailBean;
import com.lorletra.shoppingguide.util.router.GoodsRouter;

import java.util.List;
import java.util.Locale;

/**
 * Goods in a list, as cards (item_goods_grid) or rows (item_goods_row); a tap opens the goods'
 * detail.
 */
public class GoodsListAdapter extends BaseQuickAdapter<NormGoodsBean, BaseViewHolder> {

    public GoodsListAdapter(int layoutResId, List<NormGoodsBean> data) {
        super(layoutResId, data);
        setOnItemClickListener((adapter, view, position) -> {
            // getData is read at tap time, so the goods is whatever sits at the tapped position
            // then.
            NormGoodsBean goods = getData().get(position);
            IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
            bean.setId(goods.getId());
            bean.setImage(goods.getImage());
            bean.setGoodsName(goods.getTitle());
            // The tapped view's context is used, so the adapter keeps no activity of its own.
            GoodsRouter.toGoodsDetail(view.getContext(), bean);
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, NormGoodsBean item) {
        bindGoods(helper.itemView, item);
    }

    /**
     * Fills a goods card or row: picture, title, price and sales.
     */
    public static void bindGoods(View view, NormGoodsBean goods) {
        // The cast requires the img_goods view to be a SuperDraweeView.
        ImageLoader.loadRound(goods.getImage(), (SuperDraweeView) view.findViewById(R.id.img_goods), 4);
        ((TextView) view.findViewById(R.id.tv_goods_title)).setText(goods.getTitle());
        ((TextView) view.findViewById(R.id.tv_goods_price)).setText("¥" + goods.getPrice());
        ((TextView) view.findViewById(R.id.tv_goods_sales)).setText(String.format(Locale.CHINESE, "已抢%d件", goods.getSales()));
    }
}
