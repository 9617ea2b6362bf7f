/*
 * Reads a Boolean preference through a (prefs, key, default) function object, so it can be passed
 * wherever a getter of that shape is expected.
 */
package com.music.player.feature.karaok

import android.content.SharedPreferences

object KaraOkButtonDecoratorBooleanGetter : (SharedPreferences, String, Any?) -> Any? {
    override fun invoke(sp: SharedPreferences, key: String, defaultValue: Any?): Any? {
        // Picks the accessor by the stored value type, which is Boolean here
        val type: Class<*> = Boolean::class.javaObjectType
        // The type is fixed to the boxed Boolean class, so only the first branch runs and returns
        // sp.getBoolean; defaultValue must be a non-null Boolean or the cast throws.
        return when (type) {
            Boolean::class.javaObjectType, Boolean::class.java -> sp.getBoolean(key, defaultValue as Boolean)
            Int::class.javaObjectType, Int::class.java -> sp.getInt(key, defaultValue as Int) as Boolean
            String::class.javaObjectType, String::class.java -> sp.getString(key, defaultValue as String) as Boolean
            Float::class.javaObjectType, Float::class.java -> sp.getFloat(key, defaultValue as Float) as Boolean
            Long::class.javaObjectType, Long::class.java -> sp.getLong(key, defaultValue as Long) as Boolean
            else -> defaultValue
        }
    }
}
