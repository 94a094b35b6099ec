/*
 * Contract the category page calls to update its float counter and to load the navigation, banner
 * and goods.
 */
package com.lorletra.shoppingguide.page.index.home.presenter;

public interface HomeCategoryPresenter {

    void setPosition(int position);

    void loadNavigation();

    void loadBanner();

    /**
     * 70002 the first load, 70001 a pull to refresh.
     */
    void loadGoodsList(int type);
}
