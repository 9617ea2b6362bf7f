/*
 * Uri helpers for reading the query as a map and for setting or removing one query parameter on a
 * builder.
 */
package app.core

import android.net.Uri

fun Uri.queryParameterMap(): MutableMap<String, String> {
    val map = HashMap<String, String>()
    queryParameterNames.forEach {
        // getQueryParameter returns the first value of a name, so repeated names keep only their
        // first value, and null values are skipped.
        map[it] =
            getQueryParameter(it) ?: return@forEach
    }
    return map
}

fun Uri.Builder.replaceQueryParameter(key: String, value: String?): Uri.Builder {
    //原始
    val oldUri = this.build()
    val oldValue = oldUri.getQueryParameter(key)
    // When the key is absent or empty, nothing is removed; a non-empty value is simply appended.
    if (oldValue.isNullOrEmpty()) {
        return if (value.isNullOrEmpty()) {
            //没变
            this
        } else {
            //新增
            this.appendQueryParameter(key, value)
        }
    }
    //替换参数
    val build = oldUri.buildUpon().clearQuery()
    // Rebuilds the query from the map and drops the key when the new value is empty. For example,
    // a=1&b=2 with b set to "" becomes a=1. The order follows HashMap iteration rather than the
    // original query.
    oldUri.queryParameterMap().forEach { (k, v) ->
        if (k == key) {
            if (value.isNullOrEmpty()) return@forEach
            build.appendQueryParameter(key, value)
        } else {
            build.appendQueryParameter(k, v)
        }
    }
    this.clearQuery().encodedQuery(build.build().encodedQuery)
    return this
}
