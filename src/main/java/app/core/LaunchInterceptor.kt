/*
 * Resolves a scheme request's URL to a launcher and reports success or failure through the
 * request's own callbacks.
 */
package app.core

import com.music.player.app.scheme.exception.SchemeNotFoundException

class LaunchInterceptor : SchemeHandler {
    private val tag = "LaunchInterceptor"

    override fun handle(chain: SchemeHandler.SchemeContext) {
        AppLog.logInfo(tag, "intercept url=${chain.request.baseUrl}")
        val parserClass = SchemeUtils.getRouter().findClass(chain.request.baseUrl)
        val parser = LauncherFactory.create(parserClass)
        val intent = parser?.buildIntent(chain.context, chain.request)
        // A missing route, launcher or intent all end here as SchemeNotFoundException; past this
        // point parser is non-null, since the intent came from it.
        if (intent == null) {
            chain.request.onFail.invoke(SchemeNotFoundException(chain.request.baseUrl))
            return
        }

        if (parser!!.canHandle(chain.context, intent)) {
            chain.request.onSuccess.invoke()
        } else {
            chain.request.onFail.invoke(SchemeNotFoundException(chain.request.baseUrl))
        }
    }
}
