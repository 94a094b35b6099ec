package com.lorletra.shoppingguide.util.statistics.track.event;

public class PageStatUtil {

    /**
     * The statistics route to a page: its title after the route it came from, or the title
     * alone when it starts a route or comes from none.
     */
    public static String buildStatParam(boolean isRoot, String from, String title) {
        return isRoot || from == null || from.isEmpty() ? title : from + "_" + title;
    }
}
