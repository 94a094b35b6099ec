/*
 * Loads the share help text once per call and shows the loading state while the request runs.
 */
package com.lorletra.shoppingguide.page.detail.presenter;

import android.content.Context;

import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.request.ParamsUtil;
import com.lorletra.shoppingguide.page.detail.contract.ShareQuestionContract;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ShareQuestionPresenter extends BasePresenter<ShareQuestionContract.View> {

    /**
     * Hands the help text, still URL-encoded, to the view.
     */
    public void getQuestionContent(Context context) {
        getView().showLoading("");
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the view callbacks run.
        addDisposable(ApiHelper.INSTANCE
                .getShareQuestion(ParamsUtil.buildParams(new HashMap<>(), context.getApplicationContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Loading is hidden on both success and failure, before the content or the
                    // error is shown.
                    getView().hideLoading();
                    getView().showQuestionContent(result.getData());
                }, throwable -> {
                    getView().hideLoading();
                    getView().showError(throwable);
                }));
    }
}
