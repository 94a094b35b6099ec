/*
 * Declares both sides of loading snap-up categories: an API returning the whole category list as
 * an RxJava Flowable of a wrapped result, and a view receiving the unwrapped list.
 */
package com.lorletra.shoppingguide.page.rank.contract;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_base.mvp.BaseView;

import io.reactivex.Flowable;

import java.util.List;

public interface SnapUpCategoryContract {
    interface CategoryApi {
        Flowable<BaseResult<List<SnapUpCategoryEntityPhp>>> loadCategories(Context context);
    }

    interface CategoryView extends BaseView {
        /**
         * 显示栏目列表
         */
        void showCategories(List<SnapUpCategoryEntityPhp> categories);
    }
}
