/*
 * Shows share help content in a web view. initView styles the status bar and top bar, then asks
 * ShareQuestionPresenter for the content, passing this activity. The presenter answers through
 * showQuestionContent, which URL-decodes the text as UTF-8, formats it with HtmlUtil.formatHtml
 * and loads it into webContent.
 */
package com.lorletra.shoppingguide.page.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.Bind;

import com.dataoke.shoppingguide.app1639.R;
import com.lorletra.shoppingguide.page.detail.contract.ShareQuestionContract;
import com.lorletra.shoppingguide.page.detail.presenter.ShareQuestionPresenter;
import com.lorletra.shoppingguide.util.html.HtmlUtil;
import com.dtk.lib_base.mvp.BaseMvpActivity;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.statusbar.StatusBarUtil;
import com.dtk.lib_view.topbar.QMUITopBar;

import im.delight.android.webview.AdvancedWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class GoodsShareQuestionActivity extends BaseMvpActivity implements ShareQuestionContract.View {
    @Bind(R.id.top_bar)
    QMUITopBar topBar;
    @Bind(R.id.ad_webview_qs)
    AdvancedWebView webContent;

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GoodsShareQuestionActivity.class);
        return intent;
    }

    protected ShareQuestionPresenter createPresenter() {
        return new ShareQuestionPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_share_list_question;
    }

    @Override
    protected void initView() {
        StatusBarUtil.translucent(this, Color.WHITE);
        StatusBarUtil.setLightMode(this);
        // The back button only finishes this activity.
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        topBar.setTitle(getString(R.string.app_title_shere_question));
        ((ShareQuestionPresenter) getPresenter()).getQuestionContent(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showQuestionContent(String content) {
        // Null or empty content leaves the web view as it was.
        if (!TextUtils.isEmpty(content)) {
            try {
                // URL decoding turns percent escapes into characters and "+" into a space, so
                // "a+%3Cb%3E" becomes "a <b>"; on UnsupportedEncodingException the undecoded text
                // is loaded instead.
                content = URLDecoder.decode(content, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            webContent.loadHtml(HtmlUtil.formatHtml(content));
        }
    }
}
