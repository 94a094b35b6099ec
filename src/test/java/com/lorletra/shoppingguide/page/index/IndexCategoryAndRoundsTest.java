/*
 * Robolectric tests for the category tab (1) and the rounds tab (2) of IndexActivity, reached by
 * starting the home tab first and then tapping the bottom bar. The category tab shows level-1
 * categories in a vertical tab column that stays in step with a ViewPager of level-2 pages. The
 * rounds tab shows an indicator of rounds above a pager whose pages each list one round's goods.
 * Both tabs reuse the net error layout ids, so error views are looked up under each tab's own
 * root. tearDown recovers both routes.
 */
package com.lorletra.shoppingguide.page.index;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app1639.R;
import com.lorletra.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lorletra.shoppingguide.page.index.aindex.IndexActivity;
import com.lorletra.shoppingguide.page.index.category.widget.verticaltablayout.CheckableTabItem;
import com.lorletra.shoppingguide.page.search.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

import static com.lorletra.shoppingguide.TestUtil.assertLetGo;
import static com.lorletra.shoppingguide.TestUtil.shownPage;
import static com.lorletra.shoppingguide.TestUtil.texts;
import static com.lorletra.shoppingguide.TestUtil.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexCategoryAndRoundsTest {

    private final ApiServer server = ApiServer.startShared();

    @After
    public void tearDown() {
        server.recover("list/cates");
        server.recover("ddq/rounds");
    }

    /**
     * Waits for the hot search word on the home tab before switching, so the category search bar
     * already holds it. The bottom bar's children are in tab order.
     */
    private static IndexActivity openTab(int tab) {
        IndexActivity activity = IndexHomeTest.start().get();
        waitUntil(() -> texts(activity.findViewById(R.id.linear_index_home_search_base)).contains("蓝牙耳机"));
        ((ViewGroup) activity.findViewById(R.id.index_bottom_bar)).getChildAt(tab).performClick();
        return activity;
    }

    @Test
    public void theCategoryTabListsTheServersCategoriesAndATabShowsItsLevel2Page() {
        IndexActivity activity = openTab(1);
        waitUntil(() -> categoriesShown(activity));
        ViewGroup tabs = activity.findViewById(R.id.tab_layout_category_level1);
        assertEquals(Arrays.asList("女装", "美妆", "数码", "家居"), texts(tabs));
        // The tab column takes 0.3 of the row's weight, leaving the rest to the pages.
        assertEquals(0.3f, ((LinearLayout.LayoutParams) tabs.getLayoutParams()).weight, 0);
        waitUntil(() -> shownPage(activity.findViewById(R.id.vertical_viewpager_category_level1)) != null
                && texts(shownPage(activity.findViewById(R.id.vertical_viewpager_category_level1))).contains("连衣裙"));

        // The tab layout's first child holds one CheckableTabItem per category. Clicking the third
        // moves the pager to index 2, and moving the pager to 3 checks the fourth tab, so the sync
        // runs both ways.
        ViewGroup column = (ViewGroup) tabs.getChildAt(0);
        column.getChildAt(2).performClick();
        ViewPager pager = activity.findViewById(R.id.vertical_viewpager_category_level1);
        assertEquals(2, pager.getCurrentItem());
        waitUntil(() -> shownPage(activity.findViewById(R.id.vertical_viewpager_category_level1)) != null
                && texts(shownPage(activity.findViewById(R.id.vertical_viewpager_category_level1))).containsAll(Arrays.asList("耳机", "数据线", "充电宝")));
        pager.setCurrentItem(3);
        assertTrue(((CheckableTabItem) column.getChildAt(3)).isChecked());

        // The search bar shows the hot word from the home load and passes it to SearchActivity as
        // a Goods_Search_Hot_New extra.
        assertEquals(Arrays.asList("蓝牙耳机"), texts(activity.findViewById(R.id.linear_title_search_bac)));
        activity.findViewById(R.id.linear_title_search_bac).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("蓝牙耳机", ((Goods_Search_Hot_New) search.getSerializableExtra("intent_search_hot")).getName());
    }

    @Test
    public void aFailedCategoryLoadShowsTheNetErrorLayoutAndReloadLoadsAgain() {
        server.fail("list/cates");
        IndexActivity activity = openTab(1);
        // Several tabs contain linear_net_error_reload, and findViewById returns the first match.
        // The lookup therefore starts from the category tab's root.
        View category = (View) activity.findViewById(R.id.index_category_top_base).getParent();
        View error = category.findViewById(R.id.linear_net_error_reload);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        server.recover("list/cates");
        category.findViewById(R.id.btn_net_error_reload).performClick();
        waitUntil(() -> categoriesShown(activity));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void leavingWhileTheCategoryAndRoundsTabsLoadDropsTheirAnswersAndLetsTheScreenGo() throws Exception {
        // The tabs are opened without waiting, so their requests are still pending when
        // assertLetGo takes the controller.
        assertLetGo(IndexHomeTest.openingTabs(1, 2));
    }

    /**
     * Returns true once the column exists and holds four tab items, matching the four categories
     * the server sends.
     */
    private static boolean categoriesShown(IndexActivity activity) {
        ViewGroup tabs = activity.findViewById(R.id.tab_layout_category_level1);
        return tabs != null && tabs.getChildCount() > 0 && ((ViewGroup) tabs.getChildAt(0)).getChildCount() == 4;
    }

    /**
     * Returns null while no page is shown, so waits can poll it without failing.
     */
    private static RecyclerView roundList(IndexActivity activity) {
        View page = shownPage(roundsPager(activity));
        return page == null ? null : page.findViewById(R.id.swipe_target);
    }

    @Test
    public void theRoundsTabShowsTheRoundsAndEachRoundsGoods() {
        IndexActivity activity = openTab(2);
        RecyclerView indicator = activity.findViewById(R.id.recycler_indicator);
        // The indicator lists four rounds, each shown as a time and a state on two lines.
        waitUntil(() -> indicator.getChildCount() == 4);
        assertEquals(Arrays.asList("08:00\n已开抢", "10:00\n抢购中", "12:00\n即将开始", "15:00\n即将开始"), texts(indicator));
        ViewPager pager = roundsPager(activity);
        // The pager starts on index 1, the round marked 抢购中, not on the first round.
        assertEquals(1, pager.getCurrentItem());
        waitUntil(() -> roundList(activity) != null && roundList(activity).getChildCount() == 3);
        assertEquals(Arrays.asList("无线蓝牙降噪耳机", "清爽防晒霜SPF50", "声波电动牙刷"), titles(roundList(activity)));

        // Clicking the first round moves the pager to it and loads its two goods.
        indicator.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        waitUntil(() -> roundList(activity) != null && roundList(activity).getChildCount() == 2);
        assertEquals(Arrays.asList("家用抽纸整箱24包", "快充数据线两米"), titles(roundList(activity)));

        // The last round has no goods, so its list holds a single row with the empty message. Its
        // request carries the round's start time.
        pager.setCurrentItem(3, false);
        waitUntil(() -> roundList(activity) != null && roundList(activity).getChildCount() == 1
                && texts(roundList(activity)).contains("本场暂无商品，看看其他场次吧"));
        assertEquals("15:00", server.lastParams("ddq/goods").get("round"));
    }

    @Test
    public void failedRoundsShowTheNetErrorLayoutAndReloadLoadsThem() {
        server.fail("ddq/rounds");
        IndexActivity activity = openTab(2);
        // As with categories, the error layout is found under the rounds tab's own root.
        View rounds = (View) activity.findViewById(R.id.coordinatorLayout).getParent();
        View error = rounds.findViewById(R.id.linear_net_error_reload);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        server.recover("ddq/rounds");
        rounds.findViewById(R.id.btn_net_error_reload).performClick();
        waitUntil(() -> roundsPager(activity).getAdapter() != null);
        assertEquals(4, roundsPager(activity).getAdapter().getCount());
        assertEquals(View.GONE, error.getVisibility());
    }

    /**
     * The search is narrowed to the rounds tab, since the home tab also has a view with the
     * viewpager id.
     */
    private static ViewPager roundsPager(IndexActivity activity) {
        return activity.findViewById(R.id.coordinatorLayout).findViewById(R.id.viewpager);
    }

    /**
     * Each row's first text is its title.
     */
    private static List<String> titles(RecyclerView list) {
        String[] titles = new String[list.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = texts(list.getChildAt(i)).get(0);
        }
        return Arrays.asList(titles);
    }
}
