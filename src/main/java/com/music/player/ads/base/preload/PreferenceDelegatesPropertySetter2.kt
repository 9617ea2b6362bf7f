/*
 * Stages a typed value in a SharedPreferences editor; since valueType is Any, nothing is put and
 * the editor passes straight through to the caller.
 */
package com.music.player.ads.base.preload

import android.content.SharedPreferences.Editor

object PreferenceDelegatesPropertySetter2 : (Editor, String, Any?) -> Editor {

    override fun invoke(editor: Editor, key: String, any: Any?): Editor {
        // The branch is picked by the stored type; for Any no branch matches
        val valueType: Class<*> = Any::class.java
        return when (valueType) {
            Boolean::class.java -> {
                editor.putBoolean(key, any as Boolean)
            }

            Int::class.javaObjectType, Int::class.java -> {
                editor.putInt(key, any as Int)
            }

            String::class.java -> {
                editor.putString(key, any as String)
            }

            Float::class.java -> {
                editor.putFloat(key, any as Float)
            }

            Long::class.java -> {
                editor.putLong(key, any as Long)
            }

            else -> {
                // Every call returns the editor it was given unchanged, so a later commit or apply
                // saves nothing for key, and the value is never cast, even when it is null.
                editor
            }
        }
    }
}
