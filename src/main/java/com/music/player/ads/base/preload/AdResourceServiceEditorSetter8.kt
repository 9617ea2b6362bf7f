/*
 * Stores a value under a key in a SharedPreferences editor and returns the editor, so the caller
 * can keep chaining edits before commit or apply.
 */
package com.music.player.ads.base.preload

import android.content.SharedPreferences.Editor

object AdResourceServiceEditorSetter8 : (Editor, String, Any?) -> Editor {

    override fun invoke(editor: Editor, key: String, value: Any?): Editor {
        // The branch is picked by the stored type, not by the value
        val valueType: Class<*> = Int::class.javaObjectType
        return when (valueType) {
            Boolean::class.java -> {
                editor.putBoolean(key, value as Boolean)
            }

            // valueType is always the boxed Int class, so only this branch runs; the value must be
            // a non-null Int, or the cast throws and the editor is left unchanged.
            Int::class.javaObjectType, Int::class.java -> {
                editor.putInt(key, value as Int)
            }

            String::class.java -> {
                editor.putString(key, value as String)
            }

            Float::class.java -> {
                editor.putFloat(key, value as Float)
            }

            Long::class.java -> {
                editor.putLong(key, value as Long)
            }

            else -> {
                editor
            }
        }
    }
}
