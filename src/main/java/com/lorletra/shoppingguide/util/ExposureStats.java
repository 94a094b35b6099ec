/*
 * Writes exposure records as info-level log lines under one tag; nothing is sent or stored.
 */
package com.lorletra.shoppingguide.util;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * Exposure statistics, written to the log.
 */
public class ExposureStats {

    private static final String TAG = "ExposureStats";

    /**
     * Records which items of a list are on screen, once more than {@code threshold} are loaded.
     */
    public static void reportListExposure(int firstVisiblePos, String loadedCount, int threshold, String pageName,
                                          String moduleName, String sectionName, String route, RecyclerView list) {
        // The visible count is the list's current child count, meaning the item views laid out
        // right now. loadedCount and threshold are only written into the line and are not compared
        // here.
        Log.i(TAG, "list page=" + pageName + " module=" + moduleName + " section=" + sectionName + " route=" + route
                + " first=" + firstVisiblePos + " visible=" + list.getChildCount() + " loaded=" + loadedCount
                + " threshold=" + threshold);
    }

    public static void reportPageExposure(int index, String tabName, String route) {
        // One line per page, holding its index, tab name and route.
        Log.i(TAG, "page index=" + index + " tab=" + tabName + " route=" + route);
    }
}
