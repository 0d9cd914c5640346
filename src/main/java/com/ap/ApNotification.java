/*
 * Starts the push-ad pipeline once per process. On the first call it checks that the host app
 * declares the receiver and ships an unchanged notification layout, and reports any missing pieces
 * as one numbered message to both SdkLog and logcat. It then builds a PushManager and a
 * PushScheduler and asks for the first request. Integration errors never stop startup, and later
 * calls only log a warning because of the static started flag.
 */
package com.ap;

import android.content.Context;
import android.util.Log;

import com.ap.pushes.PushManager;
import com.ap.pushes.PushScheduler;
import com.ap.pushes.PushSupportChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ApNotification {

    // Process-wide flag; once true, every later start call only logs a warning.
    protected static AtomicBoolean started = new AtomicBoolean(false);

    public static void start(Context context) {
        // Lets the scheduler be built after the flag is set, outside the check block.
        boolean needInit = false;
        if (started.get()) {
            Log.w("AP-SDK-X", "ApNotification already started");
        } else {

            if (!"development".equals("tapcore")) {
                PushSupportChecker pushSupportChecker = new PushSupportChecker(context);

                List<String> errors = new ArrayList<>();

                if (!pushSupportChecker.isReceiverEnabled()) {
                    errors.add("Required ApReceiver not exists in AndroidManifest.xml");
                }
                if (ResourceUtil.getLayoutId(pushSupportChecker.context) == 0) {
                    errors.add("Required ap_notification.xml not found in resources");
                }
                if (!PushSupportChecker.hasRequiredResources(pushSupportChecker.context)) {
                    errors.add("ap_notification.xml was modified");
                }

                // Example: with the receiver missing and the layout modified, the report reads "1)
                // ..." then "2) ...", each on its own line.
                if (!errors.isEmpty()) {
                    StringBuilder builder = new StringBuilder("Acme SDK integration errors: \n");
                    for (int i = 0; i < errors.size(); i++) {
                        builder.append(i + 1).append(") ").append(errors.get(i)).append('\n');
                    }
                    SdkLog.getInstance().report(context, builder.toString());
                    Log.w("AP-SDK-X", builder.toString());
                }

            }


            // Set whatever the checks found, so a failed integration still counts as started and
            // still schedules requests.
            needInit = true;
            started.set(true);
        }
        if (needInit) {
            PushManager pushManager = new PushManager(context);
            PushScheduler pushScheduler = new PushScheduler(context, pushManager);
            pushScheduler.scheduleRequest();
        }
    }


}
