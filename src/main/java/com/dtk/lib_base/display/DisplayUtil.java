/*
 * Converts dp to whole pixels by the screen density, rounding to nearest: 10 dp at density 1.5
 * gives 15.
 */
package com.dtk.lib_base.display;

import android.content.Context;

public class DisplayUtil {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
