package com.music.player.ads.base.preload

import android.content.SharedPreferences.Editor
import app.core.TriFunction

/**
 * Writes a String preference. The when subject is String::class.java, so the String branch calls
 * putString(key, value as String) and returns that same Editor.
 */
private object StringPreferenceSetter4 :
    TriFunction<Editor, String, Any?, Editor> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(editor: Editor, key: String, value: Any?): Editor {
        return when (String::class.java) {
            Boolean::class.java -> editor.putBoolean(key,  value as Boolean)
            Int::class.java, Integer::class.java -> editor.putInt(key,  value as Int)
            // The change only sits in the Editor until apply or commit, and a null or non-String
            // value throws at the cast.
            String::class.java -> editor.putString(key,  value as String)
            Float::class.java -> editor.putFloat(key,  value as Float)
            Long::class.java -> editor.putLong(key,  value as Long)
            else -> editor
        }
    }
}
