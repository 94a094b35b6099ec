/*
 * Shows only its title, centred, through PlainActivity, which builds the whole screen from
 * getPageText.
 */
package com.lorletra.shoppingguide.page.search;

import com.lorletra.shoppingguide.ui.activity.base.PlainActivity;

/**
 * The 搜索 page is not part of this code: a plain page with its title.
 */
public class SearchActivity extends PlainActivity {

    @Override
    protected String getPageText() {
        return "搜索";
    }
}
