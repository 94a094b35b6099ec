/*
 * Read-only holder of one home tab; its getters return the fields as held.
 */
package com.lorletra.shoppingguide.page.index.home.bean;

/**
 * A tab of the home tab: type 1 the pick page, 2 a category page (of category cid), 3 a web
 * column (param names the column).
 */
public class HomeTabBean {

    private String id;
    private String name;
    private int type;
    /**
     * Compared as text with a category id when the home tab opens a category's page.
     */
    private int cid;
    private String param;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getCid() {
        return cid;
    }

    public String getParam() {
        return param;
    }
}
