/*
 * Shows only its title, centred, through PlainActivity; the personal centre opens it when a
 * logged-out user taps the login text.
 */
package com.lorletra.shoppingguide.page.personal.login;

import com.lorletra.shoppingguide.ui.activity.base.PlainActivity;

/**
 * The 登录 page is not part of this code: a plain page with its title.
 */
public class UserLoginActivity extends PlainActivity {

    @Override
    protected String getPageText() {
        return "登录";
    }
}
