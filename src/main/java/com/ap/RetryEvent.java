/*
 * Carries the wait before the next request, in milliseconds; a check value of 60 seconds becomes
 * 60000.
 */
package com.ap;

/**
 * The server's answer without an ad: ask again after the delay
 */
public final class RetryEvent {

    public final long delayMillis;

    public RetryEvent(long delayMillis) {
        this.delayMillis = delayMillis;
    }
}
