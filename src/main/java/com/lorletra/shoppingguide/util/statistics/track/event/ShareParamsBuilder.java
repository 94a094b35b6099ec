package com.lorletra.shoppingguide.util.statistics.track.event;

/**
 * The fields of a statistics event.
 */
public class ShareParamsBuilder {

    private String eventName;
    private String eventRoute;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventRoute() {
        return eventRoute;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
