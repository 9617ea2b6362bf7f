/*
 * Writes an Int preference into a SharedPreferences.Editor. The when subject is fixed to
 * Int::class.java, so the Int branch runs putInt(key, value as Int).
 */
package com.music.player.ads.base.preload

import android.content.SharedPreferences.Editor
import app.core.TriFunction

private object IntPreferenceSetter2 :
    TriFunction<Editor, String, Any?, Editor> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(editor: Editor, key: String, value: Any?): Editor {
        return when (Int::class.java) {
            Boolean::class.java -> editor.putBoolean(key,  value as Boolean)
            // putInt returns the same Editor so calls can chain. Nothing is saved until the caller
            // applies or commits, and a null or non-Int value throws at the cast.
            Int::class.java, Integer::class.java -> editor.putInt(key,  value as Int)
            String::class.java -> editor.putString(key,  value as String)
            Float::class.java -> editor.putFloat(key,  value as Float)
            Long::class.java -> editor.putLong(key,  value as Long)
            else -> editor
        }
    }
}
