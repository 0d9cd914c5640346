package com.ap.pushes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ap.R;
import com.ap.stubs.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private View contentView(Notification notification) {
        // Inflates the notification's RemoteViews into a real view tree so its children can be
        // inspected.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    /** Android 8 and later show a notification only on a channel that exists */
    private void assertOnItsChannel(Notification notification) {
        assertEquals("ap_chanell", notification.getChannelId());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("ap_chanell"));
    }

    private static Bitmap bitmapOf(View view, int id) {
        // Assumes the ImageView holds a BitmapDrawable; any other drawable fails the test with
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) view.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void textPushShowsStyledTitleTextAndBannerOnItsChannel() throws Exception {
        try (AdServer ignored = Sdk.start(Sdk.ads("W"))) {
            Notification notification = Sdk.awaitNotification();
            assertOnItsChannel(notification);
            View view = contentView(notification);

            TextView title = view.findViewById(R.id.airpush_t);
            TextView text = view.findViewById(R.id.airpush_tv1);
            assertEquals("Sale", title.getText().toString());
            assertEquals("Half price", text.getText().toString());
            // Sdk.PUSH sets textColor to #FFFF00, which is Color.YELLOW, and bgColor to #000080,
            // which becomes the root view's background.
            assertEquals(Color.YELLOW, text.getCurrentTextColor());
            assertEquals(Color.parseColor("#000080"), ((ColorDrawable) view.getBackground()).getColor());
            // The downloaded banner fills airpush_iv1 in a text push, while the banner push's own
            // view, airpush_iv, stays hidden.
            assertEquals(320, bitmapOf(view, R.id.airpush_iv1).getWidth());
            assertEquals(View.GONE, view.findViewById(R.id.airpush_iv).getVisibility());
        }
    }

    @Test
    public void bannerPushShowsBannerAndTextOnItsChannel() throws Exception {
        try (AdServer ignored = Sdk.start(Sdk.ads("BPW"))) {
            Notification notification = Sdk.awaitNotification();
            assertOnItsChannel(notification);
            View view = contentView(notification);

            assertEquals("Half price", ((TextView) view.findViewById(R.id.airpush_tv)).getText().toString());
            // A banner push uses airpush_iv and airpush_tv and hides the title view that a text
            // push uses.
            assertEquals(160, bitmapOf(view, R.id.airpush_iv).getHeight());
            assertEquals(View.GONE, view.findViewById(R.id.airpush_t).getVisibility());
        }
    }

    @Test
    public void bigPicturePushShowsPictureAndIconOnItsChannel() throws Exception {
        try (AdServer ignored = Sdk.start(Sdk.ads("BPNW"))) {
            Notification notification = Sdk.awaitNotification();

            assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
            // EXTRA_TEMPLATE names the style that built the notification, here BigPictureStyle.
            assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
            Bitmap picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
            // The picture must be twice as wide as it is tall; for example, a 320 by 160 picture
            // passes.
            assertEquals(2 * picture.getHeight(), picture.getWidth());
            assertNotNull(notification.getLargeIcon());
            assertOnItsChannel(notification);
        }
    }

    @Test
    public void shownPushReportsBeaconAndTrayDelivered() throws Exception {
        try (AdServer server = Sdk.start(Sdk.ads("W"))) {
            // The beacon GET and the trayDelivered POST are sent on the event thread, so the test
            // polls until both have arrived.
            Sdk.await("the events", () -> !server.beacons.isEmpty()
                    && !server.posts("log", "settexttracking").isEmpty());

            // The beacon path and the campaign and creative ids all come from Sdk.PUSH.
            assertEquals("/beacon/7", server.beacons.get(0));
            Map<String, String> event = server.posts("log", "settexttracking").get(0);
            assertEquals("trayDelivered", event.get("event"));
            assertEquals("11", event.get("campId"));
            assertEquals("22", event.get("creativeId"));
            // supports is DeviceInfo's list, which always starts with url.
            assertTrue(event.get("supports").startsWith("url"));
            // apikey is a common parameter, so tracking posts carry the key given to ApSdk.init.
            assertEquals("test-key", event.get("apikey"));
        }
    }

    @Test
    public void delaysFollowPushRetryAndFailureAndOutliveAStart() throws Exception {
        // Not in try-with-resources, because the test closes the server midway to make the next
        // request fail.
        AdServer server = Sdk.start(Sdk.ads("W"));
        Sdk.awaitNotification();
        // The push's nextmessagecheck of 300 seconds sets the first delay.
        assertDelaySeconds(300);

        // the 60 s check asks again once the push's delay has passed: no push is left
        DelayStorage.setDelay(System.currentTimeMillis() - 1);
        // idleFor advances the main looper's clock by 60 seconds, which fires the scheduled check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Sdk.await("the second request", () -> server.posts("message", "getmessage").size() == 2);
        // Ends once the retry answer's delay has replaced the 300 seconds, so
        // AdServer.RETRY_SECONDS must be larger than 300.
        Sdk.await("the retry delay", () -> delaySeconds() > 300);
        assertDelaySeconds(AdServer.RETRY_SECONDS);

        // a failed request waits an hour
        server.close();
        DelayStorage.setDelay(System.currentTimeMillis() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // With the server closed the request fails, and the new delay must exceed the retry delay.
        Sdk.await("the failure's delay", () -> delaySeconds() > AdServer.RETRY_SECONDS);
        assertDelaySeconds(3600);

        // the stored delay holds for a new scheduler
        ShadowLog.clear();
        // A fresh scheduler reads the stored one-hour delay and refuses to send a request.
        new PushScheduler(app, new PushManager(app)).scheduleRequest();
        // The log was cleared first, so the refusal is the first line logged under the SDK's tag.
        assertEquals("Request time has not come", ShadowLog.getLogsForTag("AP-SDK-X").get(0).msg);
        // Still two requests, so no request reached the server after the refusal.
        assertEquals(2, server.posts("message", "getmessage").size());
    }

    private static long delaySeconds() {
        // Seconds left until the stored time, rounded: 299.6 seconds gives 300.
        return Math.round((DelayStorage.getDelay() - System.currentTimeMillis()) / 1000.0);
    }

    private static void assertDelaySeconds(long seconds) {
        long delay = delaySeconds();
        // Accepts values in (seconds - 5, seconds], since time passes between storing and reading
        // the delay; for 300, any value from 296 to 300 passes.
        assertTrue("delay " + delay + " s, not " + seconds, delay <= seconds && delay > seconds - 5);
    }
}
