/*
 * Request builder for fetching push messages. PushManager creates it, the base RequestBuilder
 * collects parameters through addParams, and getUrl supplies the endpoint. Besides the fixed model
 * and action, it tells the server whether the host app's notification layout is present and
 * unchanged. This is the same test ApNotification reports on at start.
 */
package com.ap.pushes;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ap.RequestBuilder;
import com.ap.ResourceUtil;

import java.net.URL;
import java.util.HashMap;

import lombok.SneakyThrows;

/**
 * Message request builder
 */
final class MessageRequest extends RequestBuilder {
    /**
     * Owner
     */
    final PushManager owner;

    /**
     * Create builder
     * @param owner owner
     * @param context application context
     * @param apiKey api key
     * @param appId appId
     */
    MessageRequest(PushManager owner, Context context, String apiKey, String appId) {
        super(context, apiKey, appId);
        this.owner = owner;
    }

    /**
     * Add push params
     * @param params parameters map
     */
    @Override
    protected final void addParams(HashMap<String, String> params) {
        params.put("model", "message");
        params.put("action", "getmessage");

        PushSupportChecker pushSupportChecker = new PushSupportChecker(owner.context);
        // Both tests must pass: a layout id of 0 means not found, and hasRequiredResources checks
        // the layout's contents. If either fails, "0" is sent.
        boolean isXmlFound = ResourceUtil.getLayoutId(pushSupportChecker.context) != 0
                && PushSupportChecker.hasRequiredResources(pushSupportChecker.context);

        if (isXmlFound) {
            params.put("isXMLFound", "1");
        } else {
            params.put("isXMLFound", "0");
        }
    }

    /**
     * Provide API handler url
     *
     * @return url instance
     */
    @NonNull
    @SneakyThrows
    public final URL getUrl() {
        // The base address is stored encoded and converted by ResourceUtil on each call, and
        // SneakyThrows lets a MalformedURLException escape unchecked.
        return new URL(ResourceUtil.convert("aHR0cHM6Ly9hcGkuYWlycHVzaC5jb20=") + "/v2/api.php");
    }
}
