/*
 * Each start of this service reads its subclass's alarm list and sets one broadcast alarm per item
 * that wakes the device at a wall-clock time, then stops itself.
 */
package com.alvatix.base.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

/**
 * A service that, each time it is started, (re)schedules the alarms its subclass lists with the
 * AlarmManager (inexact, wall-clock time, waking the device) and then stops.
 */
public abstract class AbstractAlarmService extends Service {

    protected abstract List<AlarmItem> createAlarmList();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager != null) {
            for (AlarmItem item : createAlarmList()) {
                // FLAG_UPDATE_CURRENT reuses the pending intent for the same request code and an
                // equal intent, so a later start replaces the earlier alarm instead of adding one.
                PendingIntent operation = PendingIntent.getBroadcast(this, item.requestCode, item.intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // A positive interval repeats inexactly; 0 or a negative value sets a single
                // alarm.
                if (item.intervalMillis > 0) {
                    alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, item.triggerAtMillis,
                            item.intervalMillis, operation);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, item.triggerAtMillis, operation);
                }
            }
        }
        // stopSelf(startId) stops the service only if no later start has arrived, and
        // START_NOT_STICKY keeps the system from restarting it.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
