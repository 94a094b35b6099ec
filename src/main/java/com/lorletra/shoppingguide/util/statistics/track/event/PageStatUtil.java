/*
 * Formats events into debug log lines and joins route segments with an underscore.
 */
package com.lorletra.shoppingguide.util.statistics.track.event;

import android.content.Context;

import com.lorletra.shoppingguide.util.common.LogUtil;

/**
 * Statistics events, written to the log, and the routes they are recorded under.
 */
public class PageStatUtil {

    public static void recordEvent(Context context, String event, String title, String link, String source, String extra) {
        LogUtil.log("event " + event + ": title=" + title + " link=" + link + " source=" + source + " extra=" + extra);
    }

    /**
     * The statistics route to a page: its title after the route it came from, or the title
     * alone when it starts a route or comes from none.
     */
    public static String buildStatParam(boolean isRoot, String from, String title) {
        // From "home" with the title "search" this gives "home_search". A root page, or a null or
        // empty from, gives just "search".
        return isRoot || from == null || from.isEmpty() ? title : from + "_" + title;
    }
}
