/*
 * Starts the activity for a tapped push's action. FLAG_ACTIVITY_NEW_TASK is needed because the
 * context may not be an activity.
 */
package com.ap;

import android.content.Context;
import android.content.Intent;

/**
 * Runs the action of a tapped push
 */
public final class ReceiveHandler {

    public static void handle(Context context, ReceiveEvent event) {
        context.startActivity(event.toIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
