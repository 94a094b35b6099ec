/*
 * Builds an ApiHelper backed by Retrofit that parses JSON with Gson and returns RxJava2 types.
 * Every client shares the one OkHttpClient below, so they also share its connection pool and
 * dispatcher.
 */
package com.lorletra.shoppingguide.network;

import com.dtk.lib_net.api.ApiHelper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientFactory {

    /**
     * The system property that, when set, points every client at that base instead of the one
     * asked for.
     */
    public static final String BASE_URL_PROPERTY = "api.base.url";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static ApiHelper create(String baseUrl) {
        // When the property is unset, getProperty returns baseUrl unchanged; when it is set, every
        // call gets the property's value whatever argument was passed.
        String base = System.getProperty(BASE_URL_PROPERTY, baseUrl);
        return new Retrofit.Builder()
                .baseUrl(base)
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiHelper.class);
    }
}
