/*
 * Opens the goods detail screen with the detail bean as its only extra, under the key that screen
 * defines.
 */
package com.lorletra.shoppingguide.util.router;

import android.content.Context;
import android.content.Intent;

import com.lorletra.shoppingguide.model.IntentGoodsDetailBean;
import com.lorletra.shoppingguide.page.detail.GoodsDetailActivity;

public class GoodsRouter {

    public static void toGoodsDetail(Context context, IntentGoodsDetailBean bean) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        // The bean must be Serializable or Parcelable for this putExtra overload to accept it.
        intent.putExtra(GoodsDetailActivity.EXTRA_BEAN, bean);
        context.startActivity(intent);
    }
}
