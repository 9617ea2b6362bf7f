/*
 * Reads a Long preference through the (prefs, key, default) function shape, following the same
 * steps as the Boolean getter with the type fixed to Long.
 */
package com.music.player.feature.karaok

import android.content.SharedPreferences

object KaraOkButtonDecoratorLongGetter : (SharedPreferences, String, Any?) -> Any? {
    override fun invoke(sp: SharedPreferences, key: String, defaultValue: Any?): Any? {
        // Picks the accessor by the stored value type, which is Long here
        val type: Class<*> = Long::class.javaObjectType
        // No Boolean, Int, String or Float class equals the boxed Long, so the Long branch runs;
        // with key absent and default 0L it returns 0L, otherwise the stored long.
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
