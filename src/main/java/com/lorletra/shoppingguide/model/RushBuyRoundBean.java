/*
 * Read-only round holder with getters but no setters or constructor arguments, so its fields are
 * filled from outside the class. Being Serializable, it can travel in an Intent or Bundle.
 */
package com.lorletra.shoppingguide.model;

import java.io.Serializable;

/**
 * A snap-up round: its key, the time it shows (round_show), its state in words, and whether it
 * is the round running now (is_current 1).
 */
public class RushBuyRoundBean implements Serializable {

    private String round;
    private String round_show;
    private String status;
    private int is_current;

    public String getRound() {
        return round;
    }

    public String getRound_show() {
        return round_show;
    }

    public String getStatus() {
        return status;
    }

    public int getIs_current() {
        return is_current;
    }
}
