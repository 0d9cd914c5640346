/*
 * Checks that the host app is set up for push ads. The receiver component must be enabled, and the
 * app's generated R.id class must define six view ids. Both checks return false instead of
 * throwing when a lookup fails.
 */
package com.ap.pushes;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.ap.ApReceiver;
import com.ap.ContextOwner;

import java.lang.reflect.Field;

public final class PushSupportChecker extends ContextOwner {

    public PushSupportChecker(Context context) {
        super(context);
    }

    public final boolean isReceiverEnabled(){
        boolean enabled;

        try {
            ComponentName receiver = new ComponentName(context, ApReceiver.class);
            PackageManager packages = context.getPackageManager();
            // A receiver that is not declared throws NameNotFoundException, which is counted as
            // disabled.
            ActivityInfo info = packages.getReceiverInfo(receiver, PackageManager.MATCH_DEFAULT_ONLY);
            enabled = info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            enabled = false;
        }

        return enabled;
    }

    public static boolean hasRequiredResources(Context context){
        String[] rNames = {
                "airpush_t",
                "airpush_tv1",
                "airpush_iv1",
                "airpush_iv",
                "airpush_tv",
                "airpush_n"};
        try {
            // Loads the nested id class of the R class in the app's package. If R lives in a
            // different package, forName throws and the method returns false.
            Class<?> rClass = Class.forName(context.getPackageName() + ".R$id");

            for (String field : rNames) {
                Field r = rClass.getField(field);
                // getInt on a static field ignores its object argument. Reading each value checks
                // that the field is an accessible int. A missing field or one of another type
                // throws into the catch.
                r.getInt(rClass);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
