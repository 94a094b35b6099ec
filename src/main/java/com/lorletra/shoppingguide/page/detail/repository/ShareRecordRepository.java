/*
 * Supplies the data for the share record screen: the status filter labels, a paged share history
 * list, and the share statistics. Both network calls send their parameters through ParamsUtil with
 * the application context, run on the IO scheduler and deliver on the Android main thread.
 */
package com.lorletra.shoppingguide.page.detail.repository;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.ShareGoodsStatisticsResponse;
import com.dtk.lib_base.entity.ShareHistoryListResponse;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.request.ParamsUtil;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ShareRecordRepository {

    /**
     * Returns five labels in a fixed order, the first being the all-statuses option; a new list is
     * built on each call, so callers may change it.
     */
    public List<String> getStatusNames() {
        List<String> names = new ArrayList<>();
        names.add("全部状态");
        names.add("已结算");
        names.add("已失效");
        names.add("已付款");
        names.add("已到账");
        return names;
    }

    /**
     * Date and status are sent exactly as passed, including null or empty values.
     */
    public Flowable<BaseResult<ShareHistoryListResponse>> getShareHistory(Context context, String status, String shareTime, int pageNo) {

        Map<String, String> params = new HashMap<>();

        params.put("date", shareTime);
        params.put("status", status);

        // The page number is written as a decimal string, for example 3 becomes "3".
        params.put("pageNo", String.format(Locale.CHINESE, "%d", pageNo));

        // The page size is fixed at ten, so a page with fewer than ten records is the last one.
        params.put("pageSize", String.format(Locale.CHINESE, "%d", 10));

        return ApiHelper.INSTANCE
                .getShareHistory(ParamsUtil.buildParams(params, context.getApplicationContext()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * No call-specific parameters are sent; only the common fields from ParamsUtil go with the
     * request.
     */
    public Flowable<BaseResult<ShareGoodsStatisticsResponse>> getShareStatistics(Context context) {
        HashMap<String, String> params = new HashMap<>();

        return ApiHelper.INSTANCE
                .getShareStatistics(ParamsUtil.buildParams(params, context.getApplicationContext()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

}
