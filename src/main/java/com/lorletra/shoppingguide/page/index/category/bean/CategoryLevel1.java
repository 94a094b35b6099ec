/*
 * Holds a top-level category's name, image and level-2 entries, and is Serializable so a fragment
 * arguments Bundle can carry it.
 */
package com.lorletra.shoppingguide.page.index.category.bean;

import com.dtk.lib_base.entity.EntryBean;

import java.io.Serializable;
import java.util.List;

/**
 * A top-level category with its level-2 categories.
 */
public class CategoryLevel1 implements Serializable {

    private String name;
    private String image;
    private List<EntryBean> children;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<EntryBean> getChildren() {
        return children;
    }
}
