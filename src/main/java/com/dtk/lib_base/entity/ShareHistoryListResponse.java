/*
 * The answer of share/history. total counts every matching record across all pages, while list
 * holds only this page, so comparing total with the records loaded so far tells whether more pages
 * remain.
 */
package com.dtk.lib_base.entity;

import java.util.List;

/**
 * One page of the share records, with the number of records that matched the filter.
 */
public class ShareHistoryListResponse {

    private int total;
    private List<Record> list;

    public int getTotal() {
        return total;
    }

    public List<Record> getList() {
        return list;
    }

    /**
     * One share record; amount is a double, while status and share_time stay raw text and are not
     * parsed here.
     */
    public static class Record {
        private String id;
        private String goods_id;
        private String title;
        private String status;
        private String share_time;
        private double amount;

        public String getId() {
            return id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }

        public String getShare_time() {
            return share_time;
        }

        public double getAmount() {
            return amount;
        }
    }
}
