/*
 * Builds request parameter maps. The defaults every request shares are put first and the caller's
 * non-null pairs after, so a caller's key such as version or token replaces the default. Both
 * public builders share one generic method and differ only in value type, for query maps and form
 * field maps.
 */
package com.dtk.lib_net.request;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lorletra.shoppingguide.util.common.LoginChecker;

import java.util.HashMap;
import java.util.Map;

public class ParamsUtil {

    /**
     * A new map with the request's own non-null fields and those every request carries: the app
     * version, the platform, the time in seconds and, while a user is logged in, the user token.
     */
    public static Map<String, String> buildParams(Map<String, String> params, Context context) {
        return build(params, context);
    }

    public static Map<String, Object> buildObjectParams(Map<String, Object> params, Context context) {
        return build(params, context);
    }

    /**
     * A map of the given keys and values, in pairs.
     */
    public static Map<String, String> of(String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        // Reads pairs two at a time; an odd last key is dropped and a repeated key keeps its last
        // value, so of("a","1","a","2","b") gives {a=2}.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> build(Map<String, V> params, Context context) {
        Map<String, V> all = new HashMap<>();
        all.put("version", (V) appVersion(context));
        all.put("platform", (V) "android");
        // Whole seconds, truncated: 12345 ms gives "12".
        all.put("timestamp", (V) String.valueOf(System.currentTimeMillis() / 1000));
        // The token is added only while a user is logged in, so anonymous requests carry no token
        // key.
        if (LoginChecker.isLogin(context)) {
            all.put("token", (V) LoginChecker.getToken(context));
        }
        for (Map.Entry<String, V> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                all.put(entry.getKey(), entry.getValue());
            }
        }
        return all;
    }

    private static String appVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
