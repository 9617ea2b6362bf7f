package app.core

import android.content.Context
import com.dradaza.scheme.api.Request

/**
 * Runs one deep-link request through its interceptors in the order they were added; the last one
 * (LaunchInterceptor) opens the page. A failure anywhere is reported to the request's onFail.
 */
class SchemeRouter private constructor(private val request: Request, private val context: Context) {
    private val interceptors = ArrayList<SchemeHandler>()

    fun addInterceptor(interceptor: SchemeHandler): SchemeRouter {
        interceptors.add(interceptor)
        return this
    }

    fun dispatch() {
        try {
            InterceptorChain(ArrayList(interceptors), request, 0, context).proceed()
        } catch (e: Exception) {
            request.onFail.invoke(e)
        }
    }

    companion object {
        @JvmStatic
        fun create(request: Request, context: Context) = SchemeRouter(request, context)
    }
}
