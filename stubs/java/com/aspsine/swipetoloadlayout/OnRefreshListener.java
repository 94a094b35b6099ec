/*
 * Stand-in for com.aspsine.swipetoloadlayout (not served by the Maven registry): told when a
 * pull starts a refresh.
 */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
