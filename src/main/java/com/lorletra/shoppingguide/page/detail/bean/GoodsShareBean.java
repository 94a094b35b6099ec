/*
 * Read-only goods data for the share poster, with no setters. It is filled from outside the class
 * and is Serializable, so PosterTwoFragment can take it as a Bundle argument. The poster uses the
 * coupon layout when quan_price is above zero, shows the Tmall tag only when is_tmall is 1, and
 * multiplies goods_end_time by 1000 to get milliseconds.
 */
package com.lorletra.shoppingguide.page.detail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The goods a poster is made for. Prices are text as the server sends them; the end time is in
 * seconds.
 */
public class GoodsShareBean implements Serializable {

    private String id;
    private String goods_id;
    private String title;
    private String price;
    private String original_price;
    private String quan_price;
    private String goods_price_text;
    private String goods_price_type;
    private int is_tmall;
    /**
     * Seconds; for example, 1,000 here becomes 1,000,000 ms on the poster.
     */
    private long goods_end_time;
    private String origin;
    private List<String> pic_list;

    public String getId() {
        return id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getQuan_price() {
        return quan_price;
    }

    public String getGoods_price_text() {
        return goods_price_text;
    }

    public String getGoods_price_type() {
        return goods_price_type;
    }

    public int getIs_tmall() {
        return is_tmall;
    }

    public long getGoods_end_time() {
        return goods_end_time;
    }

    public String getOrigin() {
        return origin;
    }

    public List<String> getPic_list() {
        return pic_list;
    }
}
