/*
 * Maps a vertical scroll offset to a view's alpha, linearly over a fixed distance given in dp.
 */
package com.lorletra.shoppingguide.util;

import android.content.Context;
import android.view.View;

public class ScrollTransitionUtil {

    private static final int FADE_DISTANCE_DP = 120;

    /**
     * Fades the view in as the page scrolls down: see-through at the top, opaque from 120dp down.
     */
    public static void updateOnScroll(Context context, int y, int oldY, View target) {
        float distance = FADE_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        // At density 2 the distance is 240px, so y = 60 gives alpha 0.25. A negative y clamps to
        // 0, and anything past 240 clamps to 1.
        target.setAlpha(Math.max(0f, Math.min(1f, y / distance)));
    }
}
