package com.dtk.lib_net.request;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class ParamsUtil {

    /**
     * A new map with the request's own non-null fields and those every request carries: the app
     * version, the platform and the time in seconds.
     */
    public static Map<String, String> buildParams(Map<String, String> params, Context context) {
        return build(params, context);
    }

    public static Map<String, Object> buildObjectParams(Map<String, Object> params, Context context) {
        return build(params, context);
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> build(Map<String, V> params, Context context) {
        Map<String, V> all = new HashMap<>();
        all.put("version", (V) appVersion(context));
        all.put("platform", (V) "android");
        all.put("timestamp", (V) String.valueOf(System.currentTimeMillis() / 1000));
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
