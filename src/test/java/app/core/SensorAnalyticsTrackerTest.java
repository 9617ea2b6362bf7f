/*
 * Sends a screen view and then an event through the app's tracker, flushes the analytics SDK, and
 * searches the SDK's log for the sent event. The event must carry its own property, the last
 * screen's name and the device id.
 */
package app.core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's tracker sends an event, with the common properties, and a screen view to the analytics SDK. */
@RunWith(RobolectricTestRunner.class)
public class SensorAnalyticsTrackerTest {

    @Test
    public void trackedEventAndScreenReachTheAnalyticsQueue() {
        AnalyticsTracker tracker = SensorAnalyticsTracker.getTracker();
        tracker.trackScreen("home", null);
        tracker.track(new AnalyticsEvent().setEventName("InstallReferrer").put("gp_utm_source", "test"));
        assertEquals("home", InstanceHolder2.getInstance().getLastScreenUrl());

        // The log is cleared first so that only lines printed by this flush are searched.
        ShadowLog.clear();
        InstanceHolder2.getInstance().flush();
        String sent = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SA.SensorsDataAPI")) {
            // If several lines name the event, the last one is kept.
            if (item.msg.contains("\"event\":\"InstallReferrer\"")) {
                sent = item.msg;
            }
        }
        // The failure message shows the found text, or "null" when no line named the event.
        assertTrue(String.valueOf(sent), sent != null && sent.contains("\"gp_utm_source\":\"test\"")
                && sent.contains("\"$screen_name\":\"home\"") && sent.contains("\"device_id\""));
    }
}
