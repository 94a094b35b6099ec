/*
 * Calls the personal centre view makes on its presenter: one-time setup, then the user fetch and
 * the configuration fetch.
 */
package com.lorletra.shoppingguide.page.index.personal.presenter;

public interface PersonalCenterPresenter {

    void loadData();

    void refreshData();

    void refreshConfig();
}
