/*
 * Pairs what SharePosterPresenter calls with what it reports back. SharePicApi returns a Flowable
 * of a result whose data carries the QR link, and View receives either that link or a failure.
 */
package com.lorletra.shoppingguide.page.detail.contract;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SaveSharePicResponse;
import com.dtk.lib_base.mvp.BaseView;

import io.reactivex.Flowable;

public interface ShareContract {

    interface View extends BaseView {
        void onQrCodeFailed();

        void onQrCodeSuccess(String qrCodeUrl);
    }

    interface SharePicApi {
        Flowable<BaseResult<SaveSharePicResponse>> saveSharePic(
                Context context, String id, String goodsId, String imgs, String hasQuan, String type);
    }
}
