/*
 * init wires the web view and the reload button once; loadPage then shows the loading layout, asks
 * the server for the column's entry and loads its link into the web view, or shows the error
 * layout on failure.
 */
package com.lorletra.shoppingguide.page.index.home.presenter;

import android.view.View;
import android.webkit.WebViewClient;

import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.request.ParamsUtil;
import com.lorletra.shoppingguide.page.index.home.HomeWebColumnView;

/**
 * A web-column page: asks the server for the column's page address and loads it.
 */
public class WebColumnPresenterImpl implements WebColumnPresenter {

    private final HomeWebColumnView view;

    public WebColumnPresenterImpl(HomeWebColumnView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // A plain WebViewClient keeps pages opened from links inside this web view.
        view.getWebView().setWebViewClient(new WebViewClient());
        view.getBtnErrorReload().setOnClickListener(v -> loadPage());
    }

    @Override
    public void loadPage() {
        view.getLinearErrorReload().setVisibility(View.GONE);
        view.getLinearLoading().setVisibility(View.VISIBLE);
        ApiHelper.request(ApiHelper.INSTANCE.getWebColumn(ParamsUtil.buildParams(ParamsUtil.of("column", view.getColumnParam()),
                view.getHostActivity().getApplicationContext())), entry -> {
            // A null web view means the page's views are gone; the answer is dropped.
            if (view.getWebView() == null) {
                return;
            }
            view.getLinearLoading().setVisibility(View.GONE);
            view.getSwipeToLoadLayout().setRefreshing(false);
            view.getWebView().loadUrl(entry.getLink());
        }, throwable -> {
            // Failure is shown only while the web view still exists.
            if (view.getWebView() != null) {
                view.getLinearLoading().setVisibility(View.GONE);
                view.getSwipeToLoadLayout().setRefreshing(false);
                view.getLinearErrorReload().setVisibility(View.VISIBLE);
            }
        });
    }
}
