/*
 * Drives the badge receiver directly with its Show and Hide intents and checks the badge
 * preferences file and the alarms the receiver books. Show sets the badge flag and books an alarm
 * for the next day carrying the same action and index. Hide clears the flag and leaves no alarm.
 * The same test then feeds two pushes to the messaging service and reads the badge count they add.
 */
package com.music.player.module.other.shortcutbadger;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.music.player.module.other.shortcutbadger.receiver.ShortcutBadgerReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import app.core.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launcher badge: a badge period's start alarm shows the badge and books tomorrow's; its end alarm hides it and drops that; pushes count on it. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutBadgerTest {

    @Test
    public void showAlarmShowsTheBadgeUntilTheHideAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        // Running pending start-up work first keeps its alarms or preference writes from landing
        // during the checks.
        ShadowLooper.idleMainLooper();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        SharedPreferences badge = PrefsHelper.INSTANCE.getSharedPreferences(app, "pref_badger_info");
        ShortcutBadgerReceiver receiver = new ShortcutBadgerReceiver();

        receiver.onReceive(app, new Intent("ShortcutBadgerReceiver.Show").putExtra("extra_index", 2));
        assertTrue(badge.getBoolean("key_show_badger", false));
        ShadowAlarmManager.ScheduledAlarm tomorrow = alarms.getNextScheduledAlarm();
        // More than 23 hours ahead means the alarm belongs to the next day. For example, with now
        // at 0 it must fire after 82,800,000 ms.
        assertTrue(tomorrow.getTriggerAtMs() > System.currentTimeMillis() + 23 * 3600_000L);
        // The alarm's saved intent repeats the Show action with index 2, so the same badge period
        // starts again.
        Intent again = shadowOf(tomorrow.operation).getSavedIntent();
        assertEquals("ShortcutBadgerReceiver.Show", again.getAction());
        assertEquals(2, again.getIntExtra("extra_index", -1));

        receiver.onReceive(app, new Intent("ShortcutBadgerReceiver.Hide").putExtra("extra_index", 2));
        // A default of true makes this pass only if Hide stored false.
        assertFalse(badge.getBoolean("key_show_badger", true));
        assertNull(alarms.getNextScheduledAlarm());

        // two pushes shown while the app is in the background count on the badge (the device is Android 15)
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        com.music.player.feature.fcm.FcmService service = org.robolectric.Robolectric.setupService(com.music.player.feature.fcm.FcmService.class);
        // The two pushes have different ids, so each one is counted. The expected count after both
        // is 2.
        service.onMessageReceived(com.music.player.feature.fcm.FcmServiceTest.notificationPush("c-1", "New songs", "intent:#Intent;action=android.intent.action.VIEW;end"));
        service.onMessageReceived(com.music.player.feature.fcm.FcmServiceTest.notificationPush("c-2", "More songs", "intent:#Intent;action=android.intent.action.VIEW;end"));
        ShadowLooper.idleMainLooper();
        assertEquals(2, badge.getInt("key_notify_badger_count", 0));
    }
}
