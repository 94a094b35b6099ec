/*
 * Robolectric tests drive the index screen opened on its nine tab, and the brand screen, against a
 * fake ApiServer. They cover tabs, navigation entries, goods lists, refresh, push intents, the
 * gather page, net-error reload and letting a closed screen go. Each test opens an activity
 * through a helper and waits with waitUntil, because loads finish asynchronously. It then reads
 * visible text with texts and the pager's current page with shownPage. A route is failed before a
 * screen opens and recovered before reload is tapped.
 */
package com.lorletra.shoppingguide.page.index;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1639.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.google.gson.Gson;
import com.lorletra.shoppingguide.page.brand.BrandActivity;
import com.lorletra.shoppingguide.page.index.aindex.IndexActivity;
import com.lorletra.shoppingguide.page.index.nine.NineGatherGoodsListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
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
public class NineAndBrandTest {

    /**
     * Routes are made to fail through this server, and the params it last got for a route are read
     * back to check what the screens sent.
     */
    private final ApiServer server = ApiServer.startShared();

    @After
    public void tearDown() {
        // Both routes that any test here fails are recovered after every test, including a test
        // that stops on an assertion before its own recover call.
        server.recover("nine/tabs");
        server.recover("brand/categories");
    }

    private static ViewPager pagerIn(View root) {
        return root.findViewById(R.id.viewpager);
    }

    /**
     * Only rows the RecyclerView has laid out are its children, so this lists the first text of
     * each visible row, not of every adapter item.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(texts(list.getChildAt(i)).get(0));
        }
        return titles;
    }

    private static ActivityController<IndexActivity> openNine() {
        // Tab extra 3 makes IndexActivity start on the nine tab; setup runs the activity up to
        // resumed, so the tab begins loading.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra(IndexActivity.EXTRA_TAB, 3);
        return Robolectric.buildActivity(IndexActivity.class, intent).setup();
    }

    private static View nineRoot(IndexActivity activity) {
        // The parent of the nine tab's top view is used as the root, so lookups such as the pager
        // or the swipe layout stay within that tab's views.
        return (View) activity.findViewById(R.id.index_nine_top_base).getParent();
    }

    @Test
    public void theNineTabShowsItsTabsEntriesAndEachTabsGoods() {
        ActivityController<IndexActivity> controller = openNine();
        IndexActivity activity = controller.get();
        View nine = nineRoot(activity);
        ViewPager pager = pagerIn(nine);
        // The first page is ready only when the pager has an adapter, a shown page and at least
        // one bound row; reading any sooner would see an empty list.
        waitUntil(() -> pager.getAdapter() != null && shownPage(pager) != null && ((RecyclerView) shownPage(pager)).getChildCount() > 0);
        assertEquals(Arrays.asList("全部", "数码", "居家"), texts(nine.findViewById(R.id.custom_smart_text_tab)));
        assertEquals(Arrays.asList("每日必抢", "居家好物", "数码配件"), texts(nine.findViewById(R.id.recycler_nine_new_top_navigation)));
        assertEquals(Arrays.asList("快充数据线两米", "车载磁吸手机支架", "洗碗海绵10片装", "透明手机防摔壳", "创意便利贴套装", "家用挂钩20只"),
                titles((RecyclerView) shownPage(pager)));

        // Switching without smooth scroll makes the third tab's page current at once; its list
        // holds three of the six goods the first tab shows.
        pager.setCurrentItem(2, false);
        waitUntil(() -> shownPage(pager) != null && ((RecyclerView) shownPage(pager)).getChildCount() == 3);
        assertEquals(Arrays.asList("洗碗海绵10片装", "创意便利贴套装", "家用挂钩20只"), titles((RecyclerView) shownPage(pager)));

        // The last params object is kept so the refresh is proved by reference: a new request
        // leaves a different object there.
        Object before = server.lastParams("nine/goods");
        SwipeToLoadLayout swipe = nine.findViewById(R.id.swipeToLoadLayout);
        // Refresh is started in code rather than by a pull, and the wait ends once the tab's load
        // sets refreshing back to false.
        swipe.setRefreshing(true);
        waitUntil(() -> !swipe.isRefreshing());
        assertTrue(server.lastParams("nine/goods") != before);
        assertEquals("4", server.lastParams("nine/goods").get("tab"));

        // A push intent carrying an IntentDataBean is handed to the running activity through
        // newIntent; the check is that the nine pager then shows item 1.
        Intent push = new Intent(activity, IndexActivity.class).putExtra("INTENT_FROM_TYPE", "push")
                .putExtra("intentBean", new Gson().fromJson("{type:1,url:'3'}", IntentDataBean.class));
        controller.newIntent(push);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void leavingWhileTheNineTabOrOneOfItsPagesLoadsDropsTheAnswerAndLetsTheScreenGo() throws Exception {
        // openingAnotherNinePage returns right after its page switch without waiting, so that
        // page's goods load is still under way when the screen is left.
        assertLetGo(IndexHomeTest.openingTabs(3));
        assertLetGo(openingAnotherNinePage());
    }

    private static ActivityController<IndexActivity> openingAnotherNinePage() {
        ActivityController<IndexActivity> controller = openNine();
        ViewPager pager = pagerIn(nineRoot(controller.get()));
        waitUntil(() -> pager.getAdapter() != null && shownPage(pager) != null && ((RecyclerView) shownPage(pager)).getChildCount() > 0);
        pager.setCurrentItem(2, false);
        return controller;
    }

    @Test
    public void aNavigationEntryOpensItsGatherPageWithTitleAndGoods() {
        IndexActivity activity = openNine().get();
        RecyclerView navigation = nineRoot(activity).findViewById(R.id.recycler_nine_new_top_navigation);
        // The second of three navigation entries is clicked. Robolectric records the started
        // intent instead of opening the activity, so the test builds NineGatherGoodsListActivity
        // itself from that intent.
        waitUntil(() -> navigation.getChildCount() == 3);
        navigation.getChildAt(1).performClick();
        Intent gather = shadowOf(activity).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), gather.getComponent().getClassName());
        assertEquals("居家好物", gather.getStringExtra("intent_title"));

        NineGatherGoodsListActivity page = Robolectric.buildActivity(NineGatherGoodsListActivity.class, gather).setup().get();
        RecyclerView goods = page.findViewById(R.id.swipe_target);
        waitUntil(() -> goods.getChildCount() == 3);
        // The title bar's second text is the title passed in intent_title.
        assertEquals("居家好物", texts(page.findViewById(R.id.ll_title_bar)).get(1));
        assertEquals(Arrays.asList("洗碗海绵10片装", "创意便利贴套装", "家用挂钩20只"), titles(goods));
        // The gather goods come from the nine/gather route, asked with tag home.
        assertEquals("home", server.lastParams("nine/gather").get("tag"));
        page.findViewById(R.id.linear_left_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void failedNineTabsShowTheNetErrorLayoutAndReloadLoadsThem() {
        // The route fails before the screen opens, so the first tabs fetch fails; it is recovered
        // before the reload tap, so the second fetch succeeds.
        server.fail("nine/tabs");
        IndexActivity activity = openNine().get();
        View nine = nineRoot(activity);
        waitUntil(() -> nine.findViewById(R.id.linear_net_error_reload).getVisibility() == View.VISIBLE);
        server.recover("nine/tabs");
        nine.findViewById(R.id.btn_net_error_reload).performClick();
        waitUntil(() -> pagerIn(nine).getAdapter() != null);
        assertEquals(View.GONE, nine.findViewById(R.id.linear_net_error_reload).getVisibility());
        assertEquals(3, pagerIn(nine).getAdapter().getCount());
    }

    private static BrandActivity openBrand() {
        return brand().get();
    }

    private static ActivityController<BrandActivity> brand() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class).putExtra("intent_title", "品牌特卖");
        return Robolectric.buildActivity(BrandActivity.class, intent).setup();
    }

    @Test
    public void aClosedBrandPageIsLetGo() throws Exception {
        assertLetGo(loadedBrand());
    }

    private static ActivityController<BrandActivity> loadedBrand() {
        ActivityController<BrandActivity> controller = brand();
        ViewPager pager = controller.get().findViewById(R.id.viewpager);
        // Returning only after the first category page shows means the brand screen is closed
        // after its categories have loaded.
        waitUntil(() -> pager.getAdapter() != null && shownPage(pager) != null);
        return controller;
    }

    @Test
    public void theBrandPageShowsItsCategoriesAndEachCategorysBrands() {
        BrandActivity activity = openBrand();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Brand pages wrap their list, so rows are found under swipe_target inside the shown page,
        // not in the page itself.
        waitUntil(() -> pager.getAdapter() != null && shownPage(pager) != null
                && ((RecyclerView) shownPage(pager).findViewById(R.id.swipe_target)).getChildCount() == 3);
        assertEquals("品牌特卖", texts(activity.findViewById(R.id.ll_title_bar)).get(1));
        assertEquals(Arrays.asList("服饰", "美妆", "家居"), texts(activity.findViewById(R.id.custom_smart_text_tab)));
        assertEquals(Arrays.asList("简衣", "棉时光", "跑道"), texts(shownPage(pager).findViewById(R.id.swipe_target)));

        pager.setCurrentItem(1, false);
        waitUntil(() -> shownPage(pager) != null && ((RecyclerView) shownPage(pager).findViewById(R.id.swipe_target)).getChildCount() == 2);
        assertEquals(Arrays.asList("清妍", "花语"), texts(shownPage(pager).findViewById(R.id.swipe_target)));
        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedBrandCategoriesShowTheNetErrorLayoutAndReloadLoadsThem() {
        server.fail("brand/categories");
        BrandActivity activity = openBrand();
        View error = activity.findViewById(R.id.linear_net_error_reload);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        server.recover("brand/categories");
        activity.findViewById(R.id.btn_net_error_reload).performClick();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
    }
}
