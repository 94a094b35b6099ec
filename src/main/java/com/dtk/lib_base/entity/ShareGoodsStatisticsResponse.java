/*
 * The answer of share/statistics. Counts are int and amounts are double, each left at 0 when
 * absent, so an account with no shares reads as zeros throughout.
 */
package com.dtk.lib_base.entity;

/**
 * Totals over all share records: how many were shared, how many led to a valid order, the
 * estimated amount of the valid ones and the part of it already settled.
 */
public class ShareGoodsStatisticsResponse {

    private int share_num;
    private int order_num;
    private double estimate_amount;
    private double settle_amount;

    public int getShare_num() {
        return share_num;
    }

    public int getOrder_num() {
        return order_num;
    }

    public double getEstimate_amount() {
        return estimate_amount;
    }

    public double getSettle_amount() {
        return settle_amount;
    }
}
