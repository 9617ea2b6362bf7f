@file:JvmName("CursorExtKt")

package app.core

import android.database.Cursor

/** Reads a column by name; a missing column or a NULL value gives null. */
fun Cursor.getStringOrNull(column: String): String? {
    val index = getColumnIndex(column)
    return if (index < 0 || isNull(index)) null else getString(index)
}

/** Reads a column by name; a missing column or a NULL value gives [default]. */
fun Cursor.getIntOrDefault(column: String, default: Int): Int {
    val index = getColumnIndex(column)
    return if (index < 0 || isNull(index)) default else getInt(index)
}

/** Reads a column by name; a missing column or a NULL value gives [default]. */
fun Cursor.getLongOrDefault(column: String, default: Long): Long {
    val index = getColumnIndex(column)
    return if (index < 0 || isNull(index)) default else getLong(index)
}
