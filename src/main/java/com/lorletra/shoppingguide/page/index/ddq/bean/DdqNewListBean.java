package com.lorletra.shoppingguide.page.index.ddq.bean;

import com.dtk.lib_base.entity.goods.NormGoodsBean;

/**
 * A goods of a snap-up round.
 */
public class DdqNewListBean extends NormGoodsBean {
}
