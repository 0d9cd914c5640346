package com.ap.pushes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ap.ApNotification;
import com.ap.ApSdk;
import com.ap.R;
import com.ap.ResourceUtil;
import com.ap.stubs.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The SDK started by a host app against the stand-in ad server, and its push tapped:
 * mvn -q test -Dtest=Example -Dads=stubs/ads.json
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    public static void main(String[] args) throws Exception {
        // The path defaults to stubs/ads.json, relative to the working directory.
        String ads = new String(Files.readAllBytes(Paths.get(System.getProperty("ads", "stubs/ads.json"))), "UTF-8");
        // Port 0 lets the server take any free port, and the try block closes the server at the
        // end.
        try (AdServer server = new AdServer(ads, 0)) {
            // the host app's part
            System.setProperty(ResourceUtil.SERVER_PROPERTY, server.address());
            ApSdk.init("example-key", "example-app", false);
            Application application = RuntimeEnvironment.getApplication();
            ApNotification.start(application);

            Notification notification = Sdk.awaitNotification();
            System.out.println("Notification: " + describe(application, notification));

            // the user taps it
            notification.contentIntent.send();
            // The tap's intent is handled on the main looper, which has to be idled before the
            // started activity can be read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(application).getNextStartedActivity();
            System.out.println("The tap started: " + started.getAction() + " " + started.toUri(0));

            // Waits up to 10 seconds for the beacon and both tracking posts to arrive.
            Sdk.await("the events", () -> !server.beacons.isEmpty() && server.posts("log", "settexttracking").size() == 2);
            System.out.println("The ad server received:");
            System.out.println("  requests: " + server.posts("message", "getmessage"));
            System.out.println("  events: " + server.posts("log", "settexttracking"));
            System.out.println("  beacons: " + server.beacons);
        }
    }

    private static String describe(Application application, Notification notification) {
        // A big picture push has no custom content view, so its title and summary text are read
        // from the extras.
        if (notification.contentView == null) {
            return "big picture, title \"" + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + "\", text \"" + notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT) + "\"";
        }
        View view = notification.contentView.apply(application, new FrameLayout(application));
        TextView title = view.findViewById(R.id.airpush_t);
        // A text push shows the title view, while a banner push hides it and puts its text in
        // airpush_tv.
        if (title.getVisibility() == View.VISIBLE) {
            return "text push (custom view), title \"" + title.getText()
                    + "\", text \"" + ((TextView) view.findViewById(R.id.airpush_tv1)).getText() + "\"";
        }
        return "banner push (custom view), text \"" + ((TextView) view.findViewById(R.id.airpush_tv)).getText() + "\"";
    }

    @Test
    public void run() throws Exception {
        main(new String[0]);
    }
}
