/*
 * Builds a collage share poster from a goods item's pictures and saves it as an image.
 * handleIntent reads a GoodsShareBean, and showPictures offers up to five of its pictures in the
 * top list. Each selection change runs refreshPosters, which collects the selected URLs, updates
 * the count and swaps in the poster fragment for that count. Each swap calls submitShare for a QR
 * code, and the presenter's onQrCodeSuccess or onQrCodeFailed reaches the current fragment through
 * posterStyle. qrCodeReady links that request to savePictures, which asks for storage permission
 * before savePosterImage renders the poster container.
 */
package com.lorletra.shoppingguide.page.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.alibclinkpartner.R;
import com.lorletra.shoppingguide.page.detail.adapter.GoodsSharePosterMakeTopAdapter;
import com.lorletra.shoppingguide.page.detail.bean.GoodsSelectedBean;
import com.lorletra.shoppingguide.page.detail.bean.GoodsShareBean;
import com.lorletra.shoppingguide.page.detail.contract.ShareContract;
import com.lorletra.shoppingguide.page.detail.fragment.PosterFiveFragment;
import com.lorletra.shoppingguide.page.detail.fragment.PosterFourFragment;
import com.lorletra.shoppingguide.page.detail.fragment.PosterOneFragment;
import com.lorletra.shoppingguide.page.detail.fragment.PosterThreeFragment;
import com.lorletra.shoppingguide.page.detail.fragment.PosterTwoFragment;
import com.lorletra.shoppingguide.page.detail.presenter.SharePosterPresenter;
import com.lorletra.shoppingguide.page.detail.util.BitmapSaveUtil;
import com.lorletra.shoppingguide.ui.widget.toast.ToastUtil;
import com.lorletra.shoppingguide.util.goods.GoodsOriginUtil;
import com.lorletra.shoppingguide.util.recycler.SpaceItemDecoration;
import com.lorletra.shoppingguide.util.titlebar.TitleBarUtil;
import com.dtk.lib_base.Constants;
import com.dtk.lib_base.mvp.BaseMvpActivity;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.utinity.NumberUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 分享-制作海报页面
 */
public class GoodsSharePosterMakeActivity extends BaseMvpActivity implements ShareContract.View {
    /**
     * GoodsSharePosterMakeActivity$$ViewBinder.bind fills these views and its unbind sets them to
     * null, so they are only usable between the two calls; checkbox uses an id from
     * com.alibaba.alibclinkpartner.R, the R imported here.
     */
    @Bind(com.dataoke.shoppingguide.app1639.R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @Bind(com.dataoke.shoppingguide.app1639.R.id.image_left_back)
    ImageView imageLeftBack;
    @Bind(com.dataoke.shoppingguide.app1639.R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(com.dataoke.shoppingguide.app1639.R.id.tv_indicator)
    AppCompatTextView tvIndicator;
    @Bind(com.dataoke.shoppingguide.app1639.R.id.rv_goods_pics)
    RecyclerView rvGoodsPics;
    @Bind(com.dataoke.shoppingguide.app1639.R.id.layout_goods_content)
    FrameLayout layoutGoodsContent;
    @Bind(com.dataoke.shoppingguide.app1639.R.id.layout_bottom_confirm)
    RelativeLayout layoutBottomConfirm;
    @Bind(R.id.checkbox)
    CheckBox checkbox;

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Holds the offered pictures; initView creates it and showPictures and refreshPosters use it,
     * so initView has to have run before either of them.
     */
    private GoodsSharePosterMakeTopAdapter topAdapter;
    private GoodsShareBean shareBean;
    /**
     * Derived in handleIntent from the coupon price and sent to the QR request as "1" or "0".
     */
    private boolean hasCoupon = false;
    /**
     * Selected picture URLs in the order getSelectedList returns them; refreshPosters clears and
     * refills this list, submitShare joins it, and showPosterFragment passes it to the new
     * fragment.
     */
    private ArrayList<String> picUrls = new ArrayList<>();

    //海报类型 1,一张图片 2,两张图片 3,三张图片 4,四张图片 5,五张图片
    private int posterStyle = 1;

    /**
     * There is one field per poster type. showPosterFragment replaces only the field for the
     * current count with a new instance, so the others may still hold older fragments. Every
     * callback therefore picks its fragment by posterStyle.
     */
    private PosterOneFragment posterOneFragment;
    private PosterTwoFragment posterTwoFragment;
    private PosterThreeFragment posterThreeFragment;
    private PosterFourFragment posterFourFragment;
    private PosterFiveFragment posterFiveFragment;

    /**
     * Origin code from GoodsOriginUtil.getOriginType, sent to the QR request as its decimal
     * string.
     */
    private int originType;

    /**
     * With the QR box checked, saving waits until a QR code has arrived, because the rendered
     * poster includes the QR code when it is shown. With the box unchecked, saving goes ahead at
     * once. Checked and ready, or unchecked, both lead to the permission request; checked but not
     * ready only shows a toast asking for the QR code first.
     */
    @OnClick(com.dataoke.shoppingguide.app1639.R.id.layout_bottom_confirm)
    void savePictures() {
        if (qrCodeReady && checkbox.isChecked()) {
            requestStoragePermission();
        } else if (checkbox.isChecked()) {
            ToastUtil.show("请先获取到二维码后再保存!");
        } else {
            requestStoragePermission();
        }
    }

    /**
     * The bean travels as a Serializable extra under Constants.INTENT_KEY_BEAN, and handleIntent reads it
     * back under the same key.
     */
    public static Intent createIntent(Context context, GoodsShareBean shareBean) {
        Intent intent = new Intent(context, GoodsSharePosterMakeActivity.class);
        intent.putExtra(Constants.INTENT_KEY_BEAN, shareBean);
        return intent;
    }

    /**
     * A coupon price of "5" makes hasCoupon true and "0" makes it false. A null intent, a missing
     * extra or a null bean leave every field as it was. showPictures uses topAdapter, so initView
     * must already have created it.
     */
    private void handleIntent(Intent intent) {
        if (intent != null && intent.hasExtra(Constants.INTENT_KEY_BEAN)) {
            shareBean = (GoodsShareBean) intent.getSerializableExtra(Constants.INTENT_KEY_BEAN);
            if (shareBean != null) {
                hasCoupon = NumberUtil.toDouble(shareBean.getQuan_price()) > 0;
                originType = GoodsOriginUtil.getOriginType(shareBean.getOrigin());
                showPictures(shareBean);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    protected SharePosterPresenter createPresenter() {
        return new SharePosterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return com.dataoke.shoppingguide.app1639.R.layout.ac_goods_share_poster_make;
    }

    @Override
    protected boolean isStatusBarLightMode() {
        return false;
    }

    @Override
    protected void initView() {
        imageLeftBack.setImageResource(com.dataoke.shoppingguide.app1639.R.drawable.icon_norm_back_white);
        imageLeftBack.setOnClickListener(view -> finish());
        tvGoodsListTitle.setText("制作拼图海报");
        tvGoodsListTitle.setTextColor(Color.WHITE);
        TitleBarUtil.setTitleBar(this, llTitleBar, true);
        topAdapter = new GoodsSharePosterMakeTopAdapter(null);
        rvGoodsPics.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvGoodsPics.setAdapter(topAdapter);
        // Every select or unselect in the top list rebuilds the poster and requests a new QR code
        // through refreshPosters.
        topAdapter.setOnSelectChangeListener(() -> {
            refreshPosters();
        });
        SpaceItemDecoration spaceItemDecoration =
                new SpaceItemDecoration(context, SpaceItemDecoration.HORIZONTAL_LIST, 7);
        // The count check keeps a repeated initView from stacking a second spacing decoration on
        // the list.
        if (rvGoodsPics.getItemDecorationCount() == 0) {
            rvGoodsPics.addItemDecoration(spaceItemDecoration);
        }
        // Toggling the box only shows or hides the QR code on the fragment for the current
        // posterStyle, and fragments kept in the other fields are left alone. A new fragment reads
        // the box state through newInstance instead.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (posterStyle) {
                    case 1:
                        if (posterOneFragment != null) {
                            posterOneFragment.showQrCode(isChecked);
                        }
                        break;
                    case 2:
                        if (posterTwoFragment != null) {
                            posterTwoFragment.showQrCode(isChecked);
                        }
                        break;
                    case 3:
                        if (posterThreeFragment != null) {
                            posterThreeFragment.showQrCode(isChecked);
                        }
                        break;
                    case 4:
                        if (posterFourFragment != null) {
                            posterFourFragment.showQrCode(isChecked);
                        }
                        break;
                    case 5:
                        if (posterFiveFragment != null) {
                            posterFiveFragment.showQrCode(isChecked);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 更新商品图片数据
     *
     * @param shareBean 分享商品
     */
    private void showPictures(GoodsShareBean shareBean) {
        // Without a bean, or with a null or empty picture list, the top list and the poster stay
        // as they were.
        if (shareBean == null) {
            return;
        }
        if (shareBean.getPic_list() == null || shareBean.getPic_list().size() <= 0)
            return;
        ArrayList<GoodsSelectedBean> sharePictures = new ArrayList<>();
        // At most five pictures are offered, one per poster type: eight pictures give 5, three
        // give 3.
        int maxShowSize = shareBean.getPic_list().size() >= 5 ? 5 : shareBean.getPic_list().size();
        for (int i = 0; i < maxShowSize; i++) {
            GoodsSelectedBean sharePicture = new GoodsSelectedBean();
            sharePicture.setPicUrl(shareBean.getPic_list().get(i));
            // Only the first picture starts selected, so the refresh below starts from one
            // selected picture.
            sharePicture.setSelected(i == 0);
            sharePictures.add(sharePicture);
        }
        topAdapter.setNewData(sharePictures);
        topAdapter.notifyDataSetChanged();
        refreshPosters();
    }

    private void refreshPosters() {
        // A null or empty selection empties picUrls, and showPosterFragment then hides the poster
        // container and skips the QR request.
        ArrayList<GoodsSelectedBean> datas = topAdapter.getSelectedList();
        picUrls.clear();
        if (datas != null && datas.size() > 0) {
            for (GoodsSelectedBean item : datas) {
                picUrls.add(item.getPicUrl());
            }
        }
        // The indicator reads selected/offered, for example "2/5" with two of five pictures
        // selected.
        tvIndicator.setText(String.format(Locale.CHINESE, "%d/%d", picUrls.size(), topAdapter.getData().size()));
        showPosterFragment(picUrls, shareBean);
    }

    private void showPosterFragment(ArrayList<String> dataList, GoodsShareBean shareBean) {
        // Each call replaces the fragment in layoutGoodsContent with a new one whose poster type
        // matches the URL count. It records that type in posterStyle and then asks for a QR code,
        // so every selection change costs one QR request.
        if (dataList != null && dataList.size() >= 1) {
            layoutGoodsContent.setVisibility(View.VISIBLE);
            int dataSize = dataList.size();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            switch (dataSize) {
                case 1:
                    posterStyle = 1;
                    // The new fragment receives the current checkbox state, so its QR code starts
                    // shown or hidden to match the box.
                    posterOneFragment = PosterOneFragment.newInstance(shareBean, dataList, checkbox.isChecked());
                    transaction.replace(com.dataoke.shoppingguide.app1639.R.id.layout_goods_content, posterOneFragment, "PosterOneFragment");
                    break;
                case 2:
                    posterStyle = 2;
                    posterTwoFragment = PosterTwoFragment.newInstance(shareBean, dataList, checkbox.isChecked());
                    transaction.replace(com.dataoke.shoppingguide.app1639.R.id.layout_goods_content, posterTwoFragment, "PosterTwoFragment");
                    break;
                case 3:
                    posterStyle = 3;
                    posterThreeFragment = PosterThreeFragment.newInstance(shareBean, dataList, checkbox.isChecked());
                    transaction.replace(com.dataoke.shoppingguide.app1639.R.id.layout_goods_content, posterThreeFragment, "PosterThreeFragment");
                    break;
                case 4:
                    posterStyle = 4;
                    posterFourFragment = PosterFourFragment.newInstance(shareBean, dataList, checkbox.isChecked());
                    transaction.replace(com.dataoke.shoppingguide.app1639.R.id.layout_goods_content, posterFourFragment, "PosterFourFragment");
                    break;
                case 5:
                    posterStyle = 5;
                    posterFiveFragment = PosterFiveFragment.newInstance(shareBean, dataList, checkbox.isChecked());
                    transaction.replace(com.dataoke.shoppingguide.app1639.R.id.layout_goods_content, posterFiveFragment, "PosterFiveFragment");
                    break;
            }
            transaction.commit();
            submitShare();
        } else {
            layoutGoodsContent.setVisibility(View.GONE);
        }
    }

    /**
     * 提交二维码生成请求
     */
    private void submitShare() {
        // Runs only with a bean and at least one selected URL.
        if (shareBean != null && picUrls != null && picUrls.size() > 0) {
            // URLs are joined with commas and no trailing comma: [a, b, c] gives "a,b,c".
            StringBuilder url_list = new StringBuilder();
            for (int i = 0; i < picUrls.size(); i++) {
                url_list.append(picUrls.get(i));
                if (i != picUrls.size() - 1) {
                    url_list.append(",");
                }
            }
            // 每次重新生成二维码,应该将之前的状态进行重置
            qrCodeReady = false;
            ((SharePosterPresenter) getPresenter()).getShareQrCode(getApplicationContext(),
                    shareBean.getId(),
                    shareBean.getGoods_id(),
                    url_list.toString(),
                    hasCoupon ? "1" : "0",
                    originType + "");
        }
    }

    @Override
    public void onQrCodeFailed() {
        // After a failure, saving with the QR box checked stays blocked until a retry succeeds.
        // Only the fragment for the current posterStyle shows the failure, and tapping its QR view
        // calls submitShare again with the current selection.
        qrCodeReady = false;
        switch (posterStyle) {
            case 1:
                if (posterOneFragment != null) {
                    posterOneFragment.showQrCodeFailed();
                    posterOneFragment.getQrCodeView().setOnClickListener(v -> {
                        submitShare();
                    });
                }
                break;
            case 2:
                if (posterTwoFragment != null) {
                    posterTwoFragment.showQrCodeFailed();
                    posterTwoFragment.getQrCodeView().setOnClickListener(v -> {
                        submitShare();
                    });
                }
                break;
            case 3:
                if (posterThreeFragment != null) {
                    posterThreeFragment.showQrCodeFailed();
                    posterThreeFragment.getQrCodeView().setOnClickListener(v -> {
                        submitShare();
                    });
                }
                break;
            case 4:
                if (posterFourFragment != null) {
                    posterFourFragment.showQrCodeFailed();
                    posterFourFragment.getQrCodeView().setOnClickListener(v -> {
                        submitShare();
                    });
                }
                break;
            case 5:
                if (posterFiveFragment != null) {
                    posterFiveFragment.showQrCodeFailed();
                    posterFiveFragment.getQrCodeView().setOnClickListener(view -> {
                        submitShare();
                    });
                }
                break;
        }
    }

    /**
     * Set false when a request starts or fails and true when onQrCodeSuccess runs; savePictures
     * reads it only while the QR box is checked.
     */
    private boolean qrCodeReady = false;

    @Override
    public void onQrCodeSuccess(String qrCodeUrl) {
        // The flag becomes true even for an empty URL, in which case no fragment is updated.
        qrCodeReady = true;
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            switch (posterStyle) {
                case 1:
                    if (posterOneFragment != null) {
                        posterOneFragment.setQrCode(qrCodeUrl, checkbox.isChecked());
                    }
                    break;
                case 2:
                    if (posterTwoFragment != null) {
                        posterTwoFragment.setQrCode(qrCodeUrl, checkbox.isChecked());
                    }
                    break;
                case 3:
                    if (posterThreeFragment != null) {
                        posterThreeFragment.setQrCode(qrCodeUrl, checkbox.isChecked());
                    }
                    break;
                case 4:
                    if (posterFourFragment != null) {
                        posterFourFragment.setQrCode(qrCodeUrl, checkbox.isChecked());
                    }
                    break;
                case 5:
                    if (posterFiveFragment != null) {
                        posterFiveFragment.setQrCode(qrCodeUrl, checkbox.isChecked());
                    }
                    break;
            }
        }
    }

    private void requestStoragePermission() {
        // RxPermissions emits a single true only when both storage permissions are granted, and
        // false if any is denied.
        addDisposable(new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        savePosterImage();
                    } else {
                        ToastUtil.show("请授权存储权限");
                    }
                }));
    }

    /**
     * Renders the whole poster container, including the QR code if shown, into a bitmap off the
     * main thread. The bitmap is then saved on the main thread as "dtk_share_<current
     * millis>.jpg", so each save gets a new name.
     * When rendering or writing fails, a toast says so.
     */
    private void savePosterImage() {
        addDisposable(Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                e.onNext(((SharePosterPresenter) getPresenter()).createViewBitmap(layoutGoodsContent));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        // A null result from saveBitmap is treated as a failed write.
                        if (BitmapSaveUtil.saveBitmap(GoodsSharePosterMakeActivity.this, bitmap, 100, "dtk_share_" + System.currentTimeMillis() + ".jpg") == null) {
                            ToastUtil.show("保存失败，请重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show("保存失败，请重试");
                    }
                }));
    }
}
