/*
 * Checks the notification guide's once-per-day rule and its settings button. With notifications
 * disabled and local playback recorded, the first checkNotificationPermission call asks and a
 * second call the same day does not. The positive button of the dialog that shows must start the
 * notification settings screen for this app's package.
 */
package com.music.player.module.base.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.music.player.main.MainActivity;

import app.core.AudioPlayerPreparer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Once a local song has played and notifications are off, the guide asks once (not again the
 * same day) and its button opens the app's notification settings.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationGuideManagerTest {

    @Test
    public void guideAsksOncePerDayAndOpensNotificationSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling a second lets start-up posts run before notifications are switched off.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // Records a local song as played, the state the guide starts from.
        AudioPlayerPreparer.INSTANCE.onLocalAudioPlayed();
        NotificationGuideManager guide = NotificationGuideManager.Companion.getInstance();

        // The first call returns true and the immediate second one false: one prompt per day.
        assertTrue(guide.checkNotificationPermission(activity));
        assertFalse(guide.checkNotificationPermission(activity));
        ShadowLooper.idleMainLooper();
        assertTrue(guide.isDialogShowing());

        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // Other screens may have been started too, so intents are skipped until the settings
        // action turns up; null means none was started.
        while (settings != null && !Settings.ACTION_APP_NOTIFICATION_SETTINGS.equals(settings.getAction())) {
            settings = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(settings);
        // The settings screen must be opened for this package, not another app's.
        assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
