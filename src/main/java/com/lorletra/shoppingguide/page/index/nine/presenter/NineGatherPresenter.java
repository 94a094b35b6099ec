/*
 * Contract of a gather page: set up the list once, then request its goods.
 */
package com.lorletra.shoppingguide.page.index.nine.presenter;

public interface NineGatherPresenter {

    void prepare();

    /**
     * 70002 the first load, 70001 a pull to refresh.
     */
    void requestData(int type);
}
