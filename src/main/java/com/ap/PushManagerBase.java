/*
 * Runs one ad request on a new thread. Subclasses supply the request and the candidate ad classes,
 * and the first class whose parser accepts the answer wins. The ad is prepared on that worker
 * thread. Every outcome is posted to the listener through a handler on the main looper.
 * Constructing an instance also initialises DatabaseManager.
 */
package com.ap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Requests ads from the server and hands them to a listener
 */
public abstract class PushManagerBase extends ContextOwner {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PushManagerBase(Context context) {
        super(context);
        DatabaseManager.init(context);
    }

    protected abstract int getTypeId();

    protected abstract RequestBase createRequest();

    protected abstract Class<? extends AdContent>[] getAdClasses();

    /**
     * Runs the request on a worker thread, then calls the listener on the main thread
     * @param listener listener
     */
    public void requestAd(final AdShowListener listener) {
        new Thread(() -> {
            try {
                JSONObject answer = createRequest().execute();
                ParserBase parser = null;
                for (Class<? extends AdContent> adClass : getAdClasses()) {
                    // Both the ad class and its parser are created through no-argument
                    // constructors; if either is missing, the request ends in onError.
                    parser = adClass.getDeclaredConstructor().newInstance().getParser()
                            .getDeclaredConstructor().newInstance();
                    if (parser.isValid(answer)) {
                        AdContent adContent = parser.parseObject(answer);
                        // Images load here on the worker thread, so the listener receives an ad
                        // that is already prepared.
                        adContent.prepare(context);
                        mainHandler.post(() -> listener.onAdReady(adContent));
                        return;
                    }
                }
                // When no parser accepted the answer, the last parser tried reads it as a retry.
                RetryEvent retryEvent = parser.parseRetry(answer);
                if (retryEvent == null) {
                    throw new RequestException("No ad in answer: " + answer);
                }
                mainHandler.post(() -> listener.onRetryEvent(retryEvent));
            } catch (Exception e) {
                // Every other exception is wrapped, so onError always receives a RequestException.
                RequestException error = e instanceof RequestException ? (RequestException) e : new RequestException(e);
                mainHandler.post(() -> listener.onError(error));
            }
        }).start();
    }
}
