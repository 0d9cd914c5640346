/*
 * Reads the host app's display label and icon resource id from its ApplicationInfo.
 */
package com.ap;

import android.content.Context;

public final class IconResolver {

    public static String getAppName(Context context) {
        // loadLabel falls back to the package name when the app sets no label.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * @return the app's icon, 0 when it has none
     */
    public static int getIconResId(Context context) {
        return context.getApplicationInfo().icon;
    }
}
