/*
 * Writes debug and error lines under one shared tag, which the test helper reads back to fail on
 * any line that is not debug.
 */
package com.lorletra.shoppingguide.util.common;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "ShoppingGuide";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
