/*
 * Robolectric tests cover the snap-up rank screen against a fake ApiServer. They check its
 * category tabs and a list whose header holds the top three and whose rows start at rank four.
 * They also check the end footer, a header-only page, empty and failed pages with retry, and the
 * detail opened from a row or header slot. Pages are switched through the pager and read once
 * their asynchronous loads show.
 */
package com.lorletra.shoppingguide.page.rank;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app1639.R;
import com.lorletra.shoppingguide.model.IntentGoodsDetailBean;
import com.lorletra.shoppingguide.page.detail.GoodsDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

import static com.lorletra.shoppingguide.TestUtil.shownPage;
import static com.lorletra.shoppingguide.TestUtil.texts;
import static com.lorletra.shoppingguide.TestUtil.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SnapUpActivityTest {

    private final ApiServer server = ApiServer.startShared();

    @After
    public void tearDown() {
        // Recovering here keeps the failed list route from reaching later tests, even if the retry
        // test stops early.
        server.recover("snapup/list");
    }

    private static SnapUpActivity open() {
        SnapUpActivity activity = Robolectric.buildActivity(SnapUpActivity.class).setup().get();
        // The screen starts without extras; waiting for the adapter means the category tabs have
        // loaded before any page is chosen.
        waitUntil(() -> ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter() != null);
        return activity;
    }

    /**
     * The returned page root can exist before its list, so callers still wait on list(page) before
     * reading rows.
     */
    private static View page(SnapUpActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(position, false);
        waitUntil(() -> shownPage(pager) != null);
        return shownPage(pager);
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.swipe_target);
    }

    @Test
    public void showsTheCategoriesAndTheRankListWithTheTopThreeInTheHeader() {
        SnapUpActivity activity = open();
        assertEquals(Arrays.asList("全部", "服饰", "美妆", "母婴", "食品"), texts(activity.findViewById(R.id.custom_smart_text_tab)));
        View page = page(activity, 0);
        waitUntil(() -> list(page) != null && list(page).getChildCount() > 1);
        RecyclerView list = list(page);
        // The count is one header, fifteen rows and one end footer. The header holds ranks 1 to 3,
        // so the first row shows rank 4.
        assertEquals(1 + 15 + 1, list.getAdapter().getItemCount());
        List<String> header = texts(list.getChildAt(0));
        assertTrue(header.toString(), header.containsAll(Arrays.asList("1", "家用抽纸整箱24包", "2", "快充数据线两米", "3", "无线蓝牙降噪耳机")));
        assertEquals(Arrays.asList("4", "清爽防晒霜SPF50", "¥49", "已抢6470件"), texts(list.getChildAt(1)));
        // The footer sits at adapter position 16, past the laid-out rows, so it is scrolled to and
        // waited on until its holder is bound.
        list.scrollToPosition(16);
        waitUntil(() -> list.findViewHolderForAdapterPosition(16) != null);
        assertEquals("没有更多宝贝了", texts(list.findViewHolderForAdapterPosition(16).itemView).get(0));
    }

    @Test
    public void threeOrFewerGoodsFillOnlyTheHeader() {
        SnapUpActivity activity = open();
        // Page 3's goods fit in the header, so the count is header plus footer. The second and
        // third slots are INVISIBLE, which keeps their space in the layout.
        View page = page(activity, 3);
        waitUntil(() -> list(page) != null && list(page).getChildCount() > 1);
        assertEquals(1 + 1, list(page).getAdapter().getItemCount());
        View header = list(page).getChildAt(0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.relative_rank_1_base).getVisibility());
        assertEquals(View.INVISIBLE, header.findViewById(R.id.relative_rank_2_base).getVisibility());
        assertEquals(View.INVISIBLE, header.findViewById(R.id.relative_rank_3_base).getVisibility());
        assertTrue(texts(header).contains("儿童益智拼装积木"));
    }

    @Test
    public void emptyAndFailedListsShowTheirStatusAndRetryFetchesAgain() {
        SnapUpActivity activity = open();
        View empty = page(activity, 4);
        waitUntil(() -> texts(empty).contains("暂无数据"));

        // The route fails only after page 4 has loaded empty, so just page 2's first fetch fails;
        // it is recovered before the retry tap.
        server.fail("snapup/list");
        View failed = page(activity, 2);
        waitUntil(() -> texts(failed).contains("加载失败，点击重试"));
        server.recover("snapup/list");
        // The retry target is the second child of the load status view; after it, the page holds
        // only the header and the footer.
        View retry = failed.findViewById(R.id.load_status_view);
        ((ViewGroup) retry).getChildAt(1).performClick();
        waitUntil(() -> list(failed) != null && list(failed).getAdapter().getItemCount() == 2 && texts(failed).contains("清爽防晒霜SPF50"));
    }

    @Test
    public void tappingARankedGoodsOpensItsDetail() {
        SnapUpActivity activity = open();
        View page = page(activity, 0);
        waitUntil(() -> list(page) != null && list(page).getChildCount() > 1);
        // Child 1 is the first row below the header; the header's rank 2 slot opens a different
        // goods, each passing its id in the detail bean.
        list(page).getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g1006", ((IntentGoodsDetailBean) started.getSerializableExtra(GoodsDetailActivity.EXTRA_BEAN)).getId());

        list(page).getChildAt(0).findViewById(R.id.relative_rank_2_base).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals("g1009", ((IntentGoodsDetailBean) started.getSerializableExtra(GoodsDetailActivity.EXTRA_BEAN)).getId());
    }
}
