package com.lorletra.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqNewPresenter {

    void loadData();
}
