/*
 * Turns a tapped push into a view intent for its url, for whichever app handles that address.
 */
package com.ap;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens a url
 */
public final class UrlAction extends ReceiveEvent {

    private final String url;

    public UrlAction(String url) {
        this.url = url;
    }

    @Override
    Intent toIntent() {
        // Uri.parse does not validate the url, so it is passed on as given.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
