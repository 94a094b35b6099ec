/*
 * Contract for the favourites presenter: wire the views, then load the list.
 */
package com.lorletra.shoppingguide.page.favorite.presenter;

public interface ICollectPresenter {

    void init();

    /**
     * 70002 the first load, 70001 a reload (pull to refresh, showing the tab).
     */
    void requestData(int type);
}
