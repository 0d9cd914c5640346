/*
 * Builds the tap action for a push notification: a broadcast to ApReceiver carrying the ad's
 * encoded action. Outside test mode it also carries an encoded "TrayClicked" tracking event, which
 * ReceivedIntentHandler later decodes and dispatches.
 */
package com.ap.pushes;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ap.ApReceiver;
import com.ap.ApSdk;
import com.ap.StringCodec;
import com.ap.TrackingEvent;

final public class PendingIntentFactory {

    public static PendingIntent create(Context context, PushNotification ad) {

        Intent intent = new Intent(context, ApReceiver.class);

        if (!ApSdk.isTestModeEnabled()) {
            EventTracker eventTracker = new EventTracker(ad);
            TrackingEvent trackingEvent = eventTracker.buildRequest(context, "TrayClicked");
            intent.putExtra("STATISTICS_EVENT", StringCodec.encode(trackingEvent));
        }

        intent.putExtra("ACTION", StringCodec.encode(ad.getAction()));

        // With request code 0 and FLAG_CANCEL_CURRENT, each new intent cancels the previous one,
        // so only the latest ad's extras stay live.
        return PendingIntent.getBroadcast(context,
                0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }


}
