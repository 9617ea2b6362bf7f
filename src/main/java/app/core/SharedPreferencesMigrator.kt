/*
 * Copies SharedPreferences entries into an MMKV store at most once per preference file name.
 * migrate checks a done-record in its own MMKV instance, runs migratePreferences, and then marks
 * the name as done. Keys missing from MMKV are copied unless listed in fixedKeys. Keys MMKV
 * already holds with a different value are overwritten only if listed in pendingKeys.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import com.tencent.mmkv.MMKV

object SharedPreferencesMigrator {
    /**
     * Entries are (file name, key) pairs. The list starts empty, and while it stays empty no key
     * already in MMKV is overwritten.
     */
    private val pendingKeys: MutableList<Pair<String, String>> = mutableListOf()
    /**
     * Entries are (file name, key) pairs. init fills in four keys of one file, and these are not
     * copied when MMKV lacks them.
     */
    private val fixedKeys: MutableList<Pair<String, String>> = mutableListOf()

    init {
        fixedKeys += Pair("com.music.player_preferences", "com.facebook.appevents.SessionInfo.sessionEndTime")
        fixedKeys += Pair("com.music.player_preferences", "com.facebook.appevents.SessionInfo.sessionStartTime")
        fixedKeys += Pair("com.music.player_preferences", "com.facebook.appevents.SessionInfo.interruptionCount")
        fixedKeys += Pair("com.music.player_preferences", "com.facebook.appevents.SessionInfo.sessionId")
    }

    private fun isPendingKey(name: String, key: String) = Pair(name, key) in pendingKeys
    private fun isFixedKey(name: String, key: String) = Pair(name, key) in fixedKeys

    /**
     * MMKV is passed here as a SharedPreferences, which it implements. Each value gets its own
     * edit and apply, and values of any other type, such as string sets, are skipped.
     */
    private fun writeValue(preferences: SharedPreferences, key: String, value: Any?) {
        when (value) {
            is String -> preferences.edit().putString(key, value).apply()
            is Int -> preferences.edit().putInt(key, value).apply()
            is Boolean -> preferences.edit().putBoolean(key, value).apply()
            is Float -> preferences.edit().putFloat(key, value).apply()
            is Long -> preferences.edit().putLong(key, value).apply()
        }
    }

    private fun migratePreferences(context: Context, mmkv: MMKV, name: String) {
        val preferences =
            (context as SharedPreferencesProvider).getSystemSharedPreferences(name, Context.MODE_PRIVATE)
        for ((key, value) in preferences.all) {
            val mmkvValue: Any?
            if (mmkv.contains(key)) {
                // The MMKV value is read with the SharedPreferences value's type, so an Int 5 is
                // compared with mmkv.getInt. A type with no branch yields null and always counts
                // as different.
                mmkvValue = when (value) {
                    is String -> mmkv.getString(key, "")
                    is Int -> mmkv.getInt(key, -1)
                    is Boolean -> mmkv.getBoolean(key, false)
                    is Float -> mmkv.getFloat(key, 0f)
                    is Long -> mmkv.getLong(key, 0)
                    else -> null
                }
                // Equal values leave MMKV unchanged. For example, if the preferences hold count=3
                // and MMKV holds count=7, MMKV keeps 7 unless the key is pending.
                if (value != mmkvValue) {
                    // 仅当 key 在 pendingKeys 中时，才把 sharedPreferences 中的值写入 mmkv。
                    if (isPendingKey(name, key)) {
                        writeValue(mmkv, key, value)
                    }
                }
            } else {
                // 仅当 key 不在 fixedKeys 中时，才把 sharedPreferences 中的值写入 mmkv。
                if (!isFixedKey(name, key)) {
                    writeValue(mmkv, key, value)
                }
            }
        }
    }

    fun migrate(appContext: Context, needFixMMKV: MMKV, name: String) {
        // Returns without setting the record, so a later call with a provider context still
        // migrates.
        if (appContext !is SharedPreferencesProvider) return
        // The done-record lives in a different MMKV instance from needFixMMKV, so the migration
        // target never holds it.
        val mmkv = MMKV.mmkvWithID("import_shared_preferences_record")
        // For the name "settings", the record key is "settings_5_45_fix".
        val key = "${name}_5_45_fix"
        if (mmkv.getBoolean(key, false)) return
        migratePreferences(appContext, needFixMMKV, name)
        // Set only after migratePreferences returns, so if that throws, the next call retries the
        // whole file.
        mmkv.putBoolean(key, true)
    }
}
