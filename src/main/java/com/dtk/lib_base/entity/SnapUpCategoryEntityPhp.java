/*
 * An item of the snapup/categories answer; id is an int and is 0 when absent.
 */
package com.dtk.lib_base.entity;

/**
 * A snap-up rank category.
 */
public class SnapUpCategoryEntityPhp {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
