/*
 * Tap action that builds an ACTION_DIAL intent for a tel: URI, so the dialer opens with the number
 * filled in and no call is placed.
 */
package com.ap;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the dialer with a number
 */
public final class CallAction extends ReceiveEvent {

    private final String number;

    public CallAction(String number) {
        this.number = number;
    }

    @Override
    Intent toIntent() {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
    }
}
