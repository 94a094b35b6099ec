/*
 * Shows one goods item as a single-picture share poster: a square main picture, price and coupon
 * details, the Tmall or Taobao channel tag, the title, a validity date and an optional QR code.
 * newInstance packs the goods bean, picture URLs and QR flag into the arguments. initViews reads
 * them back once the views are bound, loads the first picture, applies the QR flag and fills in
 * the text through bindGoods. The public QR methods let a caller supply a code later, show a
 * failure image or reach the QR view.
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
import com.lorletra.shoppingguide.util.time.TimeFormatter;
import com.lorletra.shoppingguide.util.picload.QrCodeGenerator;
import com.dtk.lib_base.Constants;
import com.dtk.lib_base.display.DisplayUtil;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.utinity.NumberUtil;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

public class PosterOneFragment extends BaseMvpFragment {
    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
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
     * initViews replaces this list with the one from the arguments. That one is null when no
     * "pics" entry was stored.
     */
    ArrayList<String> picList = new ArrayList<>();
    private GoodsShareBean goodsBean;
    /**
     * The "pics" and "show" keys must match the ones initViews reads. If a key is renamed on only
     * one side, the poster quietly gets no pictures or a hidden QR code.
     */
    public static PosterOneFragment newInstance(GoodsShareBean goodsShareBean,ArrayList<String> picList,boolean qrShow){
        Bundle args = new Bundle();
        PosterOneFragment fragment = new PosterOneFragment();
        args.putSerializable(Constants.INTENT_KEY_BEAN, goodsShareBean);
        args.putStringArrayList("pics",picList);
        args.putBoolean("show",qrShow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        // Forces the main picture into a 260dp square, whatever size the layout gives it. The
        // height copies the computed pixel width.
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(260.0);
        layoutParams.height = layoutParams.width;
        posterPic1.setLayoutParams(layoutParams);
        Bundle args = getArguments();
        if (args != null) {
            goodsBean = (GoodsShareBean) args.getSerializable(Constants.INTENT_KEY_BEAN);
            picList = args.getStringArrayList("pics");
            // Only the first URL is used, and an empty or missing list leaves the picture
            // unloaded. The last two radii are 0, so only two corners are rounded.
            if (picList != null && picList.size() > 0) {
                ImageLoader.loadRoundCorners(picList.get(0), posterPic1, 5.0F, 5.0F, 0.0F, 0.0F);
            }
            // When no flag was stored it defaults to false, which hides both the tip and the QR
            // image.
            showQrCode(args.getBoolean("show",false));
            bindGoods(goodsBean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make1;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    private void bindGoods(GoodsShareBean goodsData) {
        if (goodsData != null) {
            // A coupon counts only when its amount converts to more than zero. For example, 5
            // shows the coupon layout and the struck-through original price, while 0 takes the
            // plain-price branch.
            boolean hasCoupon = NumberUtil.toDouble(goodsData.getQuan_price()) > 0.0;
            if (hasCoupon) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                String priceOrigin = "\u00a5" + NumberUtil.formatNumber(goodsData.getOriginal_price());
                tvPriceOrigin.setText(priceOrigin);
                // setFlags replaces the paint's whole flag set with strike-through plus
                // anti-aliasing, which draws a line through the original price.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvPrice.setText(goodsData.getPrice());
                tvPricePre.setText(String.format(Locale.CHINESE, "%s\u00a5", goodsData.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s\u5143\u5238", NumberUtil.formatNumber(goodsData.getQuan_price())));
            } else {
                layoutCoupon.setVisibility(View.INVISIBLE);
                // In this branch the prefix comes from the price type, not from the price text
                // that the coupon branch uses.
                tvPricePre.setText(goodsData.getGoods_price_type() + "\u00a5");
                tvPrice.setText(goodsData.getPrice());
            }
            // Any is_tmall value other than 1 shows the Taobao tag.
            boolean isTmall = goodsData.getIs_tmall() == 1;
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }
            String goodsName = goodsData.getTitle();
            if (!TextUtils.isEmpty(goodsName)) {
                SpannableString spannableString = new SpannableString(goodsName);
                // LeadingMarginSpan.Standard(first, rest) indents only the title's first line by
                // 23dp, and wrapped lines start at 0. An empty or null title keeps whatever text
                // the view already had.
                spannableString.setSpan(new LeadingMarginSpan.Standard(DisplayUtil.dp2px(tvGoodsName.getContext(), 23), 0), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }
            // Multiplies by 1000, taking the stored end time as seconds and giving TimeFormatter
            // milliseconds. It reads the field, which initViews set to the same bean it passes in.
            long endTime = goodsBean.getGoods_end_time() * 1000L;
            String limitTimeDesc = TimeFormatter.getMonth(endTime) + "月" + TimeFormatter.getDay(endTime) + "日前有效";
            tvLimitDate.setText(limitTimeDesc);
        }
    }

    /**
     * INVISIBLE keeps the space of the tip and the QR image, so hiding them does not move the rest
     * of the poster.
     */
    public void showQrCode(boolean visible){
        tv_tip1.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
        imgQrShare.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
    }

    /**
     * For a non-empty url, draws the url into a QR bitmap and sets the view's visibility from the
     * flag.
     */
    public void setQrCode(String url, boolean visible){
        if (TextUtils.isEmpty(url)){
            imgQrShare.setVisibility(View.VISIBLE);
        }else {
            imgQrShare.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
            Bitmap qrCode = QrCodeGenerator.createQrBitmap(url);
            imgQrShare.setImageBitmap(qrCode);
        }
    }

    /**
     * Swaps in the error drawable but leaves visibility unchanged, so it only appears if the QR
     * view is already visible.
     */
    public void showQrCodeFailed(){
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

    /**
     * Returns the bound view itself, which is null before bind and after unbind.
     */
    public AppCompatImageView getQrCodeView(){
        return imgQrShare;
    }
}
