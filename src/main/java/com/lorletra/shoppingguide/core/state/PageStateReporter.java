/*
 * Writes the given page state to the log through LogUtil and does nothing else.
 */
package com.lorletra.shoppingguide.core.state;

import com.lorletra.shoppingguide.util.common.LogUtil;

public class PageStateReporter {

    /**
     * Records the home page's state; "-1" means it has left the screen.
     */
    public static void report(String state) {
        LogUtil.log("home page state: " + state);
    }
}
