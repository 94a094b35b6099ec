/*
 * The sign-in stand-in: sign-in services are not rebuilt here. A user is logged in while a user
 * token is saved; nothing in the app makes one (a test or a sign-in service would).
 */
package com.lorletra.shoppingguide.util.common;

import android.content.Context;
import android.text.TextUtils;

public class LoginChecker {

    /**
     * The preferences file and key that anything saving a token must use.
     */
    public static final String PREFS = "user_info";
    public static final String KEY_TOKEN = "user_token";

    public static boolean isLogin(Context context) {
        // True only when the saved token is neither null nor empty; a missing entry reads as null.
        return !TextUtils.isEmpty(getToken(context));
    }

    public static String getToken(Context context) {
        // Reads the app-private preferences file on every call.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, null);
    }
}
