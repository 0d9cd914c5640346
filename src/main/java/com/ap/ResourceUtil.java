/*
 * Resolves the server address through a system property, and looks up the notification layout by
 * name at run time.
 */
package com.ap;

import android.content.Context;

public final class ResourceUtil {

    /**
     * System property with the ad server's address (http://host:port), where it is not the SDK's own
     */
    public static final String SERVER_PROPERTY = "ap.server";

    /**
     * The server's address: the setting's where it is set, else the value as it is; nothing is decoded
     */
    public static String convert(String value) {
        // When ap.server is set, its value replaces the argument; when it is unset, the argument
        // comes back unchanged.
        return System.getProperty(SERVER_PROPERTY, value);
    }

    /**
     * @return id of the layout ap_notification, 0 when it is absent
     */
    public static int getLayoutId(Context context) {
        // getIdentifier searches the host app's own package for a layout with this name.
        return context.getResources().getIdentifier("ap_notification", "layout", context.getPackageName());
    }
}
