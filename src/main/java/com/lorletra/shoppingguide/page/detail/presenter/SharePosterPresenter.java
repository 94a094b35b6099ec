/*
 * Fetches the QR link for a share poster and renders views into bitmaps. getShareQrCode keeps the
 * newest request in qrRequest and also registers it with the base presenter's disposables. Every
 * outcome reaches the view as either onQrCodeSuccess or onQrCodeFailed.
 */
package com.lorletra.shoppingguide.page.detail.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.dtk.lib_base.mvp.BasePresenter;
import com.lorletra.shoppingguide.page.detail.contract.ShareContract;
import com.lorletra.shoppingguide.page.detail.repository.SharePicRepository;

import io.reactivex.disposables.Disposable;

public class SharePosterPresenter extends BasePresenter<ShareContract.View> {

    private final ShareContract.SharePicApi api = new SharePicRepository();
    private Disposable qrRequest;

    /**
     * Asks the server for the poster's QR link; a newer request cancels the one before, so an
     * old answer never lands on a newer poster.
     */
    public void getShareQrCode(Context context, String id, String goodsId, String imgUrls, String hasCoupon,
                               String originType) {
        if (qrRequest != null) {
            qrRequest.dispose();
        }
        qrRequest = api.saveSharePic(context, id, goodsId, imgUrls, hasCoupon, originType)
                .subscribe(result -> {
                    // Success needs both code 0 and non-null data; any other code, null data or a
                    // thrown error all end in onQrCodeFailed.
                    if (result.getCode() == 0 && result.getData() != null) {
                        getView().onQrCodeSuccess(result.getData().getUrl());
                    } else {
                        getView().onQrCodeFailed();
                    }
                }, throwable -> getView().onQrCodeFailed());
        addDisposable(qrRequest);
    }

    /**
     * Draws the view, on white, into a bitmap of its size.
     */
    public Bitmap createViewBitmap(View view) {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill comes first, so the parts the view leaves transparent come out white in
        // the bitmap.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
