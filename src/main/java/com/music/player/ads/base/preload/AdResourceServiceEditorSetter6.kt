/*
 * Writes one value into a SharedPreferences editor under the given key and returns that same
 * editor, so further puts can be chained before commit or apply.
 */
package com.music.player.ads.base.preload

import android.content.SharedPreferences.Editor

object AdResourceServiceEditorSetter6 : (Editor, String, Any?) -> Editor {

    override fun invoke(editor: Editor, key: String, any: Any?): Editor {
        // The branch is picked by the stored type, not by the value
        val valueType: Class<*> = Int::class.javaObjectType
        return when (valueType) {
            Boolean::class.java -> {
                editor.putBoolean(key, any as Boolean)
            }

            // Since valueType is fixed to the boxed Int class, every call lands here; a null or
            // non-Int value such as "3" throws at the cast before anything is put.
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
                editor
            }
        }
    }
}
