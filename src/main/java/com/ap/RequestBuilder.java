/*
 * Builds a request body from the common parameters of RequestParams plus those a subclass adds,
 * joined as key=value pairs separated by ampersands.
 */
package com.ap;

import android.content.Context;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Request whose body is the common parameters plus its own, form-encoded
 */
public abstract class RequestBuilder extends RequestBase {

    protected final Context context;
    private final String apiKey;
    private final String appId;

    public RequestBuilder(Context context, String apiKey, String appId) {
        this.context = context;
        this.apiKey = apiKey;
        this.appId = appId;
    }

    protected abstract void addParams(HashMap<String, String> params);

    @Override
    protected byte[] getBody() throws IOException {
        // A fresh copy on every call, so addParams can add keys freely and can overwrite a common
        // one.
        HashMap<String, String> params = new HashMap<>(RequestParams.build(context, apiKey, appId));
        addParams(params);

        StringBuilder body = new StringBuilder();
        // HashMap iteration order is unspecified, so the order of the pairs may vary.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() != 0) {
                body.append('&');
            }
            // Both sides are URL-encoded: key "a b" with value "x&y" becomes "a+b=x%26y". A null
            // value is sent as the text "null".
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return body.toString().getBytes("UTF-8");
    }
}
