/*
 * Fills a five-image share poster with goods data and an optional QR code. newInstance packs the
 * goods bean, the picture URL list and a QR flag into the arguments, and initViews reads them back
 * once the views are bound. initViews sizes the five image views, loads the pictures, sets QR
 * visibility and fills price, coupon, channel, title and expiry text. The hosting code then uses
 * getQrCodeView, setQrCode, showQrCode or showQrCodeFailed to update the QR area afterwards.
 */
package com.lorletra.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app1639.R;
import com.lorletra.shoppingguide.page.detail.bean.GoodsShareBean;
import com.lorletra.shoppingguide.util.common.DensityUtil;
import com.lorletra.shoppingguide.util.picload.QrCodeGenerator;
import com.lorletra.shoppingguide.util.time.TimeFormatter;
import com.dtk.lib_base.Constants;
import com.dtk.lib_base.display.DisplayUtil;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.utinity.NumberUtil;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The fragment builds a plain BasePresenter and calls nothing on it; all its work is done on
 * views.
 */
public class PosterFiveFragment extends BaseMvpFragment {

    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1;

    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;

    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;

    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;

    @Bind(R.id.poster_pic_4)
    SuperDraweeView posterPic4;

    @Bind(R.id.poster_pic_5)
    SuperDraweeView posterPic5;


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

    @Bind(R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo;

    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;

    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;

    /**
     * Stays null if the arguments are missing or hold no bean, in which case no goods text is
     * filled.
     */
    private GoodsShareBean shareBean;

    /**
     * Replaced by the list from the arguments, which may be null, so the initial empty list only
     * lasts until initViews runs.
     */
    private ArrayList<String> pics = new ArrayList<>();

    /**
     * The keys "pics", "show" and INTENT_KEY_BEAN must match the ones initViews reads back.
     */
    public static PosterFiveFragment newInstance(GoodsShareBean goodsShareBean,
                                                 ArrayList<String> pics,
                                                 boolean showQr) {
        // Arguments survive fragment re-creation, which is why the data travels in a Bundle and
        // not through fields.
        Bundle args = new Bundle();
        PosterFiveFragment fragment = new PosterFiveFragment();
        args.putSerializable(Constants.INTENT_KEY_BEAN, goodsShareBean);
        args.putStringArrayList("pics", pics);
        args.putBoolean("show", showQr);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Layout sizes are set before any image load, so images are decoded for the final view size.
     */
    @Override
    protected void initViews(View view) {
        ViewGroup.LayoutParams lp1 = posterPic1.getLayoutParams();
        // The main picture is a square 260dp wide, converted to pixels for the current density.
        lp1.width = DensityUtil.dp2px(260.0);
        lp1.height = lp1.width;
        posterPic1.setLayoutParams(lp1);

        ViewGroup.LayoutParams lp2 = posterPic2.getLayoutParams();
        // Each small picture is half of the main width minus 20dp; at density 2.0 that is 520 / 2
        // − 40 = 220 px, so four of them fit in two rows under the large one. Integer division
        // drops any odd pixel.
        lp2.width = DensityUtil.dp2px(260.0) / 2 - DensityUtil.dp2px(20.0);
        lp2.height = lp2.width;
        posterPic2.setLayoutParams(lp2);

        ViewGroup.LayoutParams lp3 = posterPic3.getLayoutParams();
        lp3.width = DensityUtil.dp2px(260.0) / 2 - DensityUtil.dp2px(20.0);
        lp3.height = lp3.width;
        posterPic3.setLayoutParams(lp3);

        ViewGroup.LayoutParams lp4 = posterPic4.getLayoutParams();
        lp4.width = DensityUtil.dp2px(260.0) / 2 - DensityUtil.dp2px(20.0);
        lp4.height = lp4.width;
        posterPic4.setLayoutParams(lp4);

        ViewGroup.LayoutParams lp5 = posterPic5.getLayoutParams();
        lp5.width = DensityUtil.dp2px(260.0) / 2 - DensityUtil.dp2px(20.0);
        lp5.height = lp5.width;
        posterPic5.setLayoutParams(lp5);

        // With no arguments nothing is loaded or filled, and the views keep their layout defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            shareBean = (GoodsShareBean) bundle.getSerializable(Constants.INTENT_KEY_BEAN);
            pics = bundle.getStringArrayList("pics");

            // All five images load only when there are at least five URLs; with four or fewer none
            // are loaded, and URLs past the fifth are ignored.
            if (pics != null && pics.size() > 4) {
                ImageLoader.loadRound(pics.get(0), posterPic1, 5.0F);
                ImageLoader.loadRound(pics.get(1), posterPic2, 5.0F);
                ImageLoader.loadRound(pics.get(2), posterPic3, 5.0F);
                ImageLoader.loadRound(pics.get(3), posterPic4, 5.0F);
                ImageLoader.loadRound(pics.get(4), posterPic5, 5.0F);
            }

            // A missing flag counts as false, hiding both the QR image and its tip.
            showQrCode(bundle.getBoolean("show", false));
            showGoodsInfo(shareBean);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make5;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    /**
     * A null bean leaves every goods view untouched.
     */
    private void showGoodsInfo(GoodsShareBean goodsShareBean) {
        if (goodsShareBean != null) {

            // A coupon amount of zero, negative or unparsable text counts as no coupon and selects
            // the plain-price layout.
            boolean couponValid = NumberUtil.toDouble(goodsShareBean.getQuan_price()) > 0.0;

            if (couponValid) {
                // 原价
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);

                String priceOrigin = "¥" + NumberUtil.formatNumber(goodsShareBean.getOriginal_price());
                tvPriceOrigin.setText(priceOrigin);
                // setFlags replaces the paint's whole flag set, so only strike-through and
                // anti-aliasing remain on the original price.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                // 券后价
                tvPrice.setText(goodsShareBean.getPrice());
                // The prefix text is written before the currency sign, so a prefix "券后" and price
                // 9.9 read "券后¥" then "9.9".
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goodsShareBean.getGoods_price_text()));

                // 优惠券
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", NumberUtil.formatNumber(goodsShareBean.getQuan_price())));

                // 优惠券截止日期
                tvLimitDate.setText(String.format(Locale.CHINESE, "%s前有效", goodsShareBean.getGoods_end_time()));
            } else {
                // 实际价格
                layoutCoupon.setVisibility(View.INVISIBLE);
                // INVISIBLE keeps the coupon row's space, so the price and title below do not move
                // when there is no coupon.
                String priceActual = goodsShareBean.getGoods_price_type() + "¥";
                tvPricePre.setText(priceActual);
                tvPrice.setText(goodsShareBean.getPrice());
            }

            // 来源
            boolean isTM = goodsShareBean.getIs_tmall() == 1;
            // A tmall flag of 1 selects the tmall tag; every other value, including 0, shows the
            // taobao tag.
            if (isTM) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }

            // 商品名称
            String goodsName = goodsShareBean.getTitle();
            // An empty or null title leaves the goods name view with its layout text.
            if (!TextUtils.isEmpty(goodsName)) {
                SpannableString spannedStr = new SpannableString(goodsName);
                // The first line is indented 23dp and following lines start at 0, spanning the
                // whole title.
                spannedStr.setSpan(new LeadingMarginSpan.Standard(
                        DisplayUtil.dp2px(tvGoodsName.getContext(), 23), 0),
                        0, spannedStr.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannedStr);
            }

            // 优惠券有效期
            long goodsEndTime = shareBean.getGoods_end_time();
            // The end time is in seconds and is multiplied as a long, so a value such as
            // 1,700,000,000 s becomes 1,700,000,000,000 ms without overflow.
            long goodsEndTimeMs = goodsEndTime * 1000;
            String limitTimeDesc = TimeFormatter.getMonth(goodsEndTimeMs) + "月"
                    + TimeFormatter.getDay(goodsEndTimeMs) + "日前有效";
            // This runs in both price branches, so the month-and-day text replaces any expiry text
            // set in the coupon branch.
            tvLimitDate.setText(limitTimeDesc);
        }
    }

    /**
     * Exposes the QR view so the host can draw or capture it directly.
     */
    public AppCompatImageView getQrCodeView() {
        return imgQrShare;
    }

    public void showQrCodeFailed() {
        // getDrawable(int) resolves against the fragment's resources, so this must run only while
        // the fragment is attached.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

    /**
     * The tip and the image are toggled together; INVISIBLE keeps their space so the poster layout
     * stays the same size.
     */
    public void showQrCode(boolean visible) {
        tv_tip1.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * An empty URL makes the QR view visible whatever showQr is and keeps its current image; only
     * a non-empty URL produces a new bitmap. The tip text is not changed here.
     */
    public void setQrCode(String qrUrl, boolean showQr) {
        if (TextUtils.isEmpty(qrUrl)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(showQr ? View.VISIBLE : View.INVISIBLE);
            Bitmap result = QrCodeGenerator.createQrBitmap(qrUrl);
            imgQrShare.setImageBitmap(result);
        }
    }

}
