/*
 * Describes one statistics request that EventDispatcher sends later: a null body means a GET, and
 * a body means a form POST.
 */
package com.ap;

import android.support.annotation.Nullable;

import java.io.Serializable;
import java.net.URI;

/**
 * A statistics event: a GET of a beacon url, or a POST of a body
 */
public final class TrackingEvent implements Serializable {

    final String url;
    @Nullable
    final byte[] body;

    private TrackingEvent(String url, @Nullable byte[] body) {
        this.url = url;
        this.body = body;
    }

    @Nullable
    public static TrackingEvent fromBeacon(@Nullable String url) {
        // A null or empty beacon yields null, which EventDispatcher.dispatch ignores.
        return url == null || url.isEmpty() ? null : new TrackingEvent(url, null);
    }

    /**
     * Event posted to the url, or to the same path on the server that the setting names
     */
    public static TrackingEvent create(String url, byte[] body) {
        String server = System.getProperty(ResourceUtil.SERVER_PROPERTY);
        // When ap.server is set, only the url's path is kept and appended to the server value, and
        // any query string is dropped. For example, a url whose path is /log/settexttracking is
        // posted to that path on the configured server.
        return new TrackingEvent(server == null ? url : server + URI.create(url).getPath(), body);
    }
}
