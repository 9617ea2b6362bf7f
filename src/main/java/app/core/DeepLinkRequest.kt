package app.core

import android.os.Bundle
import com.dradaza.scheme.api.Request

/**
 * Starts a deep-link [Request] for an app link; the builder steps below are the names the callers
 * use for Request.Builder's setters.
 */
object DeepLinkRequest {
    @JvmStatic
    fun of(url: String): Request.Builder = Request.Builder(url)

    @JvmStatic
    fun create(url: String): Request.Builder = Request.Builder(url)
}

fun String.toDeepLinkRequest(): Request.Builder = Request.Builder(this)

fun buildUrlRequest(url: String): Request.Builder = Request.Builder(url)

fun Request.Builder.withBundle(bundle: Bundle?): Request.Builder = setBundle(bundle)

fun Request.Builder.withExtras(bundle: Bundle?): Request.Builder = setBundle(bundle)

fun Request.Builder.withParams(bundle: Bundle?): Request.Builder = setBundle(bundle)

fun Request.Builder.setExtras(bundle: Bundle?): Request.Builder = setBundle(bundle)

fun Request.Builder.withLogParams(logParams: LogParams?): Request.Builder = setLogParams(logParams)

fun Request.Builder.withOnSuccess(onSuccess: () -> Unit): Request.Builder = setOnSuccess(onSuccess)
