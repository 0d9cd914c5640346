/*
 * Reports which push actions and styles the device can handle, as the comma-separated list that
 * the server receives.
 */
package com.ap;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * What the device supports of the pushes' actions and styles
 */
public final class DeviceInfo {

    private final boolean telephony;
    private final boolean bigPicture;

    private DeviceInfo(boolean telephony, boolean bigPicture) {
        this.telephony = telephony;
        this.bigPicture = bigPicture;
    }

    public static DeviceInfo getInfo(Context context) {
        // Telephony hardware enables the sms and call actions, and the big picture style needs
        // Jelly Bean (API 16) or later.
        return new DeviceInfo(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN);
    }

    /**
     * @return the supported features, comma separated
     */
    @Override
    public String toString() {
        // Example: a phone on API 21 gives "url,sms,call,bigpicture", and a tablet without
        // telephony gives "url,bigpicture".
        return "url" + (telephony ? ",sms,call" : "") + (bigPicture ? ",bigpicture" : "");
    }
}
