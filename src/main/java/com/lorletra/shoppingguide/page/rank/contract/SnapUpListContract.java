/*
 * Declares both sides of loading one snap-up ranking page: an API fetching it by page id as an
 * RxJava Flowable of a wrapped result, and the view SnapUpListFragment implements.
 */
package com.lorletra.shoppingguide.page.rank.contract;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.mvp.BaseView;

import io.reactivex.Flowable;

public interface SnapUpListContract {
    interface SnapUpListApi {
        /**
         * The page id is a string; the fragment passes its int id concatenated with an empty
         * string.
         */
        Flowable<BaseResult<SnapUpListItemEntityPhp>> loadSnapUpList(Context context, String pageId);
    }

    interface SnapUpListView extends BaseView {
        /**
         * 显示疯抢榜列表
         */
        void showSnapUpList(SnapUpListItemEntityPhp entity);
    }
}
