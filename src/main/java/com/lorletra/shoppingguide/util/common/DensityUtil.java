/*
 * Converts dp to pixels and sizes screen parts from the system resources' display metrics, so no
 * context is needed.
 */
package com.lorletra.shoppingguide.util.common;

import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(double dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at
        // density 1.5 is 15.5, which gives 16.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    /**
     * The height of a page's header background: 180dp below the status bar.
     */
    public static int getHeaderHeight() {
        return dp2px(180) + getStatusBarHeight();
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Looks the status bar height up by name among the platform's resources, and returns 0
        // when it is not defined.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
