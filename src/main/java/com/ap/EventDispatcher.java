/*
 * Sends tracking events one at a time on a single daemon thread. Callers never block on the
 * network, and events leave in the order they were dispatched.
 */
package com.ap;

import android.support.annotation.Nullable;
import android.util.Log;

import java.io.IOException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends tracking events off the main thread, in order
 */
public final class EventDispatcher {

    private static final EventDispatcher instance = new EventDispatcher();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ap-events");
        // A daemon thread does not keep the process alive at exit.
        thread.setDaemon(true);
        return thread;
    });

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void dispatch(@Nullable final TrackingEvent event) {
        // Null events are dropped, such as the one fromBeacon returns for an empty url.
        if (event == null) {
            return;
        }
        executor.execute(() -> {
            try {
                RequestBase.send(new URL(event.url), event.body);
            } catch (IOException e) {
                // A failed event is logged and is not retried.
                Log.w(SdkLog.TAG, "Event not sent: " + e);
            }
        });
    }
}
