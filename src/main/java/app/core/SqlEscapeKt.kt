/*
 * Doubles single quotes, so ["a", "b'c"] becomes ('a','b''c'), and an empty list becomes ('').
 */
@file:JvmName("SqlEscapeKt")

package app.core

fun String.escapeSql(): String {
    return if ("'" in this) replace("'".toRegex(), "''") else this
}

fun toSqlList(list: List<String>): String {
    return list.map { it.escapeSql() }.joinToString(prefix = "('", separator = "','", postfix = "')")
}
