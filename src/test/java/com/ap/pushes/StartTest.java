package com.ap.pushes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.ap.ApNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startChecksIntegrationOnceAndRequestsAPush() throws Exception {
        ApNotification.start(RuntimeEnvironment.getApplication());
        ApNotification.start(RuntimeEnvironment.getApplication());

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AP-SDK-X");
        for (ShadowLog.LogItem item : logs) {
            assertTrue(item.msg, !item.msg.contains("integration errors"));
        }
        assertEquals(Log.WARN, logs.get(logs.size() - 1).type);
        assertEquals("ApNotification already started", logs.get(logs.size() - 1).msg);

        // no ad server is set: the request fails and the next one waits an hour
        long deadline = System.currentTimeMillis() + 10000;
        while (DelayStorage.getDelay() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        long wait = DelayStorage.getDelay() - System.currentTimeMillis();
        assertTrue("delay " + wait, wait > 3590000 && wait <= 3600000);
    }
}
