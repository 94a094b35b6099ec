/*
 * Stand-in for com.bigkoo.convenientbanner (not served by the Maven registry): told which
 * banner item was tapped.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
