/*
 * Maps a platform name to a numeric code by exact, case-sensitive comparison.
 */
package com.lorletra.shoppingguide.util.goods;

public class GoodsOriginUtil {

    /**
     * The code of the shop platform a goods comes from: 1 Taobao, 2 Tmall, 3 JD, 4 Pinduoduo,
     * 0 for anything else.
     */
    public static int getOriginType(String origin) {
        // With the constant on the left, a null origin falls through to 0 instead of throwing;
        // "TaoBao" also gives 0.
        if ("taobao".equals(origin)) {
            return 1;
        } else if ("tmall".equals(origin)) {
            return 2;
        } else if ("jd".equals(origin)) {
            return 3;
        } else if ("pdd".equals(origin)) {
            return 4;
        }
        return 0;
    }
}
