/*
 * Push-message manager: it reports type id 9, builds a MessageRequest with the SDK's api key and
 * app id, and names the three ad classes a response may become.
 */
package com.ap.pushes;

import android.content.Context;

import com.ap.AdContent;
import com.ap.ApSdk;
import com.ap.PushManagerBase;
import com.ap.RequestBase;

/**
 * Manages push message requests
 */
public final class PushManager extends PushManagerBase {

    /**
     * Push type id
     */
    public static int typeId = 9;


    /**
     * Create push manager
     * @param context Android application context
     */
    public PushManager(Context context) {
        super(context);
    }

    /**
     * Push type id
     * @return id
     */
    @Override
    protected final int getTypeId() {
        return typeId;
    }

    /**
     * Create request object
     * @return request object
     */
    @Override
    protected final RequestBase createRequest() {
        return new MessageRequest(this, context, ApSdk.getApiKey(), ApSdk.getAppId());
    }

    @Override
    protected final Class<? extends AdContent>[] getAdClasses() {
        // ShowListener has one branch for each of these three classes.
        return new Class[] {PushBannerAd.class, PushFullScreenAd.class, BigPictureAd.class};
    }

}
