/*
 * Handles a scheme request through a SchemeContext that carries the Android context, the Request
 * and a proceed call; both handle and proceed may throw SchemeNotFoundException.
 */
package app.core

import android.content.Context
import com.dradaza.scheme.api.Request
import com.dradaza.scheme.api.SchemeNotFoundException

interface SchemeHandler {

    /**
     * Handles the request of [schemeContext].
     */
    @Throws(SchemeNotFoundException::class)
    fun handle(schemeContext: SchemeContext)

    interface SchemeContext {
        val context: Context

        val request: Request

        @Throws(SchemeNotFoundException::class)
        fun proceed()
    }
}
