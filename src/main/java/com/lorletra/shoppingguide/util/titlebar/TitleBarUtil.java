/*
 * Makes the status bar transparent through the base library and moves the title bar's content down
 * by the status bar's height. Without the flag nothing changes.
 */
package com.lorletra.shoppingguide.util.titlebar;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.dtk.lib_base.statusbar.StatusBarUtil;
import com.lorletra.shoppingguide.util.common.DensityUtil;

public class TitleBarUtil {

    /**
     * With {@code translucent}, the page draws under a see-through status bar and the title bar
     * is padded down by the status bar's height, so its content stays below it.
     */
    public static void setTitleBar(Activity activity, LinearLayout titleBar, boolean translucent) {
        if (translucent) {
            StatusBarUtil.translucent(activity, Color.TRANSPARENT);
            // The height is added to the padding the bar already has, so calling this twice on the
            // same bar pads it twice.
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + DensityUtil.getStatusBarHeight(),
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }
}
