/*
 * Adds a validity flag to the common goods bean for the favourites list.
 */
package com.lorletra.shoppingguide.page.favorite.bean;

import com.dtk.lib_base.entity.goods.NormGoodsBean;

/**
 * A favourite goods; one no longer on sale is not valid.
 */
public class CollectGoodsBean extends NormGoodsBean {

    private boolean valid;

    public boolean isValid() {
        return valid;
    }
}
