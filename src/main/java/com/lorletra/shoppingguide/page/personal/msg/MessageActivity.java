/*
 * Shows only its title, centred, through PlainActivity, which builds the whole screen from
 * getPageText.
 */
package com.lorletra.shoppingguide.page.personal.msg;

import com.lorletra.shoppingguide.ui.activity.base.PlainActivity;

/**
 * The 消息中心 page is not part of this code: a plain page with its title.
 */
public class MessageActivity extends PlainActivity {

    @Override
    protected String getPageText() {
        return "消息中心";
    }
}
