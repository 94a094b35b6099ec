/*
 * Serializable, so it can travel as an Intent extra; type chooses how url is read, and eventRoute
 * is the only field with a setter.
 */
package com.dtk.lib_base.entity;

import java.io.Serializable;

/**
 * What a push or another page opens a page with: the jump type, its value and the statistics
 * route.
 */
public class IntentDataBean implements Serializable {

    private int type;
    private String url;
    private String eventRoute;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getEventRoute() {
        return eventRoute;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
