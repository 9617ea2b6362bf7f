/*
 * Writes a Long the same way as KaraOkButtonDecoratorLongSetter, as its own object with identical
 * branches.
 */
package com.music.player.feature.karaok

import android.content.SharedPreferences

object KaraOkButtonDecoratorLongSetterAlt: (SharedPreferences.Editor, String, Any?) -> SharedPreferences.Editor {
    override fun invoke(editor: SharedPreferences.Editor, key: String, value: Any?): SharedPreferences.Editor {
        // Picks the writer by the stored value type, which is Long here
        val type: Class<*> = Long::class.javaObjectType
        // Calling it with the key "count" and 3L queues putLong on the editor; readers such as the
        // Long getters see 3L only after the caller applies or commits.
        return when (type) {
            Boolean::class.javaObjectType, Boolean::class.java -> editor.putBoolean(key, value as Boolean)
            Int::class.javaObjectType, Int::class.java -> editor.putInt(key, value as Int)
            String::class.javaObjectType, String::class.java -> editor.putString(key, value as String)
            Float::class.javaObjectType, Float::class.java -> editor.putFloat(key, value as Float)
            Long::class.javaObjectType, Long::class.java -> editor.putLong(key, value as Long)
            else -> editor
        }
    }
}
