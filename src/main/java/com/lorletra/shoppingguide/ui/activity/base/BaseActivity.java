/*
 * Base for activities that have a layout resource. onCreate sets the content, binds the views with
 * ButterKnife and stores getIntent in intent. onPostCreate runs the init hooks, so code in a
 * subclass's onCreate always runs before them. The empty onClick lets subclasses register this
 * activity as a click listener and override it only when needed. onDestroy unbinds the views.
 */
package com.lorletra.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * onCreate sets the layout, binds the views and keeps the intent; once the subclass's onCreate
 * has run too, {@link #initPresenter()}, {@link #initData()}, {@link #initViews(Bundle)},
 * {@link #bindEvents()} and {@link #loadData()} run in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate and null before that.
     */
    protected Intent intent;
    protected String pageTag;

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initViews(Bundle savedInstanceState);

    protected void initData() {
    }

    protected void bindEvents() {
    }

    protected void loadData() {
    }

    /**
     * Empty by default, so a subclass can pass this as a listener and override only when it has
     * clicks to handle.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        intent = getIntent();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Android calls onPostCreate after onStart and after any restore of instance state, so the
        // hooks run on views that are already restored, and savedInstanceState reaches initViews.
        super.onPostCreate(savedInstanceState);
        initPresenter();
        initData();
        initViews(savedInstanceState);
        bindEvents();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding comes after super.onDestroy.
        ButterKnife.unbind(this);
    }
}
