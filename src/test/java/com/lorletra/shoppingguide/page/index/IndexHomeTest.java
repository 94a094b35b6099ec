/*
 * Robolectric tests for the home tab of IndexActivity; this class also supplies start, openingTabs
 * and pager to the other index tests. The home tab loads its tab list from home/tabs into a
 * ViewPager whose pages are a pick page, category pages and a web column. Each page holds a
 * swipe-to-load layout around a view with the swipe_target id. Helpers look up views on the
 * currently shown page and poll until its list or web view is filled. Further tests cover the
 * bottom bar, the back key, pushes, rotation and login-gated entries; tearDown recovers home/tabs
 * after the failure test.
 */
package com.lorletra.shoppingguide.page.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1639.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.google.gson.Gson;
import com.lorletra.shoppingguide.model.IntentGoodsDetailBean;
import com.lorletra.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lorletra.shoppingguide.page.detail.GoodsDetailActivity;
import com.lorletra.shoppingguide.page.index.aindex.IndexActivity;
import com.lorletra.shoppingguide.page.personal.login.UserLoginActivity;
import com.lorletra.shoppingguide.page.personal.msg.MessageActivity;
import com.lorletra.shoppingguide.page.point.SignInActivity;
import com.lorletra.shoppingguide.page.search.SearchActivity;
import com.lorletra.shoppingguide.util.common.LoginChecker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import apiserver.ApiServer;

import static com.lorletra.shoppingguide.TestUtil.assertLetGo;
import static com.lorletra.shoppingguide.TestUtil.shownPage;
import static com.lorletra.shoppingguide.TestUtil.texts;
import static com.lorletra.shoppingguide.TestUtil.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexHomeTest {

    private final ApiServer server = ApiServer.startShared();

    @After
    public void tearDown() {
        server.recover("home/tabs");
    }

    /**
     * Returns the controller rather than the activity, so callers can recreate it, push new
     * intents or hand it to assertLetGo. A non-null pager adapter means the tabs have arrived.
     */
    static ActivityController<IndexActivity> start() {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        waitUntil(() -> pager(controller.get()).getAdapter() != null);
        return controller;
    }

    /**
     * The index screen, with its home tab loaded and then the tabs opened, their answers still on
     * their way.
     */
    static ActivityController<IndexActivity> openingTabs(int... tabs) {
        // showTab is called with nothing in between, so each tab's load is started but not
        // awaited.
        ActivityController<IndexActivity> controller = start();
        for (int tab : tabs) {
            controller.get().showTab(tab);
        }
        return controller;
    }

    /**
     * Finds the first viewpager in the activity, which is the home tab's on launch.
     */
    static ViewPager pager(Activity activity) {
        return activity.findViewById(R.id.viewpager);
    }

    /**
     * The list of the home page shown, once it has items.
     */
    private static RecyclerView shownList(Activity activity) {
        // Looks the page up afresh on every poll, since the shown page may not exist yet when the
        // wait begins.
        waitUntil(() -> {
            View page = shownPage(pager(activity));
            View list = page == null ? null : page.findViewById(R.id.swipe_target);
            return list instanceof RecyclerView && ((RecyclerView) list).getChildCount() > 0;
        });
        // Looked up again after the wait because the lambda's local values are not kept.
        return shownPage(pager(activity)).findViewById(R.id.swipe_target);
    }

    private static String title(RecyclerView list, int position) {
        return texts(list.getChildAt(position)).get(0);
    }

    /**
     * Pops from Robolectric's queue, so each started intent is returned only once.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theAppStartsOnTheHomeTabWithTheServersTabsAndPickedGoods() {
        IndexActivity activity = start().get();
        // The server sends five tabs, and the pick page lists 18 goods.
        assertEquals(Arrays.asList("精选", "服饰", "美妆", "数码", "好物专栏"), texts(activity.findViewById(R.id.index_home_custom_tab)));
        RecyclerView pick = shownList(activity);
        assertEquals(18, pick.getAdapter().getItemCount());
        assertEquals("夏季纯棉短袖T恤", title(pick, 0));
        // The hot search word, the floating ad and the strategy block arrive separately, so all
        // three are waited for together.
        waitUntil(() -> texts(activity.findViewById(R.id.linear_index_home_search_base)).contains("蓝牙耳机")
                && activity.findViewById(R.id.drag_float_view_index_ad).getVisibility() == View.VISIBLE
                && texts(activity.findViewById(R.id.index_home_strategy_base)).contains("省钱攻略"));

        activity.findViewById(R.id.linear_float_close).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.drag_float_view_index_ad).getVisibility());
        // Clicking a row starts the goods detail page with that row's id in the bean extra.
        pick.getChildAt(1).performClick();
        assertEquals("g1002", ((IntentGoodsDetailBean) nextStarted(activity).getSerializableExtra(GoodsDetailActivity.EXTRA_BEAN)).getId());
    }

    @Test
    public void pullingThePickPageReloadsItAndTheTabsAndTheFloatButtonCountsAndGoesUp() {
        IndexActivity activity = start().get();
        RecyclerView pick = shownList(activity);
        // The float button shows the current position, a slash, the total of 18 and a to-top
        // label. Only a lower bound of 6 is asserted on the current number.
        waitUntil(() -> activity.findViewById(R.id.relative_float_btn).getVisibility() == View.VISIBLE);
        java.util.List<String> counter = texts(activity.findViewById(R.id.relative_float_btn));
        assertEquals(Arrays.asList("/", "18", "顶部"), counter.subList(1, 4));
        assertTrue(counter.get(0), Integer.parseInt(counter.get(0)) > 6);
        // Going to the top hides the float button and resets the current number to 1.
        activity.findViewById(R.id.linear_float_btn_to_top).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.relative_float_btn).getVisibility());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_float_btn_num_current)).getText().toString());

        // The last parameters of each route are kept and compared by identity after the refresh,
        // since a reload may send the same values. Only a newly recorded request makes them
        // differ.
        Object pickRequest = server.lastParams("home/pick");
        Object tabsRequest = server.lastParams("home/tabs");
        SwipeToLoadLayout swipe = shownPage(pager(activity)).findViewById(R.id.swipeToLoadLayout);
        // Setting the layout refreshing starts the reload, and the wait ends once it stops
        // refreshing.
        swipe.setRefreshing(true);
        waitUntil(() -> !swipe.isRefreshing());
        assertTrue(server.lastParams("home/pick") != pickRequest && server.lastParams("home/tabs") != tabsRequest);
        // After the reload the top bar is visible and the pick list still holds 18 goods.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.index_top_bar).getVisibility());
        assertEquals(18, pick.getAdapter().getItemCount());
    }

    @Test
    public void aCategoryPageListsItsGoodsInTheChosenOrder() {
        IndexActivity activity = start().get();
        // Page 1 is the first category page. Its subcategory entries and banner title load
        // separately from its goods.
        pager(activity).setCurrentItem(1, false);
        RecyclerView goods = shownList(activity);
        assertEquals("夏季纯棉短袖T恤", title(goods, 0));
        View page = shownPage(pager(activity));
        waitUntil(() -> texts(page).containsAll(Arrays.asList("T恤", "卫衣", "运动鞋", "服饰换季特惠")));

        ((ViewGroup) page.findViewById(R.id.order_view_today_category)).getChildAt(2).performClick();
        waitUntil(() -> "宽松休闲卫衣".equals(title(goods, 1)));
        assertEquals(Arrays.asList("夏季纯棉短袖T恤", "宽松休闲卫衣", "轻便透气运动跑步鞋"),
                Arrays.asList(title(goods, 0), title(goods, 1), title(goods, 2)));
        assertEquals("2", server.lastParams("goods/list").get("sort"));
        assertEquals("1", server.lastParams("goods/list").get("cid"));
    }

    @Test
    public void aWebColumnLoadsTheAddressTheServerGivesOnEachVisit() {
        IndexActivity activity = start().get();
        // Two visits check that the address is requested and loaded each time the page is shown,
        // not only the first time.
        for (int visit = 0; visit < 2; visit++) {
            pager(activity).setCurrentItem(4, false);
            waitUntil(() -> shownPage(pager(activity)).findViewById(R.id.swipe_target) instanceof WebView
                    && "https://m.example/column/weekly.html".equals(
                    shadowOf((WebView) shownPage(pager(activity)).findViewById(R.id.swipe_target)).getLastLoadedUrl()));
            assertEquals("weekly", server.lastParams("home/web-column").get("column"));
            pager(activity).setCurrentItem(0, false);
        }
    }

    @Test
    public void nothingOfTheHomeTabRunsAfterTheAppIsLeft() throws Exception {
        // The controller is handed over right after the home tab's adapter is set.
        assertLetGo(start());
    }

    @Test
    public void afterARotationTheShownTabIsTheOnlyOneAndTheBottomBarStillSwitches() {
        ActivityController<IndexActivity> controller = start();
        // Showing tab 5 before recreating checks two things after the restore: only the personal
        // tab is visible, and its bottom bar entry stays selected.
        controller.get().showTab(5);
        IndexActivity activity = controller.recreate().get();
        ViewGroup bar = activity.findViewById(R.id.index_bottom_bar);
        assertEquals(Arrays.asList(R.id.index_personal_top_base), shownTabs(activity, R.id.index_personal_top_base, R.id.viewpager));
        assertTrue(bar.getChildAt(5).isSelected());
        bar.getChildAt(0).performClick();
        assertEquals(Arrays.asList(R.id.viewpager), shownTabs(activity, R.id.index_personal_top_base, R.id.viewpager));
    }

    /**
     * Of the tabs in the index container that are shown, the one of the ids each holds.
     */
    private static java.util.List<Integer> shownTabs(Activity activity, int... ids) {
        java.util.List<Integer> shown = new java.util.ArrayList<>();
        // Each visible child of the index container is checked for every id. Two visible tabs
        // would therefore show up as extra entries in the result.
        ViewGroup container = activity.findViewById(R.id.index_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            for (int id : ids) {
                if (container.getChildAt(i).getVisibility() == View.VISIBLE && container.getChildAt(i).findViewById(id) != null) {
                    shown.add(id);
                }
            }
        }
        return shown;
    }

    @Test
    public void signInAndMessagesNeedALoginAndThenOpenTheirPages() {
        IndexActivity activity = start().get();
        // While logged out, both the message and sign-in entries start the login page, and the
        // not-signed layout shows.
        activity.findViewById(R.id.linear_index_home_msg_base).performClick();
        assertEquals(UserLoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.relative_index_home_sign_base).performClick();
        assertEquals(UserLoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_index_home_not_sign_base).getVisibility());

        // The token is stored before a second activity is built. That activity shows the sign-in
        // entry and the message dot, while the first one is left as it was.
        RuntimeEnvironment.getApplication().getSharedPreferences(LoginChecker.PREFS, Context.MODE_PRIVATE).edit()
                .putString(LoginChecker.KEY_TOKEN, "t-1001").commit();
        IndexActivity loggedIn = start().get();
        waitUntil(() -> loggedIn.findViewById(R.id.linear_index_home_sign_base).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, loggedIn.findViewById(R.id.linear_index_home_not_sign_base).getVisibility());
        assertEquals(View.VISIBLE, loggedIn.findViewById(R.id.v_index_home_msg_point).getVisibility());
        loggedIn.findViewById(R.id.linear_index_home_msg_base).performClick();
        Intent message = nextStarted(loggedIn);
        assertEquals(MessageActivity.class.getName(), message.getComponent().getClassName());
        // The message page receives an IntentDataBean under intentBean.
        assertTrue(message.getSerializableExtra("intentBean") instanceof IntentDataBean);
        loggedIn.findViewById(R.id.relative_index_home_sign_base).performClick();
        assertEquals(SignInActivity.class.getName(), nextStarted(loggedIn).getComponent().getClassName());

        // The search bar's hot word is passed on to SearchActivity.
        waitUntil(() -> texts(loggedIn.findViewById(R.id.linear_index_home_search_base)).contains("蓝牙耳机"));
        loggedIn.findViewById(R.id.linear_index_home_search_base).performClick();
        Intent search = nextStarted(loggedIn);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("蓝牙耳机", ((Goods_Search_Hot_New) search.getSerializableExtra("intent_search_hot")).getName());
    }

    @Test
    public void pushesOpenACategoryOrGoToThePickPage() {
        ActivityController<IndexActivity> controller = start();
        IndexActivity activity = controller.get();
        // A push with type 6 switches to the category page at the index given in url.
        controller.newIntent(push("{type:6,url:'2'}"));
        assertEquals(2, pager(activity).getCurrentItem());

        // The second push waits until the pager has children. A type 13 push then returns to the
        // pick page and starts goods detail for the id in url.
        waitUntil(() -> pager(activity).getChildCount() > 0);
        controller.newIntent(push("{type:13,url:'g1005'}"));
        assertEquals(0, pager(activity).getCurrentItem());
        Intent detail = nextStarted(activity);
        assertEquals("g1005", ((IntentGoodsDetailBean) detail.getSerializableExtra(GoodsDetailActivity.EXTRA_BEAN)).getId());
    }

    /**
     * Builds the intent a push delivers: the from-type marker push plus an IntentDataBean parsed
     * from lenient JSON.
     */
    private static Intent push(String bean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class);
        intent.putExtra("INTENT_FROM_TYPE", "push");
        intent.putExtra("intentBean", new Gson().fromJson(bean, IntentDataBean.class));
        return intent;
    }

    @Test
    public void backClosesTheCategoryPopUpBeforeLeaving() {
        IndexActivity activity = start().get();
        // The category pop-up grid has one entry per home tab, five in all.
        activity.findViewById(R.id.linear_index_home_category_pick_open).performClick();
        View popUp = activity.findViewById(R.id.index_home_category_pop_base);
        assertEquals(View.VISIBLE, popUp.getVisibility());
        GridView grid = activity.findViewById(R.id.index_home_grid_pop_category);
        assertEquals(5, grid.getAdapter().getCount());

        // The first back only closes the pop-up and leaves the activity open.
        back(activity);
        waitUntil(() -> popUp.getVisibility() == View.GONE);
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.linear_index_home_category_pick_open).performClick();
        // Picking grid item 3 switches the pager to it and closes the pop-up, so the next back
        // finishes the activity.
        grid.performItemClick(grid, 3, 3);
        assertEquals(3, pager(activity).getCurrentItem());
        waitUntil(() -> popUp.getVisibility() == View.GONE);

        back(activity);
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends a full press, down then up, through dispatchKeyEvent so the activity's own key
     * handling sees it.
     */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void failedTabsShowTheNetErrorLayoutAndReloadLoadsThemAgain() {
        // The activity is built directly rather than through start, which waits for an adapter
        // that a failed load never sets.
        server.fail("home/tabs");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View error = activity.findViewById(R.id.linear_net_error_reload);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        server.recover("home/tabs");
        // Reload asks for the tabs again; the five-page adapter and the hidden error layout show
        // that it succeeded.
        activity.findViewById(R.id.btn_net_error_reload).performClick();
        waitUntil(() -> pager(activity).getAdapter() != null);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(5, pager(activity).getAdapter().getCount());
    }
}
