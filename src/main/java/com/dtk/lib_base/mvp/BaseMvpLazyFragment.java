/*
 * lazyLoad runs on every hint that turns true, whether or not the views are ready, so lazyLoad
 * itself must check isPrepared. onDestroyView clears isPrepared before the base class unbinds the
 * views, so a later hint is not taken as ready.
 */
package com.dtk.lib_base.mvp;

/**
 * A page of a view pager that loads when it is both shown and prepared: the subclass sets
 * {@link #isPrepared} once its views are ready, and {@link #lazyLoad()} runs each time the page
 * becomes visible.
 */
public abstract class BaseMvpLazyFragment extends BaseMvpFragment {

    protected boolean isPrepared;
    protected boolean isVisibleToUser;

    protected abstract void lazyLoad();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        isPrepared = false;
        super.onDestroyView();
    }
}
