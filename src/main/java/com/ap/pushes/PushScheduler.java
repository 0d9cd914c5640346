/*
 * Decides when to ask PushManager for an ad. A stored delay timestamp gates scheduleRequest, and
 * scheduleRetry posts a ScheduleRunnable that rechecks every minute on the main thread.
 * ShowListener and the runnable both read and move the same timing object.
 */
package com.ap.pushes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

final public class PushScheduler {

    protected Context appContext;
    protected PushManager pushManager;
    protected DelayStorage timing;


    public PushScheduler(Context context, PushManager pushManager) {
        // Keeps the application context rather than whatever context the caller passed.
        this.appContext = context.getApplicationContext();
        this.pushManager = pushManager;
        timing = new DelayStorage();
    }

    public final void scheduleRequest() {

        // Example: a stored delay 5000 ms ahead of now skips the request and only starts the
        // one-minute recheck.
        if (timing.getDelay() > System.currentTimeMillis()) {
            Log.w("AP-SDK-X", "Request time has not come");
            scheduleRetry();
        } else {
            ShowListener listener = new ShowListener(this);
            pushManager.requestAd(listener);
        }

    }

    protected final void scheduleRetry() {

        ScheduleRunnable retryRunnable = new ScheduleRunnable(this);
        mainHandler.postDelayed(retryRunnable, retryRunnable.delayMillis);
    }


    /**
     * Static, so every scheduler and ScheduleRunnable share one main-thread handler and its queue.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());


}
