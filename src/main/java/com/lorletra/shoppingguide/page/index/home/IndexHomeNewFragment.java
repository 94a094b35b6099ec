/*
 * Runs the home screen's top area: search bar, sign-in and message buttons, a tab strip over a
 * paging view, a category drop-down and floating buttons. It inflates the layout and keeps many
 * views in static fields, so static helpers and other classes can reach them. An
 * IndexHomePresenter does the data loading and refreshing and reads the views back through the
 * IndexHomeView getters. The category drop-down is opened and closed through setCategoryPopShown,
 * with categoryState and isCategoryOpen tracking it. onVisible and onInvisible start and stop the
 * presenter's refresh, and onDestroyView releases the presenter and nulls the static view
 * references.
 */
package com.lorletra.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app1639.R;
import com.lorletra.shoppingguide.core.state.PageStateReporter;
import com.lorletra.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.lorletra.shoppingguide.page.personal.login.UserLoginActivity;
import com.lorletra.shoppingguide.page.personal.msg.MessageActivity;
import com.lorletra.shoppingguide.page.point.SignInActivity;
import com.lorletra.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.lorletra.shoppingguide.ui.widget.HackyViewPager;
import com.lorletra.shoppingguide.ui.widget.MyGridView;
import com.lorletra.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.lorletra.shoppingguide.util.common.DensityUtil;
import com.lorletra.shoppingguide.util.common.LogUtil;
import com.lorletra.shoppingguide.util.common.LoginChecker;
import com.lorletra.shoppingguide.util.net.NetSettingUtil;
import com.lorletra.shoppingguide.util.stat.PageExposureUtil;
import com.lorletra.shoppingguide.util.statistics.track.event.PageStatUtil;
import com.lorletra.shoppingguide.util.statistics.track.event.ShareParamsBuilder;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * Serves as its own click listener for the search, sign-in and message areas; onClick tells them
 * apart by view id.
 */
public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeView {
    /**
     * Top container; createRootView pads it by the status-bar height.
     */
    private LinearLayout topBase;
    private CustomTabLayout tabLayout;
    /**
     * Public and static, so other classes can page the home view; it is nulled in onDestroyView
     * together with the other static views.
     */
    public static HackyViewPager viewPager;
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;//搜索整体框
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;//搜索栏提示文字
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;//签到入口整体框
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;//签到整体按钮框
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;//签到图标
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;//签到文字
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;//已签到按钮框
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;//签到动图按钮
    @Bind(R.id.v_p_holder)
    View v_p_holder;//消息按钮占位
    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;//消息按钮整体框
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;//消息按钮小红点
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn; //攻略按钮布局
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;//分栏布局
    private static ImageView categoryPickIcon;//类目图标
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;//精选
    /**
     * Static views exposed through the public static getters below, so code outside this fragment
     * can change their visibility or alpha.
     */
    private static View lineSnapTop, lineSnapBottom;//横间隔线
    public static LinearLayout pickFixationBase2, pickFixationBase3, pickFixationBase4;
    private static LinearLayout strategyBase;//攻略底部
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;
    private static MyGridView categoryGrid;//分类目下拉
    /**
     * allBacNor1 and allBacNor2 are faded together with pickFixationBase3 and pickFixationBase4 by
     * the two overlay alpha setters.
     */
    public static View allBacBanner, allBacNor, allBacNor1, allBacNor2;
    public static LinearLayout pickFixationBase1;
    public static View getAllBacBanner() {
        return IndexHomeNewFragment.allBacBanner;
    }

    public static View getAllBacNor() {
        return IndexHomeNewFragment.allBacNor;
    }

    public static View getPickFixationBase1() {
        return IndexHomeNewFragment.pickFixationBase1;
    }

    public static View getPickFixationBase2() {
        return IndexHomeNewFragment.pickFixationBase2;
    }

    public static IndexHomeNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public static View getLineSnapTop() {
        return IndexHomeNewFragment.lineSnapTop;
    }


    public static View getLineSnapBottom() {
        return IndexHomeNewFragment.lineSnapBottom;
    }


    public static View getStrategyBase() {
        return IndexHomeNewFragment.strategyBase;
    }

    static LinearLayout dragFloatView;
    /**
     * Only reset to false in onDestroyView within this class.
     */
    public static boolean isOnScreen = false;// 标识本界面是否呈现出来
    /**
     * Mirrors the last argument passed to setCategoryPopShown, even when the pop was already
     * hidden.
     */
    public static boolean isCategoryOpen = false;//标识分类目下拉浮层是否打开


    public static LinearLayout getDragFloatView() {
        return IndexHomeNewFragment.dragFloatView;
    }

    private static RelativeLayout floatBtn;//悬浮按钮
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    SuperDraweeView imageFloatContent;
    private static LinearLayout floatBtnNumBase;
    private static TextView floatBtnNumCurrent;
    private static TextView floatBtnNumTotal;
    private static LinearLayout floatBtnToTop;

    public static RelativeLayout getFloatBtn() {
        return IndexHomeNewFragment.floatBtn;
    }

    public static LinearLayout getFloatBtnNumBase() {
        return IndexHomeNewFragment.floatBtnNumBase;
    }

    public static TextView getFloatBtnNumCurrent() {
        return IndexHomeNewFragment.floatBtnNumCurrent;
    }

    public static TextView getFloatBtnNumTotal() {
        return IndexHomeNewFragment.floatBtnNumTotal;
    }

    public static LinearLayout getFloatBtnToTop() {
        return IndexHomeNewFragment.floatBtnToTop;
    }

    private static LinearLayout categoryPopBase;//弹出层界面框
    private static LinearLayout categoryPickRemind;
    private static View categoryPopClose;//分类目弹出框关闭按钮
    public static LinearLayout floatBase;
    /**
     * Told true in onVisible and false in onInvisible, but only when it is non-null.
     */
    private IndexHomeNewFragment.VisibilityListener visibilityListener;
    /**
     * 0 means the category pop is closed and 1 means open; the pick button's click handler reads
     * it to decide which way to toggle.
     */
    private static int categoryState;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    /**
     * Static, so the static helpers can use it. initPresenter creates it and onDestroyView sets it
     * to null; calls in between rely on it.
     */
    private static IndexHomePresenter presenter;

    //刷新数据
    public static void refreshPresenter() {
        // Throws if called when no presenter exists, that is before initPresenter or after
        // onDestroyView.
        presenter.loadTabData();
    }

    /**
     * Holds only the most recently loaded show or dismiss animation. A new one is loaded on every
     * open or close.
     */
    private static Animation categoryAnimation;

    /**
     * Returns true when the key is consumed. Back with the pop visible closes the pop and returns
     * true; back with the pop hidden returns false, so the caller can handle it. Every other key
     * code also returns true.
     */
    public static boolean handleKeyDown(final int keyCode, final KeyEvent event) {
        boolean ret = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // isShown also checks ancestor visibility, so a pop inside a hidden parent counts
                // as closed.
                boolean isShown = categoryPopBase.isShown();
                if (isShown) {
                    setCategoryPopShown(false);
                } else {
                    ret = false;
                }
                break;
        }

        return ret;
    }

    /**
     * Opening shows the pop at once and hides the floating buttons. Closing plays the dismiss
     * animation and hides the base only when that animation ends.
     */
    private static void setCategoryPopShown(boolean isShown) {
        isCategoryOpen = isShown;
        if (isShown) {
            // Overlay 3 goes fully visible before the grid animates, so the fixed header row is
            // covered while the pop is open.
            setFixationOverlay3Alpha(1.0f);
            categoryPickIcon.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            categoryAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(categoryAnimation);
            categoryPickRemind.setVisibility(View.VISIBLE);
            categoryState = 1;
            floatBtn.setVisibility(View.INVISIBLE);
            dragFloatView.setVisibility(View.GONE);
        } else {
            // The icon is reset on every close call, even when the pop was not showing.
            categoryPickIcon.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            //下拉框消失
            if (categoryPopBase.isShown()) {
                setFixationOverlay3Alpha(0f);
                dragFloatView.setVisibility(View.VISIBLE);
                categoryAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(categoryAnimation);
                // Because the base is set to GONE in onAnimationEnd, the grid stays on screen long
                // enough for the dismiss animation to play.
                categoryAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Re-enables the close view once the pop has fully gone.
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // The state is reset as soon as the dismiss starts, not when it ends, so a quick
                // tap on the pick button opens the pop again.
                categoryState = 0;
            }
        }
    }

    /**
     * 精选浮层透明度
     */
    private static void setFixationOverlay2Alpha(float alpha) {
        // Only exactly 1.0 or 0.0 changes visibility; any other value only changes the alpha. For
        // example, 0.5 leaves hidden views GONE. Any exception is swallowed, such as the one
        // thrown when the static views were already nulled.
        try {
            if (alpha == 1.0f) {
                allBacNor1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alpha == 0.0f) {
                allBacNor1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            allBacNor1.setAlpha(alpha);
            pickFixationBase3.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * 类目下拉层透明度
     */
    private static void setFixationOverlay3Alpha(float alpha) {
        // Same scheme as overlay 2, but for allBacNor2 and pickFixationBase4. setCategoryPopShown
        // drives it as the category pop opens and closes.
        try {
            if (alpha == 1.0f) {
                allBacNor2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alpha == 0.0f) {
                allBacNor2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            allBacNor2.setAlpha(alpha);
            pickFixationBase4.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView, which the base class declares, is set here. This inflated view is also the one
        // that onCreateView later binds.
        View mContentView = rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);

        topBase = (LinearLayout) mContentView.findViewById(R.id.index_home_new_top_base);
        int sbHeight = DensityUtil.getStatusBarHeight();
        topBase.setPadding(0, sbHeight, 0, 0);

        allBacBanner = mContentView.findViewById(R.id.v_home_all_bac_banner);
        allBacNor = mContentView.findViewById(R.id.v_home_all_bac_nor);
        allBacNor1 = mContentView.findViewById(R.id.v_home_all_bac_nor1);
        allBacNor2 = mContentView.findViewById(R.id.v_home_all_bac_nor2);

        pickFixationBase1 = (LinearLayout) mContentView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = (LinearLayout) mContentView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = (LinearLayout) mContentView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = (LinearLayout) mContentView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        // Both overlays start fully hidden. Overlay 2 only appears when a page other than 0 is
        // selected.
        setFixationOverlay2Alpha(0.0f);
        setFixationOverlay3Alpha(0.0f);

        lineSnapTop = mContentView.findViewById(R.id.index_home_line_snap_top);
        lineSnapBottom = mContentView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = (LinearLayout) mContentView.findViewById(R.id.index_home_strategy_base);

        categoryPopBase = (LinearLayout) mContentView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = (MyGridView) mContentView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = mContentView.findViewById(R.id.index_home_v_pop_close);

        // Stored in the public static field before initView adds its listeners.
        viewPager = (HackyViewPager) mContentView.findViewById(R.id.viewpager);
        categoryPickRemind = (LinearLayout) mContentView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickIcon = (ImageView) mContentView.findViewById(R.id.img_index_home_category_pick_pic);

        floatBtnNumCurrent = (TextView) mContentView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = (TextView) mContentView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumBase = (LinearLayout) mContentView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = (LinearLayout) mContentView.findViewById(R.id.linear_float_btn_to_top);
        floatBtn = (RelativeLayout) mContentView.findViewById(R.id.relative_float_btn);

        // The draggable floating view is hidden while the category pop is open and shown again
        // when it closes.
        dragFloatView = (LinearLayout) mContentView.findViewById(R.id.drag_float_view_index_ad);
    }

    /**
     * 分栏页面切换监听
     */
    private class VPOnPageChanger implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {//首页的时候,文字移除精选,顶部精选浮层移除
                // Goes through getActivity(), so this needs the fragment to be attached when the
                // page changes.
                tv_index_home_pick_fixation.setTextColor(IndexHomeNewFragment.this.getActivity().getResources().getColor(R.color.color_white));
                setFixationOverlay2Alpha(0f);//精选透明度调整为0
            } else {
                tv_index_home_pick_fixation.setTextColor(IndexHomeNewFragment.this.getActivity().getResources().getColor(R.color.color_white_70));
                //顶部精选浮层显示
                setFixationOverlay2Alpha(1.0f);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Expects presenter to exist already; the load calls below throw if initPresenter has not run.
     */
    @Override
    protected void initView() {
        frame_index_home_tab_base.addView(LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_index_home_indicator_tab,
                        frame_index_home_tab_base, false));
        tabLayout = (CustomTabLayout) frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        // The offset is negative: the tab strip is told to scroll 28 dp less than its default
        // offset.
        int scrollOffset = -DensityUtil.dp2px(28.0);
        tabLayout.setScrollOffset(scrollOffset);

        // Loads tabs, ads, strategy data and extra data through the presenter, which fills the
        // views through the IndexHomeView getters.
        presenter.loadTabData();
        presenter.loadAdData();
        presenter.loadStrategyData();

        presenter.loadExtraData();

        // 设置点击事件
        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);

        linear_index_home_msg_base.setOnClickListener(this);//消息中心按钮点击事件

        // Starts in the closed state, matching the hidden overlays set up in createRootView.
        categoryPickIcon.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        categoryState = 0;

        //分类目弹出框关闭按钮
        categoryPopClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setCategoryPopShown(false);
            }

        });
        // Tapping the pop's base area closes the pop, the same as the close view does.
        categoryPopBase.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setCategoryPopShown(false);
            }
        });

        //分类目弹出框按钮
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grid is reloaded on every open. Any state other than 0 or 1 does nothing.
                if (categoryState == 0) {
                    initCategoryGrid();
                    setCategoryPopShown(true);
                } else if (categoryState == 1) {
                    setCategoryPopShown(false);
                    // After closing, the pager is made non-focusable.
                    viewPager.setFocusable(false);
                }

            }

        });

        // Replaces any listener already set on the pager with this page-change handler.
        viewPager.setOnPageChangeListener(new VPOnPageChanger());

        // Tapping the fixed "精选" area scrolls the tab strip back to its start and moves to page 0,
        // which also closes the category pop.
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.scrollTo(0, 0);
                IndexHomeNewFragment.this.scrollToPage(0);
            }
        });

        //签到动图设置
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);

        // Only the network-settings link is wired here.
        initNetErrorView();
    }

    //网络错误布局
    public void initNetErrorView() {
        // Opens the system network settings through NetSettingUtil from the host activity.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(IndexHomeNewFragment.this.getActivity());
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // 统计
        PageExposureUtil.record(getContext(), "");

        // Failures are swallowed, for example when the presenter has not been created yet.
        try {
            presenter.refreshUserState();
            presenter.startRefresh();
        } catch (Exception e) {
        }

        // The listener hears about the change after the presenter refresh has started.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        // In onInvisible the listener is told first and refresh stops second, the reverse of
        // onVisible.
        try {
            presenter.stopRefresh();
        } catch (Exception e) {
        }

        if (isPrepared) {
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                               Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        floatBase = (LinearLayout) view.findViewById(R.id.linear_float_base);
        // 悬浮按钮右侧margin
        ViewGroup.LayoutParams floatBaseParams = floatBase.getLayoutParams();
        // Layout params are null when the view has not yet been added with params, so a
        // WRAP_CONTENT pair stands in.
        if (floatBaseParams == null) {
            floatBaseParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ViewGroup.MarginLayoutParams layoutParams;
        // Existing margin params keep their left, top and bottom margins, and only the right
        // margin becomes 10 dp. Plain params are wrapped, copying width and height, with margins
        // (0, 0, 10 dp, 0).
        if (floatBaseParams instanceof ViewGroup.MarginLayoutParams) {
            layoutParams = (ViewGroup.MarginLayoutParams) floatBaseParams;
            layoutParams.rightMargin = DensityUtil.dp2px(10.0);
        } else {
            layoutParams = new ViewGroup.MarginLayoutParams(floatBaseParams);
            layoutParams.setMargins(0, 0, DensityUtil.dp2px(10.0), 0);
        }
        floatBase.setLayoutParams(layoutParams);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before super and unbind run, so it can still reach the bound
        // views.
        presenter.release();
        super.onDestroyView();
        ButterKnife.unbind(this);

        // Reports the state value "-1" to PageStateReporter.
        PageStateReporter.report("-1");

        isOnScreen = false;
        //静态引用随视图一起释放
        presenter = null;
        // Once these are null, static callers such as refreshPresenter and handleKeyDown will
        // throw until a new view is created. categoryState, isCategoryOpen and categoryAnimation
        // keep their values.
        viewPager = null;
        categoryPickIcon = null;
        categoryGrid = null;
        floatBtn = null;
        floatBtnNumCurrent = floatBtnNumTotal = null;
        allBacBanner = allBacNor = allBacNor1 = allBacNor2 = lineSnapTop = lineSnapBottom = categoryPopClose = null;
        pickFixationBase1 = pickFixationBase2 = pickFixationBase3 = pickFixationBase4 = strategyBase = null;
        dragFloatView = floatBtnNumBase = floatBtnToTop = categoryPopBase = categoryPickRemind = floatBase = null;
    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the IndexHomeView, so the presenter reaches every view through
        // the getters at the end of this class.
        presenter = new IndexHomePresenter(this);
    }


    /**
     * 新消息处理
     * * 处理推送跳转
     */
    @Override
    public void onNewIntent(Intent intent) {
        // Handles an intent sent to the host, for example from a push. It acts only when both the
        // INTENT_FROM_TYPE string and the intentBean extra are present.
        LogUtil.log("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);

        if (intentFromType != null && intentDataBean != null) {
            int redirectType = intentDataBean.getType();
            // For type 6 the bean's url holds a category id. The pop is closed first, then the
            // presenter opens that category.
            if (redirectType == 6) {
                String categoryId = intentDataBean.getUrl();
                setCategoryPopShown(false);
                presenter.openCategory(categoryId);
            } else if (redirectType == 13) {
                // For type 13 the pager jumps to page 0 with no animation, then passes the same
                // intent to that page's fragment.
                viewPager.setCurrentItem(0, false);
                presenter.getPageFragment(0).onNewIntent(intent);
            }
        }
    }

    /**
     * Left empty; loading happens in initView and onVisible instead.
     */
    @Override
    protected void lazyLoad() {
    }

    /**
     * 点击分类目跳转到指定分类
     */
    private void scrollToPage(int position) {
        // Closing the pop first keeps the overlay and icon consistent with the page change. The
        // pager animates to the target page.
        setCategoryPopShown(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * Loads the grid data on every open and sets the item listener again. A grid position is used
     * directly as a pager page index, so grid item 3 selects page 3.
     */
    private void initCategoryGrid() {
        presenter.loadCategoryGrid();

        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IndexHomeNewFragment.this.scrollToPage(position);
                // The floating button is hidden again after the jump; setCategoryPopShown(false)
                // does not restore it.
                floatBtn.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids with no case here are ignored.
        switch (v.getId()) {
            case R.id.linear_index_home_msg_base://消息框
                openMessage();
                break;
            case R.id.linear_index_home_search_base://搜索框
                openSearch();
                break;
            case R.id.relative_index_home_sign_base://签到框
                openSignIn();
                break;
        }
    }

    private void openSearch() {
        //收起左上分类下拉框
        setCategoryPopShown(false);
        // Closes the category pop before handing off to the presenter's search navigation.
        presenter.toSearch();
    }

    /**
     * 消息中心点击事件
     */
    private void openMessage() {

        //收起左上分类下拉框
        setCategoryPopShown(false);

        //统计参数
        ShareParamsBuilder builder = new ShareParamsBuilder();
        // Records a click event with empty title and link and the "normal" source.
        builder.setEvent("click");
        builder.setTitle("");
        builder.setLink("");
        builder.setSource("normal");
        PageStatUtil.recordEvent(getActivity().getApplicationContext(), builder.getEvent(),
                builder.getTitle(), builder.getLink(),
                builder.getSource(), builder.getExtra()); //埋点
        // The route built from the same link and title is carried to MessageActivity inside the
        // intentBean extra.
        String eventRoute = PageStatUtil.buildStatParam(false,
                builder.getLink(), builder.getTitle());

        // Without a login the user goes to the login page, and the message center is not opened.
        if (LoginChecker.isLogin(getContext())) {
            //跳转到消息中心页面
            Intent intent = new Intent(getContext(),
                    MessageActivity.class);
            //事件路径
            IntentDataBean intentDataBean = new IntentDataBean();
            intentDataBean.setEventRoute(eventRoute);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", intentDataBean);
            intent.putExtras(bundle);

            mActivity.startActivity(intent);
        } else {
            //未登录时跳转到登录页面
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            mActivity.startActivity(intent);
        }
    }

    /**
     * 签到点击事件
     */
    private void openSignIn() {

        //收起左上分类下拉框
        setCategoryPopShown(false);

        //统计参数
        ShareParamsBuilder builder = new ShareParamsBuilder();
        builder.setEvent("click");
        builder.setTitle("");
        builder.setLink("");
        builder.setSource("normal");
        PageStatUtil.recordEvent(getActivity().getApplicationContext(), builder.getEvent(),
                builder.getTitle(), builder.getLink(),
                builder.getSource(), builder.getExtra()); //埋点

        PageStatUtil.buildStatParam(false,
                builder.getLink(), builder.getTitle());

        // Same login gate as openMessage, but the sign-in page receives no event route.
        if (LoginChecker.isLogin(getContext())) {
            //跳转到签到页面
            Intent intent = new Intent(getContext(), SignInActivity.class);
            mActivity.startActivity(intent);
        } else {
            //未登录时跳转到登录页面
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            mActivity.startActivity(intent);
        }
    }

    /**
     * The getters below are the IndexHomeView contract the presenter uses. They return the current
     * fields, so they give null after onDestroyView.
     */
    @Override
    public TextView getSearchRecommendView() {
        return tv_index_home_search_recommend;
    }

    @Override
    public RelativeLayout getSignBaseView() {
        return relative_index_home_sign_base;
    }

    @Override
    public LinearLayout getNotSignBaseLayout() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignedBaseLayout() {
        return linear_index_home_sign_base;
    }

    @Override
    public View getPlaceholderView() {
        return v_p_holder;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    @Override
    public LinearLayout getStrategyBaseLayout() {
        // Returns the static view looked up from index_home_strategy_base in createRootView, not
        // the @Bind field with the same id.
        return strategyBase;
    }

    @Override
    public LinearLayout getStrategyButtonLayout() {
        return linear_index_home_strategy_btn;
    }

    @Override
    public Activity getHostActivity() {
        // mActivity comes from the base class, which also uses it to start activities and load
        // animations here.
        return mActivity;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public MyGridView getCategoryGridView() {
        return categoryGrid;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatBaseLayout() {
        return floatBase;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    @Override
    public SuperDraweeView getFloatImageView() {
        return imageFloatContent;
    }

    /**
     * Callback that onVisible and onInvisible fire to report this fragment's visibility changes.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
