/*
 * Checked failure of an ad request. PushManagerBase wraps every other exception in it before
 * calling onError.
 */
package com.ap;

/**
 * A request to the server failed, or its answer held nothing to use
 */
public class RequestException extends Exception {

    public RequestException(String message) {
        super(message);
    }

    public RequestException(Throwable cause) {
        super(cause);
    }
}
