/*
 * Contract that BrandCategoryListPresenter fulfils; init comes before loadData.
 */
package com.lorletra.shoppingguide.page.brand.presenter;

public interface IBrandCategoryListPresenter {

    void init();

    /**
     * 70004 the first load, 70001 a pull to refresh.
     */
    void loadData(int type);
}
