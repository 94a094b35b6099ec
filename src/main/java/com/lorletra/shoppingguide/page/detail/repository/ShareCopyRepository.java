/*
 * Requests the share copy text from the server with only the common parameters built by
 * ParamsUtil, running the call on the IO scheduler and delivering the result on the Android main
 * thread.
 */
package com.lorletra.shoppingguide.page.detail.repository;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.request.ParamsUtil;

import io.reactivex.Flowable;

import java.util.HashMap;

public class ShareCopyRepository {

    public Flowable<BaseResult<String>> getShareCopy(Context context) {

        // The map stays empty; ParamsUtil adds whatever shared request fields it builds from the
        // application context.
        HashMap<String, String> params = new HashMap<>();
        return ApiHelper.INSTANCE
                .getShareCopy(ParamsUtil.buildParams(params, context.getApplicationContext()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

}
