package com.lorletra.shoppingguide.page.detail.repository;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.request.ParamsUtil;

import io.a.f_2;

import java.util.HashMap;

public class ShareCopyRepository {

    public f_2<BaseResult<String>> getShareCopy(Context context) {

        // The map starts empty, so every field this request carries comes from
        // ParamsUtil.buildParams.
        HashMap<String, String> params = new HashMap<>();
        return ApiHelper.INSTANCE
                .getShareCopy(ParamsUtil.buildParams(params, context.getApplicationContext()))
                .b(io.a.i.a_2.b())
                .a(io.a.a.b.a_2.a());
    }

}
