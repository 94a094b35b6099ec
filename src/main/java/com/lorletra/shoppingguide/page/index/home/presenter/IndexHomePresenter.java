/*
 * Drives the home tab. loadTabData turns the server's tab list into pager pages, one fragment per
 * tab chosen by its type, and rebuilds them only when the sequence of types and names changes. The
 * other loaders each fill one widget from their own request, and a main-thread handler refreshes
 * the user state every minute between startRefresh and stopRefresh. All requests share one
 * CompositeDisposable that release clears; tabs and pages stay aligned by index, which
 * openCategory, getPageFragment and loadCategoryGrid rely on.
 */
package com.lorletra.shoppingguide.page.index.home.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1639.R;
import com.dtk.lib_base.entity.UserInfoBean;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.request.ParamsUtil;
import com.dtk.lib_view.imageview.ImageLoader;
import com.lorletra.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lorletra.shoppingguide.page.index.home.HomeCategoryNewFragment;
import com.lorletra.shoppingguide.page.index.home.HomePickNewFragment;
import com.lorletra.shoppingguide.page.index.home.HomeWebColumnFragment;
import com.lorletra.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.lorletra.shoppingguide.page.index.home.IndexHomeView;
import com.lorletra.shoppingguide.page.index.home.bean.HomeTabBean;
import com.lorletra.shoppingguide.ui.adapter.FragmentPagesAdapter;
import com.lorletra.shoppingguide.ui.fragment.base.BaseFragment;
import com.lorletra.shoppingguide.util.common.LoginChecker;
import com.lorletra.shoppingguide.util.intent.IntentHelper;
import com.lorletra.shoppingguide.util.statistics.track.event.PageStatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The home tab: its tabs and their pages, the hot search keyword, the float ad, the strategy
 * entry and the sign-in and message entries.
 */
public class IndexHomePresenter {

    /**
     * Page name handed to the category and pick pages and to the search stat param.
     */
    private static final String PAGE_NAME = "首页";
    /**
     * In milliseconds: 60,000 ms is one minute.
     */
    private static final long USER_STATE_PERIOD = 60_000;

    /**
     * The hot search keywords, which the category tab reads too.
     */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private final IndexHomeView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Bound to the main looper, so the refresher runs on the UI thread and may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable userStateRefresher = new Runnable() {
        @Override
        public void run() {
            refreshUserState();
            // Re-posting itself after each run makes a loop that lasts until removeCallbacks drops
            // it.
            handler.postDelayed(this, USER_STATE_PERIOD);
        }
    };
    /**
     * The tabs last shown; replaced, not changed in place, so showTabs can compare old and new.
     */
    private List<HomeTabBean> tabs = new ArrayList<>();
    private final List<BaseFragment> pages = new ArrayList<>();
    /**
     * Starts empty, so until a keyword marked assign 1 arrives its name may be null and the search
     * bar falls back; it keeps the last marked keyword across loads.
     */
    private Goods_Search_Hot_New hotSearch = new Goods_Search_Hot_New();

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    private Map<String, String> params() {
        return ParamsUtil.buildParams(ParamsUtil.of(), context());
    }

    private Context context() {
        return view.getHostActivity().getApplicationContext();
    }

    /**
     * Loads the tabs into the pager; the pages are rebuilt only when the tabs changed. A failure
     * shows the net-error layout, whose button loads again.
     */
    public void loadTabData() {
        View error = view.getErrorReloadLayout();
        error.setVisibility(View.GONE);
        error.findViewById(R.id.btn_net_error_reload).setOnClickListener(v -> loadTabData());
        disposables.add(ApiHelper.request(ApiHelper.INSTANCE.getHomeTabs(params()), this::showTabs,
                throwable -> error.setVisibility(View.VISIBLE)));
    }

    private void showTabs(List<HomeTabBean> newTabs) {
        // Skips the rebuild when the type-plus-name list is unchanged and the pager already has an
        // adapter, so a repeated load keeps the current pages; a change of cid or param alone does
        // not rebuild.
        if (names(newTabs).equals(names(tabs)) && view.getViewPager().getAdapter() != null) {
            return;
        }
        tabs = newTabs;
        // Cleared before the loop so the new pages line up with the new tabs by index.
        pages.clear();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            HomeTabBean tab = tabs.get(i);
            // Type 2 makes a category page, 3 a web column; any other type, 1 or unknown, makes a
            // pick page.
            if (tab.getType() == 2) {
                pages.add(HomeCategoryNewFragment.newInstance(tab.getName(), tab.getCid(), i, PAGE_NAME));
            } else if (tab.getType() == 3) {
                pages.add(HomeWebColumnFragment.newInstance(tab.getName(), tab.getParam(), i));
            } else {
                pages.add(HomePickNewFragment.newInstance(tab.getName(), tab.getId(), i, PAGE_NAME));
            }
            titles.add(tab.getName());
        }
        // A new adapter on the fragment's child fragment manager replaces the old pages.
        view.getViewPager().setAdapter(new FragmentPagesAdapter(view.getFragment().getChildFragmentManager(), pages, titles));
        // Bound after the adapter is set, so the tab strip reads the new titles.
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    /**
     * Joins type and name per tab: type 2 and name "A" give "2A".
     */
    private static List<String> names(List<HomeTabBean> tabs) {
        List<String> names = new ArrayList<>();
        for (HomeTabBean tab : tabs) {
            names.add(tab.getType() + tab.getName());
        }
        return names;
    }

    /**
     * Shows the float ad the server sends, with its close button, or hides it.
     */
    public void loadAdData() {
        // Comes from the fragment's static getter and stays hidden until a response with an image
        // arrives; the close button only hides it.
        View ad = IndexHomeNewFragment.getDragFloatView();
        ad.setVisibility(View.GONE);
        view.getFloatCloseLayout().setOnClickListener(v -> ad.setVisibility(View.GONE));
        disposables.add(ApiHelper.request(ApiHelper.INSTANCE.getHomeAd(params()), entry -> {
            // A null entry, a missing image or a failure leaves the ad hidden.
            if (entry != null && entry.getImage() != null) {
                ImageLoader.loadRound(entry.getImage(), view.getFloatImageView(), 0);
                ad.setVisibility(View.VISIBLE);
            }
        }, throwable -> {
        }));
    }

    /**
     * Shows the strategy entry the server sends, or hides it.
     */
    public void loadStrategyData() {
        // Hidden before the request, so a null entry or a failure leaves it hidden.
        view.getStrategyBaseLayout().setVisibility(View.GONE);
        disposables.add(ApiHelper.request(ApiHelper.INSTANCE.getHomeStrategy(params()), entry -> {
            if (entry != null) {
                ((TextView) view.getStrategyButtonLayout().findViewById(R.id.tv_index_home_strategy_title)).setText(entry.getName());
                view.getStrategyBaseLayout().setVisibility(View.VISIBLE);
            }
        }, throwable -> {
        }));
    }

    /**
     * Loads the hot search keywords; the search bar shows the one marked assign 1, or "搜索".
     */
    public void loadExtraData() {
        disposables.add(ApiHelper.request(ApiHelper.INSTANCE.getHotSearch(params()), list -> {
            // Replaced on every success, even with an empty list.
            hotSearchList = list;
            // The loop does not stop at a match, so the last keyword marked assign 1 wins: with A
            // and then B both marked, B is shown.
            for (Goods_Search_Hot_New hot : list) {
                if (hot.getAssign() == 1) {
                    hotSearch = hot;
                }
            }
            view.getSearchRecommendView().setText(hotSearch.getName() != null ? hotSearch.getName() : "搜索");
        }, throwable -> {
        }));
    }

    /**
     * Shows the signed or not-signed entry and the unread-message dot: logged out, not signed
     * and no dot; logged in, as the server's user info says.
     */
    public void refreshUserState() {
        if (!LoginChecker.isLogin(context())) {
            showUserState(null);
            return;
        }
        disposables.add(ApiHelper.request(ApiHelper.INSTANCE.getUserInfo(params()), this::showUserState,
                throwable -> showUserState(null)));
    }

    private void showUserState(UserInfoBean user) {
        // A null user, from logout or failure, counts as not signed and shows no dot.
        boolean signed = user != null && user.isSigned();
        view.getSignedBaseLayout().setVisibility(signed ? View.VISIBLE : View.GONE);
        view.getNotSignBaseLayout().setVisibility(signed ? View.GONE : View.VISIBLE);
        view.getMsgPointView().setVisibility(user != null && user.getUnread_msg() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Refreshes the user state every minute while the home tab is shown.
     */
    public void startRefresh() {
        // Removing first keeps repeated startRefresh calls from running two loops; the first
        // refresh comes after one period, not at once.
        handler.removeCallbacks(userStateRefresher);
        handler.postDelayed(userStateRefresher, USER_STATE_PERIOD);
    }

    public void stopRefresh() {
        handler.removeCallbacks(userStateRefresher);
    }

    /**
     * Stops the refresh and cancels the pending requests, once the tab's views are gone.
     */
    public void release() {
        stopRefresh();
        disposables.clear();
    }

    /**
     * Shows the page of the category's tab, if there is one.
     */
    public void openCategory(String categoryId) {
        // Compares each category tab's cid as text; the loop does not break, so the last matching
        // tab is shown, and no match leaves the pager where it is.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getType() == 2 && String.valueOf(tabs.get(i).getCid()).equals(categoryId)) {
                view.getViewPager().setCurrentItem(i, false);
            }
        }
    }

    public BaseFragment getPageFragment(int position) {
        // Throws IndexOutOfBoundsException for a position outside the pages, as before any tabs
        // load.
        return pages.get(position);
    }

    /**
     * Fills the category pop-up with the tab names.
     */
    public void loadCategoryGrid() {
        // Names in tab order, so grid position i stands for tabs.get(i).
        List<String> names = new ArrayList<>();
        for (HomeTabBean tab : tabs) {
            names.add(tab.getName());
        }
        view.getCategoryGridView().setAdapter(new ArrayAdapter<>(view.getHostActivity(), R.layout.item_index_home_category, names));
    }

    public void toSearch() {
        // Hands over the chosen keyword, which may still be the empty default.
        IntentHelper.startSearchActivity(view.getHostActivity(), "intent_search_from_normal_start",
                PageStatUtil.buildStatParam(false, PAGE_NAME, "搜索"), hotSearch);
    }
}
