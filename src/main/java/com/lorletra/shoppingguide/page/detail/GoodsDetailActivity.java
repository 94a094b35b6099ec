/*
 * Shows, as the page text of a PlainActivity, the goods name from the IntentGoodsDetailBean extra.
 */
package com.lorletra.shoppingguide.page.detail;

import com.lorletra.shoppingguide.model.IntentGoodsDetailBean;
import com.lorletra.shoppingguide.ui.activity.base.PlainActivity;

/**
 * The goods-detail screen is not part of this code: this plain page shows the goods' name.
 */
public class GoodsDetailActivity extends PlainActivity {

    public static final String EXTRA_BEAN = "intentBean";

    @Override
    protected String getPageText() {
        // When no bean is stored under EXTRA_BEAN, the page gets an empty text instead of failing
        // on null.
        IntentGoodsDetailBean bean = (IntentGoodsDetailBean) getIntent().getSerializableExtra(EXTRA_BEAN);
        return bean == null ? "" : bean.getGoodsName();
    }
}
