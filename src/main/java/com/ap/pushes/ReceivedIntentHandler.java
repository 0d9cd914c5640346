/*
 * Handles the broadcast from a tapped notification. The decoded action goes to ReceiveHandler and
 * the click tracking event to EventDispatcher, each only when its extra could be read. The event
 * is dispatched even when no action was found.
 */
package com.ap.pushes;

import android.content.Context;
import android.content.Intent;

import com.ap.EventDispatcher;
import com.ap.ReceiveEvent;
import com.ap.ReceiveHandler;
import com.ap.TrackingEvent;

final public class ReceivedIntentHandler {

    public ReceivedIntentHandler(Context context, Intent intent) {

        ReceiveEvent receiveEvent = IntentExtras.readAction(intent);
        if (receiveEvent != null) {
            ReceiveHandler.handle(context, receiveEvent);
        }

        TrackingEvent trackingEvent = IntentExtras.readStatisticsEvent(intent);
        if (trackingEvent != null) {
            EventDispatcher.getInstance().dispatch(trackingEvent);
        }

    }

}
