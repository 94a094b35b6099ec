/*
 * Builds a share poster for one product: a large picture, three small pictures, price and coupon
 * text, a channel tag, the title, an expiry line and a QR image. newInstance packs the product
 * bean, a picture URL list and a show flag into the arguments. initViews sizes the four pictures,
 * reads those arguments back, loads the pictures, applies the flag through showQrCode, then fills
 * the text through setGoodsInfo. setQrCode, showQrCodeFailed and getQrCodeView act on the QR image
 * after setup and rely on the bound views, which are null once the binder's unbind has run.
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
import com.dtk.lib_base.mvp.SimplePresenter;
import com.dtk.lib_base.utinity.NumberUtil;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

public class PosterFourFragment extends BaseMvpFragment {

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
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;
    @Bind(R.id.poster_pic_4)
    SuperDraweeView posterPic4;
    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1;

    /**
     * Assigned only in initViews from the arguments; setGoodsInfo reads the expiry time from this
     * field, so it has to be set before that call.
     */
    private GoodsShareBean goodsBean;
    /**
     * Starts empty, but initViews replaces it with the argument list, which is null when
     * newInstance was given null.
     */
    private ArrayList<String> pics = new ArrayList<>();

    /**
     * 实例化商品海报
     */
    public static PosterFourFragment newInstance(GoodsShareBean goodsBean, ArrayList<String> pics, boolean show) {
        // The keys written here are exactly the ones initViews reads back. The bean goes in
        // through putSerializable, and the list may be null.
        Bundle mBundle = new Bundle();
        PosterFourFragment mFragment = new PosterFourFragment();
        mBundle.putSerializable(Constants.INTENT_KEY_BEAN, goodsBean);
        mBundle.putStringArrayList("pics", pics);
        mBundle.putBoolean("show", show);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    protected void initViews(View view) {
        // The large picture is a square 20dp narrower than the 260dp poster width.
        ViewGroup.LayoutParams layoutParams1 = posterPic1.getLayoutParams();
        layoutParams1.width = DensityUtil.dp2px(260.0) - DensityUtil.dp2px(20.0);
        layoutParams1.height = layoutParams1.width;
        posterPic1.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = posterPic2.getLayoutParams();
        // Each small tile is a third of the 260dp width minus 20dp, using integer division. If
        // dp2px(260.0) gives 780 and dp2px(20.0) gives 60, the tile is 780 / 3 - 60 = 200 px
        // square, while posterPic1 is 780 - 60 = 720 px.
        layoutParams2.width = DensityUtil.dp2px(260.0) / 3 - DensityUtil.dp2px(20.0);
        layoutParams2.height = layoutParams2.width;
        posterPic2.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = posterPic3.getLayoutParams();
        layoutParams3.width = DensityUtil.dp2px(260.0) / 3 - DensityUtil.dp2px(20.0);
        layoutParams3.height = layoutParams3.width;
        posterPic3.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams4 = posterPic4.getLayoutParams();
        layoutParams4.width = DensityUtil.dp2px(260.0) / 3 - DensityUtil.dp2px(20.0);
        layoutParams4.height = layoutParams4.width;
        posterPic4.setLayoutParams(layoutParams4);

        Bundle mBundle = getArguments();
        // Without arguments no picture is loaded, no text is set and the QR views keep their
        // layout visibility.
        if (null != mBundle) {

            goodsBean = (GoodsShareBean) mBundle.getSerializable(Constants.INTENT_KEY_BEAN);
            pics = mBundle.getStringArrayList("pics");
            if (null != pics) {
                // Pictures load only when at least four URLs are present, each with a 5.0F corner
                // radius. With three or fewer URLs none of the four views gets an image, and URLs
                // after the fourth are ignored.
                if (pics.size() > 3) {
                    ImageLoader.loadRound(pics.get(0), posterPic1, 5.0F);
                    ImageLoader.loadRound(pics.get(1), posterPic2, 5.0F);
                    ImageLoader.loadRound(pics.get(2), posterPic3, 5.0F);
                    ImageLoader.loadRound(pics.get(3), posterPic4, 5.0F);
                }
            }
            // The flag defaults to false when the key is absent, which hides both the tip and the
            // QR image. It is applied before the goods text is filled.
            showQrCode(mBundle.getBoolean("show", false));
            setGoodsInfo(goodsBean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make4;
    }

    @Override
    protected SimplePresenter createPresenter() {
        return new SimplePresenter<>();
    }


    /**
     * 设置商品信息
     */
    private void setGoodsInfo(GoodsShareBean goodsShareBean) {
        // A null bean leaves every text view and the channel tag as the layout defines them.
        if (null != goodsShareBean) {
            if (NumberUtil.toDouble(goodsShareBean.getQuan_price()) > 0.0) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);

                //原价
                String priceOrigin = "¥" + NumberUtil.formatNumber(goodsShareBean.getOriginal_price());
                tvPriceOrigin.setText(priceOrigin);
                // setFlags replaces the paint's whole flag set with strike-through plus
                // anti-aliasing, so the original price is drawn crossed out.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                //券后价
                tvPrice.setText(goodsShareBean.getPrice());

                //价格标题
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goodsShareBean.getGoods_price_text()));

                //优惠券
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", NumberUtil.formatNumber(goodsShareBean.getQuan_price())));
            } else {
                //隐藏优惠券布局
                layoutCoupon.setVisibility(View.INVISIBLE);
                //券后价
                tvPricePre.setText(goodsShareBean.getGoods_price_type() + "¥");
                tvPrice.setText(goodsShareBean.getPrice());
            }

            // An is_tmall value of exactly 1 selects the Tmall tag; any other value selects the
            // Taobao tag.
            if (goodsShareBean.getIs_tmall() == 1) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }

            String title = goodsShareBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                SpannableString spannableString = new SpannableString(title);

                // The span indents only the first line by 23dp, and later lines start at the left
                // edge. A null or empty title leaves tvGoodsName unchanged.
                LeadingMarginSpan leadingMarginSpan = new LeadingMarginSpan.Standard(DisplayUtil.dp2px(tvGoodsName.getContext(), 23), 0);
                spannableString.setSpan(leadingMarginSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);

            }

            // Seconds become milliseconds, and the 1000L literal makes the multiplication run in
            // long: 5 becomes 5000 ms. The value is read from the goodsBean field, which initViews
            // set to the same object it passes in as the parameter.
            long goodsEndTime = goodsBean.getGoods_end_time() * 1000L;
            tvLimitDate.setText(TimeFormatter.getMonth(goodsEndTime) + "月"
                    + TimeFormatter.getDay(goodsEndTime) + "日前有效");

        }
    }

    /**
     * 设置未能获取到二维码图片的操作
     */
    public void showQrCodeFailed() {
        // getResources needs the fragment to be attached. The error drawable replaces whatever QR
        // bitmap was shown.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

    /**
     * 设置提示文案是否显示
     */
    public void showQrCode(boolean visible) {
        // The tip and the QR image always share one visibility, and INVISIBLE keeps their space in
        // the poster.
        tv_tip1.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /***
     *  设置二维码
     */
    public void setQrCode(String url, boolean visible) {
        // With a null or empty URL the image is made visible whatever the flag says, and its
        // current drawable stays. Otherwise visibility follows the flag and a bitmap generated
        // from the URL replaces the image. tv_tip1 is not changed by either branch.
        if (TextUtils.isEmpty(url)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            //生成二维码图片
            Bitmap bitmap = QrCodeGenerator.createQrBitmap(url);
            //设置二维码图片
            imgQrShare.setImageBitmap(bitmap);
        }
    }

    /**
     * 获取二维码视图
     */
    public AppCompatImageView getQrCodeView() {
        // Returns the bound view itself, which is null after the binder's unbind.
        return imgQrShare;
    }
}
