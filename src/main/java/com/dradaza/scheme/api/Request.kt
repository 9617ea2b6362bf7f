/*
 * Carries a scheme URL, extras and callbacks from the builder into a request whose fields cannot
 * be reassigned. Builder splits the URL into a query-free base and a map of its parameters, the
 * setters chain, and build copies every field into Request. toBundle then merges the extras and
 * query parameters into one Bundle.
 */
package com.dradaza.scheme.api

import android.net.Uri
import android.os.Bundle
import app.core.LogParams
import app.core.queryParams

class Request private constructor(builder: Builder) {

    val baseUrl: String = builder.baseUrl
    val originalUrl: String = builder.originalUrl
    val logParams: LogParams? = builder.logParams
    val onSuccess: () -> Unit = builder.mOnSuccess
    val onFail: (Exception) -> Unit = builder.mOnFail
    val requestType: Int = builder.requestType

    private val queryParams: Map<String, String> = builder.queryParams
    private val bundle: Bundle? = builder.bundle

    /**
     * Copies the stored bundle so the original is not modified, then writes each query parameter
     * on top; a key present in both ends up with the query value.
     */
    fun toBundle(): Bundle {
        val b = bundle?.let { Bundle(it) } ?: Bundle()
        for (key in queryParams.keys) {
            b.putString(key, queryParams[key])
        }
        return b
    }


    class Builder(url: String) {
        internal val baseUrl: String = Uri.parse(url).buildUpon().query(null).build().toString()
        internal val queryParams: Map<String, String> = Uri.parse(url).queryParams()
        internal val originalUrl: String = url
        internal var bundle: Bundle? = null
        internal var logParams: LogParams? = null
        internal var requestType: Int = 0
        /**
         * Both callbacks default to no-ops, so onSuccess and onFail can be called without checking
         * whether a caller set them.
         */
        internal var mOnSuccess: () -> Unit = { }
        internal var mOnFail: (Exception) -> Unit = { }

        fun setBundle(bundle: Bundle?): Builder {
            this.bundle = bundle
            return this
        }


        fun setLogParams(logParams: LogParams?): Builder {
            this.logParams = logParams
            return this
        }

        fun setOnSuccess(onSuccess: () -> Unit): Builder {
            this.mOnSuccess = onSuccess
            return this
        }

        fun setOnFail(onFail: (Exception) -> Unit): Builder {
            this.mOnFail = onFail
            return this
        }

        fun build(): Request {
            return Request(this)
        }
    }
}
