/*
 * Three flags govern the page: isViewCreated gates the visibility callbacks so none run before
 * initView or after onDestroyView, isVisibleToUser records the last state passed on, and
 * isPrepared is left for the subclass. Visibility arrives by two paths: onViewCreated checks
 * isShownToUser once, and setUserVisibleHint reports later changes. onDestroyView resets the
 * flags, so a recreated view goes through the same path again.
 */
package com.lorletra.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * A page of a view pager. onCreateView inflates through {@link #createRootView} and binds the
 * views; once the subclass has added its own binding, {@link #initPresenter()} and then
 * {@link #initView()} run. After that, each time the page becomes shown or hidden
 * {@link #onVisible()} (which runs the {@link #lazyLoad()} gate) or {@link #onInvisible()} is
 * called, the first showing included.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * createRootView must set this field; onCreateView binds and returns it, so leaving it null
     * fails in the bind.
     */
    protected View rootView;
    /**
     * Set in onAttach and never cleared here.
     */
    protected Activity mActivity;
    /**
     * Set by the subclass once its views are ready for data.
     */
    protected boolean isPrepared;
    /**
     * Reset to false on each view creation and written otherwise only by changeVisibility.
     */
    protected boolean isVisibleToUser;
    /**
     * True from after initView until onDestroyView; hint changes outside that window only update
     * the stored hint.
     */
    protected boolean isViewCreated;

    protected abstract void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();

    public abstract void initPresenter();

    protected abstract void lazyLoad();

    public void onNewIntent(Intent intent) {
    }

    protected void onVisible() {
        // Runs every time the page is shown, not only the first time, so lazyLoad must itself skip
        // repeated loads, for instance through isPrepared.
        lazyLoad();
    }

    protected void onInvisible() {
    }

    /**
     * Whether the page is the one shown: in a view pager, the one it marks visible.
     */
    protected boolean isShownToUser() {
        return getUserVisibleHint();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createRootView(inflater, container, savedInstanceState);
        // Binding happens after createRootView returns, so createRootView cannot use the bound
        // fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared before initView so that a recreated view does not carry the old state.
        isVisibleToUser = false;
        initPresenter();
        initView();
        isViewCreated = true;
        // A page the pager marked visible before its view existed had its hint call come while
        // isViewCreated was false, so the change was not passed on; this check catches that first
        // showing.
        if (isShownToUser()) {
            changeVisibility(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super stores the hint even when no view exists yet, and isShownToUser reads it later.
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated) {
            changeVisibility(isVisibleToUser);
        }
    }

    protected void changeVisibility(boolean visible) {
        isVisibleToUser = visible;
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView, so hint changes during teardown no longer reach
        // views that are being destroyed.
        isViewCreated = false;
        isPrepared = false;
        super.onDestroyView();
        // Unbinding comes after super.onDestroyView.
        ButterKnife.unbind(this);
    }
}
