/*
 * Contract that BrandPresenter fulfils; init loads and shows the categories.
 */
package com.lorletra.shoppingguide.page.brand.presenter;

public interface IBrandPresenter {

    void init();
}
