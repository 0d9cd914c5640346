/*
 * Recheck that runs every minute, starts a new request once the stored delay has passed, and then
 * reposts itself.
 */
package com.ap.pushes;

final class ScheduleRunnable implements Runnable {

    final PushScheduler scheduler;
    final long delayMillis;

    ScheduleRunnable(PushScheduler scheduler) {
        this.scheduler = scheduler;
        // Fixed one-minute interval, used both for the first post in scheduleRetry and for each
        // repost.
        this.delayMillis = 60000L;
    }

    @Override
    public final void run() {

        if (scheduler.timing.getDelay() < System.currentTimeMillis()) {
            // Clears every pending callback on the shared handler before scheduleRequest, which
            // may post new ones.
            PushScheduler.mainHandler.removeCallbacksAndMessages(null);
            scheduler.scheduleRequest();
        }

        PushScheduler.mainHandler.postDelayed(this, delayMillis);

    }
}
