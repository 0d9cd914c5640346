/*
 * The kind of ShowException for posting a notification, with or without a message.
 */
package com.ap;

/**
 * A notification could not be built or posted
 */
public class NotificationException extends ShowException {

    public NotificationException() {
    }

    public NotificationException(String message) {
        super(message);
    }
}
