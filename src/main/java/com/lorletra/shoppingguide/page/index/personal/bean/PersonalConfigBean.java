/*
 * Holds the personal centre's configuration as it comes in a server reply: act is the single
 * activity picture entry, and the three lists fill the three tool grids. The class has only
 * getters. Any of the fields may be null, and the presenter then hides that section.
 */
package com.lorletra.shoppingguide.page.index.personal.bean;

import com.dtk.lib_base.entity.EntryBean;

import java.util.List;

/**
 * What the personal centre shows as the server configures it: an activity picture and three
 * tool grids.
 */
public class PersonalConfigBean {

    private EntryBean act;
    private List<EntryBean> tk_tools;
    private List<EntryBean> activities;
    private List<EntryBean> tools;

    public EntryBean getAct() {
        return act;
    }

    public List<EntryBean> getTk_tools() {
        return tk_tools;
    }

    public List<EntryBean> getActivities() {
        return activities;
    }

    public List<EntryBean> getTools() {
        return tools;
    }
}
