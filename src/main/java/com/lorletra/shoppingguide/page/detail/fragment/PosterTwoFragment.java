/*
 * Lays out one share poster from a GoodsShareBean, up to two picture URLs and a QR flag, all
 * passed in the argument Bundle that newInstance builds. initViews sizes the two pictures and
 * loads them. It then applies the QR flag and fills the prices, coupon, channel tag, title and
 * validity date through bindGoods. The QR image arrives later: the owner calls setQrCode with a
 * link or showQrCodeFailed, and can use getQrCodeView to reach the image view.
 */
package com.lorletra.shoppingguide.page.detail.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app1639.R;
import com.dtk.lib_base.Constants;
import com.dtk.lib_base.display.DisplayUtil;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.utinity.NumberUtil;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.lorletra.shoppingguide.page.detail.bean.GoodsShareBean;
import com.lorletra.shoppingguide.util.common.DensityUtil;
import com.lorletra.shoppingguide.util.picload.QrCodeGenerator;
import com.lorletra.shoppingguide.util.time.TimeFormatter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Share poster with two square goods images side by side, price, coupon, title, validity date
 * and an optional QR code.
 */
public class PosterTwoFragment extends BaseMvpFragment {
    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.tv_price_pre)
    AppCompatTextView tvPricePre;
    @Bind(R.id.tv_price)
    AppCompatTextView tvPrice;
    @Bind(R.id.tv_price_origin)
    AppCompatTextView tvPriceOrigin;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @Bind(R.id.img_goods_channel)
    AppCompatImageView imgGoodsChannel;
    @Bind(R.id.tv_goods_name)
    AppCompatTextView tvGoodsName;
    @Bind(R.id.tv_limit_date)
    TextView tvLimitDate;
    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;

    /**
     * The keys written here, INTENT_KEY_BEAN, pics and show, are the ones initViews reads back, so
     * a renamed key must be changed in both places.
     */
    public static PosterTwoFragment newInstance(GoodsShareBean goodsShareBean, ArrayList<String> picList, boolean qrShow) {
        Bundle args = new Bundle();
        PosterTwoFragment fragment = new PosterTwoFragment();
        args.putSerializable(Constants.INTENT_KEY_BEAN, goodsShareBean);
        args.putStringArrayList("pics", picList);
        args.putBoolean("show", qrShow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        // Each picture is a square half of 260dp wide.
        for (SuperDraweeView pic : new SuperDraweeView[]{posterPic1, posterPic2}) {
            ViewGroup.LayoutParams layoutParams = pic.getLayoutParams();
            // Integer division rounds down; at a density of 3, 260dp is 780px, so each picture
            // becomes 390 by 390.
            layoutParams.width = DensityUtil.dp2px(260.0) / 2;
            layoutParams.height = layoutParams.width;
            pic.setLayoutParams(layoutParams);
        }
        Bundle args = getArguments();
        if (args != null) {
            GoodsShareBean goodsBean = (GoodsShareBean) args.getSerializable(Constants.INTENT_KEY_BEAN);
            ArrayList<String> picList = args.getStringArrayList("pics");
            // Pictures load only when at least two URLs are given, and only the first two are
            // used; with none or one, both views stay empty. Each picture rounds a different
            // single corner by 5.
            if (picList != null && picList.size() > 1) {
                ImageLoader.loadRoundCorners(picList.get(0), posterPic1, 5.0F, 0.0F, 0.0F, 0.0F);
                ImageLoader.loadRoundCorners(picList.get(1), posterPic2, 0.0F, 5.0F, 0.0F, 0.0F);
            }
            // A missing show flag counts as false, which hides the QR code and its tip.
            showQrCode(args.getBoolean("show", false));
            bindGoods(goodsBean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make2;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    private void bindGoods(GoodsShareBean goodsData) {
        if (goodsData != null) {
            // A coupon above zero shows the coupon box, a struck-through original price and a
            // prefix from goods_price_text. Otherwise the coupon box goes INVISIBLE, keeping its
            // space, and the prefix comes from goods_price_type.
            if (NumberUtil.toDouble(goodsData.getQuan_price()) > 0.0) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                tvPriceOrigin.setText("\u00a5" + NumberUtil.formatNumber(goodsData.getOriginal_price()));
                // setFlags replaces all of the paint's flags, so anti-aliasing is set again
                // alongside the strike-through.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvPrice.setText(goodsData.getPrice());
                tvPricePre.setText(String.format(Locale.CHINESE, "%s\u00a5", goodsData.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s\u5143\u5238", NumberUtil.formatNumber(goodsData.getQuan_price())));
            } else {
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goodsData.getGoods_price_type() + "\u00a5");
                tvPrice.setText(goodsData.getPrice());
            }
            // Only is_tmall equal to 1 picks the Tmall tag; any other value, 0 included, gets the
            // Taobao tag.
            imgGoodsChannel.setImageResource(goodsData.getIs_tmall() == 1
                    ? R.drawable.view_ic_tmall_tag_long : R.drawable.view_ic_taobao_tag_long);
            String goodsName = goodsData.getTitle();
            if (!TextUtils.isEmpty(goodsName)) {
                SpannableString spannableString = new SpannableString(goodsName);
                // LeadingMarginSpan.Standard(first, rest) indents only the first line, by 23dp,
                // and leaves later lines at 0. An empty or null title leaves whatever text the
                // view already had.
                spannableString.setSpan(new LeadingMarginSpan.Standard(DisplayUtil.dp2px(tvGoodsName.getContext(), 23), 0), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }
            // The end time is in seconds, and times 1000 gives milliseconds; for example, 1,000
            // becomes 1,000,000, kept as a long.
            long endTime = goodsData.getGoods_end_time() * 1000L;
            tvLimitDate.setText(TimeFormatter.getMonth(endTime) + "月" + TimeFormatter.getDay(endTime) + "日前有效");
        }
    }

    public void showQrCode(boolean visible) {
        // INVISIBLE rather than GONE, so the poster keeps the same size whether or not the code
        // shows.
        tv_tip1.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setQrCode(String url, boolean visible) {
        // An empty URL makes the image visible without setting a bitmap, whatever visible says. A
        // non-empty URL applies visible and draws a new QR bitmap from the URL.
        if (TextUtils.isEmpty(url)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            imgQrShare.setImageBitmap(QrCodeGenerator.createQrBitmap(url));
        }
    }

    public void showQrCodeFailed() {
        // Swaps in the error drawable but leaves the image's visibility as it was.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

    public AppCompatImageView getQrCodeView() {
        return imgQrShare;
    }
}
