package com.alvatix.base.alarm;

import android.content.Intent;

/**
 * One alarm an AbstractAlarmService schedules: the broadcast it sends, when it first fires and how
 * often it repeats (0 for a single alarm).
 */
public class AlarmItem {
    public final int requestCode;
    public final Intent intent;
    public final long triggerAtMillis;
    public final long intervalMillis;

    public AlarmItem(int requestCode, Intent intent, long triggerAtMillis, long intervalMillis) {
        this.requestCode = requestCode;
        this.intent = intent;
        this.triggerAtMillis = triggerAtMillis;
        this.intervalMillis = intervalMillis;
    }
}
