/*
 * Helpers that turn a string into a Request builder and a Uri's query into a map.
 */
package app.core

import android.net.Uri
import com.dradaza.scheme.api.Request
import java.util.HashMap

fun String.toRequestBuilder(): Request.Builder {
    return Request.Builder(this)
}

fun Uri.toQueryMap(): MutableMap<String, String> {
    val ret = HashMap<String, String>()
    getQueryParameterNames().forEach {
        // A null value skips that name; a repeated name keeps only its first value.
        ret[it] = getQueryParameter(it) ?: return@forEach
    }
    return ret
}
