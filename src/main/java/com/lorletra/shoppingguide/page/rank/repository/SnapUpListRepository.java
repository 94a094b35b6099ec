/*
 * Builds the rank list request for one page id: the id goes into a fresh map, which
 * ParamsUtil.buildParams completes with the context, and the Flowable is returned for the
 * presenter to subscribe to.
 */
package com.lorletra.shoppingguide.page.rank.repository;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.request.ParamsUtil;
import com.lorletra.shoppingguide.page.rank.contract.SnapUpListContract;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;

public class SnapUpListRepository implements SnapUpListContract.SnapUpListApi {

    @Override
    public Flowable<BaseResult<SnapUpListItemEntityPhp>> loadSnapUpList(Context context, String pageId) {
        Map<String, String> params = new HashMap<>();
        // pageId is the only parameter added here; a null id is stored as is, since HashMap
        // accepts null values.
        params.put("pageId", pageId);
        return ApiHelper.INSTANCE.getSnapUpList(ParamsUtil.buildParams(params, context));
    }
}
