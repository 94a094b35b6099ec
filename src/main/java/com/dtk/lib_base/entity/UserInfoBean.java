/*
 * The answer of user/info. The two incomes arrive as text, points and unread_msg are int and
 * signed is a boolean, so absent fields read as null, 0 and false. Nothing here sets a field after
 * the bean is read.
 */
package com.dtk.lib_base.entity;

/**
 * The logged-in user: name, avatar, points, this and last month's estimated income, whether
 * signed in today and how many messages are unread.
 */
public class UserInfoBean {

    private String name;
    private String avatar;
    private int points;
    private String estimate_this_month;
    private String estimate_last_month;
    private boolean signed;
    private int unread_msg;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getPoints() {
        return points;
    }

    public String getEstimate_this_month() {
        return estimate_this_month;
    }

    public String getEstimate_last_month() {
        return estimate_last_month;
    }

    public boolean isSigned() {
        return signed;
    }

    public int getUnread_msg() {
        return unread_msg;
    }
}
