/*
 * Fetches one rank list by page id: shows loading, then on success hides loading and passes the
 * data on. On failure only showError is called, so hiding the loading state there is left to the
 * view.
 */
package com.lorletra.shoppingguide.page.rank.presenter;

import android.content.Context;

import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_net.api.ApiHelper;
import com.lorletra.shoppingguide.page.rank.contract.SnapUpListContract;
import com.lorletra.shoppingguide.page.rank.repository.SnapUpListRepository;

public class SnapUpListPresenter extends BasePresenter<SnapUpListContract.SnapUpListView> {

    private final SnapUpListContract.SnapUpListApi api = new SnapUpListRepository();

    public void fetchSnapUpList(Context context, String pageId) {
        // Loading is shown before the request is built, so the view shows it even if the reply
        // comes quickly.
        getView().showLoading("");
        // As with showError, getView() is resolved now, so the view must already be attached.
        addDisposable(ApiHelper.request(api.loadSnapUpList(context, pageId), data -> {
            getView().hideLoading();
            getView().showSnapUpList(data);
        }, getView()::showError));
    }
}
