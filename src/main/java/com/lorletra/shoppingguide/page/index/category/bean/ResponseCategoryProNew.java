/*
 * Holds the category-tree response: a status code and the list of top-level categories with their
 * children.
 */
package com.lorletra.shoppingguide.page.index.category.bean;

import java.util.List;

/**
 * The category tree: status 0 means success.
 */
public class ResponseCategoryProNew {

    private int status;
    private List<CategoryLevel1> data;

    public int getStatus() {
        return status;
    }

    public List<CategoryLevel1> getData() {
        return data;
    }
}
