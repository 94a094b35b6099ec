/*
 * Contract of the web-column page: wire its widgets once, then load the page.
 */
package com.lorletra.shoppingguide.page.index.home.presenter;

public interface WebColumnPresenter {

    void init();

    void loadPage();
}
