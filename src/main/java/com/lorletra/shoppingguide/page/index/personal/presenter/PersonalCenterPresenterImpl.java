/*
 * Fills the personal centre from two independent requests. loadData shows the skeleton and wires
 * the favourites and login clicks. refreshData shows the logged-out header at once when nobody is
 * logged in; otherwise it fetches the user and falls back to the logged-out header on failure.
 * refreshConfig fetches the configuration, hides the skeleton, and shows or hides the activity
 * picture and each grid depending on whether it has data. Both reply handlers first check a view
 * for null and return, so a reply that comes after the views are gone changes nothing.
 */
package com.lorletra.shoppingguide.page.index.personal.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dtk.lib_base.entity.EntryBean;
import com.dtk.lib_base.entity.UserInfoBean;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.request.ParamsUtil;
import com.dtk.lib_view.imageview.ImageLoader;
import com.lorletra.shoppingguide.page.index.aindex.IndexActivity;
import com.lorletra.shoppingguide.page.index.personal.PersonalCenterView;
import com.lorletra.shoppingguide.page.personal.login.UserLoginActivity;
import com.lorletra.shoppingguide.ui.adapter.EntryGridAdapter;
import com.lorletra.shoppingguide.ui.widget.MyGridView;
import com.lorletra.shoppingguide.util.common.LoginChecker;

import java.util.List;

/**
 * The personal centre: the user's header (or the login entry), and the configured activity
 * picture and tool grids. A skeleton shows until the configuration first comes.
 */
public class PersonalCenterPresenterImpl implements PersonalCenterPresenter {

    /**
     * The favourites tab's place in the index screen's bottom bar.
     */
    private static final int FAVOURITES_TAB = 4;

    private final PersonalCenterView view;

    public PersonalCenterPresenterImpl(PersonalCenterView view) {
        this.view = view;
    }

    /**
     * The application context serves the login checks and request parameters; the host activity
     * itself is used only where a call opens a page or loads an image into a view.
     */
    private Context context() {
        return view.getHostActivity().getApplicationContext();
    }

    @Override
    public void loadData() {
        view.getSkeletonRoot().setVisibility(View.VISIBLE);
        // Casts the host to IndexActivity, so the click only works when the personal centre lives
        // in that activity; any other host throws ClassCastException on tap.
        view.getCollectLayout().setOnClickListener(v -> ((IndexActivity) view.getHostActivity()).showTab(FAVOURITES_TAB));
        view.getLoginRegisterText().setOnClickListener(v -> {
            // A tap on the name by a logged-in user does nothing.
            if (!LoginChecker.isLogin(context())) {
                view.getHostActivity().startActivity(new Intent(view.getHostActivity(), UserLoginActivity.class));
            }
        });
    }

    @Override
    public void refreshData() {
        // When logged out, no request is made at all.
        if (!LoginChecker.isLogin(context())) {
            showUser(null);
            return;
        }
        ApiHelper.request(ApiHelper.INSTANCE.getUserInfo(ParamsUtil.buildParams(ParamsUtil.of(), context())), this::showUser,
                throwable -> showUser(null));
    }

    private void showUser(UserInfoBean user) {
        // A null user logo is taken to mean the views are gone, so the method returns before
        // touching any other view.
        if (view.getUserLogo() == null) {
            return;
        }
        // A null user stands for logged out, both when nobody is logged in and after a failed
        // request, so both cases show the same header.
        boolean login = user != null;
        view.getLoginRegisterText().setText(login ? user.getName() : "登录/注册");
        view.getPointInfoLayout().setVisibility(login ? View.VISIBLE : View.GONE);
        view.getSignBase().setVisibility(login ? View.VISIBLE : View.GONE);
        if (login) {
            Glide.with(view.getHostActivity()).load(user.getAvatar()).into(view.getUserLogo());
            view.getPointNumText().setText(String.valueOf(user.getPoints()));
            view.getEstimateThisMonthText().setText(user.getEstimate_this_month());
            view.getEstimateLastMonthText().setText(user.getEstimate_last_month());
            // The signed-in layout and the not-signed reminder are always opposite, so exactly one
            // of them is visible.
            view.getSignInLayout().setVisibility(user.isSigned() ? View.VISIBLE : View.GONE);
            view.getNotSignRemindLayout().setVisibility(user.isSigned() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void refreshConfig() {
        ApiHelper.request(ApiHelper.INSTANCE.getPersonalConfig(ParamsUtil.buildParams(ParamsUtil.of(), context())), config -> {
            // Same guard as in showUser: a reply that comes after the views are released is
            // dropped.
            if (view.getSkeletonRoot() == null) {
                return;
            }
            // The skeleton is hidden only here, on success; the error handler is empty, so after a
            // failure the skeleton stays up until a later call succeeds.
            view.getSkeletonRoot().setVisibility(View.GONE);
            EntryBean act = config.getAct();
            view.getConfigActLayout().setVisibility(act == null ? View.GONE : View.VISIBLE);
            if (act != null) {
                ImageLoader.loadRound(act.getImage(), view.getConfigActImage(), 6);
            }
            showGrid(view.getTkToolsLayout(), view.getTkToolsGrid(), config.getTk_tools());
            showGrid(view.getActivityLayout(), view.getActivityGrid(), config.getActivities());
            showGrid(view.getToolsLayout(), view.getToolsGrid(), config.getTools());
        }, throwable -> {
        });
    }

    private static void showGrid(LinearLayout layout, MyGridView grid, List<EntryBean> entries) {
        // Null and empty both hide the section. The adapter is built only when there is something
        // to show, so a hidden grid keeps whatever adapter it had before.
        boolean any = entries != null && !entries.isEmpty();
        layout.setVisibility(any ? View.VISIBLE : View.GONE);
        if (any) {
            grid.setAdapter(new EntryGridAdapter(entries));
        }
    }
}
