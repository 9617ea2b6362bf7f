package com.music.player.module.base.util

import app.core.PrefsHelper
import com.music.player.app.MusicPlayerApplication

object HeadSetUtil {
    private val mHeadSetSp by lazy {
        PrefsHelper.getSharedPreferences(MusicPlayerApplication.getAppContext(), "head_set_preference")
    }

    var lastUnlockTime: Long
        set(value) {
            mHeadSetSp.edit()
                .putLong("key_last_unlock_time_milliseconds", value)
                .apply()
        }
        get() {
            // -1 means no unlock time has been stored yet. Stored values are in milliseconds.
            return mHeadSetSp.getLong("key_last_unlock_time_milliseconds", -1)
        }

    // When the headset was last plugged in, in milliseconds; -1 once that session was reported.
    var startTime: Long
        set(value) {
            mHeadSetSp.edit()
                .putLong("key_head_set_start_time_milliseconds", value)
                .apply()
        }
        get() = mHeadSetSp.getLong("key_head_set_start_time_milliseconds", -1)

    // The plug event time HeadsetHandler records is the start of the headset session.
    var lastEventTime: Long
        set(value) {
            startTime = value
        }
        get() = startTime
}
