/*
 * Sends a request to save a goods share poster and returns the server's response as a Flowable.
 * The six arguments plus a fixed route name become request parameters, and ParamsUtil adds the
 * common fields from the context.
 */
package com.lorletra.shoppingguide.page.detail.repository;

import android.content.Context;

import com.lorletra.shoppingguide.network.ApiClientFactory;
import com.lorletra.shoppingguide.page.detail.contract.ShareContract.SharePicApi;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SaveSharePicResponse;
import com.dtk.lib_net.request.ParamsUtil;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 保存海报获取仓库
 */
public class SharePicRepository implements SharePicApi {


    @Override
    public Flowable<BaseResult<SaveSharePicResponse>> saveSharePic(
            Context context, String id, String goodsId, String imgs, String hasQuan, String type) {

        // Values are put as given, so null arguments go to ParamsUtil as null entries.
        Map<String, Object> param = new HashMap<>();

        // The route is chosen by this parameter, not by the URL path.
        param.put("r", "details/save-goods-share-img");
        param.put("goodsid", goodsId);
        param.put("id", id);
        param.put("imgs", imgs);
        param.put("type", type);
        param.put("has_quan", hasQuan);


        // A client is created for a fixed base address on every call; the network work runs on the
        // IO scheduler and results arrive on the main thread.
        return ApiClientFactory
                .create("https://mapi.example/")
                .saveSharePic(ParamsUtil.buildObjectParams(param, context))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


}
