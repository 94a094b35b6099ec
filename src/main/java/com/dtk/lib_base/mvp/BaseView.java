/*
 * The callbacks a presenter uses on its screen; the base classes supply defaults.
 */
package com.dtk.lib_base.mvp;

/**
 * What every MVP screen shows while its presenter works.
 */
public interface BaseView {

    void showLoading(String msg);

    void hideLoading();

    void showError(Throwable throwable);
}
