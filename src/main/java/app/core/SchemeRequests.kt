package app.core

import com.dradaza.scheme.api.Request

/** Starts a deep-link request for [url]; callers add the bundle and build it for SchemeUtils. */
fun createRequestBuilder(url: String): Request.Builder = Request.Builder(url)
