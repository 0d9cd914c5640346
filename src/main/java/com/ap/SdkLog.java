/*
 * One shared logger that writes integration errors to logcat under the SDK's tag, which
 * EventDispatcher also uses.
 */
package com.ap;

import android.content.Context;
import android.util.Log;

public final class SdkLog {

    static final String TAG = "AP-SDK-X";

    private static final SdkLog instance = new SdkLog();

    public static SdkLog getInstance() {
        return instance;
    }

    /**
     * Reports an error of the app's integration to its developer
     */
    public void report(Context context, String message) {
        Log.e(TAG, message);
    }
}
