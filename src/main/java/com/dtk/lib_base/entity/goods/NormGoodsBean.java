/*
 * Holds one goods item for list display and returns each field through a getter; nothing in this
 * class assigns the fields, so they read null until something outside it fills them.
 */
package com.dtk.lib_base.entity.goods;

/**
 * A goods as lists show it. Prices are text as the server sends them.
 */
public class NormGoodsBean {

    private String id;
    private String title;
    private String image;
    private String price;
    private String original_price;
    private String quan_price;
    /**
     * Unlike the price fields, sales is a number, so an unfilled value reads as 0 rather than
     * null.
     */
    private int sales;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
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

    public int getSales() {
        return sales;
    }
}
