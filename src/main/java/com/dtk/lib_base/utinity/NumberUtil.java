/*
 * Lenient number helpers: null, blank or malformed text becomes 0, so formatNumber of "abc" gives
 * "0".
 */
package com.dtk.lib_base.utinity;

import java.math.BigDecimal;

public class NumberUtil {

    /**
     * The number in the text, or 0 when there is none.
     */
    public static double toDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The number without trailing zeros: "9.90" gives "9.9", "10.00" gives "10".
     */
    public static String formatNumber(String text) {
        // stripTrailingZeros turns 10.0 into 1E+1, and toPlainString prints that as "10".
        return BigDecimal.valueOf(toDouble(text)).stripTrailingZeros().toPlainString();
    }
}
