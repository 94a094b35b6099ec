/*
 * Binds GoodsShareQuestionActivity's top bar and web view by id in bind and nulls both in unbind;
 * the view with id ad_webview_qs is stored in the field webContent, so field name and id differ.
 */
package com.lorletra.shoppingguide.page.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1639.R;
import com.dtk.lib_view.topbar.QMUITopBar;

import im.delight.android.webview.AdvancedWebView;

public class GoodsShareQuestionActivity$$ViewBinder<T extends GoodsShareQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.<QMUITopBar>castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.ad_webview_qs, "field 'webContent'");
    target.webContent = finder.<AdvancedWebView>castView(view, R.id.ad_webview_qs, "field 'webContent'");
  }

  @Override
  public void unbind(T target) {
    target.topBar = null;
    target.webContent = null;
  }
}
