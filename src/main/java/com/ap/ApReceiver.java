/*
 * Broadcast receiver that passes every intent it gets to ReceivedIntentHandler, whose constructor
 * does all the work.
 */
package com.ap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ap.pushes.ReceivedIntentHandler;

/**
 * Intent broadcast receiver
 */
@SuppressWarnings("unused")
public class ApReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new ReceivedIntentHandler(context, intent);
    }

}
