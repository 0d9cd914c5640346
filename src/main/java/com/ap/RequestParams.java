/*
 * Builds a fresh, mutable map of the credentials and device fields that every request body starts
 * from.
 */
package com.ap;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters that every request carries
 */
public final class RequestParams {

    public static Map<String, String> build(Context context, String apiKey, String appId) {
        Map<String, String> params = new HashMap<>();
        params.put("apikey", apiKey);
        params.put("appid", appId);
        params.put("packagename", context.getPackageName());
        // The API level as a decimal string, for example "21".
        params.put("androidversion", String.valueOf(Build.VERSION.SDK_INT));
        params.put("devicemodel", Build.MODEL);
        return params;
    }
}
