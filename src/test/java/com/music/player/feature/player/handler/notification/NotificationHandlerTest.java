package com.music.player.feature.player.handler.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.music.player.feature.player.PlaybackServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static com.music.player.feature.player.PlaybackServiceTest.connectAndPlay;
import static com.music.player.feature.player.PlaybackServiceTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A playing song shows the playback notification with its title (its media session with the song's length);
 * its play/pause action pauses and resumes the service, and its next action moves on to the next song, whose title
 * the notification then shows, and its first goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationHandlerTest {

    @Test
    public void theNotificationFollowsTheSongAndItsActionsPauseResumeAndSkip() throws Exception {
        connectAndPlay(20 * 60, "Morning.wav", "Evening.wav", "Night.wav");
        assertTrue("playing", PlaybackServiceTest.enginePlays());
        runUntil(() -> "Morning".equals(title(shown())));
        assertEquals("Morning", title(shown()));
        // its media session (lock screen, the notification's bar) has the song's length, 20 min
        android.media.MediaMetadata song = new android.media.session.MediaController(RuntimeEnvironment.getApplication(),
                shown().extras.getParcelable(Notification.EXTRA_MEDIA_SESSION)).getMetadata();
        long length = song.getLong(android.media.MediaMetadata.METADATA_KEY_DURATION);
        assertTrue("the session's length " + length, Math.abs(length - 20 * 60_000) <= 1000);

        // prev, play/pause, next: the middle one toggles
        runUntil(PlaybackServiceTest::engineSteady);
        shown().actions[1].actionIntent.send();
        runUntil(() -> !PlaybackServiceTest.enginePlays());
        assertFalse("paused from the notification", PlaybackServiceTest.enginePlays());
        shown().actions[1].actionIntent.send();
        runUntil(PlaybackServiceTest::enginePlays);
        assertTrue("resumed from the notification", PlaybackServiceTest.enginePlays());
        runUntil(PlaybackServiceTest::engineSteady);

        shown().actions[2].actionIntent.send();
        runUntil(() -> "Evening".equals(title(shown())));
        assertEquals("Evening", title(shown()));
        // the first goes back: a queue of the device's songs has no radio song to dislike
        runUntil(PlaybackServiceTest::engineSteady);
        shown().actions[0].actionIntent.send();
        runUntil(() -> "Morning".equals(title(shown())));
        assertEquals("Morning", title(shown()));
    }

    private static Notification shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (n.actions != null && n.actions.length >= 3) {
                shown = n;
            }
        }
        assertNotNull("playback notification " + shadowOf(manager).getAllNotifications(), shown);
        return shown;
    }

    private static String title(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }
}
