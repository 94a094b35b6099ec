/*
 * Contract for the rounds tab's presenter: load rounds, release on teardown.
 */
package com.lorletra.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqNewPresenter {

    void loadData();

    /**
     * Cancels the pending request, once the tab's views are gone.
     */
    void release();
}
