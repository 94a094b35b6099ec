/*
 * Base class for MVP activities. onCreate runs a fixed sequence, so a subclass only supplies a
 * layout, a presenter and initView, and onDestroy undoes that sequence. Two sets of requests are
 * tracked, the activity's own through addDisposable and the presenter's, and both are cancelled on
 * destroy.
 */
package com.dtk.lib_base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.dtk.lib_base.statusbar.StatusBarUtil;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Sets the layout, binds the views, attaches the presenter and then calls {@link #initView()},
 * all inside onCreate.
 */
public abstract class BaseMvpActivity extends AppCompatActivity implements BaseView {

    /**
     * Set to this in onCreate and null before then.
     */
    protected Context context;
    private BasePresenter presenter;
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected abstract BasePresenter initPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected boolean isStatusBarLightMode() {
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife binds, because binding looks the views up in
        // it; initView runs last so it sees bound views and an attached presenter.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        context = this;
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        if (isStatusBarLightMode()) {
            StatusBarUtil.setLightMode(this);
        }
        initView();
    }

    public BasePresenter getPresenter() {
        return presenter;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // Cancels this activity's requests before the views are unbound; clear leaves the
        // composite usable.
        disposables.clear();
        if (presenter != null) {
            presenter.detachView();
        }
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(Throwable throwable) {
        // String.valueOf keeps a null message from failing, in which case the toast reads "null".
        Toast.makeText(this, String.valueOf(throwable.getMessage()), Toast.LENGTH_SHORT).show();
    }
}
