/*
 * Builds generic lambdas that read or write one SharedPreferences entry, choosing the typed call
 * by matching the Java class of the reified type T. The getter lambda takes the preferences, a key
 * and a default, and returns the stored value or that default. The setter lambda takes an editor,
 * a key and a value, and returns the editor, so the caller still has to apply or commit it.
 */
package com.music.player.base.util

import android.content.SharedPreferences

// Reads a value of the reified type T; unsupported types fall back to the default value.
inline fun <reified T> getter(): (SharedPreferences, String, T) -> T = { sp, key, defaultValue ->
    when (T::class.java) {
        // Both the boxed and the primitive Class objects are listed so the branch matches
        // whichever one T::class.java yields for T.
        Boolean::class.javaObjectType, Boolean::class.java ->
            sp.getBoolean(key, defaultValue as Boolean) as T

        Int::class.javaObjectType, Int::class.java ->
            sp.getInt(key, defaultValue as Int) as T

        String::class.javaObjectType, String::class.java ->
            sp.getString(key, defaultValue as String) as T

        // For example, getter<Float>()(sp, "volume", 0.5f) returns the stored float, or 0.5f if
        // the key is absent.
        Float::class.javaObjectType, Float::class.java ->
            sp.getFloat(key, defaultValue as Float) as T

        Long::class.javaObjectType, Long::class.java ->
            sp.getLong(key, defaultValue as Long) as T

        else -> defaultValue
    }
}

// Writes a value of the reified type T; unsupported types leave the editor unchanged.
inline fun <reified T> setter(): (SharedPreferences.Editor, String, T) -> SharedPreferences.Editor = { editor, key, value ->
    when (T::class.java) {
        // Each put call returns the editor, so every branch produces the Editor type the lambda
        // declares.
        Boolean::class.javaObjectType, Boolean::class.java ->
            editor.putBoolean(key, value as Boolean)

        Int::class.javaObjectType, Int::class.java ->
            editor.putInt(key, value as Int)

        String::class.javaObjectType, String::class.java ->
            editor.putString(key, value as String)

        Float::class.javaObjectType, Float::class.java ->
            editor.putFloat(key, value as Float)

        Long::class.javaObjectType, Long::class.java ->
            editor.putLong(key, value as Long)

        else -> editor
    }
}
