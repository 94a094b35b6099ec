/*
 * Builds the category request from an empty parameter map completed by ParamsUtil.buildParams with
 * the context, and returns the Flowable for the presenter to subscribe to through
 * ApiHelper.request.
 */
package com.lorletra.shoppingguide.page.rank.repository;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.request.ParamsUtil;
import com.lorletra.shoppingguide.page.rank.contract.SnapUpCategoryContract;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Flowable;

public class SnapUpCategoryRepository implements SnapUpCategoryContract.CategoryApi {

    @Override
    public Flowable<BaseResult<List<SnapUpCategoryEntityPhp>>> loadCategories(Context context) {
        return ApiHelper.INSTANCE.getSnapUpCategories(ParamsUtil.buildParams(new HashMap<>(), context));
    }
}
