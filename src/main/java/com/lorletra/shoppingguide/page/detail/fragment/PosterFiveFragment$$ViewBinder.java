/*
 * Binds the poster fragment's seventeen layout views to its package-visible fields and releases
 * them again. bind looks up each view by resource id in the given source, casts it to the field's
 * declared type and assigns it to the target. unbind nulls the same seventeen fields. The
 * fragment's view code may use these fields only between a bind and the matching unbind.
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

/**
 * The type parameter accepts the fragment or any subclass, so one binder serves both, because the
 * fields are reached through the target.
 */
public class PosterFiveFragment$$ViewBinder<T extends PosterFiveFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each found view is only held until it is cast and
        // stored.
        View view;
        // findRequiredView fails with an exception if the id is absent from the source, and uses
        // the quoted description in the message, so a layout lacking any of these ids stops
        // binding at that view.
        view = finder.findRequiredView(source, R.id.poster_pic_1, "field 'posterPic1'");
        // castView checks the found view against the field type and fails with the same
        // description if it does not match, for example if the id points at a plain ImageView
        // instead of a SuperDraweeView.
        target.posterPic1 = (SuperDraweeView) finder.castView(view, R.id.poster_pic_1, "field 'posterPic1'");
        view = finder.findRequiredView(source, R.id.tv_price_pre, "field 'tvPricePre'");
        target.tvPricePre = (AppCompatTextView) finder.castView(view, R.id.tv_price_pre, "field 'tvPricePre'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = (AppCompatTextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_price_origin, "field 'tvPriceOrigin'");
        target.tvPriceOrigin = (AppCompatTextView) finder.castView(view, R.id.tv_price_origin, "field 'tvPriceOrigin'");
        view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'");
        target.tvCoupon = (TextView) finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'");
        view = finder.findRequiredView(source, R.id.layout_coupon, "field 'layoutCoupon'");
        target.layoutCoupon = (LinearLayout) finder.castView(view, R.id.layout_coupon, "field 'layoutCoupon'");
        view = finder.findRequiredView(source, R.id.img_goods_channel, "field 'imgGoodsChannel'");
        target.imgGoodsChannel = (AppCompatImageView) finder.castView(view, R.id.img_goods_channel, "field 'imgGoodsChannel'");
        view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
        target.tvGoodsName = (AppCompatTextView) finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
        view = finder.findRequiredView(source, R.id.tv_limit_date, "field 'tvLimitDate'");
        target.tvLimitDate = (TextView) finder.castView(view, R.id.tv_limit_date, "field 'tvLimitDate'");
        view = finder.findRequiredView(source, R.id.layout_goods_info, "field 'layoutGoodsInfo'");
        target.layoutGoodsInfo = (RelativeLayout) finder.castView(view, R.id.layout_goods_info, "field 'layoutGoodsInfo'");
        view = finder.findRequiredView(source, R.id.img_qr_share, "field 'imgQrShare'");
        target.imgQrShare = (AppCompatImageView) finder.castView(view, R.id.img_qr_share, "field 'imgQrShare'");
        // The tip text and the QR image are bound separately because the fragment shows and hides
        // them together as a pair.
        view = finder.findRequiredView(source, R.id.tv_tip1, "field 'tv_tip1'");
        target.tv_tip1 = (AppCompatTextView) finder.castView(view, R.id.tv_tip1, "field 'tv_tip1'");
        view = finder.findRequiredView(source, R.id.layout_colum1, "field 'layout_colum1'");
        target.layout_colum1 = (LinearLayout) finder.castView(view, R.id.layout_colum1, "field 'layout_colum1'");
        // The four smaller poster images are bound after the info views; the order of lookups has
        // no effect on the result, only on which missing view is reported first.
        view = finder.findRequiredView(source, R.id.poster_pic_2, "field 'posterPic2'");
        target.posterPic2 = (SuperDraweeView) finder.castView(view, R.id.poster_pic_2, "field 'posterPic2'");
        view = finder.findRequiredView(source, R.id.poster_pic_3, "field 'posterPic3'");
        target.posterPic3 = (SuperDraweeView) finder.castView(view, R.id.poster_pic_3, "field 'posterPic3'");
        view = finder.findRequiredView(source, R.id.poster_pic_4, "field 'posterPic4'");
        target.posterPic4 = (SuperDraweeView) finder.castView(view, R.id.poster_pic_4, "field 'posterPic4'");
        view = finder.findRequiredView(source, R.id.poster_pic_5, "field 'posterPic5'");
        target.posterPic5 = (SuperDraweeView) finder.castView(view, R.id.poster_pic_5, "field 'posterPic5'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the references to the old view tree, so the fragment
        // must not touch these fields after unbind until bind runs again.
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
        target.posterPic5 = null;
    }
}
