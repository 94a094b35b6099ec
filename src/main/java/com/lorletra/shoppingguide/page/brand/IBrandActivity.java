/*
 * Host activity and views that BrandPresenter drives. It reads the title extra from the activity's
 * Intent, switches between the loading and error layouts, and wires the reload button. It then
 * fills the pager and tab layout with one page per category.
 */
package com.lorletra.shoppingguide.page.brand;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorletra.shoppingguide.ui.activity.base.BaseFgActivity;
import com.lorletra.shoppingguide.ui.widget.HackyViewPager;
import com.lorletra.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * The brand page, as its presenter sees it.
 */
public interface IBrandActivity {

    BaseFgActivity getBaseActivity();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorLayout();

    Button getErrorReloadButton();

    CustomTabLayout getTabLayout();

    HackyViewPager getViewPager();

    TextView getTitleView();

    ImageView getTopBarImage();
}
