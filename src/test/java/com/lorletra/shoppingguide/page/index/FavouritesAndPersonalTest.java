/*
 * Robolectric tests for the favourites tab (4) and the personal centre tab (5) of IndexActivity,
 * opened straight to a tab through EXTRA_TAB. Login state is the token stored in LoginChecker's
 * preferences. It is written before the activity is built, so the tab sees it during setup. Each
 * test reads what the activity tried to open from Robolectric's started-activity queue. The
 * collect routes answer with goods lists that differ by token: four goods for t-1001, three for
 * t-1002. tearDown recovers collect/list so a failure set in one test does not reach another.
 */
package com.lorletra.shoppingguide.page.index;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1639.R;
import com.lorletra.shoppingguide.page.index.aindex.IndexActivity;
import com.lorletra.shoppingguide.page.personal.login.UserLoginActivity;
import com.lorletra.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.lorletra.shoppingguide.util.common.LoginChecker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

import static com.lorletra.shoppingguide.TestUtil.texts;
import static com.lorletra.shoppingguide.TestUtil.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouritesAndPersonalTest {

    private final ApiServer server = ApiServer.startShared();

    @After
    public void tearDown() {
        server.recover("collect/list");
    }

    /**
     * commit writes synchronously, so the token is stored before the activity reads it. A null
     * token leaves the preferences untouched, which here means logged out.
     */
    private static IndexActivity open(int tab, String token) {
        if (token != null) {
            RuntimeEnvironment.getApplication().getSharedPreferences(LoginChecker.PREFS, Context.MODE_PRIVATE).edit()
                    .putString(LoginChecker.KEY_TOKEN, token).commit();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra(IndexActivity.EXTRA_TAB, tab);
        return Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call yields null unless
     * something new was started. That is how the tests check that a login page is asked for only
     * once.
     */
    private static String startedClass(IndexActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Reads the title of each row currently attached to the RecyclerView, so only laid-out rows
     * are seen.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_goods_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void onTheFavouritesOnlyBackIsTheTabsBusinessAndItLeaves() {
        IndexActivity activity = open(4, "t-1001");
        // A key the tab does not handle is passed on, so onKeyDown returns false.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // Back is sent as a full down-and-up press, after which the activity finishes with no
        // second press required.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggedOutFavouritesAskForALoginOnce() {
        // Opening favourites while logged out starts the login page at once and shows the
        // not-logged-in layout.
        IndexActivity activity = open(4, null);
        assertEquals(UserLoginActivity.class.getName(), startedClass(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_not_login).getVisibility());
        // Leaving the tab and coming back does not start the login page again, but the login
        // button still does.
        activity.showTab(0);
        activity.showTab(4);
        assertNull(startedClass(activity));
        activity.findViewById(R.id.btn_to_login).performClick();
        assertEquals(UserLoginActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void loggedInFavouritesListValidGoodsFirstAndMarkTheInvalid() {
        IndexActivity activity = open(4, "t-1001");
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        // For t-1001 the server's four goods are listed valid ones first. Row 1 carries no invalid
        // mark and row 2 does.
        waitUntil(() -> list.getChildCount() == 4);
        assertNull(startedClass(activity));
        assertEquals(Arrays.asList("无线蓝牙降噪耳机", "清爽防晒霜SPF50", "快充数据线两米", "加厚珊瑚绒毛毯"), titles(list));
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.tv_collect_invalid_mark).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.tv_collect_invalid_mark).getVisibility());
        // The stored token goes out with the list request.
        assertEquals("t-1001", server.lastParams("collect/list").get("token"));
    }

    @Test
    public void selectionModeSelectsAndDeletesFavouritesOnTheServer() {
        // Token t-1002 gives three goods, one of them invalid.
        IndexActivity activity = open(4, "t-1002");
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        waitUntil(() -> list.getChildCount() == 3);
        // Manage switches to selection mode. Its label turns to 完成, the select-all bar appears,
        // and the select-invalid bar shows a count of one inside brackets.
        activity.findViewById(R.id.linear_collect_manage).performClick();
        assertEquals(Arrays.asList("完成"), texts(activity.findViewById(R.id.linear_collect_manage)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_all_base).getVisibility());
        assertEquals(Arrays.asList("", "选择失效商品", "(", "1", ")"), texts(activity.findViewById(R.id.linear_invalid_base)));

        // Selecting the invalid items ticks one. The count is the fourth text of the select-all
        // bar; select-all then ticks all three, and a second press clears them and unticks the
        // box.
        activity.findViewById(R.id.linear_invalid_cbx).performClick();
        assertEquals("1", texts(activity.findViewById(R.id.linear_all_cbx)).get(3));
        assertTrue(((CheckBox) activity.findViewById(R.id.checkbox_collect_invalid)).isChecked());
        activity.findViewById(R.id.linear_all_cbx).performClick();
        assertEquals("3", texts(activity.findViewById(R.id.linear_all_cbx)).get(3));
        activity.findViewById(R.id.linear_all_cbx).performClick();
        assertEquals("0", texts(activity.findViewById(R.id.linear_all_cbx)).get(3));
        assertFalse(((CheckBox) activity.findViewById(R.id.checkbox_collect_all)).isChecked());

        // Tapping a row in selection mode ticks its checkbox. Delete then sends the ticked id to
        // collect/delete, and the list drops to the two remaining rows.
        list.getChildAt(0).performClick();
        waitUntil(() -> ((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox_collect_item)).isChecked());
        activity.findViewById(R.id.linear_collect_delete).performClick();
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("g1001", server.lastParams("collect/delete").get("ids"));
        assertEquals(Arrays.asList("家用抽纸整箱24包", "不锈钢真空保温杯"), titles(list));
    }

    @Test
    public void aFailedFavouritesLoadShowsTheNetErrorLayoutAndReloadLoadsAgain() {
        // A failed list load shows the net error layout. After recovery, the reload button fetches
        // the list again and hides the error.
        server.fail("collect/list");
        IndexActivity activity = open(4, "t-1001");
        View error = activity.findViewById(R.id.linear_net_error_reload);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        server.recover("collect/list");
        activity.findViewById(R.id.btn_net_error_reload).performClick();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        waitUntil(() -> list.getChildCount() == 4);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void loggedOutPersonalCentreOffersTheLoginAndShowsTheConfiguredGrids() {
        // The personal centre hides its skeleton once loaded, and the test waits on that rather
        // than on any request.
        IndexActivity activity = open(5, null);
        waitUntil(() -> activity.findViewById(R.id.skeleton_root).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("登录/注册"), texts(activity.findViewById(R.id.tv_personal_login_register)));
        assertEquals(View.GONE, activity.findViewById(R.id.linear_personal_point_info).getVisibility());
        // Even when logged out, the configured grids fill: four tool entries and two activity
        // entries, while the tools base itself stays hidden.
        assertEquals(4, ((GridView) activity.findViewById(R.id.grid_personal_center_tk_tools)).getAdapter().getCount());
        assertEquals(2, ((GridView) activity.findViewById(R.id.grid_personal_center_activity)).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_personal_center_tools_base).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_personal_center_config_act_base).getVisibility());
        activity.findViewById(R.id.tv_personal_login_register).performClick();
        assertEquals(UserLoginActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void loggedInPersonalCentreShowsTheUsersFiguresAndItsEntriesOpenTheirPages() {
        IndexActivity activity = open(5, "t-1001");
        // The nickname appearing in the login/register slot shows that the user data has arrived.
        waitUntil(() -> texts(activity.findViewById(R.id.tv_personal_login_register)).contains("小明"));
        // The point and estimate figures appear as texts in layout order: points, then the two
        // actions, then this month's and last month's estimates with two decimals.
        assertEquals(Arrays.asList("1280", "积分", "提现", "积分商城", "56.30", "本月预估", "120.00", "上月预估"),
                texts(activity.findViewById(R.id.linear_personal_point_info)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_personal_sign_in).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_not_sign_remind).getVisibility());

        // The settings entry starts the settings page, whereas the favourites entry switches tab
        // in place. The list there shows the four goods for t-1001.
        activity.findViewById(R.id.linear_personal_to_setting).performClick();
        assertEquals(UserSettingNewActivity.class.getName(), startedClass(activity));
        activity.findViewById(R.id.linear_to_collect).performClick();
        RecyclerView favourites = activity.findViewById(R.id.swipe_target);
        waitUntil(() -> favourites.isShown() && favourites.getChildCount() == 4);
    }
}
