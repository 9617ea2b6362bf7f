/*
 * Reads a Long preference with the same branches as KaraOkButtonDecoratorLongGetter; it is a
 * separate object, but for the same key and default it gives the same result.
 */
package com.music.player.feature.karaok

import android.content.SharedPreferences

object KaraOkButtonDecoratorLongGetterAlt : (SharedPreferences, String, Any?) -> Any? {
    override fun invoke(sp: SharedPreferences, key: String, defaultValue: Any?): Any? {
        // Picks the accessor by the stored value type, which is Long here
        val type: Class<*> = Long::class.javaObjectType
        // Only the Long branch matches: if 42L is stored under the key, sp.getLong returns 42L; if
        // the key is absent, defaultValue comes back, and it must be a non-null Long.
        return when (type) {
            Boolean::class.javaObjectType, Boolean::class.java -> sp.getBoolean(key, defaultValue as Boolean) as Long
            Int::class.javaObjectType, Int::class.java -> sp.getInt(key, defaultValue as Int) as Long
            String::class.javaObjectType, String::class.java -> sp.getString(key, defaultValue as String) as Long
            Float::class.javaObjectType, Float::class.java -> sp.getFloat(key, defaultValue as Float) as Long
            Long::class.javaObjectType, Long::class.java -> sp.getLong(key, defaultValue as Long)
            else -> defaultValue
        }
    }
}
