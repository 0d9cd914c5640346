/*
 * Checked failure while showing an ad, with an optional message.
 */
package com.ap;

/**
 * An ad could not be shown
 */
public class ShowException extends Exception {

    public ShowException() {
    }

    public ShowException(String message) {
        super(message);
    }
}
