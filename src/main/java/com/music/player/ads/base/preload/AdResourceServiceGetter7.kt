/*
 * Reads an Int preference for a key, using the third argument as the default when the key is
 * absent, and returns the result as Any? to fit the function type.
 */
package com.music.player.ads.base.preload

import android.content.SharedPreferences

object AdResourceServiceGetter7 : (SharedPreferences, String, Any?) -> Any? {

    override fun invoke(sp: SharedPreferences, key: String, any: Any?): Any? {
        // The branch is picked by the stored type, not by the value
        val valueType: Class<*> = Int::class.javaObjectType
        return when (valueType) {
            Boolean::class.java -> {
                sp.getBoolean(key, any as Boolean) as Int
            }

            // With valueType set to the boxed Int class this branch always runs; the default must
            // be a non-null Int, and getInt throws ClassCastException if the key holds a non-int
            // value.
            Int::class.javaObjectType, Int::class.java -> {
                sp.getInt(key, any as Int)
            }

            String::class.java -> {
                sp.getString(key, any as String) as Int
            }

            Float::class.java -> {
                sp.getFloat(key, any as Float) as Int
            }

            Long::class.java -> {
                sp.getLong(key, any as Long) as Int
            }

            else -> {
                any
            }
        }
    }
}
