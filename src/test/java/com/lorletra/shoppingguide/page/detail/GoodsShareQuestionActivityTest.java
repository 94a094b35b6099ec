/*
 * Robolectric tests for the share help screen, which loads help content from the share/question
 * route into an AdvancedWebView through loadDataWithBaseURL. The first test checks three things:
 * the page is wrapped in an html element, its markup arrives decoded into real tags, and the top
 * bar shows the help title. The second test makes the route fail, then feeds empty and null
 * content straight to showQuestionContent and expects no load at all. tearDown recovers the route
 * so the failure does not carry over.
 */
package com.lorletra.shoppingguide.page.detail;

import com.dataoke.shoppingguide.app1639.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import apiserver.ApiServer;
import im.delight.android.webview.AdvancedWebView;

import static com.lorletra.shoppingguide.TestUtil.texts;
import static com.lorletra.shoppingguide.TestUtil.waitUntil;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsShareQuestionActivityTest {

    private final ApiServer server = ApiServer.startShared();

    @After
    public void tearDown() {
        server.recover("share/question");
    }

    @Test
    public void showsTheServersHelpTextDecoded() {
        GoodsShareQuestionActivity activity = Robolectric.buildActivity(GoodsShareQuestionActivity.class).setup().get();
        ShadowWebView web = shadowOf((AdvancedWebView) activity.findViewById(R.id.ad_webview_qs));

        // The load happens only after the request returns, so the test polls for the last
        // loadDataWithBaseURL call instead of reading it at once.
        waitUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        String html = web.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h3>如何分享商品？</h3>"));
        assertTrue(html.startsWith("<html>"));
        assertTrue(html.contains("“分享”，选择图片"));
        assertTrue(texts(activity.findViewById(R.id.top_bar)).contains("分享帮助"));
    }

    @Test
    public void emptyOrFailedContentLeavesThePageUnchanged() {
        server.fail("share/question");
        GoodsShareQuestionActivity activity = Robolectric.buildActivity(GoodsShareQuestionActivity.class).setup().get();
        ShadowWebView web = shadowOf((AdvancedWebView) activity.findViewById(R.id.ad_webview_qs));

        // The toast signals that the failed request has been handled. Only then is the web view
        // checked, so a late load cannot slip past the assertion.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        activity.showQuestionContent("");
        activity.showQuestionContent(null);
        assertNull(web.getLastLoadDataWithBaseURL());
    }
}
