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

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Starts the SDK against the stand-in ad server, as a host app does
 */
final class Sdk extends ApNotification {

    /**
     * Fields shared by every test push. The image and beacon values are paths, and the tests
     * expect the beacon path to reach the server.
     */
    private static final String PUSH = "\"title\":\"Sale\",\"text\":\"Half price\",\"url\":\"https://shop.example/sale\","
            + "\"number\":\"5551234\",\"sms\":\"YES\",\"adimage\":\"/banner.png\",\"icon\":\"/icon.png\","
            + "\"beacon\":\"/beacon/7\",\"nextmessagecheck\":300,\"campaignid\":\"11\",\"creativeid\":\"22\","
            + "\"textColor\":\"#FFFF00\",\"bgColor\":\"#000080\"";

    static JSONObject push(String adType) throws JSONException {
        return new JSONObject("{\"adtype\":\"" + adType + "\"," + PUSH + "}");
    }

    /** @return an ads file of one push */
    static String ads(String adType) throws JSONException {
        return "[" + push(adType) + "]";
    }

    static AdServer start(String ads) throws Exception {
        // Resetting started lets ApNotification.start run again in each test.
        started.set(false);
        AdServer server = new AdServer(ads, 0);
        // Must come before start, so the SDK's requests and events reach this server.
        System.setProperty(ResourceUtil.SERVER_PROPERTY, server.address());
        ApSdk.init("test-key", "test-app", false);
        ApNotification.start(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Runs the main looper until done, 10 s at most */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        // The 10-second deadline uses nanoTime, which wall-clock changes do not affect.
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.nanoTime() < deadline);
            Thread.sleep(20);
            // Idling after each sleep runs the callbacks that background threads posted since the
            // last check.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Notification awaitNotification() throws InterruptedException {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        await("a notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());
        // Returns the first notification posted.
        return shadowOf(manager).getAllNotifications().get(0);
    }
}
