package com.music.player.feature.player.handler.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.music.player.feature.player.PlaybackServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.music.player.feature.player.PlaybackServiceTest.connectAndPlay;
import static com.music.player.feature.player.PlaybackServiceTest.runUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: a playing song shows the playback notification, and its play/pause action pauses the service. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHandlerTest {

    @Test
    public void playingPostsTheNotificationWhosePlayPauseActionPauses() throws Exception {
        connectAndPlay("notify.wav");
        assertTrue("playing", PlaybackServiceTest.enginePlays());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (n.actions != null && n.actions.length >= 3) {
                shown = n;
            }
        }
        assertNotNull("playback notification " + shadowOf(manager).getAllNotifications(), shown);
        List<String> titles = new ArrayList<>();
        for (Notification.Action a : shown.actions) {
            titles.add(String.valueOf(a.title));
        }
        // prev, play/pause, next: the middle one toggles
        shown.actions[1].actionIntent.send();
        runUntil(() -> !PlaybackServiceTest.enginePlays());
        assertFalse("paused from the notification " + titles, PlaybackServiceTest.enginePlays());
    }
}
