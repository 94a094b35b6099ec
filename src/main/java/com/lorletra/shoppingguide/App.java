/*
 * Stores the Application instance as a static Context in onCreate, so getContext returns null
 * until the app has been created.
 */
package com.lorletra.shoppingguide;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the helpers that are called without one.
 */
public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
