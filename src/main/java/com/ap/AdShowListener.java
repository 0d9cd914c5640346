/*
 * Callback of PushManagerBase.requestAd: each request ends in exactly one of these three calls,
 * always on the main thread.
 */
package com.ap;

/**
 * Receives the result of an ad request on the main thread
 */
public interface AdShowListener {

    void onAdReady(AdContent adContent);

    void onRetryEvent(RetryEvent retryEvent);

    void onError(Exception error);
}
