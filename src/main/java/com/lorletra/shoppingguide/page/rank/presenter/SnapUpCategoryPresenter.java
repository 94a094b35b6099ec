/*
 * Requests the rank categories from its repository and passes either the list or the error to the
 * attached view; the subscription goes to addDisposable so the base presenter holds it.
 */
package com.lorletra.shoppingguide.page.rank.presenter;

import android.content.Context;

import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_net.api.ApiHelper;
import com.lorletra.shoppingguide.page.rank.contract.SnapUpCategoryContract;
import com.lorletra.shoppingguide.page.rank.repository.SnapUpCategoryRepository;

public class SnapUpCategoryPresenter extends BasePresenter<SnapUpCategoryContract.CategoryView> {

    private final SnapUpCategoryContract.CategoryApi api = new SnapUpCategoryRepository();

    public void loadCategories(Context context) {
        // getView() is evaluated while the method references are built, so a view must be attached
        // before loadCategories is called; both callbacks go to that same view object.
        addDisposable(ApiHelper.request(api.loadCategories(context), getView()::showCategories, getView()::showError));
    }
}
