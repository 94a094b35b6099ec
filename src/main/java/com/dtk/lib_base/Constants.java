/*
 * Constant keys shared by the senders and receivers of page data.
 */
package com.dtk.lib_base;

public class Constants {

    /**
     * The key under which a GoodsShareBean travels in an intent or in fragment arguments.
     */
    public static final String INTENT_KEY_BEAN = "intent_key_bean";
}
