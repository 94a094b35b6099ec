/*
 * Read-only holder of the 9.9 tab's two entry lists; the getters return the lists themselves, not
 * copies.
 */
package com.lorletra.shoppingguide.page.index.nine.bean;

import com.dtk.lib_base.entity.EntryBean;

import java.util.List;

/**
 * The 9.9 tab's tabs (link: the tab's id) and its top navigation entries (link: the tag of the
 * gather page they open).
 */
public class NineTabsBean {

    private List<EntryBean> tabs;
    private List<EntryBean> navigation;

    public List<EntryBean> getTabs() {
        return tabs;
    }

    public List<EntryBean> getNavigation() {
        return navigation;
    }
}
