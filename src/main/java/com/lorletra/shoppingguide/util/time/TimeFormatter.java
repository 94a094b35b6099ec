/*
 * Reads the month and the day of a millisecond timestamp, using a fresh Calendar on each call.
 */
package com.lorletra.shoppingguide.util.time;

import java.util.Calendar;

public class TimeFormatter {

    /**
     * The month, 1 to 12, of a time in milliseconds, in the device's time zone.
     */
    public static int getMonth(long millis) {
        // Calendar counts months from 0, hence the +1: January gives 0 + 1 = 1.
        return calendar(millis).get(Calendar.MONTH) + 1;
    }

    public static int getDay(long millis) {
        return calendar(millis).get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar calendar(long millis) {
        // A new instance each time avoids sharing mutable state between calls; it uses the default
        // time zone and locale.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
