/*
 * Supplies AbstractAlarmService with an alarm list that is newly created and empty on each call.
 */
package com.alvatix.base.alarm;

import java.util.ArrayList;
import java.util.List;

public class AlarmService extends AbstractAlarmService {
    @Override
    protected List<AlarmItem> createAlarmList() {
        List<AlarmItem> alarmList = new ArrayList<>();

        return alarmList;
    }
}
