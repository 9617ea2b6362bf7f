/*
 * Decodes the template, then replaces each ${key} with its URL-encoded value. For example,
 * "q=${t}" with t="a b" gives "q=a%20b".
 */
package app.core

import android.net.Uri

fun String.fillTemplate(paramsMap: Map<String, String>?): String {
    if (paramsMap == null) return this

    return paramsMap.entries.fold(Uri.decode(this)) { last, entry ->
        last.replace("\${${entry.key}}", Uri.encode(entry.value), false)
    }
}
