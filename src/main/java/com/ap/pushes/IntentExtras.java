/*
 * Reads serialized action and tracking objects back from an Intent's byte-array extras. Each
 * reader catches every Throwable, so a missing extra, bad bytes or a failed cast all give null.
 */
package com.ap.pushes;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.ap.Codec;
import com.ap.ReceiveEvent;
import com.ap.TrackingEvent;

public final class IntentExtras {

    protected @Nullable
    static ReceiveEvent readAction(Intent intent){
        try{
            // The cast sits inside the try, so a deserialized object of another type also ends in
            // null.
            return (ReceiveEvent) Codec.deserialize(intent.getByteArrayExtra("ACTION"));
        }
        catch (Throwable e){
            return null;
        }
    }

    protected @Nullable
    static TrackingEvent readStatisticsEvent(Intent intent){
        try{
            return (TrackingEvent) Codec.deserialize(intent.getByteArrayExtra("STATISTICS_EVENT"));
        }
        catch (Throwable e){
            return null;
        }
    }

}
