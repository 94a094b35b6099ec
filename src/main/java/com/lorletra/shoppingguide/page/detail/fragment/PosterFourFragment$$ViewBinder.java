/*
 * Connects each view field of the poster fragment to its widget in the inflated layout, and clears
 * those fields again. bind looks up every id in source through the finder, casts the view to the
 * field's declared type and stores it on target. unbind sets the same sixteen fields back to null.
 * Both methods share one field list, so adding or removing a field means changing bind, unbind,
 * the fragment's matching @Bind field and the layout id together.
 */
package com.lorletra.shoppingguide.page.detail.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1639.R;
import com.dtk.lib_view.imageview.SuperDraweeView;

public class PosterFourFragment$$ViewBinder<T extends PosterFourFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error that names the quoted field when the id is absent from
     * source. castView fails when the view is not of the field's type. Binding therefore stops at
     * the first mismatch instead of leaving a field null.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The one local is reused for every lookup and only carries each found view into the cast
        // that follows.
        View view;
        view = (View) finder.findRequiredView(source, R.id.poster_pic_1, "field 'posterPic1'");
        target.posterPic1 = (SuperDraweeView) finder.castView(view, R.id.poster_pic_1, "field 'posterPic1'");
        view = (View) finder.findRequiredView(source, R.id.tv_price_pre, "field 'tvPricePre'");
        target.tvPricePre = (AppCompatTextView) finder.castView(view, R.id.tv_price_pre, "field 'tvPricePre'");
        view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = (AppCompatTextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_price_origin, "field 'tvPriceOrigin'");
        target.tvPriceOrigin = (AppCompatTextView) finder.castView(view, R.id.tv_price_origin, "field 'tvPriceOrigin'");
        view = (View) finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'");
        target.tvCoupon = (TextView) finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'");
        view = (View) finder.findRequiredView(source, R.id.layout_coupon, "field 'layoutCoupon'");
        target.layoutCoupon = (LinearLayout) finder.castView(view, R.id.layout_coupon, "field 'layoutCoupon'");
        view = (View) finder.findRequiredView(source, R.id.img_goods_channel, "field 'imgGoodsChannel'");
        target.imgGoodsChannel = (AppCompatImageView) finder.castView(view, R.id.img_goods_channel, "field 'imgGoodsChannel'");
        view = (View) finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
        target.tvGoodsName = (AppCompatTextView) finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
        view = (View) finder.findRequiredView(source, R.id.tv_limit_date, "field 'tvLimitDate'");
        target.tvLimitDate = (TextView) finder.castView(view, R.id.tv_limit_date, "field 'tvLimitDate'");
        view = (View) finder.findRequiredView(source, R.id.layout_goods_info, "field 'layoutGoodsInfo'");
        target.layoutGoodsInfo = (RelativeLayout) finder.castView(view, R.id.layout_goods_info, "field 'layoutGoodsInfo'");
        view = (View) finder.findRequiredView(source, R.id.img_qr_share, "field 'imgQrShare'");
        target.imgQrShare = (AppCompatImageView) finder.castView(view, R.id.img_qr_share, "field 'imgQrShare'");

        // The tip text bound here and the QR image bound just above are the pair that the
        // fragment's showQrCode shows or hides together.
        view = (View) finder.findRequiredView(source, R.id.tv_tip1, "field 'tv_tip1'");
        target.tv_tip1 = (AppCompatTextView) finder.castView(view, R.id.tv_tip1, "field 'tv_tip1'");

        view = (View) finder.findRequiredView(source, R.id.layout_colum1, "field 'layout_colum1'");
        target.layout_colum1 = (LinearLayout) finder.castView(view, R.id.layout_colum1, "field 'layout_colum1'");

        // posterPic2 to posterPic4 are the three small tiles; initViews fills them from the second
        // to the fourth picture URL.
        view = (View) finder.findRequiredView(source, R.id.poster_pic_2, "field 'posterPic2'");
        target.posterPic2 = (SuperDraweeView) finder.castView(view, R.id.poster_pic_2, "field 'posterPic2'");

        view = (View) finder.findRequiredView(source, R.id.poster_pic_3, "field 'posterPic3'");
        target.posterPic3 = (SuperDraweeView) finder.castView(view, R.id.poster_pic_3, "field 'posterPic3'");

        view = (View) finder.findRequiredView(source, R.id.poster_pic_4, "field 'posterPic4'");
        target.posterPic4 = (SuperDraweeView) finder.castView(view, R.id.poster_pic_4, "field 'posterPic4'");
    }

    /**
     * After this runs, any code in the fragment that reaches one of these fields sees null until
     * bind is called again.
     */
    @Override
    public void unbind(T target) {
        target.posterPic1 = null;
        target.tvPricePre = null;
        target.tvPrice = null;
        target.tvPriceOrigin = null;
        target.tvCoupon = null;
        target.layoutCoupon = null;
        target.imgGoodsChannel = null;
        target.tvGoodsName = null;
        target.tvLimitDate = null;
        target.layoutGoodsInfo = null;
        target.imgQrShare = null;
        target.tv_tip1 = null;
        target.layout_colum1 = null;
        target.posterPic2 = null;
        target.posterPic3 = null;
        target.posterPic4 = null;
    }
}
