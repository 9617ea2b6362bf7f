/*
 * Reads an Int preference. The when subject is fixed to Int::class.java, so the Int branch is
 * taken and returns sp.getInt(key, defValue as Int): the stored value, or the default if the key
 * is absent.
 */
package com.music.player.ads.base.preload

import android.content.SharedPreferences
import app.core.TriFunction

private object IntPreferenceGetter5 :
    TriFunction<SharedPreferences, String, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(sp: SharedPreferences, key: String, defValue: Any?): Any? {
        return when (Int::class.java) {
            Boolean::class.java -> sp.getBoolean(key, defValue as Boolean) as Int
            // A null or non-Int defValue fails the cast and throws before the preference is read.
            Int::class.java, Integer::class.java -> sp.getInt(key, defValue as Int)
            String::class.java -> sp.getString(key, defValue as String) as Int
            Float::class.java -> sp.getFloat(key, defValue as Float) as Int
            Long::class.java -> sp.getLong(key, defValue as Long) as Int
            else -> defValue
        }
    }
}
