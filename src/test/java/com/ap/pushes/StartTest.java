/*
 * Runs ApNotification.start a second time against a local ad server given an empty ads array, then
 * checks the SDK's log tag and the single request it sends. Because the array is empty, the
 * getmessage request is answered with only a retry delay and no push.
 */
package com.ap.pushes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.util.Log;

import com.ap.ApNotification;
import com.ap.stubs.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startChecksIntegrationOnceAndRequestsAPush() throws Exception {
        try (AdServer server = Sdk.start("[]")) {
            ApNotification.start(RuntimeEnvironment.getApplication());

            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AP-SDK-X");
            for (ShadowLog.LogItem item : logs) {
                assertFalse(item.msg, item.msg.contains("integration errors"));
            }
            // The last entry must be this call's warning, so a start must already have run inside
            // Sdk.start.
            assertEquals(Log.WARN, logs.get(logs.size() - 1).type);
            assertEquals("ApNotification already started", logs.get(logs.size() - 1).msg);

            Sdk.await("the push request", () -> !server.posts.isEmpty());
            // Exactly one POST in all: the repeated start sends no second push request.
            assertEquals(1, server.posts.size());
            Map<String, String> request = server.posts("message", "getmessage").get(0);
            assertEquals("1", request.get("isXMLFound"));
            assertEquals("test-key", request.get("apikey"));
            assertEquals("test-app", request.get("appid"));
            assertEquals("com.ap", request.get("packagename"));
        }
    }
}
