/*
 * Each method only formats its arguments into a single debug log line through LogUtil.
 */
package com.lorletra.shoppingguide.util.stat;

import android.content.Context;

import com.lorletra.shoppingguide.util.common.LogUtil;

/**
 * Page exposure statistics, written to the log.
 */
public class PageExposureUtil {

    public static void record(Context context, String pageName) {
        LogUtil.log("page view: " + pageName);
    }

    public static void recordPageExposure(Context context, String index, String route, String name, String id) {
        // A null argument prints as "null" within the line.
        LogUtil.log("page exposure: index=" + index + " route=" + route + " name=" + name + " id=" + id);
    }
}
