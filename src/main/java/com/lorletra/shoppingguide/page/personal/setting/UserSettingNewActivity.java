/*
 * Shows only its title, centred, through PlainActivity, which builds the whole screen from
 * getPageText.
 */
package com.lorletra.shoppingguide.page.personal.setting;

import com.lorletra.shoppingguide.ui.activity.base.PlainActivity;

/**
 * The settings page is not part of this code: a plain page with its title.
 */
public class UserSettingNewActivity extends PlainActivity {

    @Override
    protected String getPageText() {
        return "设置";
    }
}
