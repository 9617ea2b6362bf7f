/*
 * Returns a preference value for a key with a default, but with valueType fixed to Any the
 * preferences are never read and the default is returned as is.
 */
package com.music.player.ads.base.preload

import android.content.SharedPreferences

object PreferencePropertyGetter : (SharedPreferences, String, Any?) -> Any? {

    override fun invoke(sp: SharedPreferences, key: String, any: Any?): Any? {
        // The branch is picked by the stored type; for Any no branch matches
        val valueType: Class<*> = Any::class.java
        return when (valueType) {
            Boolean::class.java -> {
                sp.getBoolean(key, any as Boolean)
            }

            Int::class.javaObjectType, Int::class.java -> {
                sp.getInt(key, any as Int)
            }

            String::class.java -> {
                sp.getString(key, any as String)
            }

            Float::class.java -> {
                sp.getFloat(key, any as Float)
            }

            Long::class.java -> {
                sp.getLong(key, any as Long)
            }

            else -> {
                // All calls reach this branch: invoke(sp, "k", "x") yields "x" even if sp has a
                // different value stored under "k", and a null default yields null.
                any
            }
        }
    }
}
