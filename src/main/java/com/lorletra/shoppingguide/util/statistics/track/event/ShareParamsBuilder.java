/*
 * Holds an event's fields as mutable properties, with no checks and no derived values.
 */
package com.lorletra.shoppingguide.util.statistics.track.event;

/**
 * The fields of a statistics event.
 */
public class ShareParamsBuilder {

    /**
     * All fields start null and stay null until they are set.
     */
    private String event;
    private String title;
    private String link;
    private String source;
    private String extra;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Nothing reads the event's name or route from the builder; the setters take them and keep
     * nothing.
     */
    public void setEventName(String eventName) {
    }

    /**
     * Like setEventName, this drops the route it is given.
     */
    public void setEventRoute(String eventRoute) {
    }
}
