/*
 * Starts the search screen with its arguments under fixed extra keys; these key strings are what
 * the search screen receives.
 */
package com.lorletra.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;

import com.lorletra.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lorletra.shoppingguide.page.search.SearchActivity;

public class IntentHelper {

    /**
     * Opens search, telling it where it was opened from, the statistics route and the hot
     * keyword to offer.
     */
    public static void startSearchActivity(Activity activity, String from, String statParam, Goods_Search_Hot_New hot) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("intent_search_from", from);
        intent.putExtra("intent_stat_param", statParam);
        // The putExtra overload used here only accepts an object that is Serializable or
        // Parcelable, so the hot keyword's class must be one of those.
        intent.putExtra("intent_search_hot", hot);
        activity.startActivity(intent);
    }
}
