/*
 * Base of an ad from the server. PushManagerBase creates each subclass and its parser class
 * through their no-argument constructors, then calls prepare on a worker thread before the
 * listener gets the ad.
 */
package com.ap;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

/**
 * An ad received from the server
 */
public abstract class AdContent {

    public abstract int getAdTypeId();

    /**
     * Parser that reads this kind of ad from the server's answer
     */
    public abstract Class<? extends ParserBase> getParser();

    /**
     * Loads what the ad shows (images)
     * @return true when everything is loaded
     */
    @WorkerThread
    public abstract boolean prepare(@NonNull Context context);
}
