package com.ap.pushes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.ap.ApNotification;
import com.ap.ApSdk;
import com.ap.ResourceUtil;
import com.ap.stubs.AdServer;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Starts the SDK against the stand-in ad server, as a host app does
 */
final class Sdk extends ApNotification {

    static AdServer start(String ads) throws Exception {
        started.set(false);
        AdServer server = new AdServer(ads, 0);
        System.setProperty(ResourceUtil.SERVER_PROPERTY, server.address());
        ApSdk.init("test-key", "test-app", false);
        ApNotification.start(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Runs the main looper until done, 10 s at most */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.nanoTime() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Notification awaitNotification() throws InterruptedException {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        await("a notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());
        return shadowOf(manager).getAllNotifications().get(0);
    }
}
