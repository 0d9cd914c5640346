/*
 * Tap action that opens an SMS app addressed to the number, with the text filled in through the
 * sms_body extra; the message itself is not sent.
 */
package com.ap;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the SMS composer with a number and a text
 */
public final class SmsAction extends ReceiveEvent {

    private final String number;
    private final String text;

    public SmsAction(String number, String text) {
        this.number = number;
        this.text = text;
    }

    @Override
    Intent toIntent() {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)).putExtra("sms_body", text);
    }
}
