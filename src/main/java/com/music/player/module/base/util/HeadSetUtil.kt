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
}
