/*
 * Taps notifications the way Android would, by sending their content PendingIntent and running the
 * main looper, then checks which activity was started and which events reached the local ad
 * server. tap() first waits for a posted notification through Sdk.awaitNotification.
 * tap(PendingIntent) sends it and takes the next started activity from the shadow application, so
 * each call uses up one recorded start.
 */
package com.ap.pushes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ap.ApReceiver;
import com.ap.ApSdk;
import com.ap.stubs.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TapTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the posted notification */
    private Intent tap() throws Exception {
        return tap(Sdk.awaitNotification().contentIntent);
    }

    /** Sends the intent as Android does on a tap, and returns the activity that it started */
    private Intent tap(PendingIntent contentIntent) throws Exception {
        contentIntent.send();
        // Runs the work that the send queued on the main looper, so the started activity is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Gives null when nothing was started, which the last assertion of the SMS test relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tapOnUrlPushOpensItAndReportsTrayClicked() throws Exception {
        try (AdServer server = Sdk.start(Sdk.ads("W"))) {
            Intent started = tap();

            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(Uri.parse("https://shop.example/sale"), started.getData());
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            // Two settexttracking posts are expected: the delivery event and then the tap, so
            // index 1 is read. testModeReportsNoTap shows that trayDelivered is posted on its own.
            Sdk.await("TrayClicked", () -> server.posts("log", "settexttracking").size() == 2);
            Map<String, String> event = server.posts("log", "settexttracking").get(1);
            assertEquals("TrayClicked", event.get("event"));
            assertEquals("11", event.get("campId"));
        }
    }

    @Test
    public void tapOnSmsAndCallPushesOpensComposerAndDialer() throws Exception {
        // No server is used here: pushes are parsed from Sdk.push strings and turned straight into
        // PendingIntents by PendingIntentFactory.
        ApSdk.init("test-key", "test-app", true);

        Intent sms = tap(PendingIntentFactory.create(app, (PushNotification) new LegacyPushParser().parseObject(Sdk.push("CM"))));
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("smsto:5551234"), sms.getData());
        assertEquals("YES", sms.getStringExtra("sms_body"));

        Intent call = tap(PendingIntentFactory.create(app, (PushNotification) new BigPictureParser().parseObject(Sdk.push("BPNCC"))));
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:5551234"), call.getData());

        // A bare ApReceiver intent carries no push extras, so it must start no activity.
        new ApReceiver().onReceive(app, new Intent(app, ApReceiver.class));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void testModeReportsNoTap() throws Exception {
        try (AdServer server = Sdk.start(Sdk.ads("W"))) {
            // Re-initialises with the third argument true after Sdk.start. The notification's
            // saved intent must then lack STATISTICS_EVENT, and only trayDelivered is posted.
            ApSdk.init("test-key", "test-app", true);
            PendingIntent contentIntent = Sdk.awaitNotification().contentIntent;

            // Reads the Intent wrapped inside the PendingIntent without sending it.
            assertFalse(shadowOf(contentIntent).getSavedIntent().hasExtra("STATISTICS_EVENT"));
            assertEquals(Intent.ACTION_VIEW, tap(contentIntent).getAction());
            Sdk.await("trayDelivered", () -> server.posts("log", "settexttracking").size() == 1);
            assertEquals("trayDelivered", server.posts("log", "settexttracking").get(0).get("event"));
        }
    }
}
