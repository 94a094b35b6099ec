/*
 * Contract for one round's goods page: wire views, load goods, move the float counter.
 */
package com.lorletra.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqNewListPresenter {

    void updatePosition(int position);

    void initData();

    /**
     * 70004 the first load, 70001 a pull to refresh.
     */
    void loadData(int type);
}
