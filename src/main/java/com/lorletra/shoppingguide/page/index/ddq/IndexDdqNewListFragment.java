/*
 * One page of rush-buy goods for a single round, shown inside IndexDdqNewFragment's pager. The
 * round bean and page index arrive through the arguments, the views through ButterKnife, and
 * loading, refreshing and position tracking are delegated to IndexDdqNewListPresenterImpl via the
 * IndexDdqNewListView getters. Float buttons, the coordinator and the app bar belong to the
 * parent, so they are read from its static fields. A touch listener makes a downward drag expand a
 * collapsed parent app bar before pull-to-refresh is allowed.
 */
package com.lorletra.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1639.R;
import com.lorletra.shoppingguide.model.RushBuyRoundBean;
import com.lorletra.shoppingguide.page.index.ddq.presenter.IndexDdqNewListPresenter;
import com.lorletra.shoppingguide.page.index.ddq.presenter.IndexDdqNewListPresenterImpl;
import com.lorletra.shoppingguide.ui.fragment.base.BaseFragment;
import com.lorletra.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.lorletra.shoppingguide.util.common.LogUtil;
import com.lorletra.shoppingguide.util.recycler.SpaceItemDecoration;
import com.lorletra.shoppingguide.util.stat.PageExposureUtil;

public class IndexDdqNewListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, IndexDdqNewListView {

    /**
     * Static, so it is shared by every page: 1 after any page resumes, 0 after any page pauses. It
     * holds the state of the page that most recently changed, not of this instance.
     */
    public static int resumedFlag = 0;
    /**
     * Last raw touch coordinates, updated on each down and move event so each move compares
     * against the previous event rather than the first touch.
     */
    int lastTouchX = 0;
    int lastTouchY = 0;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    private String roundShow;
    private int pageIndex;
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();
    private LinearLayoutManager layoutManager;
    private IndexDdqNewListPresenter presenter;
    private int pendingPosition = 0;


    /**
     * The page index is stored with putSerializable as a boxed Integer, and createRootView reads
     * it back with getInt.
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean rushBuyRoundBean, int pageIndex) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("page_obj", rushBuyRoundBean);
        mBundle.putSerializable("page_index", pageIndex);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens on the view returned by the base class, so the @Bind fields are set
        // before initView uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing any page sets the shared flag to 0, even while another page is still resumed.
        resumedFlag = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumedFlag = 1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);

        // The round bean and round label come from the arguments each time the root view is
        // created, so they match what newInstance stored.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");

    }

    @Override
    protected void initView() {

        // The list uses a vertical LinearLayoutManager, kept in a field because lazyLoad reads the
        // first visible position from it. A spacing decoration of 15 is added between items.
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);

        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), SpaceItemDecoration.VERTICAL_LIST, 15));


        // isPrepared must be set before lazyLoad, or its guard skips the first load. The refresh
        // and touch listeners are attached after that call.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw screen coordinates are used, so the offsets do not change as the layout
                // itself moves.
                int tempX = (int) event.getRawX();
                int tempY = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = tempX;
                        lastTouchY = tempY;
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        int offsetX = tempX - lastTouchX;
                        int offsetY = tempY - lastTouchY;
                        lastTouchX = tempX;
                        lastTouchY = tempY;
                        // When pulling down, expand the collapsed app bar first and only then allow refreshing
                        if (offsetY > 0) {
                            // Reads the parent's static fields directly. appBarLayout is null
                            // after the parent's view is destroyed.
                            if (IndexDdqNewFragment.appBarOffset < 0) {
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.log("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
                        break;
                    }

                }

                // Returning false leaves the event unconsumed, so the swipe layout still handles
                // the drag and the refresh.
                return false;
            }
        });
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // If roundBean is null, the arguments are read again so the exposure records have a label.
        // pageIndex + 1 reports a 1-based position: index 0 is recorded as "1".
        if (isViewCreated) {
            if (roundBean == null) {
                roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
                roundShow = roundBean.getRound_show();
                pageIndex = getArguments().getInt("page_index");
            }
            PageExposureUtil.record(getContext(), "" + roundShow);
            PageExposureUtil.recordPageExposure(getContext(), "" + (pageIndex + 1), "", roundShow, "" + roundShow);

        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewCreated) {
            if (roundBean.getRound_show() != null) {
            }
        }
    }


    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {

            // The presenter's position is set to 1 before anything else. When an adapter already
            // exists, it is then replaced by the first visible item position.
            presenter.updatePosition(1);

            // No adapter yet means this page has never loaded, so the presenter initialises and
            // loads with code 70004. This only happens while an activity is attached.
            if (recyclerGoodsList.getAdapter() == null) {
                if (mActivity != null) {
                    presenter.initData();
                    presenter.loadData(70004);
                }
            } else {
                // Returning to a page that already has data does not reload it. The presenter only
                // gets the current first visible position.
                presenter.updatePosition(layoutManager.findFirstVisibleItemPosition());
            }

        }
    }


    @Override
    public void initPresenter() {
        presenter = new IndexDdqNewListPresenterImpl(this);
    }


    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getEmptyHint() {
        // The three empty-state texts are all null here, so the presenter gets no custom wording
        // from this page.
        return null;
    }

    @Override
    public String getEmptyTip() {
        return null;
    }

    @Override
    public String getEmptyButtonText() {
        return null;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyBase() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getFloatBtn() {
        // The three float-button getters delegate to the parent's static fields. They return null
        // once the parent's view is destroyed or before it is created.
        return IndexDdqNewFragment.getFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNum() {
        return IndexDdqNewFragment.getFloatBtnNum();
    }

    @Override
    public LinearLayout getFloatToTop() {
        return IndexDdqNewFragment.getFloatToTop();
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        // Both layouts come from the parent fragment, which owns them. Reading them while the
        // parent's view is gone yields null.
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with code 70001, which differs from the 70004 used for the first
        // load in lazyLoad.
        presenter.loadData(70001);
    }

}
