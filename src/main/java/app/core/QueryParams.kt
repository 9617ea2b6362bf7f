package app.core

import android.net.Uri

/** The query parameters of a hierarchical Uri, name to (decoded) value; "" for a bare name. */
fun Uri.queryParams(): Map<String, String> =
    if (isOpaque) emptyMap() else queryParameterNames.associateWith { getQueryParameter(it) ?: "" }
