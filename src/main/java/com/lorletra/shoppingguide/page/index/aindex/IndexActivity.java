/*
 * Hosts the six bottom-bar tabs as fragments in one container, with only one shown at a time.
 * onCreate builds the bar, finds fragments the manager has kept, and shows either the kept visible
 * one or the tab the extra names. showTab creates each fragment on its first show, hides the
 * previous one and marks the bar. onNewIntent can switch tab and then passes the intent to
 * whichever tab is current.
 */
package com.lorletra.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1639.R;
import com.dtk.lib_base.statusbar.StatusBarUtil;
import com.lorletra.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.lorletra.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.lorletra.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.lorletra.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.lorletra.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.lorletra.shoppingguide.page.index.personal.IndexPersonalCenterFragment;
import com.lorletra.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.lorletra.shoppingguide.util.common.DensityUtil;

/**
 * The app's start: a container that shows one index tab at a time, picked in the bottom bar.
 */
public class IndexActivity extends AppCompatActivity {

    /**
     * The extra naming the tab to show, by its place in the bottom bar.
     */
    public static final String EXTRA_TAB = "index_tab";

    /**
     * Both the tab titles and the fragment tags; their order is the bar order that createTab and
     * the tab extra follow.
     */
    private static final String[] TAB_NAMES = {"首页", "分类", "限时抢", "9.9", "收藏", "我的"};

    /**
     * Fragments by bar position; null until a tab is first shown or found again after recreation.
     */
    private final BaseChildFragment[] tabs = new BaseChildFragment[TAB_NAMES.length];
    /**
     * -1 before any tab is shown, so the first showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        StatusBarUtil.translucent(this, Color.TRANSPARENT);
        findViewById(R.id.index_top_status_bar).getLayoutParams().height = DensityUtil.getStatusBarHeight();
        ViewGroup bar = findViewById(R.id.index_bottom_bar);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_index_bottom_tab, bar, false);
            tab.setText(TAB_NAMES[i]);
            int position = i;
            tab.setOnClickListener(v -> showTab(position));
            bar.addView(tab);
        }
        // Without the extra, the home tab at position 0 opens.
        int shown = getIntent().getIntExtra(EXTRA_TAB, 0);
        for (int i = 0; i < tabs.length; i++) {
            // After recreation the manager still holds the tagged fragments; reusing them stops
            // showTab from adding duplicates.
            tabs[i] = (BaseChildFragment) getSupportFragmentManager().findFragmentByTag(TAB_NAMES[i]);
            // A kept fragment that is not hidden was the one on screen, so it wins over the extra.
            if (tabs[i] != null && !tabs[i].isHidden()) {
                shown = i;
            }
        }
        showTab(shown);
    }

    /**
     * Maps a bar position to a new fragment; position 0 falls through to the home tab.
     */
    private BaseChildFragment createTab(int position) {
        switch (position) {
            case 1:
                return IndexCategoryPro2Fg.newInstance();
            case 2:
                return IndexDdqNewFragment.newInstance("ddq");
            case 3:
                return IndexNineNewFragment.newInstance("nine");
            case 4:
                return IndexCollectFragment.newInstance("collect");
            case 5:
                return IndexPersonalCenterFragment.newInstance("personal");
            default:
                return IndexHomeNewFragment.newInstance("home");
        }
    }

    /**
     * Shows the tab, adding it the first time, and hides the one shown before.
     */
    public void showTab(int position) {
        // Tapping the tab already shown does nothing.
        if (position == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(tabs[current]);
        }
        // A tab is added with its tag on its first show only; after that it is just shown, so its
        // state survives tab switches.
        if (tabs[position] == null) {
            tabs[position] = createTab(position);
            transaction.add(R.id.index_container, tabs[position], TAB_NAMES[position]);
        } else {
            transaction.show(tabs[position]);
        }
        // Commits at once, so the fragment is attached before current changes and before
        // onNewIntent forwards the intent to it; it also allows a commit after the state is saved.
        transaction.commitNowAllowingStateLoss();
        current = position;
        ViewGroup bar = findViewById(R.id.index_bottom_bar);
        // The bar's children are in the same order as the tabs, so each child's selected state
        // follows position.
        for (int i = 0; i < bar.getChildCount(); i++) {
            bar.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Back closes the home tab's category pop-up when it is open, and otherwise leaves, on every
     * tab; other keys go to the system.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The home fragment is asked only for back and only while the home tab is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK && current == 0 && IndexHomeNewFragment.handleKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra(EXTRA_TAB)) {
            showTab(intent.getIntExtra(EXTRA_TAB, 0));
        }
        // current is valid here because onCreate has always shown a tab by now.
        tabs[current].onNewIntent(intent);
    }

    /**
     * Hides the strip that colours the status bar over the tabs.
     */
    public void hideTopStatusBar() {
        findViewById(R.id.index_top_status_bar).setVisibility(View.GONE);
    }

    /**
     * Shows the bar over the top of the tabs.
     */
    public void showTopBar() {
        findViewById(R.id.index_top_bar).setVisibility(View.VISIBLE);
    }
}
