/*
 * Checks, under Robolectric, that playing a two-track list posts a notification whose text equals
 * the app's R.string.x5 string, and that sending that notification's content intent starts
 * MainActivity. Playback comes from the shared connectAndPlay helper, the notification is picked
 * from the shadow NotificationManager, and runUntil drives the looper until a started activity
 * shows up.
 */
package com.music.player.player;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.music.player.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import music.download.free.muiscplayer.offline.mp3player.R;

import static com.music.player.feature.player.PlaybackServiceTest.connectAndPlay;
import static com.music.player.feature.player.PlaybackServiceTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Playing a new list posts the power-saving guide notification; its tap opens the app from the background. */
@RunWith(RobolectricTestRunner.class)
public class ScreenLockHelperTest {

    @Test
    public void theGuideNotificationsTapOpensTheApp() throws Exception {
        connectAndPlay(20 * 60, "Rain.wav", "Snow.wav");
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification guide = null;
        // Keeps the last posted notification whose EXTRA_TEXT matches; String.valueOf turns a
        // missing text into "null", so notifications without text never match and throw nothing.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (app.getString(R.string.x5).equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                guide = n;
            }
        }
        // The failure message lists every posted notification, so a miss shows what was there
        // instead.
        assertNotNull("power-saving notification " + shadowOf(manager).getAllNotifications(), guide);

        // Sending the PendingIntent plays the user's tap; the started activity may not be recorded
        // at once, so the next lines poll for it.
        guide.contentIntent.send();
        // A one-element array lets the lambda store what it reads, since a lambda may only capture
        // effectively final locals.
        Intent[] opened = new Intent[1];
        runUntil(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("the tap opens a screen", opened[0]);
        assertEquals(MainActivity.class.getName(), opened[0].getComponent().getClassName());
    }
}
