/*
 * Serializable, so an entry can travel as an Intent extra; all three fields are text, and how link
 * is read depends on the screen using it.
 */
package com.dtk.lib_base.entity;

import java.io.Serializable;

/**
 * An entry the server configures: a name, a picture and where it leads (a page address, or a
 * tag or id of the page that shows it).
 */
public class EntryBean implements Serializable {

    private String name;
    private String image;
    private String link;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
