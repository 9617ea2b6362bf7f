/*
 * Builds notification-type RemoteMessage bundles the way the messaging service delivers them and
 * feeds them straight to onMessageReceived on a Robolectric-created FcmService. It then reads
 * every notification posted through the shadow NotificationManager and picks them by title: the
 * campaign sent twice must appear once, the second campaign must appear too, and the body must
 * come from the JSON payload.
 */
package com.music.player.feature.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A notification push becomes a notification with its title and body; the same campaign twice shows once, another campaign the same day shows too. */
@RunWith(RobolectricTestRunner.class)
public class FcmServiceTest {

    @Test
    public void notificationPushIsShownOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so a missing runtime permission is not what keeps a notification from
        // appearing.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        FcmService service = Robolectric.setupService(FcmService.class);
        RemoteMessage push = notificationPush("c-1", "New songs", "intent:#Intent;action=android.intent.action.VIEW;end");
        service.onMessageReceived(push);
        // The same message twice: a count of one below can only come from the service skipping the
        // repeated campaign "c-1".
        service.onMessageReceived(push);
        // another campaign the same day is within the day's limit
        service.onMessageReceived(notificationPush("c-2", "More songs", "intent:#Intent;action=android.intent.action.VIEW;end"));
        // Lets any work the service posted to the main looper finish before the manager is read.
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> pushed = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Titles of all notifications are kept for the failure message; only those titled "New
        // songs" count as the repeated campaign.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            titles.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
            if ("New songs".equals(titles.get(titles.size() - 1))) pushed.add(n);
        }
        assertEquals(1, pushed.size());
        assertTrue(titles.toString(), titles.contains("More songs"));
        // "Listen now" is the fixed body every notificationPush builds.
        assertEquals("Listen now", pushed.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** A notification push as the messaging service delivers it: its campaign, title and the link its tap opens. */
    public static RemoteMessage notificationPush(String campaign, String title, String clickIntent) {
        Bundle data = new Bundle();
        data.putString("type", "notification");
        data.putString("campaignId", campaign);
        // The JSON is joined by plain concatenation, so title and clickIntent must not contain
        // quotes or backslashes or the payload stops being valid JSON.
        data.putString("notification_data", "{\"title\":\"" + title + "\",\"body\":\"Listen now\","
                + "\"click_intent\":\"" + clickIntent + "\"}");
        return new RemoteMessage(data);
    }
}
