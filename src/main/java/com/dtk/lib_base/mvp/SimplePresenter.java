package com.dtk.lib_base.mvp;

/**
 * A presenter for screens that need none of their own.
 */
public class SimplePresenter<V extends BaseView> extends BasePresenter<V> {
}
