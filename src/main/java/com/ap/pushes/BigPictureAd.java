/*
 * Push ad shown as an expanded big-picture notification. BigPictureParser fills its icon URL and
 * opt-out text, and prepare downloads the icon on a worker thread after the base class
 * preparation. ShowListener then reads the bitmap and texts to build the notification.
 */
package com.ap.pushes;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.ap.ImageLoader;

public class BigPictureAd extends PushNotification {

    /**
     * Type id reported through getAdTypeId.
     */
    private static final int TYPE_ID = 8;


    @Override
    public int getAdTypeId() {
        return TYPE_ID;
    }

    String getOptOutText() {
        return optOutText;
    }

    public void setOptOutText(String optOutText) {
        this.optOutText = optOutText;
    }

    String optOutText;

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    private String iconUrl;

    @Override
    public Class<? extends BigPictureParser> getParser() {
        return BigPictureParser.class;
    }

    @WorkerThread
    @Override
    public boolean prepare(@NonNull Context context) {
        // When the base preparation fails, the icon is not fetched and false tells the caller the
        // ad cannot be shown.
        if (!super.prepare(context))
            return false;

        // An empty URL, which the parser produces when "icon" is absent, leaves iconBitmap null.
        if (iconUrl != null && !iconUrl.isEmpty()) {
            iconBitmap = ImageLoader.loadBitmap(iconUrl);
        }

        return true;
    }

    Bitmap getIconBitmap() {
        return iconBitmap;
    }


    Bitmap iconBitmap;


}
