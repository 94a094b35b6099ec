/*
 * The fragment counterpart of BaseMvpActivity. The views, their bindings and the presenter follow
 * the view's lifetime rather than the fragment's, so each onCreateView makes a fresh presenter and
 * onDestroyView detaches it.
 */
package com.dtk.lib_base.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Inflates the layout, binds the views, attaches the presenter and then calls
 * {@link #initViews(View)}, all inside onCreateView.
 */
public abstract class BaseMvpFragment extends Fragment implements BaseView {

    private BasePresenter presenter;

    protected abstract int getLayoutId();

    protected abstract BasePresenter createPresenter();

    protected abstract void initViews(View view);

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached but kept, and getPresenter still returns it until the next
        // onCreateView replaces it.
        if (presenter != null) {
            presenter.detachView();
        }
        ButterKnife.unbind(this);
    }

    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(Throwable throwable) {
        // getContext is null once the fragment is detached, so errors that arrive late are
        // dropped.
        if (getContext() != null) {
            Toast.makeText(getContext(), String.valueOf(throwable.getMessage()), Toast.LENGTH_SHORT).show();
        }
    }
}
