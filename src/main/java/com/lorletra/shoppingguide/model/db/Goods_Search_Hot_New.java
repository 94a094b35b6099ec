/*
 * Read-only keyword holder with no setters, filled from outside the class and Serializable so it
 * can be passed between components.
 */
package com.lorletra.shoppingguide.model.db;

import java.io.Serializable;

/**
 * A hot search keyword; assign 1 marks the one the search bar shows.
 */
public class Goods_Search_Hot_New implements Serializable {

    private String name;
    private int assign;

    public String getName() {
        return name;
    }

    public int getAssign() {
        return assign;
    }
}
