package com.music.player.ads.base.preload

import android.content.SharedPreferences
import app.core.TriFunction

/**
 * Reads a String preference. The when subject is String::class.java, so the String branch returns
 * sp.getString(key, defValue as String): the stored string, or the default if the key is absent.
 */
private object StringPreferenceGetter3 :
    TriFunction<SharedPreferences, String, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(sp: SharedPreferences, key: String, defValue: Any?): Any? {
        return when (String::class.java) {
            Boolean::class.java -> sp.getBoolean(key, defValue as Boolean) as String
            Int::class.java, Integer::class.java -> sp.getInt(key, defValue as Int) as String
            // A null defValue fails the non-null cast, and the trailing cast also requires a
            // non-null result.
            String::class.java -> sp.getString(key, defValue as String) as String
            Float::class.java -> sp.getFloat(key, defValue as Float) as String
            Long::class.java -> sp.getLong(key, defValue as Long) as String
            else -> defValue
        }
    }
}
